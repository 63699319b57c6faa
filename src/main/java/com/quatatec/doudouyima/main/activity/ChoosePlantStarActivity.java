/*
 * Screen for choosing a star to plant with. initViews sets up a looping two-image banner, a
 * horizontal list of the user's stars and an empty pager adapter, and loadData asks the presenter
 * for categories, the friend list and the star count. The public setStartCategoryToView,
 * showFriendList and showStarNumber methods fill the pager and its tab indicator, the star list
 * and the broadcast text. Tapping a star sends its id to the presenter, and the search box opens
 * the search screen with flags for this flow. A plant-success event closes the screen.
 */
package com.quatatec.doudouyima.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commonbase.utils.DoubleClickUtils;
import com.quatatec.commonbase.widget.radius.RadiusTextView;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.commonservice.widget.mzbanner.MZBannerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.adapter.CommonPagerAdapter;
import com.quatatec.doudouyima.main.adapter.MyStarAdapter;
import com.quatatec.doudouyima.main.adapter.PlantStarCategoryAdapter;
import com.quatatec.doudouyima.main.bean.StarNumberEntity;
import com.quatatec.doudouyima.main.bean.TopBannerBean;
import com.quatatec.doudouyima.main.bean.UserListEntity;
import com.quatatec.doudouyima.main.fragment.PlantStarListFragment;
import com.quatatec.doudouyima.main.presenter.ChoosePlantStarPresenter;
import com.quatatec.doudouyima.module.main.utils.ColorMatchUtil;
import com.quatatec.doudouyima.main.widget.CustomerDivider;
import com.quatatec.doudouyima.main.widget.banner.HomeTopModuleBannerViewHolder;
import com.quatatec.doudouyima.mine.bean.StarCategoryBean;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

@BindEventBus
@Route(path = "/main/choose_star")
public class ChoosePlantStarActivity extends BaseAppActivity<ChoosePlantStarActivity,
        ChoosePlantStarPresenter> {
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.mz_banner_view)
    MZBannerView bannerView;
    @BindView(R.id.container_constraint_layout)
    ConstraintLayout containerConstraintLayout;
    @BindView(R.id.content_coordinator_ly)
    CoordinatorLayout contentCoordinatorLy;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    private CommonPagerAdapter mPagerAdapter;
    @BindView(R.id.search_tv)
    RadiusTextView mSearchTv;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private MyStarAdapter myStarAdapter;
    @BindView(R.id.recycler_view_my_star)
    XRecyclerView recyclerViewMyStar;
    @BindView(R.id.text_broadcast)
    TextView textBroadcast;
    /**
     * Grows with each setStartCategoryToView call. It is shared by reference with the tab adapter,
     * so the pager fragments and the tabs come from the same list and stay index-aligned.
     */
    List<StarCategoryBean> mStarCategoryBeanList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_plant_star;
    }

    @Override
    protected void initVariable(Intent intent) {

    }

    @Override
    protected boolean isWhiteBackIcon() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Order matters: initPager must create mPagerAdapter before setStartCategoryToView runs,
        // otherwise setData is called on a null adapter.
        setCenterTitle("选择合种爱豆");
        initBanner();
        initStarAdapter();
        initPager();
    }

    /**
     * Both banner pages come from local image resources. setCanLoop lets the banner wrap from the
     * second page back to the first, and the supplier lambda makes a HomeTopModuleBannerViewHolder
     * to draw each page.
     */
    private void initBanner() {
        List<TopBannerBean> lists = new ArrayList<>();
        TopBannerBean firstBannerBean = new TopBannerBean();
        TopBannerBean secondBannerBean = new TopBannerBean();
        firstBannerBean.imageRes = com.quatatec.doudouyima.R.mipmap.plant_banner_first;
        secondBannerBean.imageRes = com.quatatec.doudouyima.R.mipmap.plant_banner_second;

        lists.add(firstBannerBean);
        lists.add(secondBannerBean);
        bannerView.setCanLoop(true);
        bannerView.setIndicatorVisible(true);
        bannerView.setPages(lists, () -> new HomeTopModuleBannerViewHolder());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Banner auto-play starts here and is paused in onPause, so it runs only while the screen
        // is in the foreground.
        bannerView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bannerView.pause();
    }


    private void initStarAdapter() {
        // Horizontal layout, so the user's stars scroll sideways in one row, spaced by
        // CustomerDivider.
        recyclerViewMyStar.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewMyStar.addItemDecoration(new CustomerDivider());
        myStarAdapter = new MyStarAdapter(this);
        recyclerViewMyStar.setAdapter(myStarAdapter);
        myStarAdapter.setOnSelectClickListener(itemData -> {
            // isFastClick returning true means the tap came too soon after the last one. That tap
            // is dropped, so the presenter gets one selectPlant per deliberate tap.
            if (DoubleClickUtils.isFastClick()) {
                return;
            }
            mPresenter.selectPlant(itemData.getStarId());
        });
    }

    private void initPager() {
        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager());
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadData() {
        mPresenter.queryStarCategory();
        mPresenter.requestFriendList();
        mPresenter.requestStarNumber();
    }

    /**
     * Appends rather than replaces. With 3 categories already held and 2 new ones, the list holds
     * 5 and all 5 fragments are rebuilt. A null argument adds nothing but still rebuilds from what
     * is held. Each fragment gets its category, an empty string and true.
     */
    public void setStartCategoryToView(List<StarCategoryBean> categoryBeanList) {
        if (categoryBeanList != null) {
            mStarCategoryBeanList.addAll(categoryBeanList);
        }

        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < mStarCategoryBeanList.size(); i++) {
            fragments.add(PlantStarListFragment.getInstance(mStarCategoryBeanList.get(i), "", true));
        }

        mPagerAdapter.setData(fragments);
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps two pages on each side of the current one alive. From page 0, pages 1 and 2 stay
        // created, so swiping to them does not recreate their fragments.
        mViewPager.setOffscreenPageLimit(2);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        PlantStarCategoryAdapter commonNavigatorAdapter = new PlantStarCategoryAdapter(mViewPager, mStarCategoryBeanList);
        commonNavigator.setAdapter(commonNavigatorAdapter);

        mMagicIndicator.setNavigator(commonNavigator);
        // bind forwards the pager's scrolling and selection to the indicator, so the highlighted
        // tab follows swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    public void showFriendList(List<UserListEntity> friendList) {
        myStarAdapter.setData(friendList);
    }

    @OnClick({R.id.search_tv})
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        // Both flags go to the search screen so it can tell it was opened from this flow.
        bundle.putBoolean("is_from_guide", true);
        bundle.putBoolean("is_from_plant", true);
        startActivity("/main/search_star", bundle);
    }

    public void showStarNumber(StarNumberEntity number) {
        // A null count leaves the broadcast text as the layout defines it.
        if (number == null) {
            return;
        }

        // The message is built around getAidouTotal(). That total, the color resource and true are
        // passed to ColorMatchUtil to style the text view.
        ColorMatchUtil.setTextColor(textBroadcast, "请选择与你合种的爱豆，目前支持与" + number.getAidouTotal() + "位爱豆合种", number.getAidouTotal(), R.color.color_FFA93D, true);
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        // super runs first so the base class still sees every event; any code other than plant
        // success is ignored here.
        super.onReceiveEvent(event);
        int code = event.getCode();
        //收到该事件后关闭当前页面
        if (code == EventCode.EVENT_CODE_PLANT_TREE_SUCCESS) {
            finish();
        }
    }
}
