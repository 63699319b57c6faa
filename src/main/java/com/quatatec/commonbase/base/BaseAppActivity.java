/*
 * Builds every activity on one frame: a title bar on top and the subclass layout inflated into a
 * body frame beneath it, with BaseStateLayout switching loading, empty and error views over that
 * body. A presenter made by BasePresenterFactory is attached before any subclass hook runs and is
 * detached on destroy. Page statistics pair each TalkingData start in onResume with one end in
 * onPause through mStartedPageEvent. The title bar, state view, status bar and navigation helpers
 * only forward to BaseTitleBar, BaseStateLayout, BarUtils and ARouterUtils, and they need onCreate
 * to have run.
 */
package com.quatatec.commonbase.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.quatatec.commonbase.R;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonbase.utils.ARouterUtils;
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
 * Activity 基类
 * <p>
 * 页面结构：标题栏（cb_base_title_bar）在上，{@link #getLayoutResId()} 的布局放进标题栏下方的内容区。
 * onCreate 依次：填充布局 → ButterKnife 绑定 → 创建 Presenter（第二个泛型参数，无参构造，绑定本页面）→
 * 默认标题栏 {@link #initTitleBarView()} → 有 {@link BindEventBus} 注解时注册 EventBus → 注入 @Autowired 路由参数 →
 * {@link #initVariable(Intent)} → {@link #initViews(FrameLayout, Bundle)} → {@link #initViews(Bundle)} →
 * {@link #setListener()} → {@link #loadData()}。
 * 页面可见期间按 {@link #getPageEvent()} 做页面统计；销毁时解绑 Presenter、注销 EventBus、取消本页面的网络请求。
 *
 * @param <V> 页面类型
 * @param <P> Presenter 类型
 */
public abstract class BaseAppActivity<V, P extends BasePresenter<V>> extends AppCompatActivity {

    /**
     * 日志标签，取页面类名
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * 页面自身（onCreate 起有值）；Presenter 经 mView.mContext 取用，故为 public
     */
    public Context mContext;
    /**
     * 按第二个泛型参数创建的 Presenter；没写泛型参数时为 null
     */
    protected P mPresenter;

    /**
     * Wraps the title bar found under cb_base_root. It is set in onCreate, so every title bar
     * helper throws NullPointerException if called before that.
     */
    private BaseTitleBar mTitleBar;
    /**
     * The body frame that receives the subclass layout; setTitleBarCover edits its RelativeLayout
     * rules.
     */
    private FrameLayout mBodyView;
    private BaseStateLayout mStateLayout;
    /**
     * Records whether onCreate registered this activity, so onDestroy unregisters only what was
     * registered, and only once.
     */
    private boolean mEventBusRegistered;
    /**
     * onResume 时开始统计的页面，onPause 时结束它
     */
    private PageStatisticsEvent mStartedPageEvent;

    /**
     * Both casts are unchecked. The presenter and this activity are not checked against P and V
     * here, so a mismatch in a subclass's type arguments shows up only where the presenter uses
     * its view.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The base layout must be set before the findViewById calls below, which look up the title
        // bar root and the body inside it.
        setContentView(R.layout.cb_base_layout);
        mTitleBar = new BaseTitleBar(findViewById(R.id.cb_base_root));
        mBodyView = findViewById(R.id.cb_base_body);
        // No empty view creator is passed here, unlike in the fragment base class.
        mStateLayout = new BaseStateLayout(mBodyView, null);
        int layoutResId = getLayoutResId();
        // A layout id of 0 leaves the body empty, for subclasses that add their views in initViews
        // instead.
        if (layoutResId != 0) {
            LayoutInflater.from(this).inflate(layoutResId, mBodyView, true);
        }
        // Binding runs after the subclass layout has been inflated into the body, so ButterKnife
        // can find views from both the base layout and the subclass layout.
        ButterKnife.bind(this);

        // The presenter is created and attached before any subclass hook, so initViews,
        // setListener and loadData can use mPresenter. It stays null when the factory returns
        // null.
        mPresenter = (P) BasePresenterFactory.create(this);
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }

        // The default status bar color is applied before initTitleBarView, so a status bar change
        // made in that hook or later takes precedence.
        setStatusBarColor(R.color.cb_base_title_bar_bg);
        initTitleBarView();
        // needEventBus also checks superclasses, so an annotation on any base activity registers
        // every subclass.
        if (needEventBus(getClass())) {
            EventBusUtils.register(this);
            mEventBusRegistered = true;
        }

        // 按 @Autowired 注入路由参数（X$$ARouter$$Autowired）
        ARouter.getInstance().inject(this);
        // initVariable comes after injection, so @Autowired fields are already filled when it
        // reads the intent.
        initVariable(getIntent());
        // Both initViews overloads run, this FrameLayout one first, so overriding either one is
        // enough.
        initViews(mBodyView, savedInstanceState);
        initViews(savedInstanceState);
        setListener();
        // loadData is the last step, after listeners are attached, and it runs once per onCreate.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getPageEvent is read on every resume, so a changed return value takes effect at the next
        // resume. Both null and the empty constant skip statistics.
        PageStatisticsEvent pageEvent = getPageEvent();
        if (pageEvent != null && pageEvent != PageStatisticsEvent.empty) {
            mStartedPageEvent = pageEvent;
            TalkingDataUtils.onPageStart(pageEvent.getCurPageId(), pageEvent.getEventName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ending uses the remembered event, not a fresh getPageEvent call, so the end always
        // matches the start even if the page event has changed since. Clearing it afterwards
        // prevents a second end without a start.
        if (mStartedPageEvent != null) {
            TalkingDataUtils.onPageEnd(mStartedPageEvent.getCurPageId(), mStartedPageEvent.getEventName());
            mStartedPageEvent = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering happens before super.onDestroy, and resetting the flag keeps a repeated
        // call from unregistering twice.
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
     * 读取启动参数等，已完成布局绑定，尚未 initViews
     */
    protected void initVariable(Intent intent) {
    }

    /**
     * 初始化视图
     *
     * @param rootView 放页面布局的内容区
     */
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
    }

    /**
     * 初始化视图，在 {@link #initViews(FrameLayout, Bundle)} 之后调用
     */
    protected void initViews(Bundle savedInstanceState) {
    }

    /**
     * Runs after both initViews overloads and before loadData.
     */
    protected void setListener() {
    }

    protected void loadData() {
    }

    /**
     * 默认标题栏：左侧返回按钮（按 {@link #isWhiteBackIcon()} 取白色或黑色图标），点击等同返回键
     */
    protected void initTitleBarView() {
        // Overriding initTitleBarView without calling super leaves the left button unset.
        setLeftButton(isWhiteBackIcon() ? R.drawable.cb_base_icon_back_white : R.drawable.cb_base_icon_back_black,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click goes through onBackPressed, so any override of back handling
                        // also applies to this button.
                        onBackPressed();
                    }
                });
    }

    /**
     * 默认返回按钮是否用白色图标（深色标题栏时返回 true）
     */
    protected boolean isWhiteBackIcon() {
        return false;
    }

    /**
     * 页面统计事件，返回 null 或 {@link PageStatisticsEvent#empty} 时不统计
     */
    public PageStatisticsEvent getPageEvent() {
        return null;
    }

    /**
     * 收到 EventBus 消息（类上有 {@link BindEventBus} 注解时），主线程回调
     */
    public void onReceiveEvent(EventMessage event) {
    }

    /**
     * EventBus delivers EventMessage posts here on the main thread, but only while this activity
     * is registered, which depends on BindEventBus. Null events never reach onReceiveEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventMessage event) {
        if (event != null) {
            onReceiveEvent(event);
        }
    }

    /**
     * Returns the same object as mContext, and unlike that field it also works before onCreate
     * assigns it.
     */
    public Context getContext() {
        return this;
    }

    //======================标题栏=======================

    public FrameLayout getTitleBar() {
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

    /**
     * @param colorRes 文字颜色资源，0 时用默认颜色
     */
    public TextView setLeftTitle(String title, int colorRes) {
        return mTitleBar.setLeftTitle(title, colorRes);
    }

    public TextView setCenterTitle(String title) {
        return mTitleBar.setCenterTitle(title, 0);
    }

    /**
     * @param colorRes 文字颜色资源，0 时用默认颜色
     */
    public TextView setCenterTitle(String title, int colorRes) {
        return mTitleBar.setCenterTitle(title, colorRes);
    }

    /**
     * 标题加粗，返回同一个 TextView
     */
    public TextView setCenterTitleBold(TextView titleView) {
        return BaseTitleBar.setBold(titleView);
    }

    public TextView setRightTitle(String title) {
        return mTitleBar.setRightTitle(title, 0);
    }

    /**
     * @param colorRes 文字颜色资源，0 时用默认颜色
     */
    public TextView setRightTitle(String title, int colorRes) {
        return mTitleBar.setRightTitle(title, colorRes);
    }

    /**
     * 右侧标题
     */
    public TextView getRigght() {
        return mTitleBar.getRightTitle();
    }

    /**
     * 右侧标题改为圆角描边的小按钮样式（如“跳过”）
     */
    public void setRightTitleType() {
        mTitleBar.setRightTitleType();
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
     * 标题栏是否盖在内容上（true 时内容从页面顶部开始，标题栏浮在上面）
     */
    public void setTitleBarCover(boolean cover) {
        // The cast assumes the body's layout params are RelativeLayout params. With cover set to
        // true, the BELOW rule is dropped and the body starts at the top under the title bar.
        // setLayoutParams is needed so the changed rule is applied in the next layout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBodyView.getLayoutParams();
        if (cover) {
            lp.removeRule(RelativeLayout.BELOW);
        } else {
            lp.addRule(RelativeLayout.BELOW, R.id.cb_base_title_bar);
        }
        mBodyView.setLayoutParams(lp);
    }

    //======================状态栏=======================

    /**
     * 设置状态栏颜色，浅色时状态栏图标用深色
     */
    public void setStatusBarColor(int colorRes) {
        int color = ContextCompat.getColor(this, colorRes);
        // Icons turn dark only for fully opaque colors above mid luminance. For example, opaque
        // white (luminance 1.0) gives dark icons and opaque black (0.0) gives light icons. Any
        // color with alpha below 0xFF gives light icons whatever its brightness.
        boolean lightMode = Color.alpha(color) == 0xFF && ColorUtils.calculateLuminance(color) > 0.5;
        BarUtils.setStatusBarColor(this, colorRes, lightMode);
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
        // The status bar is made transparent first, and then the title bar frame from getTitleBar
        // is padded. Both steps therefore need onCreate to have run.
        BarUtils.setStatusBarColor(this, android.R.color.transparent, darkFont);
        BarUtils.setStatusBarTranslucentPaddingTop(this, getTitleBar());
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
        // Uses the base empty icon together with the given text.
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
        // Creates an explicit intent to cls and copies extras only when they are non-null, so the
        // one-argument overload starts the page with no extras.
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /**
     * 按 ARouter 路由路径打开页面
     */
    public void startActivity(String path) {
        startActivity(path, null);
    }

    public void startActivity(String path, Bundle extras) {
        // Passes no callback and request code -1, whereas startActivityForResult passes its
        // caller's values.
        ARouterUtils.navigation(this, path, null, extras, -1);
    }

    /**
     * 按 ARouter 路由路径打开页面并等待结果（onActivityResult 的 requestCode）
     */
    public void startActivityForResult(String path, NavigationCallback callback, Bundle extras, int requestCode) {
        ARouterUtils.navigation(this, path, callback, extras, requestCode);
    }

    /**
     * 用 fragment 替换容器 containerId 中的内容
     */
    public void replaceFragment(Fragment fragment, int containerId) {
        // commitAllowingStateLoss does not throw when called after state has been saved, but such
        // a replacement can be lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Walks from cls up through its superclasses, stopping before Object, and returns true at the
     * first class that carries BindEventBus; the fragment base class calls it too. Example: if B
     * is annotated and A extends B, needEventBus(A) checks A, then B, and returns true.
     */
    static boolean needEventBus(Class<?> cls) {
        while (cls != null && cls != Object.class) {
            if (cls.isAnnotationPresent(BindEventBus.class)) {
                return true;
            }
            cls = cls.getSuperclass();
        }
        return false;
    }
}
