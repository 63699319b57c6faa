/*
 * Shows a paged ranking list for one star forest, with a header that summarises the current user's
 * trees, water and rank. The four factory arguments are read back in initVariable and drive every
 * presenter request. Paging state lives in mPageNo: lifecycle loads, refresh events and
 * refreshCurrentList reset it to 1, and scrolling to the end raises it before asking for the next
 * page. Results come back through showUserInfo, which fills the header, and showRankList, which
 * fills the adapter and attaches that header or an empty-state view.
 */
package com.quatatec.doudouyima.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.adapter.StarForestRankAdapter;
import com.quatatec.doudouyima.main.bean.StarForestRankEntity;
import com.quatatec.doudouyima.main.bean.StarForestUserEntity;
import com.quatatec.doudouyima.main.presenter.StarForestRankPresenter;
import com.quatatec.doudouyima.module.main.widget.ForestRecycleView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@BindEventBus
public class StarForestRankFragment extends BaseAppFragment<StarForestRankFragment, StarForestRankPresenter> {

    private static final String EXTRA_STAR_ID = "extra_star_id";

    private static final String EXTRA_SEARCH_TYPE = "extra_search_type";

    @BindView(R.id.x_recycle_view)
    ForestRecycleView mXRecyclerView;

    private StarForestRankAdapter mAdapter;

    private String mExtraStarId;

    private int mPageNo = 1;

    private String searchType;


    private boolean isLoadData = true;

    private boolean isFragmentShow;


    private View headerView;
    private String mExtraStarName;
    private String mTreeStarName;

    /**
     * The literal keys "start_name" and "forest_tree_star_name" must match the ones read in
     * initVariable, or the names used for statistics come back null.
     */
    public static StarForestRankFragment getInstance(String starId, String searchType, String starForestName, String treeStarName) {
        StarForestRankFragment starListFragment = new StarForestRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_STAR_ID, starId);
        bundle.putString(EXTRA_SEARCH_TYPE, searchType);
        bundle.putString("start_name", starForestName);
        bundle.putString("forest_tree_star_name", treeStarName);
        starListFragment.setArguments(bundle);
        return starListFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_plant_star_list;
    }

    @Override
    protected void initVariable(Bundle arguments) {
        mExtraStarId = arguments.getString(EXTRA_STAR_ID);
        searchType = arguments.getString(EXTRA_SEARCH_TYPE);
        mExtraStarName = arguments.getString("start_name");
        mTreeStarName = arguments.getString("forest_tree_star_name");
        // The adapter is created here so that it exists before initViews attaches it to the list.
        mAdapter = new StarForestRankAdapter(getContext());
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        hideTitleBar();
        super.setSupportLazy(true);
        super.setSupportChangeLoad(true);
        setEmptyLayoutBackground(0);
        mXRecyclerView.setAdapter(mAdapter);
        // The page number goes up before the request, so the callback for page 2 arrives while
        // mPageNo is already 2.
        mXRecyclerView.setOnLoadListener(recyclerView -> {
            mPageNo++;
            mPresenter.requestRankList(mExtraStarId, searchType, mPageNo, true);
        });
        // rankUserEntity is read when the item is clicked, not when the listener is set, so it
        // stays null until showUserInfo has run.
        mAdapter.setOnSelectClickListener(itemData -> mPresenter.showWateringDialog(itemData, rankUserEntity));
    }


    @Override
    protected void setListener() {

    }


    @Override
    protected void loadData() {
        // isLoadData is true only between onResume and onPause, so a load triggered while paused
        // sends no request.
        if (isLoadData) {
            mPageNo = 1;
            // Auto-load stays off until a full first page arrives and showRankList turns it back
            // on.
            mXRecyclerView.setAutoLoadEnabled(false);
            mPresenter.requestUserRank(mExtraStarId, searchType, mPageNo, false, true);
        }
    }


    public void showNoDataView() {
        if (mAdapter.getItemCount() == 0) {
            mXRecyclerView.setHeaderView(addEmptyView());
        }
    }


    /**
     * The view is inflated with no parent, so its size is set by hand to a fixed 500dp so that the
     * empty state fills the list area.
     */
    protected View addEmptyView() {
        View mEmptyView = mInflater.inflate(R.layout.common_empty_view, null);
        LinearLayout mEmptyLayout = mEmptyView.findViewById(R.id.empty_layout);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(500));
        mEmptyLayout.setLayoutParams(layoutParams);
        ImageView mEmptyImg = mEmptyView.findViewById(R.id.ivImg);
        TextView mEmptyTv = mEmptyView.findViewById(R.id.tvDesc);
        mEmptyTv.setText("离排行榜还有1滴水的距离");
        mEmptyImg.setImageResource(R.mipmap.icon_default_no_data);
        return mEmptyView;
    }


    /**
     * isMore separates a fresh first page, which replaces the adapter data, from a later page,
     * which is appended.
     */
    public void showRankList(StarForestRankEntity result, boolean isMore) {
        if (result == null) {
            return;
        }
        if (result.getList() == null) {
            return;
        }

        List<StarForestRankEntity.ListBean> list = result.getList();
        if (list.size() > 0) {
            if (!isMore) {
                mAdapter.setData(list);
            } else {
                mAdapter.addData(list);
            }
            // A page of 20 or more entries is treated as full, so another may follow; for example
            // 20 entries keep auto-load on, while 15 turn it off and end paging.
            mXRecyclerView.setAutoLoadEnabled(list.size() >= 20);
            mXRecyclerView.onLoadSuccess(list.size() >= 20);
            // The user header is attached whenever it is not the current header, so it replaces
            // the empty view.
            if (headerView != null && mXRecyclerView.getHeaderView() != headerView) {
                mXRecyclerView.setHeaderView(headerView);
            }
        } else {
            // An empty page after the first one keeps the rows already shown; showNoDataView then
            // only adds the empty view if the adapter holds nothing.
            if (!isMore) {
                mAdapter.setData(list);
            }
            mXRecyclerView.onLoadSuccess(false);
            showNoDataView();
        }
    }

    /**
     * Holds the latest user summary passed to the watering dialog; it is replaced on each
     * showUserInfo call.
     */
    StarForestUserEntity rankUserEntity;


    public void showUserInfo(StarForestUserEntity result) {
        if (result == null) return;
        this.rankUserEntity = result;
        // The attached header is reused only when the list has rows, because with an empty list it
        // may be the empty view from addEmptyView; otherwise a new rank header is inflated, and
        // showRankList attaches it later.
        if (mXRecyclerView.getHeaderView() != null && mAdapter.getItemCount() > 0) {
            headerView = mXRecyclerView.getHeaderView();
        } else {
            headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_rank_header, null);
        }
        TextView textTreeNumber = headerView.findViewById(R.id.text_tree_number);
        TextView textWaterNumber = headerView.findViewById(R.id.text_water_number);
        TextView textRankNumber = headerView.findViewById(R.id.text_rank_number);
        TextView textRankTitle = headerView.findViewById(R.id.text_rank_title);

        textRankNumber.setText(String.valueOf(result.getRowNum()));
        textWaterNumber.setText(String.valueOf(result.getWaterReduce()));
        textTreeNumber.setText(String.valueOf(result.getTreeCount()));

        // An empty search type means the overall ranking; "week" and "month" pick the period
        // titles, and any other value leaves the title as the layout defines it.
        if (TextUtils.isEmpty(searchType)) {
            textRankTitle.setText("总榜排名");
        } else if ("week".equals(searchType)) {
            textRankTitle.setText("周榜排名");
        } else if ("month".equals(searchType)) {
            textRankTitle.setText("月榜排名");
        }
    }


    /**
     * When the watered tree is not the user's own, the presenter adjusts the user's water count
     * inside the adapter data first; the rank summary is then requested again for the current page
     * with the trailing flag false.
     */
    public void refreshCurrentItem(int score, StarForestUserEntity bean, boolean isSelfTree) {
        if (!isSelfTree) {
            mPresenter.updateSelfWaterNumber(bean, mAdapter, score);
        }
        mAdapter.notifyDataSetChanged();
        mPresenter.requestUserRank(mExtraStarId, searchType, mPageNo, false, false);
    }

    public void refreshCurrentList() {
        mPageNo = 1;
        mPresenter.requestUserRank(mExtraStarId, searchType, mPageNo, false, true);
    }


    @Override
    public void onResume() {
        super.onResume();
        isLoadData = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isLoadData = false;
    }

    @Override
    protected void onVisibleToUser(boolean isVisibleToUser) {
        super.onVisibleToUser(isVisibleToUser);
        isFragmentShow = isVisibleToUser;
        // Only a fragment that is both resumed and hidden cancels its requests; a paused one
        // leaves isLoadData false and skips this.
        if (!isFragmentShow && isLoadData) {
            mPresenter.cancelHttp();
        }
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        switch (event.getCode()) {
            case EventCode.EVENT_CODE_REFRESH_STAR_RANK:
                // The page is reset even while hidden, so the next load starts from page 1, but
                // the request is sent only when the fragment is visible.
                mPageNo = 1;
                if (isFragmentShow)
                    mPresenter.requestUserRank(mExtraStarId, searchType, mPageNo, false, true);
                break;
        }
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.STAR_FOREST_PAGE;
    }

    /**
     * The two names are put first, so an extension pair with the same key replaces them; for
     * example ("a", "1", "b") adds a:"1" and b:"".
     */
    public NormalStatisticsEvent addStatisticParam(NormalStatisticsEvent statisticsEvent, String... extension) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tree_star_name", mTreeStarName);
            jsonObject.put("star_forest_name", mExtraStarName);
            // extension holds key/value pairs; a trailing key without value gets ""
            for (int i = 0; i < extension.length; i++) {
                String key = extension[i];
                String value = "";
                if (i + 1 < extension.length) {
                    value = extension[++i];
                }
                jsonObject.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        statisticsEvent.setExtension(jsonObject);
        return statisticsEvent;
    }
}
