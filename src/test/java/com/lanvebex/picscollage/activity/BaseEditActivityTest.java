/*
 * Every test starts in the scrapbook editor with one blue photo, with the save menu item already
 * tapped and the sliding menu open. A save is started by tapping bt_over, and the main looper is
 * then idled in 20 ms steps until a toast appears. save() returns the newest JPEG in
 * AppPaths.SAVE_DIR, which the tests decode and compare pixel by pixel with the on-screen render.
 */
package com.lanvebex.picscollage.activity;

import static com.lanvebex.picscollage.activity.ScrapbookWithOnePhoto.assertNear;
import static com.lanvebex.picscollage.activity.ScrapbookWithOnePhoto.isNear;
import static com.lanvebex.picscollage.activity.ScrapbookWithOnePhoto.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.lanvebex.picscollage.AppPaths;
import com.lanvebex.picscollage.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The share page every editor opens (save, watermark switch, share, rate dialog), in the scrapbook editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseEditActivityTest {

    private ScrapbookActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = ScrapbookWithOnePhoto.open(Color.BLUE);
        // Each test uses buttons inside the sliding menu, so the menu must be showing before any
        // of them is tapped.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertTrue(activity.slidingMenu.isMenuShowing());
    }

    @Test
    public void saveDrawsTheWatermarkUntilTheSwitchTurnsItOff() throws Exception {
        Bitmap canvas = render(activity);
        // A point 40 pixels in from the right edge and 30 up from the bottom. That corner is where
        // the saved picture is expected to differ from the screen, through the watermark.
        int x = canvas.getWidth() - 40;
        int y = canvas.getHeight() - 30;

        Bitmap marked = BitmapFactory.decodeFile(save().getPath());
        assertEquals(canvas.getWidth(), marked.getWidth());
        // The centre pixel must match, so the photo itself comes out unchanged. Only the corner
        // differs.
        assertNear(canvas.getPixel(540, 540), marked.getPixel(540, 540));
        assertFalse(isNear(canvas.getPixel(x, y), marked.getPixel(x, y)));
        assertEquals(activity.getString(R.string.success_save_msg), ShadowToast.getTextOfLatestToast());

        // ib_mode switches the watermark off. The next saved corner then matches the screen again.
        activity.slidingMenu.findViewById(R.id.ib_mode).performClick();
        Bitmap plain = BitmapFactory.decodeFile(save().getPath());
        assertNear(canvas.getPixel(x, y), plain.getPixel(x, y));
    }

    @Test
    public void shareSavesAndSendsTheFile() {
        activity.slidingMenu.findViewById(R.id.bt_share_other).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // Sharing saves first, so the streamed file already exists in the save folder and decodes
        // as an image.
        assertTrue(file.getPath().startsWith(AppPaths.SAVE_DIR));
        assertNotNull(BitmapFactory.decodeFile(file.getPath()));

        // With Instagram not installed, nothing is started and only the error toast is shown.
        activity.slidingMenu.findViewById(R.id.bt_share_ins).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.instagram_error), ShadowToast.getTextOfLatestToast());

        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // Registers the package with the shadow package manager, so the app's lookup now finds it.
        shadowOf(activity.getPackageManager()).installPackage(instagram);
        activity.slidingMenu.findViewById(R.id.bt_share_ins).performClick();
        Intent direct = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.instagram.android", direct.getPackage());
        // The direct share sends the same file that the chooser share produced.
        assertEquals(file.getPath(), ((Uri) direct.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void theRateDialogFollowsASaveUntilRated() throws Exception {
        save();
        // The rate dialog appears some time after the save, so 2 s of looper time are run before
        // it is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rate).performClick();
        // Gives the dialog 1 s of looper time to close after the rate tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());

        // Resets the shadow dialog record, so a null from getLatestDialog means no dialog opened
        // after this point.
        ShadowDialog.reset();
        activity.slidingMenu.findViewById(R.id.ib_mode).performClick();
        save();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Once rated, a later save shows no rate dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedSaveIsShownAndNothingIsShared() throws Exception {
        // A file stands where the save folder should be, so the picture can't be written.
        File dir = new File(AppPaths.SAVE_DIR);
        // renameTo just returns false when there is no folder yet, which leaves nothing to
        // restore.
        File moved = new File(dir.getPath() + ".old");
        dir.getParentFile().mkdirs();
        dir.renameTo(moved);
        try {
            // Fails the setup if anything still stands at the folder path.
            assertTrue(dir.createNewFile());
            activity.slidingMenu.findViewById(R.id.bt_over).performClick();
            // Polls for up to 200 rounds of 20 ms, about 4 s, idling the looper each round so
            // results posted from the save's worker can arrive.
            for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(activity.getString(R.string.error_save_msg), ShadowToast.getTextOfLatestToast());
            // The progress overlay must be hidden again after the failure.
            assertEquals(View.GONE, activity.progressLayout.getVisibility());

            // The toast record is cleared, so the next assertion sees only the toast from the
            // share tap.
            ShadowToast.reset();
            activity.slidingMenu.findViewById(R.id.bt_share_other).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals(activity.getString(R.string.error_save_msg), ShadowToast.getTextOfLatestToast());
        } finally {
            // Runs even when an assertion fails: removes the blocking file and moves the original
            // folder back.
            dir.delete();
            moved.renameTo(dir);
        }
    }

    /** Taps save and waits for the saved toast; returns the newest JPEG. */
    private File save() throws Exception {
        // Without this reset, the wait loop would stop at a toast left over from an earlier save.
        ShadowToast.reset();
        activity.slidingMenu.findViewById(R.id.bt_over).performClick();
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        File newest = null;
        for (File f : new File(AppPaths.SAVE_DIR).listFiles((d, name) -> name.endsWith(".jpg"))) {
            // With >=, a later-listed file wins a timestamp tie. The result is null if the folder
            // holds no JPEG.
            if (newest == null || f.lastModified() >= newest.lastModified()) {
                newest = f;
            }
        }
        return newest;
    }
}
