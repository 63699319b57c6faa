/*
 * Walks the app from SplashActivity through the activities it starts, for at most six further
 * launches, saving a screenshot of each screen. Each next activity is taken from the application's
 * started-activity queue by nextStarted and built from that intent. A LoginActivity is logged into
 * with an SMS code. Reaching MainActivity triggers a tour of the bottom tabs and ends the walk.
 */
package com.quatatec.doudouyima;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.quatatec.doudouyima.module.main.activity.SplashActivity;
import com.quatatec.doudouyima.module.mine.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动：像用户一样从 SplashActivity 打开应用，让它照常走下去；到登录页时同意协议、用短信验证码登录，
 * 到主界面后逐个点开底部的标签。到达的每个界面写成 target/screens 下的 PNG 与可见视图清单。
 * README 的启动命令运行它。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    /**
     * Incremented before each capture, so file numbers start at 01 and follow the order in which
     * screens are saved.
     */
    private int shot;

    @Test
    public void start() {
        grantAllPermissions();
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        save(current);
        // The loop also stops early when nextStarted times out or once the main screen's tabs have
        // been visited.
        for (int i = 0; i < 6; i++) {
            Intent next = nextStarted();
            if (next == null) {
                break;
            }
            // Building the activity from the queued intent passes along the extras the app put in
            // it.
            current = Robolectric.buildActivity(classOf(next), next).setup().get();
            idle();
            save(current);
            if (current instanceof LoginActivity) {
                logIn((LoginActivity) current);
            } else if (current instanceof com.quatatec.doudouyima.module.main.activity.MainActivity) {
                visitTabs(current);
                break;
            }
        }
    }

    /** 同意首次启动的协议，填手机号、取验证码、填验证码、登录 */
    private void logIn(LoginActivity login) {
        Dialog guide = ShadowDialog.getLatestDialog();
        // The agreement dialog is clicked only when a latest dialog exists and is still showing.
        if (guide != null && guide.isShowing()) {
            guide.findViewById(R.id.tv_agress).performClick();
            idle();
        }
        String phone = "13800138000";
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_sendcode).performClick();
        // The code is read back from the test server once it has recorded one for this number,
        // then typed into the field.
        await("sms code", () -> server.lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.lastSmsCode(phone));
        save(login);
        login.findViewById(R.id.btn_login).performClick();
        // Login counts as done when the login page finishes; the loop then picks up the activity
        // it started.
        await("login", () -> login.isFinishing());
    }

    /** 主界面：逐个点开底部标签 */
    private void visitTabs(Activity main) {
        android.view.ViewGroup tabs = findTabStrip(main);
        if (tabs == null) {
            return;
        }
        // Each tab is clicked in child order, the clock is advanced, and the main screen is saved
        // again.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            advance(300);
            save(main);
        }
    }

    private static android.view.ViewGroup findTabStrip(Activity main) {
        android.view.View indicator = main.findViewById(R.id.mainTabIndicator);
        if (indicator instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) indicator;
            // Descends through single-child wrappers until a group with zero or several children
            // is reached. For example, indicator → wrapper → four tabs returns the wrapper.
            while (g.getChildCount() == 1 && g.getChildAt(0) instanceof android.view.ViewGroup) {
                g = (android.view.ViewGroup) g.getChildAt(0);
            }
            return g;
        }
        return null;
    }

    private void save(Activity activity) {
        shot++;
        // For example, if LoginActivity is the third screen saved, the file name is
        // 03-LoginActivity.
        capture(activity, String.format("%02d-%s", shot, activity.getClass().getSimpleName()));
    }

    private static Intent nextStarted() {
        // Polls for up to 8 seconds of wall time. Each round advances the clock 500 ms and sleeps
        // 50 ms, and the method returns null on timeout. Intents without a component are taken off
        // the queue and dropped, because classOf needs a class name.
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            advance(500);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so callers can still see it; polling carries on
                // until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded turns into an unchecked exception, so the walk fails
            // at this step.
            throw new IllegalStateException(e);
        }
    }
}
