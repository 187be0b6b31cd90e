/*
 * Starts the push service under Robolectric and checks the notification it posts. The ticker and
 * body text must match the app's string resources, and the content intent must open the splash
 * screen. The service is created and started with flags 0 and start id 1.
 */
package com.lanvebex.picscollage.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.RCPushService;
import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppNotificationOperationTest {

    @Test
    public void pushServicePostsNotificationThatOpensSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(RCPushService.class).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification returns what was posted under this id, so the service has to notify with
        // RCPushService.NOTIFICATION_ID for this lookup to find it.
        Notification notification = shadowOf(nm).getNotification(RCPushService.NOTIFICATION_ID);
        assertEquals(app.getString(R.string.ticker), notification.tickerText.toString());
        assertEquals(app.getString(R.string.notification_tinker_content_1),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Sending the PendingIntent records an activity start, which getNextStartedActivity pops;
        // it must name SplashActivity and carry ACTION_MAIN.
        notification.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, opened.getAction());
    }
}
