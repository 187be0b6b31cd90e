/*
 * Checks under Robolectric that the app's launch intent resolves to SplashActivity and that
 * setting the splash up starts RCPushService. It also checks that HomeActivity opens, and the
 * splash finishes, between 1900 and 2100 ms of main-looper time.
 */
package com.lanvebex.picscollage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gcm.RCPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherShowsSplashThenOpensHomeAfterTwoSeconds() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(RCPushService.class.getName(),
                shadowOf(splash).getNextStartedService().getComponent().getClassName());

        // Idling the main looper advances its clock. At 1900 ms the delayed step must not have run
        // yet, so nothing is started and the splash is not finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Another 200 ms brings the clock to 2100 ms, past the two-second mark, so the step has
        // now run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
