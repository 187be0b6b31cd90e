/*
 * Home screen that dispatches taps to the app's editors, tools and menu actions. onClick first
 * drops any tap within 500 ms of the last accepted one. Editor buttons record their id in
 * pendingViewId and go through requestPermission, which asks for camera access for the selfie
 * button and storage access for the rest. Ads run alongside: a home interstitial and a native ad
 * start in onCreate, and a back press shows the exit ad dialog once it has loaded. onStop cancels
 * a running update check, and onDestroy clears the image cache and deletes the temp folder.
 */
package com.lanvebex.picscollage.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.NativeExpressAdView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.lanvebex.picscollage.AppPaths;
import com.lanvebex.picscollage.MyApplication;
import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.manager.FontInstaller;
import com.lanvebex.picscollage.utils.CommonUtil;
import com.lanvebex.picscollage.utils.DeviceUtil;
import com.lanvebex.picscollage.utils.DialogFactory;
import com.lanvebex.picscollage.utils.FileUtils;
import com.lanvebex.picscollage.utils.HomeAnalytics;
import com.lanvebex.picscollage.utils.TemplateXmlUtils;
import com.lanvebex.picscollage.view.AnimatedDialog;
import com.nordetix.ad.widget.ExitAdDialog;
import com.nordetix.adnew.ads.InterstitialAdManager;
import com.nordetix.adnew.ads.NativeAdController;
import com.nordetix.apps.update.UpdateCheckMode;
import com.nordetix.apps.update.UpdateCheckTask;
import com.nordetix.doubleexposurelib.ui.page.BlendCategoryPage;
import com.nordetix.doubleexposurelib.ui.page.BlendEditPage;
import com.nordetix.doubleexposurelib.ui.page.BlendProCategoryPage;
import com.nordetix.doubleexposurelib.ui.page.BlendProEditPage;
import com.nordetix.doubleexposurelib.ui.page.BlendSavePage;
import com.nordetix.layoutlib.LayoutLib;
import com.nordetix.layoutlib.activitys.CategoryActivityLayoutLib;
import com.nordetix.layoutlib.manager.LayoutConfigBuilder;
import com.nordetix.moreapp.util.MoreAppUtils;
import com.nordetix.photopiplib.PhotoPipLib;
import com.nordetix.rcfont.page.FontCategoryPage;
import com.nordetix.rcfont.page.FontEditPage;
import com.nordetix.rcfont.page.FontSavePage;
import com.nordetix.rcfont.page.FontTextPage;
import com.nordetix.selfiecamera.activity.MainActivity_Bestme;
import com.nordetix.sticker.activity.StoreActivity;

import java.io.File;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Each permission request asks for exactly one permission; pendingViewId decides which of the
	 * two arrays is used.
	 */
	private static final String[] CAMERA_PERMISSIONS = new String[] { Manifest.permission.CAMERA };
	private static final String[] STORAGE_PERMISSIONS = new String[] {
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;
	private UpdateCheckTask updateTask;
	private View headerView;
	private ImageView headerAvatar, headerIcon;
	private Button headerButton;
	private View headerDivider;

	private final String tag = "MainActivity";;

	private ExitAdDialog exitDialog;
	private AnimatedDialog rateDialog;
	private boolean finishOnPause = false, adShown = false;

	private boolean updateChecked = false;

	private long lastClickTime;

	/**
	 * context and the handler below capture this at construction time, before onCreate has set up
	 * any views.
	 */
	private Context context = this;

	/**
	 * checkAndEnter posts message 0 to this handler one second after it starts setup.
	 */
	private Handler handler = new HomeMessageHandler(this);
	// The view pending to click.
	int pendingViewId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		setContentView(R.layout.activity_home);

		// The update check only starts when a network is available, so offline updateTask stays
		// null and onStop skips cancelling it.
		if (TemplateXmlUtils.isNetworkAvailable(this)) {
            updateTask = new UpdateCheckTask(this, UpdateCheckMode.AUTO);
			updateTask.execute();
		}
		// Views are wired before ads because loadNativeAd looks up its container in the layout set
		// just above.
		initViews();
		initAds();
	}

    /**
     * Built once per activity and reused by every request made in requestPermission.
     */
    private PermissionListener permissionListener = new HomePermissionCallback(this);
	private boolean showBackAd = false;;

	@Override
	protected void onResume() {
		super.onResume();
		Log.e(tag, "home on resume");
		// showBackAd is set only when openSelfieCamera starts the bundled camera screen, so the
		// back interstitial shows once on returning from it, and the flag is then cleared.
		if (showBackAd) {
			InterstitialAdManager.getInstance(this).showBackAd(119);
			Log.e("smaato", "000BACKAD_BESTME_BACK");
			showBackAd = false;
		}
	}

	private void initAds() {
		initHomeAd();
		loadNativeAd();
		// Creating the exit dialog is guarded: if it throws, exitDialog stays null and
		// onBackPressed falls back to exiting the app directly.
		try {
			exitDialog = new ExitAdDialog(this, ExitAdDialog.UNFULLSCREEN_THEME);
			exitDialog.setExitListener(new HomeAdListener(this));
			Log.e("smaato", "000mExitDialog.loadAd");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initHomeAd() {
		InterstitialAdManager.getInstance(this).showHomeAd();
		Log.e("smaato", "111RcAd.getInstance(this, Constant.HOMEAD)");
	}

	private LinearLayout nativeAdLayout;
	private NativeAdController nativeAd;

	private void loadNativeAd() {
		nativeAdLayout = (LinearLayout) findViewById(R.id.native_ad_container);
		NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView);
		nativeAd = new NativeAdController(this, "FACEBOOK_NATIVE_PLACEMENT_ID_HOME", "ADMOB_NATIVE_AD_UNIT_ID_HOME",
			nativeAdLayout, adView);
		nativeAd.loadAds();
		Log.e("smaato", "000mNativeAd.loadAd");
	}

	private void initViews() {
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		headerView = findViewById(R.id.lay_top);
		headerAvatar = (ImageView) headerView.findViewById(R.id.iv_avatar);
		headerIcon = (ImageView) headerView.findViewById(R.id.iv_find_friends);
		headerDivider = headerView.findViewById(R.id.divider);
		headerButton = (Button) headerView.findViewById(R.id.btn_find_friends);

		drawerToggle = new HomeDrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open,
			R.string.drawer_close);
		// The toggle serves both as the drawer listener and as the handler for home-button presses
		// in onOptionsItemSelected, which keeps the icon in step with the drawer.
		drawerLayout.setDrawerListener(drawerToggle);

		findViewById(R.id.tv_blend).setOnClickListener(this);
		findViewById(R.id.tv_font).setOnClickListener(this);
		findViewById(R.id.tv_pip).setOnClickListener(this);
		findViewById(R.id.tv_blend_g).setOnClickListener(this);
		findViewById(R.id.ib_menu).setOnClickListener(this);
		findViewById(R.id.ib_store).setOnClickListener(this);
		findViewById(R.id.btn_single).setOnClickListener(this);
		findViewById(R.id.btn_scrapbook).setOnClickListener(this);
		findViewById(R.id.btn_mirror).setOnClickListener(this);
		findViewById(R.id.btn_collage).setOnClickListener(this);
		findViewById(R.id.btn_selfie).setOnClickListener(this);
		findViewById(R.id.btn_resolution).setOnClickListener(this);
		findViewById(R.id.btn_more_apps).setOnClickListener(this);
		findViewById(R.id.btn_rate).setOnClickListener(this);
		findViewById(R.id.btn_feedback).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.btn_business).setOnClickListener(this);
		findViewById(R.id.btn_privacy).setOnClickListener(this);
		// The resolution button gets a listener but is hidden here, so its onClick case runs only
		// if something makes it visible again.
		findViewById(R.id.btn_resolution).setVisibility(View.GONE);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncing after onPostCreate makes the toggle icon match the drawer state restored from
		// savedInstanceState.
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
		Log.e(tag, ".....onConfigurationChanged");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes the home item and opens or closes the drawer; other items fall
		// through to the default handling.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 获取设备语种
	 */
	private String getDeviceLanguage() {
		return getResources().getConfiguration().locale.getLanguage();
	}

	/**
	 * App版本号
	 */
	private String getAppVersion() {
		// Stays empty when the package lookup throws.
		String versionName = "";
		PackageManager pm = getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	/**
	 * Debounce for onClick: a tap counts only if 500 ms or more have passed since the last
	 * accepted tap, and only accepted taps move lastClickTime. With taps at t, t+300 and t+600 ms,
	 * the first is accepted. The second is rejected (300 < 500) and does not reset the timer. The
	 * third is accepted (600 ≥ 500).
	 */
	public boolean isClickTooFast() {
		boolean flag = true;

		long cur = System.currentTimeMillis();
		if (cur - lastClickTime < 500) {
			flag = true;
		} else {
			flag = false;
			lastClickTime = cur;
		}

		return flag;
	}

	private void requestPermission() {
		// Only the selfie button needs the camera; every other pending id requests write access to
		// external storage.
		if (R.id.btn_selfie == pendingViewId) {
			new TedPermission(this).setPermissionListener(permissionListener)
				.setDeniedMessage("Need access to camera\n\nYou won't be able to take photo without giving access to your device's camera. You can always change your permissions by going to Settings/Apps/PicsCollage/Permission.\n")
				.setPermissions(CAMERA_PERMISSIONS).check();
		} else {
			new TedPermission(this).setPermissionListener(permissionListener)
				.setDeniedMessage("Need access to storage\n\nYou won't be able to edit photos without giving access to your device's storage. You can always change your permissions by going to Settings/Apps/PicsCollage/Permission.\n")
				.setPermissions(STORAGE_PERMISSIONS).check();
		}
	}

	/**
	 * Opens the double exposure.
	 */
	final void openDoubleExposure() {
		HomeAnalytics.logBlend(this);
		// Each of these open methods launches the same CategoryActivityLayoutLib screen. Only the
		// configuration passed to LayoutLib.init just before it differs, so init must come before
		// startActivity.
		LayoutLib.init(
			this,
			new LayoutConfigBuilder(this)
				.setCategoryClass(BlendCategoryPage.class.getName())
				.setEditClass(BlendEditPage.class.getName())
				.setSaveClass(BlendSavePage.class.getName())
				.setTextClass(FontTextPage.class.getName()).setName("DoubleExposure").setType(0).build());
		startActivity(new Intent(this, CategoryActivityLayoutLib.class));
	}

	/**
	 * Opens the photo pip.
	 */
	final void openPhotoPip() {
		HomeAnalytics.logPip(this);
		// PhotoPipLib.init takes the place of the LayoutConfigBuilder call used by the other
		// entries before the same category screen starts.
		PhotoPipLib.init(this);
		startActivity(new Intent(this, CategoryActivityLayoutLib.class));
	}

	/**
	 * Open the text and font style.
	 */
	final void openFontEditor() {
		HomeAnalytics.logFont(this);
		LayoutLib.init(
			this,
			new LayoutConfigBuilder(this)
				.setCategoryClass(FontCategoryPage.class.getName())
				.setEditClass(FontEditPage.class.getName())
				.setSaveClass(FontSavePage.class.getName())
				.setTextClass(FontTextPage.class.getName()).setName("Font2").setType(2).build());
		startActivity(new Intent(this, CategoryActivityLayoutLib.class));
	}

	/**
	 * Opens the double exposure more style.
	 */
	final void openDoubleExposureAlt() {
		HomeAnalytics.logBlendPro(this);
		// Same page chain as openDoubleExposure except for the category and edit pages; the save
		// and text pages are shared.
		LayoutLib.init(
			this,
			new LayoutConfigBuilder(this)
				.setCategoryClass(BlendProCategoryPage.class.getName())
				.setEditClass(BlendProEditPage.class.getName())
				.setSaveClass(BlendSavePage.class.getName())
				.setTextClass(FontTextPage.class.getName()).setName("DoubleExposure").setType(0).build());
		startActivity(new Intent(this, CategoryActivityLayoutLib.class));
	}

	@Override
	public void onClick(View view) {

		// Debounced taps return before any branch, including the drawer and share actions.
		if (isClickTooFast())
			return;
		switch (view.getId()) {
		case R.id.ib_menu:
			if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
				drawerLayout.closeDrawer(Gravity.LEFT);
			} else {
				drawerLayout.openDrawer(Gravity.LEFT);
			}
			HomeAnalytics.logSidebar(this);
			break;
		case R.id.btn_rate:
			MoreAppUtils.openMarket(this, getPackageName());
			break;
		case R.id.btn_feedback:
			Uri data = Uri.parse("mailto:feedback@mail.example");
			Intent send = new Intent(android.content.Intent.ACTION_SENDTO, data);
			send.putExtra(Intent.EXTRA_SUBJECT, "PicsCollage Feedback");
			Display display = getWindowManager().getDefaultDisplay();
			int winwidth = display.getWidth();
			int winHeigh = display.getHeight();
			// The body packs version, device model, SDK level, screen size and language. For
			// example, version 1.0, model M, SDK 23, 1080 by 1920 and en give
			// "1.0:M23:1080*1920:language:en", with model and SDK joined without a separator.
			String content = getAppVersion() + ":" + android.os.Build.MODEL + Build.VERSION.SDK_INT
				+ ":" + winwidth + "*" + winHeigh + ":" + "language:" + getDeviceLanguage();
			send.putExtra(android.content.Intent.EXTRA_TEXT, content);
			startActivity(Intent.createChooser(send, getString(R.string.send_feedback)));
			break;
		case R.id.btn_share:
			String message = getString(R.string.share_message);
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.tell_friends));
			emailIntent.putExtra(Intent.EXTRA_TEXT, message);
			emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// The chooser is started for a result under request code 20.
			startActivityForResult(Intent.createChooser(emailIntent, getTitle()), 20);
			break;
		case R.id.btn_business:
			MoreAppUtils.openBusinessPage(this, "nocrop_rc");
			break;
		case R.id.btn_privacy:
			Intent intent = new Intent(this, PrivacyPolicyActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_blend:
			// Editor buttons only store their id and request permission; nothing opens from this
			// switch for them.
			pendingViewId = view.getId();
			requestPermission();
			break;
		case R.id.tv_font:
			pendingViewId = view.getId();
			requestPermission();
			break;
		case R.id.tv_pip:
			pendingViewId = view.getId();
			requestPermission();
			break;
		case R.id.tv_blend_g:
			pendingViewId = view.getId();
			requestPermission();
			break;
		case R.id.ib_store:
			HomeAnalytics.logShop(this);
			StoreActivity.launch(this, -100, 0);
			// overridePendingTransition must follow the start call for the animation to apply to
			// that transition.
			overridePendingTransition(R.anim.activity_open_enter_anim, R.anim.activity_open_exit_anim);
			break;
		case R.id.btn_selfie:
			pendingViewId = view.getId();
			requestPermission();
			break;
		case R.id.btn_mirror:
			pendingViewId = view.getId();
			requestPermission();
			break;
		case R.id.btn_single:
			pendingViewId = view.getId();
			requestPermission();
			break;
		case R.id.btn_scrapbook:
			pendingViewId = view.getId();
			requestPermission();
			break;
		case R.id.btn_collage:
			pendingViewId = view.getId();
			requestPermission();
			break;
		case R.id.btn_resolution:
			DialogFactory.createResolutionDialog(this);
			break;
		case R.id.btn_more_apps:
			// Same action as the rate button: both open the market page of this app's own package.
			MoreAppUtils.openMarket(this, getPackageName());
		}
	}

    final void checkAndEnter() {
        // Runs setup at most once while CommonUtil.debugMode stays true, because the flag is set
        // before the work starts and later calls skip it. Without mounted external storage, only
        // the info dialog appears and the flag stays false, so a later call tries again.
        if (!CommonUtil.debugMode) {
            if (!TemplateXmlUtils.isExternalStorageMounted()) {
                DialogFactory.createInfoDialog(this);
            } else {
                CommonUtil.debugMode = true;
                // Message 0 reaches the handler one second later, while fonts initialise on the
                // calling thread and templates on a separately started thread.
                handler.sendEmptyMessageDelayed(0, 1000);
                FontInstaller.getInstance().init(getApplicationContext());
                final HomeTemplateInitThread mHomeTemplateInitThread = new HomeTemplateInitThread(
                        this);
                mHomeTemplateInitThread.start();
            }
        }
    }

	/**
	 * Selfie Camera
	 */
	final void openSelfieCamera() {
		HomeAnalytics.logCamera(this);
		// If the standalone camera app is installed, its launcher intent starts it, and a null
		// intent is skipped silently. Otherwise the bundled camera screen opens and arms the back
		// ad for onResume.
		if(DeviceUtil.isPackageInstalled(this, "com.nordetix.selfiecamera")){
			Intent camera = getPackageManager().getLaunchIntentForPackage("com.nordetix.selfiecamera");
			if(camera!=null) startActivity(camera);
		}else{
			Intent intent = new Intent(this, MainActivity_Bestme.class);
			showBackAd=true;
			startActivity(intent);
		}
		overridePendingTransition(R.anim.activity_open_enter_anim, R.anim.activity_open_exit_anim);
	}

	/**
	 * Open the Edit of Single.
	 */
	final void openSingleEdit() {
		HomeAnalytics.logSingle(this);
		Intent intent = new Intent(this, LocalImagesPickActivity.class);
		// The intent type carries a mode string to the image picker rather than a MIME type.
		intent.setType("single");
		startActivity(intent);
		overridePendingTransition(R.anim.activity_open_enter_anim, R.anim.activity_open_exit_anim);
	}

	/**
	 * Open the Edit of Scrapbook.
	 */
	final void openScrapbook() {
		HomeAnalytics.logScrapbook(this);
		Intent intent = new Intent(this, LocalImagesPickActivity.class);
		intent.setType("scrapbook");
		startActivity(intent);
		overridePendingTransition(R.anim.activity_open_enter_anim, R.anim.activity_open_exit_anim);
	}

	/**
	 * Open the Edit of Mirror.
	 */
	final void openMirror() {
		HomeAnalytics.logMirror(this);
		Intent intent = new Intent(this, LocalImagesPickActivity.class);
		intent.setType("");
		startActivity(intent);
		overridePendingTransition(R.anim.activity_open_enter_anim, R.anim.activity_open_exit_anim);
	}

	/**
	 * Open the Edit of Collage.
	 */
	final void openCollage() {
		HomeAnalytics.logCollage(this);
		Intent intent = new Intent(this, SelectTemplateActivity.class);
		intent.setType("mirror");
        // The picker screen receives isFromCollage set to true through this extra.
        intent.putExtra("isFromCollage", true);
        Log.e("isFromCollage","HomeActivity isFromCollage=true");
		startActivity(intent);
		overridePendingTransition(R.anim.activity_open_enter_anim, R.anim.activity_open_exit_anim);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels the update check only while it is running and drops the reference, so a later
		// onStop does nothing.
		if (updateTask != null && updateTask.getStatus() == AsyncTask.Status.RUNNING) {
			updateTask.cancel(true);
			updateTask = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (rateDialog != null)
			rateDialog.cancel();

		// Clears the shared image loader's memory cache, then deletes the temp folder through
		// FileUtils.delete if the folder exists.
		MyApplication.imageLoader.clearMemoryCache();
		File temp_dir = new File(AppPaths.TEMP_DIR);

		if (temp_dir.exists()) {
			Log.e(".....", "......delete");
			FileUtils.delete(temp_dir);
		}

		// Releases the exit dialog only if initAds managed to create it.
		if (exitDialog != null) {
			exitDialog.release();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e(tag, "Home页 onPause");
		if (finishOnPause) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// The exit ad appears only once it has loaded; otherwise, or when creating it failed, back
		// asks the application to exit the app.
		if (exitDialog != null && exitDialog.isAdLoaded()) {
			exitDialog.show();
		} else {
			((MyApplication) getApplication()).exitApp();
		}
	}

}
