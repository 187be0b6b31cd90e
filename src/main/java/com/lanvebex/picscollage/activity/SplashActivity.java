/*
 * Shows the splash screen while app services start, then hands off to the home screen through a
 * delayed handler message. onCreate sets up the window and calls startSplashDelay, which starts
 * the initializer, the push service and the apps client, and posts message 0 after 2000 ms.
 * launchApp repeats the same startup and then checks external storage. If storage is not mounted
 * it shows an info dialog and sends no message. Otherwise it posts message 0 after 1000 ms and
 * begins font and template setup. openHomeActivity starts the home screen and closes the splash.
 */
package com.lanvebex.picscollage.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.google.android.gcm.RCPushService;
import com.gun0912.tedpermission.PermissionListener;
import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.manager.FontInstaller;
import com.lanvebex.picscollage.utils.DialogFactory;
import com.lanvebex.picscollage.utils.TemplateXmlUtils;
import com.nordetix.apps.AppsClient;
import com.nordetix.apps.core.AppInitializer;

public class SplashActivity extends BaseActivity {

    /**
     * Only the external storage write permission is listed.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * Receives the delayed message 0 posted during startup.
     */
    private Handler handler = new SplashHandler(this);
    private PermissionListener permissionCallback = new SplashPermissionListener(this);

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        startSplashDelay();
    }


    final void launchApp() {
        AppInitializer.init(this);
        Intent intent = new Intent(this, RCPushService.class);
        startService(intent);
        try {
            // A failure to start the apps client is logged and startup goes on.
            AppsClient.getInstance(this).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When storage is not mounted, only the info dialog appears and no message is posted.
        if (!TemplateXmlUtils.isExternalStorageMounted()) {
            DialogFactory.createInfoDialog(this);
        } else {
            handler.sendEmptyMessageDelayed(0, 1000L);
            FontInstaller.getInstance().init(this.getApplicationContext());
            // Template setup runs on its own thread, so the timed message may arrive before it
            // finishes.
            new TemplateInitThread(this).start();
        }
    }

    private void startSplashDelay() {
        AppInitializer.init(this);
        Intent intent = new Intent(this, RCPushService.class);
        startService(intent);
        try {
            AppsClient.getInstance(this).start();
        } catch (Exception e) {
            e.printStackTrace();
        }


        handler.sendEmptyMessageDelayed(0, 2000L);
    }

    public void openHomeActivity() {
        startActivity(new Intent(this, HomeActivity.class));
        // finish removes the splash from the back stack, so back from the home screen does not
        // return here.
        finish();
    }

}
