/*
 * Shows a paged ranking list for one star id and page type, with the first row in its own layout
 * and ranks 1 to 3 shown as badge images. loadData works out the next page from the adapter's item
 * count and asks the presenter for it. The presenter answers through getDataSuccess or
 * getDataFailure, which fill or extend the adapter, switch auto-loading on or off, and show an
 * empty-state or network-error header. The tree id and tree star name are set from outside and
 * passed on when a row is tapped.
 */
package com.quatatec.doudouyima.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.MultiRecyclerAdapter;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.bean.ForestRankBean;
import com.quatatec.doudouyima.main.presenter.ForestRankPresenter;
import com.quatatec.doudouyima.module.main.utils.FontUtils;
import com.quatatec.doudouyima.module.main.utils.ImageUtils;
import com.quatatec.doudouyima.main.utils.forest.ForestStatisticsUtils;
import com.quatatec.doudouyima.module.main.widget.ForestRecycleView;
import com.quatatec.doudouyima.mine.widget.EmptyDataView;

import java.util.ArrayList;
import java.util.List;

public class ForestRankFragment extends BaseAppFragment<ForestRankFragment, ForestRankPresenter> {

    /**
     * Argument keys shared by getInstance and initVariable.
     */
    private static final String PAGE_TYPE = "page_type";
    private static final String PAGE_STAR = "star_id";

    private MultiRecyclerAdapter mRecyclerAdapter;
    @BindView(R.id.fragment_forest_recycler_view)
    ForestRecycleView mRecyclerView;
    private String mStarId;
    private int mPageType;
    private String mTreeId;
    private String mStarName;

    /**
     * Puts the page type and star id into the arguments Bundle, which Android restores when it
     * re-creates the fragment.
     */
    public static ForestRankFragment getInstance(int pageType, String starId) {
        ForestRankFragment fragment = new ForestRankFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(PAGE_TYPE, pageType);
        arguments.putString(PAGE_STAR, starId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_forest_rank;
    }

    @Override
    protected void initVariable(Bundle arguments) {
        // Without arguments mPageType stays 0 and mStarId stays null.
        if (arguments != null) {
            mPageType = arguments.getInt(PAGE_TYPE);
            mStarId = arguments.getString(PAGE_STAR);
        }
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        hideTitleBar();
        mRecyclerView.setAutoLoadEnabled(true);
        mRecyclerAdapter = new MultiRecyclerAdapter<ForestRankBean.StarRanksBean>(getContext(), new ArrayList<>()) {
            @Override
            public int getLayoutResId(int viewType) {
                // View type 0 belongs only to position 0, so the first row alone uses the
                // first-place layout.
                if (viewType == 0) {
                    return R.layout.item_forest_home_rank_first;
                } else {
                    return R.layout.item_forest_home_rank;
                }
            }

            @Override
            public int getItemViewType(int position, ForestRankBean.StarRanksBean starRanksBean) {
                return position == 0 ? 0 : 1;
            }

            @Override
            public void convert(CommonViewHolder helper, ForestRankBean.StarRanksBean item, int position) {
                helper.setText(R.id.tv_rank_name, item.getStarName());

                TextView tvWater = helper.getTextView(R.id.tv_rank_water_count);
                FontUtils.setFontStyle(tvWater);
                helper.setText(R.id.tv_rank_water_count, item.getWaterTotal());

                TextView tvTreeCount = helper.getTextView(R.id.tv_rank_tree_count);
                FontUtils.setFontStyle(tvTreeCount);
                // Bold is set on every bind, true or false, so a recycled view that once showed
                // position 0 does not keep bold text.
                tvTreeCount.setText(item.getTreeTotalCount());
                if (tvTreeCount.getPaint() != null) {
                    tvTreeCount.getPaint().setFakeBoldText(position == 0);
                }

                String starUrl = ImageUtils.resizeImageUrl(item.getStarUrl(), 150);
                ImageLoader.displayCircleImage(starUrl, helper.getImageView(R.id.iv_rank_avatar));
                int rankNum = item.getRankNum();
                // Ranks above 3 show the number as text and hide both image views; for example,
                // rank 7 shows "7" with the badge and wear images gone.
                if (rankNum > 3) {
                    TextView tvRank = helper.getTextView(R.id.tv_rank_number);
                    FontUtils.setFontStyle(tvRank);
                    if (tvRank.getPaint() != null) {
                        tvRank.getPaint().setFakeBoldText(true);
                    }
                    tvRank.setText(String.valueOf(rankNum));
                    helper.getView(R.id.iv_rank_number).setVisibility(View.GONE);
                    helper.getView(R.id.iv_rank_avatar_wear).setVisibility(View.GONE);
                } else {
                    // -1 marks that no drawable was chosen. Ranks 1 to 3 each pick their own pair,
                    // and any other rank of 3 or below sets neither image.
                    int resId = -1;
                    int wearResId = -1;
                    if (rankNum == 3) {
                        resId = R.drawable.icon_forest_rank_third;
                        wearResId = R.drawable.icon_forest_wear_third;
                    } else if (rankNum == 2) {
                        resId = R.drawable.icon_forest_rank_second;
                        wearResId = R.drawable.icon_forest_wear_second;
                    } else if (rankNum == 1) {
                        resId = R.drawable.icon_forest_rank_first;
                        wearResId = R.drawable.icon_forest_wear_first;
                    }
                    if (resId != -1) {
                        helper.setImageResource(R.id.iv_rank_number, resId);
                    }
                    if (wearResId != -1) {
                        helper.setImageResource(R.id.iv_rank_avatar_wear, wearResId);
                        // The wear image is made visible again here because the branch for ranks
                        // above 3 hides it, and this view may be a recycled one.
                        helper.getView(R.id.iv_rank_avatar_wear).setVisibility(View.VISIBLE);
                    }
                    // Clearing the text removes any number left by a recycled row whose rank was
                    // above 3.
                    helper.setText(R.id.tv_rank_number, "");
                    helper.getView(R.id.iv_rank_number).setVisibility(View.VISIBLE);
                }
            }
        };
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }


    @Override
    protected void setListener() {
        // Tapping the error view retries from page 1 with the loading indicator shown.
        getErrorView().setOnClickListener(v -> mPresenter.requestHistoryMessage(true, mPageType, 1, mStarId));
        // Auto-load calls loadData when the list reaches its end, which requests the next page.
        mRecyclerView.setOnLoadListener(recyclerView -> loadData());
        mRecyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<ForestRankBean.StarRanksBean> mData = mRecyclerAdapter.getData();
                // The position is checked against the data size first, so a tap at a position past
                // the data list does nothing.
                if (mData != null && mData.size() > position) {
                    ForestRankBean.StarRanksBean mDataBean = mData.get(position);
//                    跳转详情
                    Bundle bundle = new Bundle();
                    // The tree id and tree star name come from setTreeId and setTreeStarName; if
                    // those were never called, nulls go into the bundle.
                    bundle.putString("forest_tree_id",mTreeId);
                    bundle.putString("forest_tree_star_name",mStarName);
                    bundle.putString("start_id", mDataBean.getStarId());
                    bundle.putString("start_name", mDataBean.getStarName());
                    startActivity("/main/star/forest",bundle);
//                    神树点击-星咖列表卡片点击
                    ForestStatisticsUtils.clickRankPick(mStarName,mDataBean.getStarName());
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        int pageSize = mPresenter.getPageSize();
        // Integer division gives the next page. With a page size of 20 and 40 rows loaded, 40 / 20
        // + 1 requests page 3, and with no rows it requests page 1.
        int pageNum = mRecyclerAdapter.getItemCount() / pageSize + 1;
        // The loading indicator is shown only for the first page and only while the fragment is
        // visible to the user.
        boolean showLoading = pageNum == 1 && getUserVisibleHint();
        mPresenter.requestHistoryMessage(showLoading, mPageType, pageNum, mStarId);
    }


    public void onRefresh() {
        // Reloads page 1 without the loading indicator when the fragment is visible, or when
        // mStarId differs from the presenter's getStarId(). A hidden page whose star changed is
        // therefore still brought up to date.
        if (mPresenter != null && (getUserVisibleHint() || !TextUtils.equals(mStarId, mPresenter.getStarId()))) {
            mPresenter.requestHistoryMessage(false, mPageType, 1, mStarId);
        }
    }

    /**
     * Only stores the id and scrolls to the top; the list content changes on the next onRefresh or
     * loadData.
     */
    public void setStarId(String starId) {
        mStarId = starId;
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    public void setTreeId(String mTreeId) {
        this.mTreeId = mTreeId;
    }

    public void setTreeStarName(String mStarName) {
        this.mStarName = mStarName;
    }

    public void getDataSuccess(int pageNum, ForestRankBean forestRankBean) {
        if (forestRankBean.getStarRanks() != null) {
            // Page 1 replaces the list and later pages are appended; a null list leaves the
            // current data unchanged.
            if (pageNum == 1) {
                mRecyclerAdapter.setData(forestRankBean.getStarRanks());
            } else {
                mRecyclerAdapter.addData(forestRankBean.getStarRanks());
            }
        }

        // A null list, or one shorter than the page size, means there is no further page, so
        // auto-loading is turned off. For example, 12 rows against a page size of 20 ends paging.
        if (forestRankBean.getStarRanks() == null || forestRankBean.getStarRanks().size() < mPresenter.getPageSize()) {
            mRecyclerView.setAutoLoadEnabled(false, false);
            mRecyclerView.onLoadSuccess(false);
        } else {
            mRecyclerView.setAutoLoadEnabled(true);
            mRecyclerView.onLoadSuccess(true);
        }
        // With no rows, an empty-state view with a fixed message becomes the header and the footer
        // is removed. Otherwise any earlier empty-state or error header is taken away.
        if (mRecyclerAdapter.getItemCount() == 0) {
            EmptyDataView emptyDataView = new EmptyDataView(getContext());
            emptyDataView.setTopMargin(260);
            emptyDataView.showEmptyData();
            emptyDataView.show(-1, getContext().getString(R.string.str_just_one_water_drop));
            mRecyclerView.setHeaderView(emptyDataView);
            mRecyclerView.removeFooterView();
        } else {
            mRecyclerView.removeHeaderView();
        }
    }

    public void getDataFailure(String code, String info) {
        // The network-error header appears only when the list is empty. Once rows exist they stay
        // on screen, and the failure info is shown as a short toast.
        if (mRecyclerAdapter.getItemCount() == 0) {
            EmptyDataView emptyDataView = new EmptyDataView(getContext());
            emptyDataView.setTopMargin(260);
            emptyDataView.showNetError();
            mRecyclerView.setHeaderView(emptyDataView);
            mRecyclerView.setAutoLoadEnabled(false);
            mRecyclerView.removeFooterView();
        } else {
            // toast
            ToastUtils.showShort(info);
        }
    }
}
