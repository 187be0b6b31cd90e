/*
 * Base for the editing screens. It builds a right-hand sliding menu holding save and share
 * controls, and every menu button reports to onClick. A save tap shows the progress layer and
 * starts a render thread, unless saved is already true. A share tap logs an event to the analytics
 * class that matches editMode, then hands off to the subclass through shareWithApp or
 * shareWithOther. Subclasses must call setupSlidingMenu after setting their content view. They
 * must also set editMode before any share tap, because switching on a null enum throws
 * NullPointerException.
 */
package com.lanvebex.picscollage.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.NativeExpressAdView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.utils.CollageAnalytics;
import com.lanvebex.picscollage.utils.MirrorAnalytics;
import com.lanvebex.picscollage.utils.ScrapbookAnalytics;
import com.lanvebex.picscollage.utils.SingleAnalytics;
import com.lanvebex.picscollage.view.AnimatedDialog;
import com.lanvebex.picscollage.view.SwitchButton;
import com.nordetix.adnew.ads.InterstitialAdManager;
import com.nordetix.adnew.ads.NativeAdController;

public abstract class BaseEditActivity extends BaseActivity implements View.OnClickListener {

	FrameLayout progressLayout;
	ImageButton saveButton, instagramButton, facebookButton, otherShareButton;
	SwitchButton modeSwitch;
	SlidingMenu slidingMenu;

	boolean saved = false;

	private NativeAdController nativeAd;
	private LinearLayout nativeAdLayout;
	AnimatedDialog rateDialog;

	EditMode editMode;
	boolean showAd = true;
	private View menuHeader;
	private ImageView headerAvatar, headerIcon;
	private Button headerButton;
	private View headerDivider;

	/**
	 * Order matters here. setMenu must attach the menu layout before bindMenuViews looks up its
	 * children, and those fields must be set before bindMenuListeners uses them, or the listener
	 * calls fail with NullPointerException.
	 */
	void setupSlidingMenu() {
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.RIGHT);
		// With no touch area above the content, swiping over the content does not drag the menu
		// open.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.sliding_menu_edit);

		bindMenuViews();
		bindMenuListeners();
	}

	// priority 1 shows the back interstitial, 2 the edit interstitial
	void showInterstitial(int priority, int adID) {
		// Any failure from the ad manager is printed and swallowed, so an ad problem never
		// interrupts editing; a priority other than 1 or 2 shows nothing.
		try {
			if (priority == 1) {
				InterstitialAdManager.getInstance(this).showBackAd(adID);
				Log.e("smaato", " RcAdNew.getInstance(this).initBackInterstitial();");
			} else if (priority == 2) {
				InterstitialAdManager.getInstance(this).showEditAd(adID);
				Log.e("smaato", " RcAdNew.getInstance(this).initEditInterstitial();");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	void initAds() {
		loadNativeAd();
	}

	/**
	 * Looks up the container and ad view in the activity's own content layout, so this must run
	 * after setContentView; loading starts at once.
	 */
	void loadNativeAd() {
		nativeAdLayout = (LinearLayout) findViewById(R.id.native_ad_container);
		NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView);
		nativeAd = new NativeAdController(this, "FACEBOOK_NATIVE_PLACEMENT_ID_SHARE", "ADMOB_NATIVE_AD_UNIT_ID_SHARE",
			nativeAdLayout, adView);
		nativeAd.loadAds();
		Log.e("smaato", "000 share mNativeAd.loadAd");
	}

	private void bindMenuViews() {
		saveButton = (ImageButton) slidingMenu.findViewById(R.id.bt_over);
		instagramButton = (ImageButton) slidingMenu.findViewById(R.id.bt_share_ins);
		facebookButton = (ImageButton) slidingMenu.findViewById(R.id.bt_share_fb);
		otherShareButton = (ImageButton) slidingMenu.findViewById(R.id.bt_share_other);
		progressLayout = (FrameLayout) slidingMenu.findViewById(R.id.process_layer);
		modeSwitch = (SwitchButton) slidingMenu.findViewById(R.id.ib_mode);

		menuHeader = slidingMenu.findViewById(R.id.lay_top);
		headerAvatar = (ImageView) menuHeader.findViewById(R.id.iv_avatar);
		headerIcon = (ImageView) menuHeader.findViewById(R.id.iv_find_friends);
		headerDivider = menuHeader.findViewById(R.id.divider);
		headerButton = (Button) menuHeader.findViewById(R.id.btn_find_friends);
	}

	private void bindMenuListeners() {
		saveButton.setOnClickListener(this);
		instagramButton.setOnClickListener(this);
		facebookButton.setOnClickListener(this);
		otherShareButton.setOnClickListener(this);

		// The mode switch gets its own listener object rather than onClick, because it reports
		// state changes instead of clicks.
		modeSwitch.setOnChangeListener(new BaseEditSwitchListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_over:
			// A render starts only while saved is false; otherwise the busy toast appears and
			// nothing else happens.
			if (!saved) {
			    progressLayout.setVisibility(View.VISIBLE);
				new BaseEditRenderThread(this).start();
			} else {
				Toast toast = Toast.makeText(this, R.string.busy, Toast.LENGTH_SHORT);
				toast.show();
			}
			break;
		case R.id.bt_share_ins:
			// editMode picks which analytics class logs the share; any other mode value logs
			// nothing, but the share below still proceeds.
			switch (editMode) {
			case COLLAGE:
				CollageAnalytics.logEditShareInstagram(this);
				break;
			case MIRROR:
				MirrorAnalytics.logEditShareInstagram(this);
				break;
			case SCRAPBOOK:
				ScrapbookAnalytics.logEditShareInstagram(this);
				break;
			case SINGLE:
				SingleAnalytics.logEditShareInstagram(this);
				break;
			default:
				break;
			}
			// The argument is the target app's package name; the subclass builds and sends the
			// actual share.
			shareWithApp("com.instagram.android");
			break;
		case R.id.bt_share_fb:
			switch (editMode) {
			case COLLAGE:
				CollageAnalytics.logEditShareFacebook(this);
				break;
			case MIRROR:
				MirrorAnalytics.logEditShareFacebook(this);
				break;
			case SCRAPBOOK:
				ScrapbookAnalytics.logEditShareFacebook(this);
				break;
			case SINGLE:
				SingleAnalytics.logEditShareFacebook(this);
				break;
			default:
				break;
			}
			shareWithApp("com.facebook.katana");
			break;
		case R.id.bt_share_other:
			switch (editMode) {
			case COLLAGE:
				CollageAnalytics.logEditShareMore(this);
				break;
			case MIRROR:
				MirrorAnalytics.logEditShareMore(this);
				break;
			case SCRAPBOOK:
				ScrapbookAnalytics.logEditShareMore(this);
				break;
			case SINGLE:
				SingleAnalytics.logEditShareMore(this);
				break;
			default:
				break;
			}
			shareWithOther();
			break;
		}
	}

	abstract void shareWithApp(String packageName);

	abstract void shareWithOther();

	abstract void saveImage(boolean notifySaved);

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancels the rate dialog if a subclass created one, so it is not left showing on a
		// destroyed window.
		if (rateDialog != null) {
			rateDialog.cancel();
		}
	}
}
