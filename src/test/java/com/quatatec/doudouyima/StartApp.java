package com.quatatec.doudouyima;

import android.app.Activity;
import android.content.Intent;

import com.quatatec.doudouyima.module.main.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动：像用户一样从 SplashActivity 打开应用，让它照常走下去，把到达的每个界面写成
 * target/screens 下的 PNG 与可见视图清单。README 的启动命令运行它。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        grantAllPermissions();
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        capture(current, "01-" + current.getClass().getSimpleName());
        for (int i = 2; i <= 6; i++) {
            Intent next = null;
            long end = System.currentTimeMillis() + 8000;
            while (next == null && System.currentTimeMillis() < end) {
                advance(500);
                sleep(50);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            Class<? extends Activity> type = classOf(next);
            current = Robolectric.buildActivity(type, next).setup().get();
            idle();
            capture(current, String.format("%02d-%s", i, type.getSimpleName()));
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
