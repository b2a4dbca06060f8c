/*
 * Sends the app a broadcast on the c2dm RECEIVE action, with the app's package as category and an
 * "aps" JSON payload. It then checks that exactly one notification is posted with the car name
 * filled into its text. Sending that notification's content intent must start UserPolicyActivity
 * with the launch-from-notification extra set. The activity is opened before the broadcast.
 */
package com.zennolor.asc.dad.isuzucr.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.zennolor.asc.dad.isuzucr.UserPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A push message from the server: a notification whose tap opens the app. */
@RunWith(RobolectricTestRunner.class)
public class CrmPushTest {

    @Test
    public void pushPostsNotificationThatOpensTheApp() throws Exception {
        try (CrmRun run = new CrmRun()) {
            // loc-key picks the message and loc-args supplies the car name placed into it.
            Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                    .addCategory(run.host.app.getPackageName()).putExtra("from", "sender")
                    .putExtra("aps", "{\"alert\":{\"loc-key\":\"OK_MSG\",\"loc-args\":[\"MY CAR01\"]}}");
            run.open();
            run.host.app.sendBroadcast(push);
            run.host.follow();

            NotificationManager manager = run.host.app.getSystemService(NotificationManager.class);
            List<Notification> notifications = shadowOf(manager).getAllNotifications();
            assertEquals(1, notifications.size());
            assertEquals("Vehicle data upload: MY CAR01 completed.",
                    notifications.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            // The content intent is fired directly, and host.follow starts the activity it names.
            notifications.get(0).contentIntent.send();
            run.host.follow();
            assertTrue(run.host.current() instanceof UserPolicyActivity);
            assertTrue(run.host.current().getIntent().getBooleanExtra("extra_flag_launch_from_notification", false));
        }
    }
}
