/*
 * Runs the free-form scrapbook editor. Image paths from the launching intent are placed on a
 * square canvas at preset slots by createDstLayout and loaded into FreeImageView. The bottom radio
 * toolbar, the fragments and the sticker layer then report edits back through the listener
 * interfaces, which write to freeImageView, backgroundView or boarderImageView. saveImage finally
 * renders jigsawLayout into a JPEG for saving or sharing. pickMode decides whether a picked image
 * is added or replaces the selection, while dismissOnBack and the sliding share menu decide what
 * Back does. onCreateOptionsMenu must run before any switch between edit and share mode, because
 * both dereference the cached menu items.
 */
package com.lanvebex.picscollage.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lanvebex.picscollage.AppPaths;
import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.adapter.CircleFilterAdapter;
import com.lanvebex.picscollage.bean.BackgroundCategory;
import com.lanvebex.picscollage.bean.NoCropFilter;
import com.lanvebex.picscollage.bean.PhotoFrame;
import com.lanvebex.picscollage.bean.Size;
import com.lanvebex.picscollage.fragment.BackgroundFragment;
import com.lanvebex.picscollage.fragment.BorderFragment;
import com.lanvebex.picscollage.fragment.EditFragment;
import com.lanvebex.picscollage.c.ScrapbookFrameListener;
import com.lanvebex.picscollage.c.ScrapbookBackgroundListener;
import com.lanvebex.picscollage.c.ScrapbookColorListener;
import com.lanvebex.picscollage.fragment.BorderChangeListener;
import com.lanvebex.picscollage.fragment.FragmentFactory;
import com.lanvebex.picscollage.fragment.FrameFragment;
import com.lanvebex.picscollage.fragment.PatternFragment;
import com.lanvebex.picscollage.fragment.StickerToolFragment;
import com.lanvebex.picscollage.c.TextBackgroundFragment;
import com.lanvebex.picscollage.c.TextColorFragment;
import com.lanvebex.picscollage.manager.TextWatermarkWrapperInterface;
import com.lanvebex.picscollage.sticker.StickerClickListener;
import com.lanvebex.picscollage.sticker.StickerManager;
import com.lanvebex.picscollage.sticker.StickerProvider;
import com.lanvebex.picscollage.sticker.TextStickerActivity;
import com.lanvebex.picscollage.utils.AnalyticsUtils;
import com.lanvebex.picscollage.utils.BitmapUtils;
import com.lanvebex.picscollage.utils.DeviceUtil;
import com.lanvebex.picscollage.utils.DialogFactory;
import com.lanvebex.picscollage.utils.ScrapbookAnalytics;
import com.lanvebex.picscollage.utils.ToastUtil;
import com.lanvebex.picscollage.utils.WatermarkUtils;
import com.lanvebex.picscollage.view.CenteredRadioImageButton;
import com.nordetix.ad.ReleasableAd;
import com.nordetix.jigsaw.bean.FreeImageDst;
import com.nordetix.jigsaw.exception.UnSupportImageException;
import com.nordetix.jigsaw.widget.FreeImageItem;
import com.nordetix.jigsaw.widget.FreeImageOperation;
import com.nordetix.jigsaw.widget.FreeImageView;
import com.nordetix.jigsaw.widget.JigsawLayout;
import com.nordetix.jigsaw.widget.OnFreeImageClickListener;
import com.nordetix.jigsaw.widget.OnFreeImageLoadListener;
import com.nordetix.moreapp.util.DialogUtils;
import com.nordetix.moreapp.util.MediaUtils;
import com.nordetix.nocrop.jigsaw.util.LayoutUtils;
import com.nordetix.nocrop.jigsaw.widget.BoarderImageView;
import com.nordetix.sticker.activity.StickersActivity;
import com.nordetix.sticker.bean.Sticker;
import com.nordetix.sticker.widget.StickerEventListener;
import com.nordetix.sticker.widget.StickerView;
import com.nordetix.sticker.widget.StickerViewContainer;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/**
 * The activity implements the fragment, sticker and FreeImageView callback interfaces itself, so
 * those components call straight back into it. The small Scrapbook* helper objects created in the
 * field initializers hold a reference to this activity and cover the remaining listeners.
 */
@SuppressLint("NewApi")
public class ScrapbookActivity extends BaseEditActivity implements View.OnClickListener, View.OnTouchListener, RadioGroup.OnCheckedChangeListener, ScrapbookFrameListener, BorderChangeListener, ScrapbookBackgroundListener, ScrapbookColorListener , StickerClickListener, StickerProvider, OnFreeImageClickListener, OnFreeImageLoadListener, StickerEventListener{
	private final String logTag = "ScrapbookActivity";
	
	/** 展示图片最终效果的View **/
	FreeImageView freeImageView;
	
	/** 底部工具栏布局 **/
	LinearLayout bottomToolBar;
	/** 工具按钮组布局 **/
	RadioGroup toolRadioGroup;
	/** 照片编辑方框按钮 **/
	private CenteredRadioImageButton boarderButton;
	/** 照片滤镜按钮 **/
	private CenteredRadioImageButton filterButton;
	/** 照片背景按钮 **/
	private CenteredRadioImageButton backgroundButton;
	/** 照片边框按钮 **/
	private CenteredRadioImageButton frameButton;
	/** 贴纸按钮 **/
	private ImageView stickerButton;
	/** 字体按钮 **/
	private ImageView textButton;
	
	/** 滤镜列表布局 **/
	LinearLayout filterListLayout;
	/** 关闭滤镜列表按钮 **/
	ImageView filterCloseButton;
	/** 滤镜列表控件 **/
	private HListView filterList;
	CircleFilterAdapter filterAdapter;
	
	/**
	 * Filled by getDefaultFilters in initData; if that call throws it stays null, and initViews
	 * still hands it to CircleFilterAdapter as is.
	 */
	NoCropFilter[] filters;
	
	/** 返回键是否隐藏可见区选项，默认关闭 **/
	boolean dismissOnBack;
	/** 加载时显示的遮罩，拦截用户操作 **/
	private FrameLayout loadingOverlay;
	/** 弹出菜单 **/
	private PopupWindow colorPopup;
	/** 弹出菜单 **/
	private PopupWindow borderPopup;
	/** Inflater **/
	private LayoutInflater inflater;
	/** 图片地址 **/
	private Uri imageUri;
	/** 背景信息 **/
	private BackgroundCategory backgroundCategory;
	/** 保存的图片文件名 **/
	private String imageFileName;

	
	/** home对话框 **/
	private AlertDialog homeDialog;

	/**
	 * Set to 2 by the done action in this class; launchImagePicker maps it to a request code, and
	 * addImage reads it again when the result returns, so it must keep its value while the picker
	 * is open.
	 */
	int pickMode; // 1:change  2:add
	/**
	 * These three stay null until onCreateOptionsMenu runs; switchToShareMode and switchToEditMode
	 * call setVisible on them without a check.
	 */
	private MenuItem saveMenuItem;
	private MenuItem homeMenuItem;
	private MenuItem doneMenuItem;
	
	/**
	 * Receives the frame picked in onFrameSelected, either a drawable resource or a transparent
	 * background.
	 */
	private BoarderImageView boarderImageView;
	private FrameLayout canvasContainer;
	private JigsawLayout jigsawLayout;
	/**
	 * Target of background colors, patterns and clearBackground; jigsawLayout draws it into the
	 * saved image only if it sits inside that layout.
	 */
	private View backgroundView;
	private String mode;
	NoCropFilter selectedFilter;
	/**
	 * Remembers the sticker sub-tool whose fragment switchFragment last created, so a second tap
	 * on the same tool toggles that fragment instead of rebuilding it.
	 */
	private int currentToolId;
	int selectedFilterIndex =-1;
	/**
	 * Set by initStickerManager to the same container the main tools use, so sticker fragments and
	 * tool fragments replace one another.
	 */
	private int fragmentContainerId;
	public ArrayList<String> imagePaths;
	protected Dialog menuDialog;
	/**
	 * Passed to TedPermission by requestCameraPermission; the result arrives at
	 * permissionListener.
	 */
	private static final String[] CAMERA_PERMISSIONS = new String[] { Manifest.permission.CAMERA };
	
	
	
	private LinearLayout editBar;
	private ImageView rotateButton;
	private ImageView deleteButton;
	private ImageView copyButton;
	private ImageView flipButton; // 翻转按钮

	protected boolean activeFlag = false;
	protected boolean exitConfirmed = false;

	/**
	 * Written by resizeLayout as the smaller available screen side divided by resolution, for
	 * example 720 / 1080 ≈ 0.667 on a 720-pixel-wide portrait screen.
	 */
	private float scaleFactor;
	
	// 贴纸层
	private StickerView stickerView;
	View toolView;
	RadioGroup subToolRadioGroup;
	StickerManager stickerManager;
	private Object selectedSticker;
	boolean stickerToolsOpen = false;
	

	// 对话框
	private AlertDialog exitDialog;
	/**
	 * RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving decode memory;
	 * transparent placeholders are shown while loading, on failure and for an empty Uri, and
	 * results are cached on disk.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(android.R.color.transparent).showImageOnFail(android.R.color.transparent)
			.showImageForEmptyUri(android.R.color.transparent).cacheOnDisc(true).build();
	/**
	 * Same settings as imageOptions plus a custom displayer built around this activity.
	 */
	private DisplayImageOptions thumbnailOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(android.R.color.transparent).showImageOnFail(android.R.color.transparent)
			.showImageForEmptyUri(android.R.color.transparent).cacheOnDisc(true)
			.displayer(new ScrapbookImageDisplayer(this)).build();
	/**
	 * Released in onDestroy when set.
	 */
	private ReleasableAd adHelper;


	/**
	 * The output canvas is always square, resolution by resolution pixels; previewSize, derived
	 * from it by LayoutUtils, bounds the decode size passed to setImages, addImage and
	 * replaceSelectedImage.
	 */
	private Size canvasSize;
	private Size previewSize;

	/** handler的ui线程 **/
	private Handler uiHandler = new ScrapbookMessageHandler(this);
	/**
	 * Each helper keeps a reference to this activity and calls back into package-private methods
	 * such as switchFragment or launchImagePicker.
	 */
	private View.OnClickListener toolClickListener = new ScrapbookRadioClickListener(this);
	private RadioGroup.OnCheckedChangeListener subToolCheckListener = new ScrapbookRadioGroupListener(this);
	private View.OnClickListener subToolClickListener = new ScrapbookClickListener(this);
	private PermissionListener permissionListener = new ScrapbookPermissionCallback(this);
	/**
	 * Time of the last click isDoubleClick accepted, in milliseconds since the epoch.
	 */
	private long lastClickTime;
	/**
	 * Defaults to 1080, replaced in initData by the stored preference; it sizes the canvas, every
	 * layer in resizeLayout, the sticker view and new stickers.
	 */
	int resolution = 1080;

	/**
	 * Keeps the camera output Uri across recreation, because handleCameraResult falls back to
	 * imageUri whenever the camera result carries no data Uri.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (imageUri != null) {
			outState.putParcelable("save_state_image_uri", imageUri);
		}
	}

	/**
	 * Restores only when the key was written, so imageUri keeps its current value otherwise.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState.containsKey("save_state_image_uri")) {
			imageUri = savedInstanceState.getParcelable("save_state_image_uri");
		}
	}

	/**
	 * Order matters: freeImageView must be found before initData calls setImages on it, and
	 * initData must fill filters before initViews builds the filter adapter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scrapbook_activity);
		setupSlidingMenu() ;
		initAds();
		
		editMode = EditMode.SCRAPBOOK;
		/** 创建ActionBar **/
		initActionBar();
		freeImageView = (FreeImageView) findViewById(R.id.free_image_view);
		freeImageView.setOnFreeImageClickListener(this);

		initData();
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The three items are cached so the mode switches can toggle them later; switchToEditMode
		// here makes the editor the starting state.
		getMenuInflater().inflate(R.menu.scrapbook_menu, menu);

		doneMenuItem = menu.findItem(R.id.action_done);
		saveMenuItem = menu.findItem(R.id.action_save);
		homeMenuItem = menu.findItem(R.id.action_home);
		switchToEditMode();

		return true;
	}

	/**
	 * 切换到分享保存页面
	 **/
	private void switchToShareMode(){
		// Closes every tool surface before the share page opens, then shows only the home item so
		// save and add cannot be pressed there.
		hideToolPanels();
		removeToolFragment();
		clearToolCheck();
		homeMenuItem.setVisible(true);
		saveMenuItem.setVisible(false);
		doneMenuItem.setVisible(false);
		this.freeImageView.postInvalidate();

		Log.e("isFromCollage"," srapbook EditActivityPiplib  mFullScreenAd loadAd()");
	}

	/**
	 * 切换到编辑页面
	 **/
	private void switchToEditMode(){
		// The reverse of switchToShareMode: the home item hides and save and add come back.
		homeMenuItem.setVisible(false);
		saveMenuItem.setVisible(true);
		doneMenuItem.setVisible(true);
		this.freeImageView.postInvalidate();
	}

	private void createMenuDialog(){
		// Built once during initViews; the item labels come from the scrapbook_options string
		// array and a tap is handled by ScrapbookOptionsDialogListener.
		ScrapbookOptionsDialogListener listener = new ScrapbookOptionsDialogListener(this);
		final AlertDialog.Builder builder = DialogUtils.createDialogBuilder(this);
		builder.setItems(R.array.scrapbook_options, listener);
		menuDialog=builder.create();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)  {
		// The up button does double duty: on the share page it returns to editing, otherwise it
		// behaves like Back in onKeyDown, minus the popup, filter-list and fragment steps.
		int itemId = item.getItemId();
		switch(itemId){
		case android.R.id.home:
			if(slidingMenu.isMenuShowing()){
					this.freeImageView.postInvalidate();
					slidingMenu.toggle();
					// Clearing saved makes the next save or share render the canvas again, since
					// edits may follow.
					saved=false;
					switchToEditMode();
					showInterstitial(1, 101);
					AnalyticsUtils.logEvent(this, "Share_back_edit");
					Log.e("editfull",".....跳转到编辑页");

					// The redraw runs half a second later, after the sliding menu has moved out of
					// the way.
					uiHandler.postDelayed(new ScrapbookReloadRunnable(this) ,500);

			} else {
				// While the loading overlay shows, the press is consumed and nothing happens.
				if (loadingOverlay.isShown()) {
					return true;
				}
				if(dismissOnBack){
					dismissOnBack = false;
					hideToolPanels();
					showBottomBar();
				}else{
					// The dialog is created on first use and reused; the isShowing check keeps a
					// second press from showing it again while it is open.
					if (exitDialog == null) {
						exitDialog = DialogFactory.createBackConfirmDialog(this);
						exitDialog.show();
					} else if (!exitDialog.isShowing()) {
						exitDialog.show();
					}
				}
			}
			break;
		case R.id.action_save:
            // These two steps run even when the rest is skipped, so the bottom bar always returns
            // after a save press.
            dismissOnBack = false;
             showBottomBar();
             if (loadingOverlay.isShown() || slidingMenu.isMenuShowing()) {
				// 正在加载或已在分享页时不处理
			} else {
				Log.e("editfull",".....跳转到分享页");
				// Runs only from the edit page when nothing is loading; saved is cleared so the
				// share page renders a fresh file.
				showInterstitial(2, 200);
				stickerManager.clearStickers();
				this.freeImageView.postInvalidate();
				switchToShareMode();
				saved=false;
				slidingMenu.toggle();
				
			}

			return true;
		case R.id.action_done:
			 if (loadingOverlay.isShown()) {
	                return true;
	            }
	            // Nine is also the largest count createDstLayout has slots for; at nine images the
	            // toast shows the formatted limit and no picker opens.
	            if(freeImageView.getFreeImageCount() >= 9){
	                Toast.makeText(this, this.getResources().getString(R.string.photo_max_count_error, 9), Toast.LENGTH_SHORT).show();
	            }else{
	                // Add mode: the picker result goes to request code 7 and addImage appends a
	                // new image instead of replacing one.
	                pickMode = 2;
	                launchImagePicker();
	                hideToolPanels();
	                this.removeToolFragment();
	                this.clearToolCheck();
	                dismissOnBack = false;
	                hideToolPanels();
	                showBottomBar();
	            }
			 
			
			break;
		case R.id.action_home:
			Log.e("ScrapbookActivity","跳转到了Home页");
			AnalyticsUtils.logEvent(this,"Share_back_homepage");
			// With a saved render the activity finishes at once; otherwise the user confirms first
			// through a dialog that is created lazily and reused.
			if(saved){
				showInterstitial(1, 102);
				finish();
			} else {
				if(homeDialog==null){
					homeDialog = DialogFactory.createHomeConfirmDialog(this);
					homeDialog.show();
				}else if(!homeDialog.isShowing()){
					homeDialog.show();
				}
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}






	/**
	 * Mode 1 starts the picker with request code 6 and mode 2 with code 7; any other pickMode
	 * starts nothing. Both pass the same type string, which LocalImagesPickActivity reads as
	 * given.
	 */
	final void launchImagePicker() {
        Intent intent = new Intent(this, LocalImagesPickActivity.class);
        if (1 == this.pickMode) {
            intent.setType("single1");
            startActivityForResult(intent, 6);
        } else if (2 == this.pickMode) {
            intent.setType("single1");
            startActivityForResult(intent, 7);
        }

    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request codes: 1 camera, 3 image sticker, 4 new text sticker, 5 edited text sticker, 6
		// and 7 picked photo.
		super.onActivityResult(requestCode, resultCode, data);

		switch(requestCode){
		case 1:
			// 从照相机获得图片
			 handleCameraResult(data);
			break;
		 case 3:
	            if (resultCode == RESULT_OK) {
	                this.addStickerFromIntent(data);
	            }
	            break;
	        case 4:
	            if (resultCode == RESULT_OK) {
	                this.addTextSticker(data);
	            }
	            break;
	        case 5:
	            if (resultCode == RESULT_OK) {
	                this.updateTextSticker(data);
	            }
	            break;
	        // Codes 6 and 7 are handled alike because addImage chooses between adding and
	        // replacing from pickMode, not from the request code.
	        case 6:
            if (data != null) {
                this.addImage(data.getStringExtra("imagePath"));
            }
            break;
        case 7:
            if (data != null) {
                this.addImage(data.getStringExtra("imagePath"));
            }
            break;
		default:
			break;
		}

	}

	private boolean isValidImage(String resultPath) {
		// A small sample, sized by BitmapUtils for a 100 by 100 target, is enough to prove the
		// file decodes while using little memory; it is recycled at once and only the null check
		// is kept.
		BitmapFactory.Options opts = BitmapUtils.getSampleOptions(resultPath, 100, 100);
		Bitmap b = BitmapFactory.decodeFile(resultPath, opts);
		boolean valid = (b != null);
		if (b != null)
			b.recycle();

		return valid;
	}
	
	
	
	/**
	 * The output file is chosen and stored in imageUri before the camera starts, so the result
	 * handler can find the photo even when the camera returns no data; the file is named by the
	 * current time in milliseconds.
	 */
	protected void startCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File mediaStorageDir = new File(AppPaths.CAMERA_DIR);
		// 创建存储目录
		if (!mediaStorageDir.exists()) {
			mediaStorageDir.mkdirs();
		}

		// 以当前时间为图片命名
		File file = new File(mediaStorageDir, System.currentTimeMillis() + ".jpg");
		imageUri = Uri.fromFile(file);
		// 设置图片旋转角度
		intent.putExtra("orientation", 0);
		// 设置图片地址
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, 1);
	}
	
	private void handleCameraResult(Intent data) {
		// A data Uri returned by the camera wins over the EXTRA_OUTPUT Uri set in startCamera;
		// otherwise imageUri keeps that value.
		if (data != null) {
			Uri uri = data.getData();
			if (data.getData() != null) {
				imageUri = uri;
			}
		}

		// The Uri is resolved to a file path and the image is added only if it decodes, so a
		// cancelled capture with an empty file adds nothing.
		String resultPath = MediaUtils.getPathByUri(this, imageUri);
		if (isValidImage(resultPath)) {
			addImage(resultPath);
		}
	}
	
	protected void addImage(String resultPath) {
		// A null or empty path shows the load error toast and leaves the canvas untouched.
		if (TextUtils.isEmpty(resultPath)) {
			ToastUtil.showToast(getApplicationContext(), R.string.image_load_error, Toast.LENGTH_SHORT);
			return;
		}

		try {
			// Mode 2 appends the image over the full canvas region with 0 as the third slot value,
			// and mode 1 replaces the selected image; any other pickMode does nothing.
			if (this.pickMode == 2) {
				Log.e(this.logTag, ".....add");
				freeImageView.addImage(new FreeImageItem(resultPath, new FreeImageDst(canvasSize, LayoutUtils.FULL_REGION, 0)), previewSize.getWidth(), previewSize.getHeight());
			} else if (this.pickMode == 1) {
				Log.e(this.logTag, ".....change");
				this.freeImageView.replaceSelectedImage(resultPath, previewSize.getWidth(), previewSize.getHeight());
			}
		} catch (UnSupportImageException e) {
			e.printStackTrace();
			ToastUtil.showToast(this.getApplicationContext(), R.string.image_load_error, Toast.LENGTH_SHORT);
		}

	}



	void resizeLayout(int resolution) {
		// Computes the space left for the canvas: screen height minus the action bar, the measured
		// bottom toolbar and the status bar, whose height is the top of the visible window frame.
		// The toolbar must already be measured, since getMeasuredHeight gives 0 before layout.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float width = (float) metrics.widthPixels;
		// 获取状态栏高度
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = rect.top;
		float height = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			height = metrics.heightPixels - getActionBar().getHeight() - bottomToolBar.getMeasuredHeight() - statusBarHeight;
		} else {
			height = metrics.heightPixels - bottomToolBar.getMeasuredHeight();
		}

		// Every layer is sized to the full output resolution, not the screen, so the saved render
		// keeps full detail and only the on-screen display is scaled.
		FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(resolution, resolution);
		// 内容布局
		freeImageView.setLayoutParams(params);
		jigsawLayout.setLayoutParams(params);
		stickerView.setLayoutParams(params);
		findViewById(R.id.foreground).setLayoutParams(params);
		boarderImageView.setLayoutParams(params);
		
		// Placing the sticker layer inside jigsawLayout is what lets saveImage, which draws
		// jigsawLayout, include the stickers. addView throws IllegalStateException for a view that
		// already has a parent, so this can run only once for a given stickerView.
		jigsawLayout.addView(stickerView);
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		paint.setFakeBoldText(true);
		paint.setStrikeThruText(true);
		// These layers draw without hardware acceleration.
		if (canvasContainer.isHardwareAccelerated()) {
			Log.e(this.logTag, "硬件加速关闭");
			canvasContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		if (jigsawLayout.isHardwareAccelerated()) {
			Log.e(this.logTag, "硬件加速关闭");
			jigsawLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		if (freeImageView.isHardwareAccelerated()) {
			Log.e(this.logTag, "硬件加速关闭");
			freeImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		if (stickerView.isHardwareAccelerated()) {
			Log.e(this.logTag, "硬件加速关闭");
			stickerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		
		
		
		// The smaller available side limits the scale so the square fits both ways; for width
		// 1080, available height 1500 and resolution 1080 the factor is 1080 / 1080 = 1.0.
		if (width > height) {
			this.scaleFactor = height / (float) resolution;
		} else {
			this.scaleFactor = width / (float) resolution;
		}

		// Scaling pivots on the view centre by default, so the full-size view is first shifted to
		// be centred in the space and then shrinks around that centre. For width 720, height 1000
		// and resolution 1080: paddingX = (720 − 1080) / 2 = −180, paddingY = (1000 − 1080) / 2 =
		// −40, and scale ≈ 0.667.
		float paddingX = (width - resolution) / 2.0F;
		float paddingY = (height - resolution) / 2.0F;
		// setScaleX and the translation setters exist only from API 11, so older devices keep the
		// unscaled layout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.jigsawLayout.setScaleX(this.scaleFactor);
			this.jigsawLayout.setScaleY(this.scaleFactor);
			this.jigsawLayout.setTranslationX(paddingX);
			this.jigsawLayout.setTranslationY(paddingY);
			this.findViewById(R.id.foreground).setScaleX(this.scaleFactor);
			this.findViewById(R.id.foreground).setScaleY(this.scaleFactor);
			this.findViewById(R.id.foreground).setTranslationX(paddingX);
			this.findViewById(R.id.foreground).setTranslationY(paddingY);
		}


	}
	
	
	/**
	 * Removes only exact empty strings, in place, through the iterator, which avoids a
	 * ConcurrentModificationException; a null element would throw a NullPointerException at
	 * equals. The same list object is returned.
	 */
	private ArrayList<String> removeEmptyPaths(ArrayList<String> imagePaths) {
		Iterator<String> iterator = imagePaths.iterator();

		while (iterator.hasNext()) {
			String imagePath = iterator.next();
			if (imagePath.equals("")) {
				iterator.remove();
			}
		}

		return imagePaths;
	}
	
	/**
	 * Returns one preset slot per image for counts 1 to 9. Each float array is a region of the
	 * canvas as fractions; the four-image quadrants show the order left, top, right, bottom. The
	 * third argument, between −20 and 20 here, mostly alternates sign between neighbours. For a
	 * count of 0 the array is empty, and above 9 every entry stays null.
	 */
	private FreeImageDst[] createDstLayout(int count) {
		FreeImageDst[] dsts = new FreeImageDst[count];
		if (count == 1) {
			dsts[0] = new FreeImageDst(this.canvasSize, LayoutUtils.FULL_REGION, -20);
		} else if (count == 2) {
			// Two overlapping squares of side 0.6185 placed on opposite corners; on a 1080 canvas
			// the first spans x 412 to 1080 and y 0 to 668.
			dsts[0] = new FreeImageDst(this.canvasSize, new float[] { 0.3815F, 0.0F, 1.0F, 0.6185F }, 20);
			dsts[1] = new FreeImageDst(this.canvasSize, new float[] { 0.0F, 0.3815F, 0.6185F, 1.0F }, -20);
		} else if (count == 3) {
			dsts[0] = new FreeImageDst(this.canvasSize, new float[] { 0.25F, 0.0F, 0.75F, 0.5F }, -15);
			dsts[1] = new FreeImageDst(this.canvasSize, new float[] { 0.0F, 0.5F, 0.5F, 1.0F }, -20);
			dsts[2] = new FreeImageDst(this.canvasSize, new float[] { 0.5F, 0.5F, 1.0F, 1.0F }, 20);
		} else if (count == 4) {
			dsts[0] = new FreeImageDst(this.canvasSize, new float[] { 0.0F, 0.0F, 0.5F, 0.5F }, -20);
			dsts[1] = new FreeImageDst(this.canvasSize, new float[] { 0.5F, 0.0F, 1.0F, 0.5F }, 20);
			dsts[2] = new FreeImageDst(this.canvasSize, new float[] { 0.0F, 0.5F, 0.5F, 1.0F }, -20);
			dsts[3] = new FreeImageDst(this.canvasSize, new float[] { 0.5F, 0.5F, 1.0F, 1.0F }, 20);
		} else if (count == 5) {
			// Four corner squares of about 5/12 of the canvas, with a fifth of the same size
			// centred and overlapping them.
			dsts[0] = new FreeImageDst(this.canvasSize, new float[] { 0.0F, 0.0F, 0.4167F, 0.4167F }, 20);
			dsts[1] = new FreeImageDst(this.canvasSize, new float[] { 0.5833F, 0.0F, 1.0F, 0.4167F }, -20);
			dsts[2] = new FreeImageDst(this.canvasSize, new float[] { 0.0F, 0.5833F, 0.4167F, 1.0F }, -20);
			dsts[3] = new FreeImageDst(this.canvasSize, new float[] { 0.5833F, 0.5833F, 1.0F, 1.0F }, 20);
			dsts[4] = new FreeImageDst(this.canvasSize, new float[] { 0.2917F, 0.2917F, 0.7083F, 0.7083F }, -20);
		} else if (count == 6) {
			dsts[0] = new FreeImageDst(this.canvasSize, new float[] { 0.0F, 0.0F, 0.3333F, 0.5F }, 20);
			dsts[1] = new FreeImageDst(this.canvasSize, new float[] { 0.3333F, 0.0F, 0.6944F, 0.5F }, -20);
			dsts[2] = new FreeImageDst(this.canvasSize, new float[] { 0.6667F, 0.0F, 1.0F, 0.5F }, 20);
			dsts[3] = new FreeImageDst(this.canvasSize, new float[] { 0.0F, 0.5F, 0.3333F, 1.0F }, -20);
			dsts[4] = new FreeImageDst(this.canvasSize, new float[] { 0.3333F, 0.5F, 0.6667F, 1.0F }, 20);
			dsts[5] = new FreeImageDst(this.canvasSize, new float[] { 0.6667F, 0.5F, 1.0F, 1.0F }, -20);
		} else if (count == 7) {
			dsts[0] = new FreeImageDst(this.canvasSize, new float[] { 0.0F, 0.0F, 0.3333F, 0.5F }, 20);
			dsts[1] = new FreeImageDst(this.canvasSize, new float[] { 0.3333F, 0.0F, 0.6944F, 0.5F }, -20);
			dsts[2] = new FreeImageDst(this.canvasSize, new float[] { 0.6667F, 0.0F, 1.0F, 0.5F }, -20);
			dsts[3] = new FreeImageDst(this.canvasSize, new float[] { 0.0F, 0.5F, 0.3333F, 1.0F }, -20);
			dsts[4] = new FreeImageDst(this.canvasSize, new float[] { 0.3333F, 0.5F, 0.6667F, 1.0F }, 20);
			dsts[5] = new FreeImageDst(this.canvasSize, new float[] { 0.6667F, 0.5F, 1.0F, 1.0F }, 20);
			dsts[6] = new FreeImageDst(this.canvasSize, new float[] { 0.1667F, 0.3333F, 0.8333F, 0.6667F }, -20);
		} else if (count == 8) {
			dsts[0] = new FreeImageDst(this.canvasSize, new float[] { 0.0F, 0.0F, 0.3704F, 0.3704F }, 20);
			dsts[1] = new FreeImageDst(this.canvasSize, new float[] { 0.6296F, 0.0F, 1.0F, 0.3704F }, 15);
			dsts[2] = new FreeImageDst(this.canvasSize, new float[] { 0.0F, 0.6296F, 0.3704F, 1.0F }, -20);
			dsts[3] = new FreeImageDst(this.canvasSize, new float[] { 0.6296F, 0.6296F, 1.0F, 1.0F }, -20);
			dsts[4] = new FreeImageDst(this.canvasSize, new float[] { 0.3148F, 0.0648F, 0.6852F, 0.4352F }, -20);
			dsts[5] = new FreeImageDst(this.canvasSize, new float[] { 0.3148F, 0.5648F, 0.6852F, 0.9351F }, 20);
			dsts[6] = new FreeImageDst(this.canvasSize, new float[] { 0.0F, 0.3148F, 0.3704F, 0.6852F }, -20);
			dsts[7] = new FreeImageDst(this.canvasSize, new float[] { 0.6296F, 0.3148F, 1.0F, 0.6852F }, 20);
		} else if (count == 9) {
			dsts[0] = new FreeImageDst(this.canvasSize, new float[] { 0.0F, 0.0F, 0.3333F, 0.3333F }, 20);
			dsts[1] = new FreeImageDst(this.canvasSize, new float[] { 0.3333F, 0.0F, 0.6666F, 0.3333F }, -20);
			dsts[2] = new FreeImageDst(this.canvasSize, new float[] { 0.6666F, 0.0F, 1.0F, 0.3333F }, 15);
			dsts[3] = new FreeImageDst(this.canvasSize, new float[] { 0.0F, 0.3333F, 0.3333F, 0.6666F }, -20);
			dsts[4] = new FreeImageDst(this.canvasSize, new float[] { 0.3333F, 0.3333F, 0.6666F, 0.6666F }, 20);
			dsts[5] = new FreeImageDst(this.canvasSize, new float[] { 0.6666F, 0.3333F, 1.0F, 0.6666F }, -20);
			dsts[6] = new FreeImageDst(this.canvasSize, new float[] { 0.0F, 0.6666F, 0.3333F, 1.0F }, 20);
			dsts[7] = new FreeImageDst(this.canvasSize, new float[] { 0.3333F, 0.6666F, 0.6666F, 1.0F }, -20);
			dsts[8] = new FreeImageDst(this.canvasSize, new float[] { 0.6666F, 0.6666F, 1.0F, 1.0F }, 20);
		}

		return dsts;
	}
	
	private void initData() {
			// The preference defaults to 1080 when no value was stored, which matches the field's
			// own default.
			SharedPreferences preferences = this.getSharedPreferences("resolution_info", Context.MODE_PRIVATE);
            this.resolution = preferences.getInt("resolution", 1080);

		this.canvasSize = new Size(this.resolution,this.resolution);
		this.previewSize = LayoutUtils.getPreviewSize(this.canvasSize);
		Intent intent = getIntent();
		mode = intent.getStringExtra("mode");
		ArrayList<String> imagesPaths = intent.getStringArrayListExtra("imagepathlist");
		if (imagesPaths != null) {
			this.imagePaths = this.removeEmptyPaths(imagesPaths);
		} else {
			this.imagePaths = new ArrayList<String>();
			
		}

		// layouts.length equals imagePaths.size(), so the loop pairs every remaining path with its
		// slot.
		FreeImageDst[] layouts = createDstLayout(imagePaths.size());
		List<FreeImageItem> sources = new ArrayList<FreeImageItem>();
		for (int index = 0; index < layouts.length; index++) {
			sources.add(new FreeImageItem(imagePaths.get(index), layouts[index]));
		}
		// previewSize bounds the decoding, and this activity receives the load-started and
		// load-finished callbacks.
		freeImageView.setImages(sources, previewSize.getWidth(), previewSize.getHeight(), this);
		try {
			// Caught here so a failure leaves filters null instead of stopping onCreate.
			filters = getDefaultFilters();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	private void initViews() {
		// Any touch on the group view resets tool state through onTouch, which returns false so
		// the touch still reaches the views below.
		findViewById(R.id.group).setOnTouchListener(this);
		inflater = LayoutInflater.from(this);
		canvasContainer = (FrameLayout) findViewById(R.id.canvas_container);
		jigsawLayout = (JigsawLayout) findViewById(R.id.jigsaw_layout);
		boarderImageView = (BoarderImageView) findViewById(R.id.boarder_image);
		backgroundView = findViewById(R.id.background_image);
		
		// Must run before the layout listener below, since it assigns bottomToolBar.
		initToolViews();
		
		bottomToolBar.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
		initEditBarViews();
		filterListLayout = (LinearLayout) findViewById(R.id.filter_list_layout);
		filterCloseButton = (ImageView) findViewById(R.id.filter_close_button);
		filterCloseButton.setOnClickListener(this);
		filterList = (HListView) findViewById(R.id.filter_list);
		filterAdapter = new CircleFilterAdapter(this, filters);
		filterList.setAdapter(filterAdapter);
		filterList.setOnItemClickListener(new ScrapbookItemClickListener(this));
		loadingOverlay = (FrameLayout) findViewById(R.id.loading_overlay);
		loadingOverlay.setOnClickListener(this);
		initPopupMenu();
		createMenuDialog();
		
		// The sticker view is built at the output resolution here but only joins jigsawLayout in
		// resizeLayout.
		stickerView=new StickerView(this, this.resolution);
		this.initStickerManager(stickerView, this.findViewById(R.id.sticker_bottom_toolbar), R.id.fragment_container);
		
	}
	
	private void initToolViews() {
		// The four radio buttons report both through toolClickListener and through the group's
		// onCheckedChanged; the text and sticker buttons are plain image views handled in onClick.
		bottomToolBar = (LinearLayout) findViewById(R.id.bottom_toolbar);
		toolRadioGroup = (RadioGroup) findViewById(R.id.main_tool_radios);
		toolRadioGroup.setOnCheckedChangeListener(this);
		boarderButton = (CenteredRadioImageButton) findViewById(R.id.border_button);
		boarderButton.setOnClickListener(this.toolClickListener);
		filterButton = (CenteredRadioImageButton) findViewById(R.id.filter_button);
		filterButton.setOnClickListener(this.toolClickListener);
		backgroundButton = (CenteredRadioImageButton) findViewById(R.id.background_button);
		backgroundButton.setOnClickListener(this.toolClickListener);
		frameButton = (CenteredRadioImageButton) findViewById(R.id.frame_button);
		frameButton.setOnClickListener(this.toolClickListener);
		this.textButton = (ImageView)findViewById(R.id.text_button);
		this.textButton.setOnClickListener(this);
		this.stickerButton = (ImageView)findViewById(R.id.sticker_button);
		this.stickerButton.setOnClickListener(this);
	}

	boolean checkedChangeHandled = false;
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every checked change goes through onToolChecked; clearToolCheck detaches this listener
		// so its own clearing does not come back here.
		this.onToolChecked(checkedId);
		checkedChangeHandled = false;
	}
	
	private void onToolChecked(int checkedId) {
		// Border, background and frame each replace the shared fragment container; the filter tool
		// uses the in-layout list instead and leaves fragment null.
		Fragment fragment = null;
		switch (checkedId) {
		case R.id.border_button:
			this.hideToolPanels();
			fragment = new BorderFragment();
			Bundle bundle = new Bundle();
            // The border fragment starts from the current width and corner rounding, with 20 as
            // the largest width offered.
            bundle.putInt("param_key_max_boarder_width", 20);
            bundle.putInt("param_key_current_boarder_width", this.freeImageView.getBoarderWidth());
            bundle.putFloat("param_key_current_round_corner", this.freeImageView.getImageRoundPercent());
            fragment.setArguments(bundle);
            stickerManager.clearStickers();
            ScrapbookAnalytics.logEditAdjust(this);
			break;

		case R.id.filter_button:
			 // A second check of the filter tool hides the list again; opening it removes any tool
			 // fragment and hides the close button.
			 if (!filterListLayout.isShown()) {
				 hideToolPanels();
				 this.removeToolFragment();
				 filterAdapter.setHideSelection(false);
                 filterListLayout.setVisibility(View.VISIBLE);
                 this.filterCloseButton.setVisibility(View.GONE);
                 filterAdapter.notifyDataSetChanged();
			 } else {
				 filterListLayout.setVisibility(View.GONE);
			 }
			 stickerManager.clearStickers();
			 ScrapbookAnalytics.logEditFilters(this);
			break;
		case R.id.background_button:
			this.hideToolPanels();
			fragment = new BackgroundFragment();
			stickerManager.clearStickers();
			ScrapbookAnalytics.logEditPatterns(this);
			break;
		case R.id.frame_button:
			this.hideToolPanels();
			// Unlike the other three tools, opening frames does not call clearStickers.
			fragment = new FrameFragment();
			ScrapbookAnalytics.logEditFrames(this);
			break;
		default:
			break;
		}
		
		if (fragment != null) {
            getFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
	}
	
	final void clearToolCheck() {
		// Detaching the listener keeps clearCheck from reporting a change back into
		// onCheckedChanged; the listener is put back so later taps work again.
		toolRadioGroup.setOnCheckedChangeListener(null);
		toolRadioGroup.clearCheck();
		toolRadioGroup.setOnCheckedChangeListener(this);
	}
	
	final void removeToolFragment() {
        // commit only schedules the removal on the main thread, so the fragment is gone after the
        // current message finishes.
        Fragment fragment = this.getFragmentManager().findFragmentById(R.id.fragment_container);
        if(fragment != null){
            this.getFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }
	
	private void initEditBarViews() {
		editBar = (LinearLayout) findViewById(R.id.edit_bar);
		rotateButton = (ImageView) findViewById(R.id.rotate_button);
		rotateButton.setOnClickListener(this);
		deleteButton = (ImageView) findViewById(R.id.close_button);
		deleteButton.setOnClickListener(this);
		copyButton = (ImageView) findViewById(R.id.copy_button);
		copyButton.setOnClickListener(this);
		flipButton = (ImageView) findViewById(R.id.transform_button);
		flipButton.setOnClickListener(this);
	}
	
	/**
	 * 显示加载遮罩，此时所有事件都无效
	 */
	final void showOverlay(){
		// The overlay also has this activity as click listener, so taps on it are consumed while
		// loading.
		loadingOverlay.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 隐藏加载遮罩
	 */
	final void hideOverlay() {
		// Null-checked because onDestroy calls this even when initViews never ran.
		if (loadingOverlay != null) {
			loadingOverlay.setVisibility(View.GONE);
		}
	}

	void applyFilter(NoCropFilter filter) {
		ScrapbookFilterFreeTask task = new ScrapbookFilterFreeTask(this);
		// THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of queueing on
		// the default serial executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new NoCropFilter[] { filter });
	}

	void applyFilterToSelected(NoCropFilter filter) {
		ScrapbookFilterSelectedTask task = new ScrapbookFilterSelectedTask(this);
		// Same as applyFilter, but through the task that works on the selected image.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new NoCropFilter[] { filter });
	}
	
	private void updateTextSticker(Intent data) {
        if (data != null) {
            // Applies the text returned by TextStickerActivity for request code 5 to the current
            // text sticker.
            this.stickerManager.updateTextStickerFromIntent(data);
        }

    }
	 private void startToolActivity(int requestCode) {
	        Intent intent = null;
	        // Request code 3 opens the sticker picker and 4 the text editor, starting
	        // left-aligned; these codes come back to onActivityResult. Other codes open nothing.
	        switch (requestCode) {
	            case 3:
	                intent = new Intent(this, StickersActivity.class);
	                break;
	            case 4:
	                intent = new Intent(this, TextStickerActivity.class);
	                intent.putExtra("gravity", TextWatermarkWrapperInterface.Gravity.LEFT.getGravityInt());
	                break;
	            default:
	                break;
	        }
	        
	        if (intent != null) {
	            this.startActivityForResult(intent, requestCode);
	            this.overridePendingTransition(R.anim.activity_in, 0);
	        }

	    }

	protected void openTextSticker() {
		this.startToolActivity(4);
	}
	protected void openStickers() {
        // Once the sticker manager reports its image limit, the picker does not open and a toast
        // shows the maximum count.
        if(!this.stickerManager.isImageLimitReached()) {
            this.startToolActivity(3);
        } else {
            ToastUtil.showToast(this.getApplicationContext(), this.getString(R.string.sticker_max_count_error, this.stickerManager.getMaxImageCount()), Toast.LENGTH_SHORT);
        }

    }
	
	protected void initStickerManager(StickerView stickerCanvas, View stickerToolbar, int fragmentContainerId) {
        // Must run before any sticker sub-tool use, since switchFragment, createFragment and
        // removeSubFragment read fragmentContainerId and the sub-tool listeners are attached here.
        this.fragmentContainerId = fragmentContainerId;
        stickerCanvas.setOnStickerClickListener(this);
        this.stickerManager = new StickerManager(stickerCanvas, this);
        this.toolView = stickerToolbar;
        this.subToolRadioGroup = (RadioGroup)this.toolView.findViewById(R.id.sticker_bottom_tool_radios);
        this.subToolRadioGroup.setOnCheckedChangeListener(this.subToolCheckListener);
        // All five sub-tool buttons share one click listener, which tells them apart by view id.
        this.toolView.findViewById(R.id.sticker_tool_replace_button).setOnClickListener(this.subToolClickListener);
        this.toolView.findViewById(R.id.sticker_tool_copy_button).setOnClickListener(this.subToolClickListener);
        this.toolView.findViewById(R.id.sticker_tool_delete_button).setOnClickListener(this.subToolClickListener);
        this.toolView.findViewById(R.id.sticker_tool_text_color_button).setOnClickListener(this.subToolClickListener);
        this.toolView.findViewById(R.id.sticker_tool_background_button).setOnClickListener(this.subToolClickListener);
    }

    private void addTextSticker(Intent data) {
        if (data != null) {
            // Passing resolution lets the manager size the new text sticker for the output canvas,
            // not the screen.
            this.stickerManager.addTextStickerSized(this, data, resolution);
        }

    }

    private void addStickerFromIntent(Intent data) {
        if (data != null) {
            // Same as addTextSticker, for image stickers returned under request code 3.
            this.stickerManager.addImageStickerFromIntentSized(this, data, resolution);
        }

    }

	@Override
	public Sticker getSticker() {
		// Fragments use this to reach the sticker currently selected in the manager.
		return stickerManager.getCurrentSticker();
	}

	@Override
	public void reset() {
		stickerManager.refreshView();
	}
	@Override
	public void onStickerSelected(StickerViewContainer sticker) {
        // Selection must come first, because isCurrentTextSticker reads the selection just made.
        this.stickerManager.setCurrentSticker(sticker);
        boolean textSticker = this.stickerManager.isCurrentTextSticker();
        // The sticker sub-toolbar appears only for text stickers, and the main tool panels close
        // so only one tool surface is open.
        this.showBottomBar();
        this.setStickerToolsVisible(textSticker);
        this.hideToolPanels();
        this.dismissOnBack = false;
        // Unchecking the main radios last shows that no main tool is active while a sticker is
        // selected.
        clearToolCheck();
	}
	@Override
	public void onStickerDeleted(StickerViewContainer sticker) {
		// Nothing is removed here; only the positive button's ScrapbookStickerDeleteListener acts,
		// and cancel just closes the dialog.
		ScrapbookStickerDeleteListener deleteListener = new ScrapbookStickerDeleteListener(this, sticker);
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.sticker_delete_confirm).setPositiveButton(R.string.delete_item, deleteListener).setNegativeButton(R.string.cancel, null).create().show();
	}
	
	final void switchFragment(int id) {
        FragmentManager manager = this.getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment currentFragment = manager.findFragmentById(this.fragmentContainerId);
        // Tapping the same sub-tool again toggles its fragment: a hidden one is shown, and a
        // visible one is hidden and the sub-tool radios are cleared. Any other id builds a new
        // fragment and replaces the container.
        if(this.currentToolId == id && currentFragment != null) {
            if(currentFragment.isHidden()) {
                transaction.show(currentFragment).commit();
            } else {
                transaction.hide(currentFragment).commit();
                this.clearSubToolCheck();
            }
        } else {
            Fragment fragment = this.createFragment(id);
            this.currentToolId = id;
            transaction.replace(this.fragmentContainerId, fragment).commit();
        }
    }
	private Fragment createFragment(int id) {
        StickerToolFragment fragment = null;
        // Ids other than the three listed return null.
        switch (id) {
        case R.id.sticker_tool_copy_button:
            fragment = EditFragment.newFontInstance(this.fragmentContainerId);
            break;
        case R.id.sticker_tool_delete_button:
            fragment = TextColorFragment.newInstance(this.fragmentContainerId);
            break;
        case R.id.sticker_tool_text_color_button:
            fragment = TextBackgroundFragment.newInstance(this.fragmentContainerId);
            break;
        default:
            break;
        }
        return fragment;
    }
	final void clearSubToolCheck() {
		// Same detach, clear and reattach pattern as clearToolCheck, for the sticker sub-tool
		// radios.
		subToolRadioGroup.setOnCheckedChangeListener(null);
		subToolRadioGroup.clearCheck();
		subToolRadioGroup.setOnCheckedChangeListener(this.subToolCheckListener);
	}
	 void setStickerToolsVisible(boolean isTextSticker) {
	        // The visibility travels as arg1 of message 1 to uiHandler, so the toolbar change is
	        // applied from the handler's queue rather than inside this call.
	        int visibility = isTextSticker? View.VISIBLE : View.GONE;
	        Message msg = new Message();
	        msg.what = 1;
	        msg.arg1 = visibility;
	        this.uiHandler.sendMessage(msg);
	        this.clearSubToolCheck();
	        this.removeSubFragment();
	        // Hiding the text tools while a text sticker is current also calls clearStickers on
	        // the manager.
	        if(!isTextSticker && this.stickerManager.isCurrentTextSticker()) {
	            this.stickerManager.clearStickers();
	        }

	    }
	final void removeSubFragment() {
        // Uses the container id from initStickerManager, which is the same container
        // removeToolFragment clears.
        Fragment fragment = this.getFragmentManager().findFragmentById(this.fragmentContainerId);
        if(fragment != null) {
            this.getFragmentManager().beginTransaction().remove(fragment).commit();
        }

    }
	void openTextEditor(String text, int gravity) {
        // The result comes back as request code 5 and goes to updateTextSticker.
        Intent intent = new Intent(this, TextStickerActivity.class);
        intent.putExtra("text", text);
        intent.putExtra("gravity", gravity);
        this.startActivityForResult(intent, 5);
    }
	 
	 public boolean isDoubleClick() {
	        long time = System.currentTimeMillis();
	        boolean isFastClick;
	        // A click within 500 ms of the last accepted click is rejected without moving
	        // lastClickTime, so the window counts from the accepted click: clicks at 1000, 1300
	        // and 1600 ms give accepted, rejected, accepted.
	        if(time - this.lastClickTime < 500L) {
	            isFastClick = true;
	        } else {
	            this.lastClickTime = time;
	            isFastClick = false;
	        }

	        return isFastClick;
    }

	
	@Override
	public void onClick(View v) {
		// The base class sees every click first; this switch covers only ids this screen owns.
		super.onClick(v);
		switch (v.getId()) {
		
		case R.id.rotate_button:
			dismissOnBack = false;
			hideToolPanels();
			showBottomBar();
			break;
		case R.id.filter_close_button:
			dismissOnBack = false;
			hideToolPanels();
			showBottomBar();
			this.clearToolCheck();
			break;
			
		case R.id.text_button:
           // The double-click guard keeps two fast taps from starting the text editor twice.
           if(!this.isDoubleClick()) {
               this.removeToolFragment();
               this.clearToolCheck();
               this.hideToolPanels();
               this.stickerManager.clearStickers();
               this.openTextSticker();
               ScrapbookAnalytics.logEditFonts(this);
           }
           break;
		case R.id.sticker_button:
			  if(!this.isDoubleClick()) {
	                this.removeToolFragment();
	                this.clearToolCheck();
	                this.hideToolPanels();
	                this.stickerManager.clearStickers();
	                this.openStickers();
	                ScrapbookAnalytics.logEditStickers(this);
	            }
			break;
		default:
			break;

		}
	}

	final void hideBottomBar() {
        // isShown is false when the bar or any ancestor is hidden; only a bar that shows is set to
        // GONE.
        if(bottomToolBar.isShown()) {
            bottomToolBar.setVisibility(View.GONE);
        }

    }

    private void showBottomBar() {
        // isShown also fails when an ancestor is hidden, in which case the bar is set VISIBLE but
        // still does not appear.
        if(!bottomToolBar.isShown()) {
            bottomToolBar.setVisibility(View.VISIBLE);
        }

    }
	
	/**
	 * Closes the filter list, the edit bar and the border popup but leaves fragments alone;
	 * callers pair it with removeToolFragment when those must go too.
	 */
	final void hideToolPanels(){
		if(filterListLayout.isShown()){
			filterListLayout.setVisibility(View.GONE);
		}
		if (editBar.isShown()) {
			editBar.setVisibility(View.GONE);
		}
		dismissPopup();
	}
	
	final void requestCameraPermission() {
		// The denied message is shown by TedPermission when the camera permission is refused; the
		// grant or denial goes to permissionListener.
		TedPermission permission = new TedPermission(this);
		permission.setPermissionListener(permissionListener)
		// 权限信息
		.setDeniedMessage("Need access to camera\n\nYou won't be able to take photo without giving access to your device's camera. You can always change your permissions by going to Settings/Apps/PicsCollage/Permission.")
		.setPermissions(CAMERA_PERMISSIONS) // 权限
		.check();
	}

	private void initPopupMenu() {

		final View view = inflater.inflate(R.layout.scrapbook_free_popup_menu, null);
		ImageView galleryButton = (ImageView) view.findViewById(R.id.popup_reset_button);
		galleryButton.setOnClickListener(new ScrapbookGalleryClickListener(this));
		
		ImageView cameraButton = (ImageView) view.findViewById(R.id.popup_grid_button);
		cameraButton.setOnClickListener(new ScrapbookCameraClickListener(this));
		
		ImageView popupFilterButton = (ImageView) view.findViewById(R.id.filter_button);
		popupFilterButton.setOnClickListener(new ScrapbookFilterClickListener(this));
		
		ImageView changeButton = (ImageView) view.findViewById(R.id.popup_change_image_view);
		changeButton.setOnClickListener(new ScrapbookFreeImageSelectListener(this));
		
		 // The transparent background together with focusable and outside-touchable lets a tap
		 // outside close the popup and lets Back dismiss it.
		 borderPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        this.borderPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	        this.borderPopup.setFocusable(true);
	        this.borderPopup.setOutsideTouchable(true);

	}

	private void clearBackgroundLayer(FreeImageOperation durationChangedListener) {
		freeImageView.applyOperation(durationChangedListener);
	}

	
	
	private void showBorderPopupAt(int x, int y) {
		Log.e("ScrapbookActivity", ".....border");
		// boarderButton only supplies the window token; x and y are window coordinates because
		// NO_GRAVITY places the popup at that exact offset.
		borderPopup.showAtLocation(boarderButton, Gravity.NO_GRAVITY, x, y);
	}
	
	/** Runs 500 ms after leaving the share page: redraws the canvas. */
	void refreshPage() {
		freeImageView.postInvalidate();
	}

	final void dismissPopup() {
		// Null-checked because hideToolPanels may run before initPopupMenu has built the popup.
		if (borderPopup != null && borderPopup.isShowing()) {
			borderPopup.dismiss();
		}
	}

	private NoCropFilter[] getDefaultFilters() throws IOException,JSONException {
		int[] ids = new int[]{0, 86, 202, 93, 24, 113, 6, 50, 76, 7, 129, 79, 75, 23, 15, 13, 28, 59, 56, 124, 58, 1002, 1012, 1007, 1008, 1001, 1006, 2003, 2004, 2005, 2009, 2010, 1014, 1005, 1010};
		// The order of this array is the order of the filter list.
		int[] filterIds = new int[ids.length];

		for(int i = 0; i < filterIds.length; ++i) {
			filterIds[i] = ids[i];
		}

		final NoCropFilter[] result = this.createFilters(filterIds);
		return result;
	}

	/**
	 * Each id becomes the resource name "com_nordetix_filter_opengl_" plus the id, for example
	 * "com_nordetix_filter_opengl_86" for 86; getIdentifier returns 0 for a missing resource, and
	 * then the shared fallback drawable or string is used.
	 */
	private NoCropFilter[] createFilters(int[] filterIds) {
		NoCropFilter[] filters = new NoCropFilter[filterIds.length];
		String packageName = this.getPackageName();

		for(int i = 0; i < filters.length; ++i) {
			String fileName = "com_nordetix_filter_opengl_" + filterIds[i];
			int bgId = this.getResources().getIdentifier(fileName, "drawable", packageName);
			int nameId = this.getResources().getIdentifier(fileName, "string", packageName);
			if(bgId ==0){
				bgId= R.drawable.com_nordetix_filter_opengl_9;
			}
			if(nameId ==0){
				nameId= R.string.com_nordetix_filter_opengl_default;
			}

			filters[i] = new NoCropFilter(filterIds[i], bgId, nameId);
		}

		return filters;
	}

	@Override
	protected void onDestroy() {
		// After super, the overlay is hidden and the sticker manager and ad helper are released
		// when they exist.
		super.onDestroy();
		hideOverlay();
		if (stickerManager != null) {
			stickerManager.release();
		}
		if (adHelper != null) {
			adHelper.release();
		}
		
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled in priority order: close tool panels, leave the share page, close the
		// color popup, close the filter list, remove a visible fragment, then ask before exiting.
		// Every step consumes the key.
		switch(keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if(dismissOnBack) {
					dismissOnBack = false;
					this.hideToolPanels();
					this.showBottomBar();
					return true;
				}

				Log.e(this.logTag, ".....1");

				// Leaving the share page goes back to editing and clears saved, so the next save or
				// share renders again.
				if (slidingMenu.isMenuShowing()) {
					Log.e(this.logTag, "点击back键");
					showInterstitial(1, 101);
					AnalyticsUtils.logEvent(this, "Share_back_edit");
					slidingMenu.toggle();
					saved=false;
					this.freeImageView.postInvalidate();
					switchToEditMode();
					// The delayed redraw lets the sliding menu finish closing before the canvas
					// redraws.
					uiHandler.postDelayed(new ScrapbookRefreshRunnable(this), 500);
					Log.e(this.logTag, "加载share页的全屏广告");
					Log.e("picsCollage", " 剪切板....key back  mExitFullScreenAd.show();");
					return true;
				}
				Log.e(this.logTag, ".....2");
				if(this.colorPopup != null && this.colorPopup.isShowing()) {
					this.clearToolCheck();
					this.colorPopup.dismiss();
					return true;
				}
				Log.e(this.logTag, ".....3");
				if(this.filterListLayout != null && this.filterListLayout.isShown()) {
					this.clearToolCheck();
					this.filterListLayout.setVisibility(View.GONE);
					return true;
				}
				Log.e(this.logTag, ".....4");
				Fragment fragment = this.getFragmentManager().findFragmentById(R.id.fragment_container);
				// A hidden fragment is skipped, so Back moves on to the exit dialog.
				if(fragment != null && !fragment.isHidden()) {
					this.clearToolCheck();
					this.getFragmentManager().beginTransaction().remove(fragment).commit();
					return true;
				}
				Log.e(this.logTag, ".....5");
				// The exit confirmation is created once and reused, and not shown a second time
				// while open.
				if (exitDialog == null) {
					exitDialog = DialogFactory.createBackConfirmDialog(this);
					exitDialog.show();
				} else if (!exitDialog.isShowing()) {
					exitDialog.show();
				}
				return true;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	

	@Override
	void saveImage(boolean notifySaved) {
		// View.draw ignores the view's own scale and translation, so the bitmap is rendered at the
		// laid-out size, resolution square after resizeLayout, not at the scaled on-screen size.
		View view = this.jigsawLayout;
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		File dir = new File(AppPaths.SAVE_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		// The watermark is drawn on top of the rendered canvas only when showAd is set.
		if (showAd) {
			Bitmap watermark = BitmapFactory.decodeResource(this.getResources(), R.drawable.watermark_picscollage);
			 WatermarkUtils.drawWatermark(canvas, watermark);
		}

		// The name is the current time as 12 digits to the second plus ".jpg", so two saves in the
		// same second write to the same file.
		this.imageFileName = DateFormat.format("yyMMddHHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
		File saveDir = new File(AppPaths.SAVE_DIR);
		if (!saveDir.exists()) {
			saveDir.mkdirs();
		}

		File file = new File(AppPaths.SAVE_DIR, this.imageFileName);

		try {
			FileOutputStream stream = new FileOutputStream(file);
			try {
				// saved holds the outcome of the last save. True means the file named imageFileName
				// matches the canvas, so the share methods skip re-rendering and the home action
				// exits without asking. Returning to edit mode resets it to false.
				saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

				System.out.println("isViewSave" + saved);
				stream.flush();
			} finally {
				stream.close();
			}
			// The media scan makes the new file visible in the device gallery; it runs only after
			// a successful compress.
			if (saved) {
				MediaUtils.scanFile(this, file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only the explicit save path, or a failed save, asks uiHandler for message 0. The share
		// methods pass false, because they send the file straight away.
		if (notifySaved || !saved) {
			this.uiHandler.sendEmptyMessage(0);
		}

	}

	@Override
	void shareWithApp(String packageName) {
		// A fresh render happens only when saved is false. The Uri below needs imageFileName, which
		// is set only by saveImage.
		if(!saved) {
			this.saveImage(false);
		}
		// A failed save has been reported, and there is no file to share.
		if(!saved) {
			return;
		}

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		// An empty package leaves the intent open to any app that accepts images; a package that
		// is not installed stops here, with a toast for two known package names and silently for
		// others.
		if(!TextUtils.isEmpty(packageName)) {
			if(!DeviceUtil.isPackageInstalled(this, packageName)) {
				if(packageName.equals("com.instagram.android")) {
					Toast.makeText(this, R.string.instagram_error, Toast.LENGTH_SHORT).show();
				} else if(packageName.equals("com.facebook.katana")) {
					Toast.makeText(this, R.string.facebook_error, Toast.LENGTH_SHORT).show();
				}

				return;
			}

			intent.setPackage(packageName);
		}

		// Built from imageFileName, which the successful save above has set.
		Uri uri = Uri.fromFile(new File(AppPaths.SAVE_DIR, this.imageFileName));
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.putExtra(Intent.EXTRA_TEXT, this.getString(R.string.share_text));
		this.startActivity(intent);
	}

	@Override
	void shareWithOther() {
		if(!saved) {
			this.saveImage(false);
		}
		// A failed save has been reported, and there is no file to share.
		if(!saved) {
			return;
		}

		// The chooser lets the user pick any app that handles the image, and
		// FLAG_ACTIVITY_NEW_TASK is set on the inner intent.
		Intent intent = new Intent(Intent.ACTION_SEND);
		Uri uri = Uri.fromFile(new File(AppPaths.SAVE_DIR, this.imageFileName));
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.startActivity(Intent.createChooser(intent, this.getTitle()));
	}
	
	private void showAdjustFragment(int checkedId) {
		// The ids passed in come from onBackgroundCategorySelected (1) and
		// showBoarderColorFragment (2); FragmentFactory maps them to fragments.
		Fragment fragment = FragmentFactory.create(checkedId);
		getFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
	}
	
	@Override
	public void returnToFragment(int fragmentType) {
		// Type 1 reopens the background list; type 2 reopens the border panel with the same
		// argument keys onToolChecked uses, so it shows the current width and rounding.
		switch (fragmentType) {
		case 1:
			BackgroundFragment backgroundFragment = new BackgroundFragment();
			if (backgroundFragment != null) {
				getFragmentManager().beginTransaction().replace(R.id.fragment_container, backgroundFragment).commit();
			}
			break;
			
		case 2:
			BorderFragment borderFragment = new BorderFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("param_key_max_boarder_width", 20);
			bundle.putInt("param_key_current_boarder_width", freeImageView.getBoarderWidth());
			bundle.putFloat("param_key_current_round_corner",
					freeImageView.getImageRoundPercent());
			borderFragment.setArguments(bundle);
			if (borderFragment != null) {
				getFragmentManager().beginTransaction().replace(R.id.fragment_container, borderFragment).commit();
			}
			break;
		default:
			break;
		}

	}


	@Override
	public void onColorSelected(int target, int color) {
		// Target 1 colors the background layer and target 2 colors the image borders; other
		// targets are ignored.
		switch (target) {
			case 1:
				this.backgroundView.setBackgroundColor(color);
				break;
			case 2:
				this.freeImageView.setBoarderColor(color);
				break;
			default:
				break;
		}

	}

	@Override
	public void onBackgroundCategorySelected(BackgroundCategory category) {
		// The category is kept; -1 clears the background to transparent, 0 opens the adjust
		// fragment with id 1, and 1 opens the pattern list for this category.
		this.backgroundCategory = category;
		switch(category.getBackgroundCategory()) {
		case -1:
			this.clearBackground();
			break;
		case 0:
			this.showAdjustFragment(1);
			break;
		case 1:
			this.showBackgroundFragment(category);
			break;
		default:
			break;
		}

	}

	 private void showBackgroundFragment(BackgroundCategory category){
	        getFragmentManager().beginTransaction()
	                .replace(R.id.fragment_container, PatternFragment.newInstance(category))
	                .commit();
	    }

	    private void clearBackground(){
	        backgroundView.setBackgroundColor(Color.TRANSPARENT);
	    }

	@Override
	public void returnToBackgroundFragment() {
		BackgroundFragment backgroundFragment = new BackgroundFragment();
		if (backgroundFragment != null) {
			getFragmentManager().beginTransaction().replace(R.id.fragment_container, backgroundFragment).commit();
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onPatternSelected(boolean repeat, Drawable drawable) {
		// setBackgroundDrawable is deprecated but available on every API level, unlike
		// setBackground.
		this.backgroundView.setBackgroundDrawable(drawable);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		 // Any touch on the canvas group resets the editor to its plain state: stickers cleared,
		 // panels, radios and fragments closed, sticker tools hidden and the bottom bar shown.
		 stickerManager.clearStickers();
		 hideToolPanels();
		clearToolCheck();
		removeToolFragment();
        this.setStickerToolsVisible(false);
        showBottomBar();
        dismissOnBack = false;
        // Returning false leaves the touch unconsumed so the views below still receive it.
        return false;
	}

	
	@Override
	public void onFrameSelected(PhotoFrame photoFrame) {
		// Category -1 clears the frame layer and 1 sets the frame's drawable; other categories
		// change nothing.
		switch(photoFrame.getFrameCategory()) {
		case -1:
			this.boarderImageView.setBackgroundColor(Color.TRANSPARENT);
			break;
		case 1:
			this.boarderImageView.setBackgroundResource(photoFrame.getFrameResId());
			break;
		default:
			break;
		}

	}
	@Override
	public void onFreeImagesLoadStarted() {

	}
	@Override
	public void onFreeImagesLoadFinished() {

	}

	@Override
	public void onFreeImageClick(String path, Bitmap bitmap, float x, float y) {
		 // Closes every other tool surface first, so the image popup is the only one open.
		 this.hideToolPanels();
        this.removeToolFragment();
        this.clearToolCheck();
        this.showBottomBar();
        this.dismissOnBack = false;
        // The tap coordinates are cut to whole pixels and the popup opens at that point.
        this.showBorderPopupAt((int) x, (int) y);
	}
	@Override
	public void onBoarderWidthChanged(int boarderWidth, int maxWidth) {
		// The new width is applied directly to all images.
		this.freeImageView.setBoarderWidth(boarderWidth);
	}

	@Override
	public void onRoundPercentChanged(float percent) {
		// The new corner rounding is applied directly to all images.
		this.freeImageView.setImageRoundPercent(percent);
	}

	@Override
	public void showBoarderColorFragment() {
		// Opens the adjust fragment with id 2, the same id FragmentFactory receives for the border
		// color panel.
		this.showAdjustFragment(2);
	}

	public void setSelectedSticker(Object sticker) {
		selectedSticker = sticker;
	}

	@Override
	public void onStickerDoubleTapped(StickerViewContainer sticker) {
		// A double tap only records the sticker in selectedSticker; no tool opens.
		setSelectedSticker(sticker);
	}

}
