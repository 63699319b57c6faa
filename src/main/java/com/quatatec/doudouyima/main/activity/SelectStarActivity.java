/*
 * Star selection screen with one pager tab per star category, reachable both from the guide flow
 * and from elsewhere. initVariable reads the identity and is_from_guide extras and seeds the
 * category list with a locally built recommended tab. loadData then asks SelectStarPresenter for
 * categories, which arrive in setStartCategoryToView and are appended after that tab; one
 * StarListFragment per category is then built and wired into the ViewPager and MagicIndicator. In
 * guide mode the page shows the step indicator, the background and a restyled search box;
 * otherwise it shows a plain centred title. The search box opens /main/search_star with the same
 * extras, and the add-star-friend success event closes the screen.
 */
package com.quatatec.doudouyima.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commonbase.utils.DoubleClickUtils;
import com.quatatec.commonbase.widget.radius.RadiusTextView;
import com.quatatec.commonbase.widget.radius.RadiusViewDelegate;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.adapter.CommonPagerAdapter;
import com.quatatec.doudouyima.main.adapter.StarCategoryAdapter;
import com.quatatec.doudouyima.main.fragment.StarListFragment;
import com.quatatec.doudouyima.main.presenter.SelectStarPresenter;
import com.quatatec.doudouyima.main.widget.GuideStepView;
import com.quatatec.doudouyima.mine.bean.StarCategoryBean;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 描述：选择明星页面
 */
@BindEventBus
@Route(path = "/main/select_star")
public class SelectStarActivity extends BaseAppActivity<SelectStarActivity, SelectStarPresenter> {

    @BindView(R.id.view_pager_search)
    ViewPager mViewPager;
    @BindView(R.id.pager_indicator_search)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.background_iv)
    ImageView mBackgroundIv;
    @BindView(R.id.guide_constraint_ly)
    ConstraintLayout mGuideConstraint;
    @BindView(R.id.gsv_step)
    GuideStepView mGuideStepView;
    @BindView(R.id.search_tv)
    RadiusTextView mSearchTv;

    private CommonPagerAdapter mPagerAdapter;
    /**
     * Starts with the recommended tab at index 0, so the first page is that tab even when the
     * presenter supplies no categories.
     */
    List<StarCategoryBean> mStarCategoryBeanList = new ArrayList<>();
    private String mExtraIdentity;
    private boolean isFromGuide;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_star;
    }

    @Override
    protected void initVariable(Intent intent) {

        mExtraIdentity = intent.getStringExtra("identity");
        isFromGuide = intent.getBooleanExtra("is_from_guide", false);
        StarCategoryBean recommendBean = new StarCategoryBean();
        // The recommended tab is built here with an empty class ID rather than coming from the
        // presenter.
        recommendBean.setClassId("");
        recommendBean.setClassName("热门推荐");
        mStarCategoryBeanList.add(recommendBean);
        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Step counts follow SelectRoleActivity: without a sex extra the guide has 2 steps and
        // this is the last; with one it has 3 and this is step 3.
        if (isFromGuide) {
            int sexExtra = getIntent().getIntExtra("sex", -1);
            if (sexExtra < 0) {
                mGuideStepView.setStep(2, 2);
            } else {
                mGuideStepView.setStep(3, 3);
            }
            mGuideConstraint.setVisibility(View.VISIBLE);
            mBackgroundIv.setVisibility(View.VISIBLE);
            setStatusBarTranslucent();
            setTitleBarBackground(R.color.transparent);
            setTitleBarCover(true);
            RadiusViewDelegate radiusViewDelegate = mSearchTv.getDelegate();
            radiusViewDelegate.setBackgroundColor(Color.parseColor("#1AFFE1BC"));
            radiusViewDelegate.setStrokeColor(Color.parseColor("#FFFFCF94"));
            radiusViewDelegate.setTextColor(Color.parseColor("#99FFA93D"));
            // Bounds must be set before setCompoundDrawables, which draws the drawable with the
            // bounds it already has.
            Drawable drawable = getResources().getDrawable(R.mipmap.search_left_yellow_logo);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mSearchTv.setCompoundDrawables(drawable, null, null, null);
        } else {
            mGuideConstraint.setVisibility(View.GONE);
            mBackgroundIv.setVisibility(View.GONE);
            setCenterTitle(getResources().getString(R.string.search_star));
        }
    }

    @Override
    protected boolean isWhiteBackIcon() {
        return false;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadData() {
        mPresenter.queryStarCategory();
    }

    public void setStartCategoryToView(List<StarCategoryBean> categoryBeanList) {
        // A null list leaves only the recommended tab. Each call appends to the existing list and
        // builds a fragment for every entry in the full list.
        if (categoryBeanList != null) {
            mStarCategoryBeanList.addAll(categoryBeanList);
        }
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < mStarCategoryBeanList.size(); i++) {
            StarListFragment fragment = StarListFragment.getInstance(mStarCategoryBeanList.get(i), mExtraIdentity, isFromGuide);
            fragments.add(fragment);
        }

        mPagerAdapter.setData(fragments);
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps two pages on each side of the current one alive instead of the ViewPager default
        // of one.
        mViewPager.setOffscreenPageLimit(2);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        StarCategoryAdapter adapter = new StarCategoryAdapter(mViewPager, mStarCategoryBeanList);
        commonNavigator.setAdapter(adapter);
        mMagicIndicator.setNavigator(commonNavigator);
        // Makes the indicator follow the ViewPager's scrolling and page changes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @OnClick({R.id.search_tv})
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any navigation happens.
        if (DoubleClickUtils.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.search_tv) {
            Bundle bundle = new Bundle();
            bundle.putString("identity", mExtraIdentity);
            bundle.putBoolean("is_from_guide", isFromGuide);
            startActivity("/main/search_star", bundle);
        }
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        if (event.getCode() == EventCode.EVENT_CODE_ADD_STAR_FRIEND_SUCCESS) {
            finish();
        }
    }
}
