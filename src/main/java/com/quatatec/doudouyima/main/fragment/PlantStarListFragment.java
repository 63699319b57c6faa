/*
 * Shows a paged list of stars for one category, in which selecting a star sends its id to the
 * presenter. getInstance packs the category, an identity string and a guide flag into the
 * arguments, and initVariable reads them back. setListener starts the first request. Later pages
 * arrive through the list's auto-load callback, and mPageNo tracks the next page across requests.
 * setStartListToView either replaces or appends results, and it shows an empty header when nothing
 * has been loaded.
 */
package com.quatatec.doudouyima.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonbase.utils.DeviceUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.adapter.StarListAdapter;
import com.quatatec.doudouyima.main.bean.StarBean;
import com.quatatec.doudouyima.main.presenter.PlantStarListPresenter;
import com.quatatec.doudouyima.mine.bean.StarCategoryBean;

import java.util.List;

public class PlantStarListFragment extends BaseAppFragment<PlantStarListFragment, PlantStarListPresenter> {

    private static final String EXTRA_CATEGORY_BEAN = "extra_category_bean";
    private static final String EXTRA_IDENTITY = "extra_identity";
    private static final String EXTRA_IS_FROM_GUIDE = "extra_is_from_guide";
    @BindView(R.id.x_recycle_view)
    XRecyclerView mXRecyclerView;
    private int mPageNo = 1;
    private StarListAdapter mAdapter;
    private StarCategoryBean mCategoryBean;
    private String mExtraIdentity;
    private boolean isFromGuide;

    /**
     * The category bean must be Serializable, since it travels in the arguments Bundle.
     */
    public static PlantStarListFragment getInstance(StarCategoryBean categoryBean, String
            extraIdentity, boolean isFromGuide) {
        PlantStarListFragment starListFragment = new PlantStarListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_CATEGORY_BEAN, categoryBean);
        bundle.putString(EXTRA_IDENTITY, extraIdentity);
        bundle.putBoolean(EXTRA_IS_FROM_GUIDE, isFromGuide);
        starListFragment.setArguments(bundle);
        return starListFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_plant_star_list;
    }

    @Override
    protected void initVariable(Bundle arguments) {
        // Arguments must be non-null, as supplied by getInstance. The category bean is needed on
        // every request for its class id.
        mCategoryBean = (StarCategoryBean) arguments.getSerializable(EXTRA_CATEGORY_BEAN);
        mExtraIdentity = arguments.getString(EXTRA_IDENTITY);
        isFromGuide = arguments.getBoolean(EXTRA_IS_FROM_GUIDE, false);
        mAdapter = new StarListAdapter(getContext());
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        hideTitleBar();
        setEmptyLayoutBackground(Color.TRANSPARENT);
        mXRecyclerView.setAdapter(mAdapter);
        View foot = new View(getContext());
        // A blank footer 20dp high adds space after the last item.
        int height = DisplayUtils.dp2px(20);
        foot.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        mXRecyclerView.setFooterView(foot);
        mAdapter.setPlant(true);
        // Selecting an item passes its star id to the presenter's selectPlant.
        mAdapter.setOnSelectClickListener((itemData) -> {
            mPresenter.selectPlant(itemData.getStarId());
        });
        mXRecyclerView.setAutoLoadEnabled(true);
        // Each auto-load asks for the current mPageNo without resetting it.
        mXRecyclerView.setOnLoadListener(view -> requestDataFromServer(false));
    }

    @Override
    protected void setListener() {
        // The first load is started here with refresh, so mPageNo is 1 for it.
        requestDataFromServer(true);
    }

    @Override
    protected void loadData() {

    }

    private void requestDataFromServer(boolean isRefresh) {
        // Offline, no request is sent, and the empty header appears only if the adapter has no
        // items yet.
        if (DeviceUtils.isNetConnected()) {
            if (isRefresh) {
                mPageNo = 1;
            }
            mPresenter.queryStarList(mPageNo, mCategoryBean.getClassId());
        } else {
            showNoDataView();
        }
    }

    /**
     * 设置数据
     *
     * @param starBeanList
     */
    public void setStartListToView(List<StarBean> starBeanList) {
        if ((starBeanList != null) && (starBeanList.size() > 0)) {
            // Page 1 replaces the list and any later page appends to it. On success mPageNo moves
            // ahead, so the next auto-load asks for the following page.
            if (mPageNo == 1) {
                mAdapter.setData(starBeanList);
            } else {
                mAdapter.addData(starBeanList);
            }
            mPageNo++;
            // More loading stays enabled only for a full batch. If the first call returns 10
            // items, mPageNo becomes 2 and loading continues. If the next call returns 4 items,
            // they are appended, mPageNo becomes 3 and loading stops.
            mXRecyclerView.onLoadSuccess(starBeanList.size() >= 10);
        } else {
            // An empty or null page stops further auto-loading and leaves mPageNo unchanged.
            mXRecyclerView.onLoadSuccess(false);
            showNoDataView();
        }
    }

    public void showNoDataView() {
        // The empty header is added only when the adapter holds no items, so a failed later page
        // keeps the loaded list visible.
        if (mAdapter.getItemCount() == 0) {

            setEmptyView("暂无当前分组的爱豆哦~");
            mXRecyclerView.setHeaderView(addEmptyView());

        }
    }

    protected View addEmptyView() {
        // Inflating with a null parent ignores the root's layout params from XML, so they are set
        // below: full width and 500dp tall.
        View emptyView = mInflater.inflate(R.layout.common_empty_view, null);
        LinearLayout mEmptyLayout = emptyView.findViewById(R.id.empty_layout);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(500));
        mEmptyLayout.setLayoutParams(layoutParams);

        ImageView mEmptyImg = emptyView.findViewById(R.id.ivImg);

        TextView mEmptyDesc = emptyView.findViewById(R.id.tvDesc);
        mEmptyDesc.setText("暂无当前分组的爱豆哦~");

        mEmptyImg.setImageResource(R.mipmap.icon_default_no_data);

        return emptyView;
    }


}
