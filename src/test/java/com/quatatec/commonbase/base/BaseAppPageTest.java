/*
 * Drives the page base classes through real Robolectric lifecycles and checks what they give
 * subclasses. The activity test covers the template call order, presenter attach and detach,
 * EventBus registration, the title bar and state views, and page statistics on resume and pause.
 * The fragment test covers a one-time lazy load with visibility callbacks, and the web test covers
 * an activity that loads its URL. setUp clears TCAgent records so open-page assertions only see
 * the current test, and it initialises ARouter because the base classes inject route arguments.
 */
package com.quatatec.commonbase.base;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quatatec.commonbase.R;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.tendcloud.tenddata.TCAgent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 页面基类：生命周期模板、Presenter、EventBus、标题栏、状态视图、懒加载与页面统计、网页页面。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseAppPageTest {

    @Before
    public void setUp() {
        // Without this, pages opened by an earlier test would still appear in getOpenPages.
        TCAgent.clearRecords();
        // 页面基类注入路由参数：应用在启动时初始化 ARouter，这里用的是空 Application
        com.alibaba.android.arouter.launcher.ARouter.init(org.robolectric.RuntimeEnvironment.getApplication());
    }

    //====================== Activity ======================

    public static class TestPresenter extends BasePresenter<TestActivity> {
    }

    /**
     * With this annotation the base activity registers the page on EventBus. That is what lets
     * onReceiveEvent see the posted message, and it is what destroy is later checked to undo.
     */
    @BindEventBus
    public static class TestActivity extends BaseAppActivity<TestActivity, TestPresenter> {
        /**
         * Records the order in which the base class calls each template hook, as checked right
         * after setup.
         */
        final List<String> calls = new ArrayList<>();
        final List<EventMessage> events = new ArrayList<>();
        String extra;

        @Override
        protected int getLayoutResId() {
            return R.layout.cb_base_state_loading;
        }

        @Override
        protected void initVariable(Intent intent) {
            // 布局已绑定：此时可找到页面布局里的视图
            calls.add("initVariable:" + (findViewById(R.id.cb_base_loading_text) != null));
            extra = intent.getStringExtra("k");
        }

        @Override
        protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
            // Checks that the two-argument initViews receives the same container that getBodyView
            // returns. It runs before the one-argument form.
            calls.add("initViews2:" + (rootView == getBodyView()));
        }

        @Override
        protected void initViews(Bundle savedInstanceState) {
            calls.add("initViews");
        }

        @Override
        protected void setListener() {
            calls.add("setListener");
        }

        @Override
        protected void loadData() {
            calls.add("loadData");
        }

        /**
         * Returning a page event makes the base activity open home_page in statistics while the
         * page is resumed and close it on pause.
         */
        @Override
        public PageStatisticsEvent getPageEvent() {
            return PageStatisticsEvent.home_page;
        }

        @Override
        public void onReceiveEvent(EventMessage event) {
            events.add(event);
        }
    }

    @Test
    public void activityTemplatePresenterEventBusAndStatistics() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class,
                new Intent().putExtra("k", "v"));
        // setup() runs create, start, post-create, resume and visible, so every template hook has
        // run by the time get() returns.
        TestActivity activity = controller.setup().get();

        // The order is fixed: variables first (with the layout already bound), then both initViews
        // forms, then listeners, then data.
        assertEquals(Arrays.asList("initVariable:true", "initViews2:true", "initViews", "setListener", "loadData"),
                activity.calls);
        assertEquals("v", activity.extra);
        assertNotNull(activity.mPresenter);
        // The base class creates the presenter and binds this activity to it as its view.
        assertSame(activity, activity.mPresenter.mView);
        // TAG is the simple class name.
        assertEquals("TestActivity", activity.TAG);

        // 标题栏
        TextView title = activity.setCenterTitleBold(activity.setCenterTitle("标题", R.color.cb_base_title_text));
        assertEquals("标题", title.getText().toString());
        TextView right = activity.setRightTitle("跳过", R.color.cb_base_title_sub_text);
        assertSame(right, activity.getRigght());
        assertEquals(View.VISIBLE, right.getVisibility());
        // setRightTitleType gives the right title a background drawable.
        activity.setRightTitleType();
        assertNotNull(right.getBackground());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cb_base_left_btn).getVisibility());
        activity.hideLeftButton();
        assertEquals(View.GONE, activity.findViewById(R.id.cb_base_left_btn).getVisibility());
        activity.hideTitleBar();
        assertEquals(View.GONE, activity.getTitleBar().getVisibility());

        // 状态视图
        View content = activity.getBodyView().getChildAt(0);
        activity.showEmptyView();
        assertEquals(View.INVISIBLE, content.getVisibility());
        activity.showContentView();
        assertEquals(View.VISIBLE, content.getVisibility());
        final boolean[] retried = {false};
        // The retry listener is attached to the error view itself, so clicking that view calls it.
        activity.setRetryListener(v -> retried[0] = true);
        activity.showErrorView();
        activity.getErrorView().performClick();
        assertTrue(retried[0]);

        // EventBus
        EventBusUtils.post(new EventMessage<>(7, "data"));
        // Delivery only happens once the main looper is idled. After that exactly one event with
        // code 7 has arrived.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.events.size());
        assertEquals(7, activity.events.get(0).getCode());

        // 页面统计
        assertTrue(TCAgent.getOpenPages().contains("home_page"));
        controller.pause();
        assertFalse(TCAgent.getOpenPages().contains("home_page"));

        controller.stop().destroy();
        // Destroy detaches the presenter's view and unregisters the activity from EventBus.
        assertNull(activity.mPresenter.mView);
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    //====================== Fragment ======================

    public static class TestFragment extends BaseAppFragment {
        /**
         * Counts loadData calls to show that the lazy load runs once, even after the fragment is
         * hidden and shown again.
         */
        int loadCount;
        final List<Boolean> visibility = new ArrayList<>();
        Bundle args;

        @Override
        protected int getLayoutResId() {
            return R.layout.cb_base_state_loading;
        }

        @Override
        protected void initVariable(Bundle bundle) {
            args = bundle;
            // The page event is set during initVariable, and mine_page is open once the add
            // transaction has been committed.
            setPageEvent(PageStatisticsEvent.mine_page);
        }

        @Override
        protected void loadData() {
            loadCount++;
        }

        @Override
        protected void onVisibleToUser(boolean isVisibleToUser) {
            // Calling super keeps the base handling of visibility. This override only records each
            // value.
            super.onVisibleToUser(isVisibleToUser);
            visibility.add(isVisibleToUser);
        }
    }

    @Test
    public void fragmentLazyLoadAndVisibility() {
        // Hosts the fragment in a plain AppCompatActivity with a container of generated id, so
        // only the base fragment's behaviour is under test.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(View.generateViewId());
        host.setContentView(container);

        TestFragment fragment = new TestFragment();
        Bundle args = new Bundle();
        args.putString("a", "b");
        fragment.setArguments(args);
        // commitNow applies the transaction synchronously, so the assertions below see its
        // effects.
        host.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();

        assertEquals("b", fragment.args.getString("a"));
        assertSame(host, fragment.mActivity);
        assertEquals(1, fragment.loadCount);
        assertEquals(Arrays.asList(true), fragment.visibility);
        assertTrue(TCAgent.getOpenPages().contains("mine_page"));

        // Hiding reports false and closes mine_page. Showing again reports true but leaves
        // loadCount at 1.
        host.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        assertEquals(Arrays.asList(true, false), fragment.visibility);
        assertFalse(TCAgent.getOpenPages().contains("mine_page"));

        host.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        assertEquals(Arrays.asList(true, false, true), fragment.visibility);
        assertEquals(1, fragment.loadCount);

        // The loading state, like the activity's empty state, makes the body's first child
        // INVISIBLE, and showContentView makes it visible again.
        fragment.showLoadingView();
        View content = fragment.getBodyView().getChildAt(0);
        assertEquals(View.INVISIBLE, content.getVisibility());
        fragment.showContentView();
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    //====================== 网页 ======================

    public static class TestWebActivity extends BaseWebActivity {
        /**
         * Keeps the WebView handed to addJavascriptInterface, so the test can check that it is the
         * same instance getWebView returns.
         */
        WebView jsTarget;

        @Override
        protected void addJavascriptInterface(WebView webView) {
            jsTarget = webView;
        }
    }

    @Test
    public void webActivityLoadsUrlInParent() {
        // The web activity reads the "url" and "title" extras for the page it loads and for its
        // centre title.
        Intent intent = new Intent().putExtra("url", "https://example.com/a").putExtra("title", "网页");
        TestWebActivity activity = Robolectric.buildActivity(TestWebActivity.class, intent).setup().get();

        WebView webView = activity.getWebView();
        assertNotNull(webView);
        assertSame(webView, activity.jsTarget);
        assertEquals("https://example.com/a", shadowOf(webView).getLastLoadedUrl());
        assertEquals("网页", ((TextView) activity.findViewById(R.id.cb_base_center_title)).getText().toString());
        // WebView 在默认容器里（外面包一层放进度条的 FrameLayout）
        View container = activity.findViewById(R.id.cb_base_web_container);
        assertSame(container, webView.getParent().getParent());
        // The argument contains a single quote, and the call must complete without throwing.
        activity.quickCallJs("onShareSuccess", "x'y");
    }
}
