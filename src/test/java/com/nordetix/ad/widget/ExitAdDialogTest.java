/*
 * Tests ExitAdDialog on a bare activity. The native ad load finishes once the main looper runs,
 * and the shown dialog fills its title and install button. The exit button calls the listener
 * while the cancel button dismisses the dialog, and a released dialog no longer shows. A failed ad
 * load must still leave both buttons working.
 */
package com.nordetix.ad.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.nordetix.ad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitAdDialogTest {

    @Test
    public void nativeAdLoads_exitCallsListener_cancelDismisses_releasedNeverShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExitAdDialog dialog = new ExitAdDialog(activity, ExitAdDialog.UNFULLSCREEN_THEME);
        final ExitAdDialog[] exited = new ExitAdDialog[1];
        dialog.setExitListener(new ExitAdListener() {
            @Override
            public void onExit(ExitAdDialog d) {
                exited[0] = d;
            }
        });
        assertFalse(dialog.isAdLoaded());
        // The load completes only on the looper, so isAdLoaded turns true after idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isAdLoaded());

        dialog.show();
        // The expected title comes from a new NativeAd on the same activity rather than from a
        // fixed string.
        assertEquals(new NativeAd(activity, "").getAdTitle(),
                ((TextView) dialog.findViewById(R.id.facebook_native_ad_title)).getText().toString());
        assertEquals(activity.getString(R.string.com_nordetix_ad_sdk_exit_install),
                ((Button) dialog.findViewById(R.id.facebook_native_ad_btn)).getText().toString());

        dialog.findViewById(R.id.tv_exit).performClick();
        assertSame(dialog, exited[0]);
        // Exit only calls the listener; the dialog stays open until cancel is tapped.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());

        dialog.release();
        dialog.show();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void nativeAdFails_exitAndCancelStillWork() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExitAdDialog dialog = new ExitAdDialog(activity, ExitAdDialog.UNFULLSCREEN_THEME);
        final ExitAdDialog[] exited = new ExitAdDialog[1];
        dialog.setExitListener(d -> exited[0] = d);
        // Reports a load error straight to the dialog's load listener, with no looper run needed.
        new ExitAdLoadListener(dialog).onAdError(1001);
        assertFalse(dialog.isAdLoaded());
        dialog.contentView.findViewById(R.id.tv_exit).performClick();
        assertSame(dialog, exited[0]);
        // performClick returns true only when a click listener ran, so cancel is wired even
        // without a loaded ad or a show.
        assertTrue(dialog.contentView.findViewById(R.id.tv_cancel).performClick());
    }
}
