/*
 * Gives fragments the same title bar, body and state view frame as the activity base, but splits
 * the lifecycle in two. The presenter and EventBus live from onCreate to onDestroy, while the view
 * and its flags mViewCreated, mDataLoaded and mVisibleToUser are rebuilt each time onCreateView
 * runs. onResume, onPause, onHiddenChanged and setUserVisibleHint all lead into
 * dispatchVisibility. It recomputes visibility and, only when it changes, loads data, starts or
 * ends page statistics and calls onVisibleToUser. Each dispatch is then repeated for child
 * fragments of this base type, so nested pages follow their parent.
 */
package com.quatatec.commonbase.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.quatatec.commonbase.utils.ARouterUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quatatec.commonbase.R;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.BarUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * Fragment 基类
 * <p>
 * 页面结构同 {@link BaseAppActivity}：标题栏在上，{@link #getLayoutResId()} 的布局放进下方内容区。
 * onCreateView 依次：填充布局 → ButterKnife 绑定 → {@link #initVariable(Bundle)}（参数为 getArguments()）→
 * {@link #initViews(FrameLayout, Bundle)} → {@link #setListener()}。
 * 懒加载：第一次对用户可见时才 {@link #loadData()}；之后每次可见性变化回调 {@link #onVisibleToUser(boolean)}，
 * 同时按 {@link #getPageEvent()} 做页面统计。可见 = 已 resume、未 hide、ViewPager 中为当前页，且父 Fragment 也可见。
 * Presenter、EventBus 的处理同 {@link BaseAppActivity}。
 *
 * @param <V> 页面类型
 * @param <P> Presenter 类型
 */
public abstract class BaseAppFragment<V, P extends BasePresenter<V>> extends Fragment {

    /**
     * Set in onAttach and null before attach; used by the class-based startActivity and the status
     * bar helpers.
     */
    protected FragmentActivity mActivity;
    protected Context mContext;
    /**
     * Set in onCreateView, so it is null until the first view is built.
     */
    protected LayoutInflater mInflater;
    /**
     * 按第二个泛型参数创建的 Presenter；没写泛型参数时为 null
     */
    protected P mPresenter;

    /**
     * Root of the inflated base layout; the title bar and body are found inside it.
     */
    private View mRootView;
    private BaseTitleBar mTitleBar;
    private FrameLayout mBodyView;
    private BaseStateLayout mStateLayout;
    /**
     * 懒加载（默认）
     */
    private boolean mSupportLazy = true;
    /**
     * 每次重新可见时再加载
     */
    private boolean mSupportChangeLoad;
    private boolean mEventBusRegistered;

    /**
     * Default return value of getPageEvent, set through setPageEvent.
     */
    private PageStatisticsEvent mPageEvent;
    /**
     * The event most recently started, so that its end call matches it; null while none is
     * running.
     */
    private PageStatisticsEvent mStartedPageEvent;

    /**
     * 视图已创建（onCreateView 之后、onDestroyView 之前）
     */
    private boolean mViewCreated;
    /**
     * 本次视图创建后是否已 loadData
     */
    private boolean mDataLoaded;
    /**
     * 上一次回调给 onVisibleToUser 的可见性
     */
    private boolean mVisibleToUser;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // getActivity is non-null once the fragment is attached, so mActivity is captured here.
        mActivity = getActivity();
    }

    /**
     * The presenter and EventBus are set up here rather than in onCreateView. This lets them
     * outlive view recreation, for example on the back stack, and they are torn down only in
     * onDestroy. The casts are unchecked, as in the activity base.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = (P) BasePresenterFactory.create(this);
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        if (BaseAppActivity.needEventBus(getClass())) {
            EventBusUtils.register(this);
            mEventBusRegistered = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        // attachToRoot is false because the container only supplies layout params; the fragment
        // manager attaches the returned view.
        mRootView = inflater.inflate(R.layout.cb_base_layout, container, false);
        mTitleBar = new BaseTitleBar(mRootView);
        mBodyView = mRootView.findViewById(R.id.cb_base_body);
        // The creator defers to initEmptyView, which lets a subclass supply its own empty view.
        mStateLayout = new BaseStateLayout(mBodyView, new BaseStateLayout.EmptyViewCreator() {
            @Override
            public View createEmptyView() {
                return initEmptyView();
            }
        });
        int layoutResId = getLayoutResId();
        if (layoutResId != 0) {
            inflater.inflate(layoutResId, mBodyView, true);
        }
        // A fragment is not a view, so binding targets mRootView, after the subclass layout has
        // been inflated into it.
        ButterKnife.bind(this, mRootView);
        // These flags start over with each new view. A fragment whose view was destroyed and
        // recreated therefore loads its data again, and its next visible state counts as a change.
        mViewCreated = true;
        mDataLoaded = false;
        mVisibleToUser = false;

        initVariable(getArguments());
        initViews(mBodyView, savedInstanceState);
        setListener();
        // Without lazy loading, data loads here once per view. Because mDataLoaded is set, the
        // first visible dispatch will not load again unless change-load is on.
        if (!mSupportLazy && !mDataLoaded) {
            mDataLoaded = true;
            loadData();
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each of these four callbacks only re-evaluates visibility; dispatchVisibility decides
        // whether anything has changed.
        dispatchVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers show and hide transactions, which do not pause the fragment.
        dispatchVisibility();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before the view exists or before attach. In that case computeVisible
        // returns false, and the isAdded check stops propagation to children.
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisibility();
    }

    @Override
    public void onDestroyView() {
        // Statistics end here because the view is going away, but onVisibleToUser(false) is not
        // called on this path.
        if (mVisibleToUser) {
            mVisibleToUser = false;
            endPageStatistics();
        }
        // Cleared so that any dispatch before a new view exists computes false, and so that a new
        // view loads its data again.
        mViewCreated = false;
        mDataLoaded = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregistered in onDestroy, matching the registration in onCreate rather than the view
        // lifetime.
        if (mEventBusRegistered) {
            EventBusUtils.unregister(this);
            mEventBusRegistered = false;
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // 请求以页面为 tag 发出，页面销毁后不再回调
        HttpHelper.cancelTag(this);
        super.onDestroy();
    }

    //======================子类实现的生命周期方法=======================

    /**
     * 页面布局，放在标题栏下方
     */
    protected abstract int getLayoutResId();

    /**
     * 读取参数等，已完成布局绑定
     *
     * @param bundle getArguments()，可为 null
     */
    protected void initVariable(Bundle bundle) {
    }

    /**
     * 初始化视图
     *
     * @param rootView 放页面布局的内容区
     */
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        // Forwards to the View overload; a subclass that overrides this one without calling super
        // skips that overload.
        initViews((View) rootView, savedInstanceState);
    }

    /**
     * 初始化视图（旧版页面的写法），由 {@link #initViews(FrameLayout, Bundle)} 调用
     *
     * @param rootView 放页面布局的内容区
     */
    protected void initViews(View rootView, Bundle savedInstanceState) {
    }

    protected void setListener() {
    }

    /**
     * 第一次对用户可见时调用（视图重建后再次可见时会再调用）
     */
    protected void loadData() {
    }

    /**
     * 对用户可见性变化；第一次可见时在 loadData 之后回调
     */
    protected void onVisibleToUser(boolean isVisibleToUser) {
    }

    /**
     * 自定义空视图，返回 null 时用默认空视图；第一次显示空视图时调用
     */
    protected View initEmptyView() {
        return null;
    }

    /**
     * 页面统计事件，默认为 {@link #setPageEvent(PageStatisticsEvent)} 设置的事件；null 或 empty 时不统计
     */
    public PageStatisticsEvent getPageEvent() {
        // startPageStatistics reads this value at each change to visible, so setPageEvent must be
        // called before the page becomes visible for that visit to be counted.
        return mPageEvent;
    }

    public void setPageEvent(PageStatisticsEvent pageEvent) {
        mPageEvent = pageEvent;
    }

    /**
     * 收到 EventBus 消息（类上有 {@link BindEventBus} 注解时），主线程回调
     */
    public void onReceiveEvent(EventMessage event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventMessage event) {
        if (event != null) {
            onReceiveEvent(event);
        }
    }

    /**
     * 是否懒加载：true（默认）第一次对用户可见时才 {@link #loadData()}；false 时视图建好后立即加载
     */
    public void setSupportLazy(boolean supportLazy) {
        // Read only in onCreateView, so it must be set before the view is created.
        mSupportLazy = supportLazy;
    }

    /**
     * 是否每次重新对用户可见时都再 {@link #loadData()}（默认 false，只加载一次）
     */
    public void setSupportChangeLoad(boolean supportChangeLoad) {
        // Read at every change to visible; when true, each such change calls loadData.
        mSupportChangeLoad = supportChangeLoad;
    }

    /**
     * 空视图、错误视图的背景色
     */
    public void setEmptyLayoutBackground(int color) {
        // mStateLayout is built in onCreateView, so this needs the view to exist.
        mStateLayout.setBackgroundColor(color);
    }

    /**
     * 当前是否对用户可见
     */
    public boolean isVisibleToUser() {
        // Returns the last dispatched value rather than a fresh computation; child fragments use
        // it as their parent's state.
        return mVisibleToUser;
    }

    //======================可见性=======================

    @SuppressWarnings("deprecation")
    private boolean computeVisible() {
        // Any one failed condition makes the fragment invisible: no view, not added, not resumed,
        // hidden, or a ViewPager page that is not current, whose user visible hint is false.
        if (!mViewCreated || !isAdded() || !isResumed() || isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        // A parent of this base type answers with its own dispatched flag. The parent sets that
        // flag before dispatching to its children, so a child sees the new value.
        if (parent instanceof BaseAppFragment) {
            return ((BaseAppFragment<?, ?>) parent).isVisibleToUser();
        }
        // Other parents are checked directly on the same three conditions. With no parent, the
        // fragment's own checks decide.
        return parent == null || (parent.isResumed() && !parent.isHidden() && parent.getUserVisibleHint());
    }

    private void dispatchVisibility() {
        boolean visible = computeVisible();
        // A repeated state does nothing, so resuming while already visible neither reloads data
        // nor restarts statistics.
        if (visible != mVisibleToUser) {
            mVisibleToUser = visible;
            if (visible) {
                // Example: with change-load off, the first change to visible loads data and later
                // hide-and-show cycles do not. With it on, every change to visible loads.
                if (!mDataLoaded || mSupportChangeLoad) {
                    mDataLoaded = true;
                    loadData();
                }
                // Statistics start after loadData, and onVisibleToUser runs last, so on the first
                // visible change it comes after loadData.
                startPageStatistics();
            } else {
                endPageStatistics();
            }
            onVisibleToUser(visible);
        }
        // 子页面的可见性跟随本页面
        if (isAdded()) {
            // getChildFragmentManager throws when the fragment is not attached, hence the isAdded
            // check. Only children of this base class are updated, they recurse into their own
            // children, and this runs even when this fragment's state did not change.
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof BaseAppFragment) {
                    ((BaseAppFragment<?, ?>) child).dispatchVisibility();
                }
            }
        }
    }

    private void startPageStatistics() {
        // Same pairing as in the activity base: the started event is remembered so that the end
        // call matches it.
        PageStatisticsEvent pageEvent = getPageEvent();
        if (pageEvent != null && pageEvent != PageStatisticsEvent.empty) {
            mStartedPageEvent = pageEvent;
            TalkingDataUtils.onPageStart(pageEvent.getCurPageId(), pageEvent.getEventName());
        }
    }

    private void endPageStatistics() {
        if (mStartedPageEvent != null) {
            TalkingDataUtils.onPageEnd(mStartedPageEvent.getCurPageId(), mStartedPageEvent.getEventName());
            mStartedPageEvent = null;
        }
    }

    //======================标题栏=======================

    public FrameLayout getTitleBar() {
        // The title bar helpers need onCreateView to have run, because mTitleBar is null before
        // that.
        return mTitleBar.getTitleBar();
    }

    /**
     * 标题栏下方放页面布局的内容区
     */
    public FrameLayout getBodyView() {
        return mBodyView;
    }

    public void hideTitleBar() {
        mTitleBar.setVisible(false);
    }

    public void showTitleBar() {
        mTitleBar.setVisible(true);
    }

    /**
     * 设置左侧按钮并显示
     *
     * @param resId 图标资源（drawable、mipmap 或颜色）
     */
    public ImageView setLeftButton(int resId, View.OnClickListener listener) {
        return mTitleBar.setLeftButton(resId, listener);
    }

    public void hideLeftButton() {
        mTitleBar.hideLeftButton();
    }

    public TextView setLeftTitle(String title) {
        return mTitleBar.setLeftTitle(title, 0);
    }

    public TextView setLeftTitle(String title, int colorRes) {
        return mTitleBar.setLeftTitle(title, colorRes);
    }

    public TextView setCenterTitle(String title) {
        return mTitleBar.setCenterTitle(title, 0);
    }

    public TextView setCenterTitle(String title, int colorRes) {
        return mTitleBar.setCenterTitle(title, colorRes);
    }

    public TextView setCenterTitleBold(TextView titleView) {
        return BaseTitleBar.setBold(titleView);
    }

    public TextView setRightTitle(String title, int colorRes) {
        return mTitleBar.setRightTitle(title, colorRes);
    }

    /**
     * 右侧加一个图标按钮
     */
    public ImageView addRightButton(int iconRes, View.OnClickListener listener) {
        return mTitleBar.addRightButton(iconRes, listener);
    }

    /**
     * 右侧加一个布局，返回布局根视图
     */
    public View addRightButton(int layoutRes) {
        return mTitleBar.addRightButton(layoutRes);
    }

    public View addRightButton(View view, ViewGroup.LayoutParams params) {
        return mTitleBar.addRightButton(view, params);
    }

    /**
     * @param resId 颜色、drawable 或 mipmap 资源
     */
    public void setTitleBarBackground(int resId) {
        mTitleBar.setBackground(resId);
    }

    /**
     * 标题栏是否盖在内容上
     */
    public void setTitleBarCover(boolean cover) {
        // Same rule edit as in the activity base; the cast assumes the body has RelativeLayout
        // params.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBodyView.getLayoutParams();
        if (cover) {
            lp.removeRule(RelativeLayout.BELOW);
        } else {
            lp.addRule(RelativeLayout.BELOW, R.id.cb_base_title_bar);
        }
        mBodyView.setLayoutParams(lp);
    }

    /**
     * 沉浸式状态栏：状态栏透明、图标浅色，标题栏加上状态栏高度延伸到状态栏下
     */
    public void setStatusBarTranslucent() {
        setStatusBarTranslucent(false);
    }

    /**
     * 沉浸式状态栏
     *
     * @param darkFont true 时状态栏图标用深色
     */
    public void setStatusBarTranslucent(boolean darkFont) {
        // Acts on the host activity's status bar through mActivity, so the fragment must be
        // attached.
        BarUtils.setStatusBarColor(mActivity, android.R.color.transparent, darkFont);
        BarUtils.setStatusBarTranslucentPaddingTop(mActivity, getTitleBar());
    }

    //======================状态视图=======================

    public void showLoadingView() {
        mStateLayout.showLoading();
    }

    public void showContentView() {
        mStateLayout.showContent();
    }

    public void showEmptyView() {
        mStateLayout.showEmpty();
    }

    public void showErrorView() {
        mStateLayout.showError();
    }

    /**
     * 点击加载失败视图时回调
     */
    public void setRetryListener(View.OnClickListener listener) {
        mStateLayout.setRetryListener(listener);
    }

    public View getErrorView() {
        return mStateLayout.getErrorView();
    }

    /**
     * 设置空视图的图标和文字
     *
     * @param iconRes 图标，小于等于 0 时不显示图标
     */
    public void setEmptyView(int iconRes, String text) {
        mStateLayout.setEmpty(iconRes, text);
    }

    public void setEmptyView(String text) {
        mStateLayout.setEmpty(R.drawable.cb_base_icon_empty, text);
    }

    public void setEmptyView(int iconRes) {
        mStateLayout.setEmpty(iconRes, null);
    }

    //======================跳转=======================

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        // Builds the intent from mActivity and adds extras only when they are non-null.
        Intent intent = new Intent(mActivity, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // This is Fragment.startActivity, which needs the fragment to be attached to a host.
        startActivity(intent);
    }

    /**
     * 经 ARouter 打开 path 对应的页面
     */
    public void startActivity(String path) {
        startActivity(path, null);
    }

    /**
     * 经 ARouter 打开 path 对应的页面，extras 为参数
     */
    public void startActivity(String path, Bundle extras) {
        // Navigates from getActivity(), with no callback and request code -1, as the activity base
        // does.
        ARouterUtils.navigation(getActivity(), path, null, extras, -1);
    }
}
