/*
 * Shared base for the Robolectric test classes. A @BeforeClass hook starts one StubServer per
 * process and points AppConfig at it, and a @Before hook clears the stored login and the click
 * guards. Helpers either run due main-looper messages (idle) or move the looper clock (advance),
 * poll real time for conditions that depend on network callbacks (await, startNext), and reset the
 * app's debounce after each step so fast test taps are not dropped. startNext keeps its controller
 * in lastController; capture writes a PNG and a listing of visible views.
 */
package com.quatatec.doudouyima;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.commonbase.config.AppConfig;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试公共部分：在本机起后端替身并让 AppConfig 指向它，推进主线程，截屏与导出可见视图。
 */
public abstract class AppTestBase {

    /**
     * Never stopped: the first class to run creates it, and later classes reuse the same instance
     * and port.
     */
    protected static StubServer server;
    /** startNext 最近启动的界面的控制器，用来把它切到后台再回来 */
    protected static ActivityController<?> lastController;

    /**
     * 应用的接口地址在类加载时就定下（如 HttpApi 的常量），同一沙箱里先后运行的测试类都用它，
     * 所以后端替身只起一次、各测试类共用，直到进程结束。
     */
    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start(0);
        }
        // Set for every class even when the server already exists, and obtainEnvironmentConfig
        // runs after it so the configuration reads this address.
        System.setProperty(AppConfig.KEY_SERVER, "http://127.0.0.1:" + server.port());
        AppConfig.obtainEnvironmentConfig();
    }

    /** 登录状态缓存在静态字段里：每个测试都从未登录开始，不受前面测试类的影响 */
    @Before
    public void startLoggedOut() {
        com.quatatec.doudouyima.utils.LoginHelper.clearLoginInfo();
        resetClickGuard();
    }

    /** 应用的防连点（DoubleClickUtils）按墙上时钟挡住 600 ms 内的下一次点击，与测试的快慢有关：先清掉它记下的时间；ButterKnife 的防连点同样复位 */
    protected static void resetClickGuard() {
        try {
            // Both timestamps are static, hence the null receiver; zero makes the next click look
            // far more than 600 ms after the last one.
            for (String name : new String[]{"lastClickTime", "lastIntentTime"}) {
                java.lang.reflect.Field f = com.quatatec.commonbase.utils.DoubleClickUtils.class.getDeclaredField(name);
                f.setAccessible(true);
                f.setLong(null, 0);
            }
            // ButterKnife 的 @OnClick 在一次点击后关闭点击，靠主线程上排着的任务再打开；
            // 测试结束时主线程队列被清空，那个任务可能还没运行
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 用户允许了清单里申请的全部权限 */
    protected static void grantAllPermissions() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        try {
            // GET_PERMISSIONS fills requestedPermissions from the manifest, and the application
            // shadow grants that whole array in one call.
            String[] requested = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(requested);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 最近一次 Toast 的文字（应用的 Toast 用自定义布局，文字在 android.R.id.message） */
    protected static String lastToast() {
        // Returns null when no toast was shown; text in a custom view's android.R.id.message wins,
        // and plain toasts fall back to ShadowToast's own text.
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            View message = toast.getView().findViewById(android.R.id.message);
            if (message instanceof TextView) {
                return ((TextView) message).getText().toString();
            }
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** 处理主线程上已到期的消息；之后的点击是用户停顿后的新点击，不算连点 */
    protected static void idle() {
        // Runs only messages already due at the current looper time; tasks posted with a delay
        // need advance instead.
        shadowOf(Looper.getMainLooper()).idle();
        resetClickGuard();
    }

    /** 推进主线程时钟 */
    protected static void advance(long millis) {
        // Moves the paused looper clock and runs everything that falls due on the way, so
        // advance(4000) runs a task posted with a 3000 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        resetClickGuard();
    }

    /** 等待条件成立（网络在后台线程，回调回到主线程） */
    protected static void await(String what, BooleanSupplier condition) {
        // Polls for up to 15 s of real time, idling and sleeping 20 ms between checks. A last idle
        // and check after the loop let a condition that turned true in the final round pass;
        // otherwise the failure names what was awaited.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** 启动下一个被 startActivity 的界面 */
    protected static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        // Takes an intent that is already queued, otherwise retries for up to 15 s. Each round
        // moves the looper 100 ms but sleeps only about 20 ms, so a full wait can move the looper
        // clock by roughly 75 s.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        long end = System.currentTimeMillis() + 15000;
        while (next == null && System.currentTimeMillis() < end) {
            // 网络回调在真实时间里到达，定时任务按主线程时钟：两者都推进
            advance(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue("no activity started from " + from.getClass().getSimpleName(), next != null);
        assertTrue("started " + next.getComponent() + ", expected " + expected.getName(),
                next.getComponent() != null && expected.getName().equals(next.getComponent().getClassName()));
        // Building from the received intent passes its extras to the new activity, and setup takes
        // it through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        lastController = controller;
        idle();
        return controller.get();
    }

    /** 把界面写成 PNG 和可见视图的文字清单，放在 target/screens 下 */
    protected static void capture(Activity activity, String name) {
        File dir = new File("target/screens");
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        // A decor view that has not been laid out reports 0, so 1080×1920 is used as the bitmap
        // size.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        try {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            root.draw(canvas);
            StringBuilder sb = new StringBuilder(activity.getClass().getName()).append('\n');
            dump(root, 0, sb);
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
                View dialogRoot = dialog.getWindow().getDecorView();
                canvas.save();
                // Only the latest showing dialog is drawn, centred on the screen: each offset is
                // half the size difference, floored at 0, so a 900-wide dialog on a 1080-wide
                // bitmap starts at x = 90.
                canvas.translate(Math.max(0, (w - dialogRoot.getWidth()) / 2f), Math.max(0, (h - dialogRoot.getHeight()) / 2f));
                dialogRoot.draw(canvas);
                canvas.restore();
                sb.append("-- dialog --\n");
                dump(dialogRoot, 0, sb);
            }
            // Writes name.png and name.txt, replacing files of the same name; an IOException
            // becomes unchecked so tests need not declare it.
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".txt"))) {
                out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Skips views that are not VISIBLE together with their whole subtree. Each line is indented
     * two spaces per depth and gives the class name, the resource entry name after #, and the
     * quoted text of a TextView that has text, Buttons and EditTexts included. Children follow
     * their parent one level deeper.
     */
    private static void dump(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception ignored) {
                // 动态生成的 id 没有名字
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, sb);
            }
        }
    }
}
