/*
 * Checks the ongoing notification that startup brings up. The test waits for the
 * NotificationService start intent and runs that service by hand with Robolectric. It then
 * inflates the posted notification's RemoteViews to read its title and entries. Clicking the
 * second entry must start an ACTION_VIEW intent on the test server's activity page.
 */
package com.quatatec.doudouyima;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;


import com.quatatec.unitionadaction.notification.service.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 常驻通知栏（A8）。
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeChatTimerTest extends AppTestBase {

    /** A8：应用启动时广告 SDK 取通知配置、启动常驻通知栏服务；通知栏显示标题与入口，点入口打开它的网页 */
    @Test
    public void shortcutNotificationOpensItsEntries() {
        Application app = RuntimeEnvironment.getApplication();
        // Startup work runs asynchronously, so the service start appears on the shadow queue only
        // after a wait.
        await("notice service", () -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), start.getComponent().getClassName());
        // Robolectric does not run started services on its own; creating the service and
        // delivering one start command makes it post its notification.
        Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Notification n = shadowOf(nm).getNotification(12);
        // The notification must carry the ongoing flag so it cannot be swiped away.
        assertEquals(true, (n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Applying contentView onto a throwaway FrameLayout inflates the layout the shade would
        // show, so its views can be found and clicked.
        View shown = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("每日提醒", ((TextView) shown.findViewById(R.id.tv_notify_title)).getText().toString());
        ViewGroup entries = shown.findViewById(R.id.rl_list_container);
        // Exactly two entries must be listed.
        assertEquals(2, entries.getChildCount());
        entries.getChildAt(1).findViewById(R.id.extra_info_container).performClick();
        await("entry opened", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(server.h5Host() + "/h5/activity.html", open.getDataString());
    }
}
