/*
 * Starts the home screen under Robolectric and checks what each entry does: the intent it starts,
 * the config it sets on LayoutLib, or the dialog it shows. It also covers the drawer, the exit
 * dialog on back, and temp-dir cleanup on destroy. Taps go through tap, which waits past the
 * debounce and then idles the main looper for a second, and started intents are read from the
 * shadow activity. Permissions are granted per test, so a test that grants none sees the denial
 * path.
 */
package com.lanvebex.picscollage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.lanvebex.picscollage.AppPaths;
import com.lanvebex.picscollage.R;
import com.nordetix.ad.widget.ExitAdDialog;
import com.nordetix.doubleexposurelib.ui.page.BlendCategoryPage;
import com.nordetix.doubleexposurelib.ui.page.BlendProCategoryPage;
import com.nordetix.layoutlib.LayoutLib;
import com.nordetix.layoutlib.activitys.CategoryActivityLayoutLib;
import com.nordetix.rcfont.page.FontCategoryPage;
import com.nordetix.selfiecamera.activity.MainActivity_Bestme;
import com.nordetix.sticker.activity.StoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Kept so destroyDeletesTempDir can drive the lifecycle to destroy.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
    }

    /** Taps a view of home after the 500 ms click debounce has passed. */
    private void tap(int id) throws InterruptedException {
        Thread.sleep(510);
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Draws frames while the clock runs, so the drawer's slide animation moves on. */
    private void settle() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 40 rounds of 20 ms cover about 800 ms of animation, and each draw lets the slide move
        // on.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            home.getWindow().getDecorView().draw(canvas);
        }
    }

    private Intent tapAndGetStarted(int id) throws InterruptedException {
        tap(id);
        // Returns null when the tap started nothing, which the denied-permission test relies on.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void editorEntriesOpenTheirScreensOnceGranted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        Intent single = tapAndGetStarted(R.id.btn_single);
        assertEquals(LocalImagesPickActivity.class.getName(), single.getComponent().getClassName());
        // The picker mode is carried in the intent's type: single, scrapbook, or empty for mirror.
        assertEquals("single", single.getType());
        Intent scrapbook = tapAndGetStarted(R.id.btn_scrapbook);
        assertEquals(LocalImagesPickActivity.class.getName(), scrapbook.getComponent().getClassName());
        assertEquals("scrapbook", scrapbook.getType());
        Intent mirror = tapAndGetStarted(R.id.btn_mirror);
        assertEquals(LocalImagesPickActivity.class.getName(), mirror.getComponent().getClassName());
        assertEquals("", mirror.getType());
        Intent collage = tapAndGetStarted(R.id.btn_collage);
        assertEquals(SelectTemplateActivity.class.getName(), collage.getComponent().getClassName());
        assertTrue(collage.getBooleanExtra("isFromCollage", false));
        // No camera app is registered in the package manager here, so selfie starts
        // MainActivity_Bestme; the next test registers one.
        assertEquals(MainActivity_Bestme.class.getName(),
                tapAndGetStarted(R.id.btn_selfie).getComponent().getClassName());

        assertEquals(CategoryActivityLayoutLib.class.getName(),
                tapAndGetStarted(R.id.tv_blend).getComponent().getClassName());
        // Each library entry sets LayoutLib's shared config, and every later tap replaces it, so
        // it is checked right after each tap.
        assertEquals(BlendCategoryPage.class.getName(), LayoutLib.getConfig().categoryClass);
        tapAndGetStarted(R.id.tv_blend_g);
        assertEquals(BlendProCategoryPage.class.getName(), LayoutLib.getConfig().categoryClass);
        tapAndGetStarted(R.id.tv_pip);
        assertEquals("PhotoPip", LayoutLib.getConfig().name);
        tapAndGetStarted(R.id.tv_font);
        assertEquals(FontCategoryPage.class.getName(), LayoutLib.getConfig().categoryClass);
    }

    @Test
    public void selfieOpensTheInstalledCameraApp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Registers a launcher activity under the camera package so the package manager can
        // resolve it.
        ComponentName camera = new ComponentName("com.nordetix.selfiecamera", "com.nordetix.selfiecamera.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(camera, launcher);

        assertEquals(camera, tapAndGetStarted(R.id.btn_selfie).getComponent());
    }

    @Test
    public void deniedPermissionOpensNothingAndExplains() throws Exception {
        // With no permissions granted, the tap starts nothing and shows a dialog explaining the
        // storage need.
        assertNull(tapAndGetStarted(R.id.btn_single));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Need access to storage"));
    }

    @Test
    public void menuButtonOpensAndClosesDrawer() throws Exception {
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        tap(R.id.ib_menu);
        settle();
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        tap(R.id.ib_menu);
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void storeAndDrawerEntriesStartTheirIntents() throws Exception {
        // The store and drawer entries start their intents without any permission grant.
        assertEquals(StoreActivity.class.getName(), tapAndGetStarted(R.id.ib_store).getComponent().getClassName());

        Intent rate = tapAndGetStarted(R.id.btn_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.lanvebex.picscollage", rate.getDataString());
        // More apps opens the same store link as rate.
        assertEquals(rate.getDataString(), tapAndGetStarted(R.id.btn_more_apps).getDataString());

        Intent feedback = tapAndGetStarted(R.id.btn_feedback);
        assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
        // Feedback is a chooser that wraps a SENDTO mail intent; its body starts with a fixed
        // prefix.
        Intent mail = feedback.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("1.0:"));

        tap(R.id.btn_share);
        ShadowActivity.IntentForResult share = shadowOf(home).getNextStartedActivityForResult();
        // Share is started for a result with request code 20, as a chooser around a plain-text
        // intent.
        assertEquals(20, share.requestCode);
        Intent text = share.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        assertEquals(home.getString(R.string.share_message), text.getStringExtra(Intent.EXTRA_TEXT));

        Intent business = tapAndGetStarted(R.id.btn_business);
        assertEquals(Intent.ACTION_VIEW, business.getAction());
        assertTrue(business.getDataString().endsWith("nocrop_rc"));

        assertEquals(PrivacyPolicyActivity.class.getName(),
                tapAndGetStarted(R.id.btn_privacy).getComponent().getClassName());
    }

    @Test
    public void backShowsExitDialogWhoseExitEndsTheApp() {
        // Runs posted startup work so the back press meets a fully set-up screen.
        shadowOf(Looper.getMainLooper()).idle();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitAdDialog);
        assertTrue(dialog.isShowing());
        assertFalse(home.isFinishing());

        // The exit button's id comes from the ad library's R class, not the app's.
        dialog.findViewById(com.nordetix.ad.R.id.tv_exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void destroyDeletesTempDir() throws Exception {
        // A file inside a subfolder checks that the deletion is recursive.
        File nested = new File(AppPaths.TEMP_DIR, "a/b.jpg");
        nested.getParentFile().mkdirs();
        assertTrue(nested.createNewFile());
        // Drives the activity through pause, stop and destroy, which should remove the temp dir.
        controller.pause().stop().destroy();
        assertFalse(new File(AppPaths.TEMP_DIR).exists());
    }
}
