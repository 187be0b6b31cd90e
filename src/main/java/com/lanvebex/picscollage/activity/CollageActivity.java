/*
 * Builds a photo collage from a template and lets the user fill, edit, decorate and share it.
 * initTemplate parses the template's point lists into a JigsawTemplate, one block per list, and
 * pads imagePaths so that entry i always holds block i's image path, with "" for an empty block.
 * That list is kept in step whenever a picker result, camera photo, drag swap or clear changes a
 * block, and updateNextMenuItem reads it together with the sticker count. initTemplate has to run
 * before initViews, because the filter list, border sliders and block menu read filters,
 * blockCount and the template's values. adjustCanvasScale runs once, after the bottom bar's first
 * layout, and scales the square collage layers to the screen. Sharing draws collageLayer, which
 * holds the jigsaw view and the sticker layer, into a JPEG and sets saved, and the share methods
 * reuse that file until saved is reset.
 */
package com.lanvebex.picscollage.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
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
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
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
import com.lanvebex.picscollage.bean.PointBean;
import com.lanvebex.picscollage.bean.Template;
import com.lanvebex.picscollage.fragment.AddFragment;
import com.lanvebex.picscollage.fragment.BackgroundFragment;
import com.lanvebex.picscollage.fragment.BackgroundPatternFragment;
import com.lanvebex.picscollage.fragment.BackgroundPictureFragment;
import com.lanvebex.picscollage.fragment.BaseMenuFragment;
import com.lanvebex.picscollage.fragment.ColorFragment;
import com.lanvebex.picscollage.fragment.FrameFragment;
import com.lanvebex.picscollage.fragment.OnBackgroundCategoryListener;
import com.lanvebex.picscollage.fragment.OnBackgroundChangedListener;
import com.lanvebex.picscollage.fragment.OnFrameSelectedListener;
import com.lanvebex.picscollage.fragment.PatternFragment;
import com.lanvebex.picscollage.manager.TextWatermarkWrapperInterface;
import com.lanvebex.picscollage.sticker.StickerClickListener;
import com.lanvebex.picscollage.sticker.StickerManager;
import com.lanvebex.picscollage.sticker.StickerProvider;
import com.lanvebex.picscollage.sticker.TextStickerActivity;
import com.lanvebex.picscollage.utils.AnalyticsUtils;
import com.lanvebex.picscollage.utils.BitmapUtils;
import com.lanvebex.picscollage.utils.CollageAnalytics;
import com.lanvebex.picscollage.utils.DeviceUtil;
import com.lanvebex.picscollage.utils.DialogFactory;
import com.lanvebex.picscollage.utils.TemplateXmlUtils;
import com.lanvebex.picscollage.utils.ToastUtil;
import com.lanvebex.picscollage.utils.WatermarkUtils;
import com.lanvebex.picscollage.view.CenteredRadioImageButton;
import com.nordetix.ad.ReleasableAd;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;
import com.nordetix.jigsaw.bean.JigsawTemplate;
import com.nordetix.jigsaw.bean.PointsJigsawData;
import com.nordetix.jigsaw.widget.JigsawView;
import com.nordetix.moreapp.util.ShareHelper;
import com.nordetix.sticker.activity.StickersActivity;
import com.nordetix.sticker.bean.Sticker;
import com.nordetix.sticker.bean.TextSticker;
import com.nordetix.sticker.widget.StickerEventListener;
import com.nordetix.sticker.widget.StickerLayout;
import com.nordetix.sticker.widget.StickerViewContainer;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own listener for root touches, bottom tab changes, frame and background
 * fragment callbacks and sticker events. NewApi is suppressed for the whole class, and only some
 * of the newer calls, such as setScaleX, sit behind SDK_INT checks.
 */
@SuppressLint("NewApi")
public class CollageActivity extends
		BaseEditActivity
		implements View.OnTouchListener,
		RadioGroup.OnCheckedChangeListener,
		OnFrameSelectedListener,
		OnBackgroundCategoryListener,
		OnBackgroundChangedListener,
		StickerClickListener,
		StickerProvider,
		StickerEventListener {
	/**
	 * The bottom radio tabs. borderTab also lends its window token when the block and text popups
	 * are placed at screen coordinates.
	 */
	private CenteredRadioImageButton layoutTab, borderTab, backgroundTab,
			effectTab;

	private ImageView stickerButton, textButton;
	/**
	 * The buttons of editLayout. Each acts on selectedBlock, so it must be set when they are
	 * pressed.
	 */
	private ImageView closeButton, flipHorizontalButton, flipVerticalButton,
	rotateButton;
	/**
	 * editLayout replaces the bottom bar while a filled block is being edited. fillLayout is only
	 * hidden again by hideAllPanels.
	 */
	LinearLayout  editLayout ,  fillLayout;
	LinearLayout filterLayout;
	ImageView closeFilterButton;
	private HListView filterList;

	RadioGroup tabGroup;
	CircleFilterAdapter filterAdapter;
	private FrameLayout overlayView;

	/**
	 * borderPopup holds the four border sliders built in initBorderPopup. menuPopup is the block
	 * menu built in initMenuPopup.
	 */
	private PopupWindow borderPopup, menuPopup;
	private LayoutInflater layoutInflater;
	/**
	 * The block last tapped, or restored by index after recreation. Rotate, flip, replace, camera,
	 * empty and picker results all act on it. The empty action and the filter list set it back to
	 * null.
	 */
	AbsJigsawBlock selectedBlock;
	private FrameLayout rootContainer, collageLayer, frameContainer;
	private View backgroundView;

	JigsawView jigsawView;
	BitmapUtils imageFlipper;
	LinearLayout bottomBar;
	/**
	 * True while an edit panel stands in for the bottom bar. Back, Up, drag_up and close_filter
	 * clear it before anything else.
	 */
	boolean inEditMode = false;

	private SeekBar borderSeekBar, shadowSeekBar, scaleSeekBar,
			roundSeekBar;
	private AlertDialog exitDialog, discardDialog;

	/**
	 * The number of point lists in the template, so one per block. It sets the padded length of
	 * imagePaths, the picker mode, and whether the scale slider and the filter and replace menu
	 * items appear.
	 */
	private int blockCount;
	/**
	 * Side length in pixels of the square collage views. It is read from preferences and defaults
	 * to 1080.
	 */
	private int resolution;
	/**
	 * Factor that shrinks the square of side resolution to fit the screen. It is set in
	 * adjustCanvasScale.
	 */
	private float scale;
	private Template  template;
	JigsawTemplate jigsawTemplate;
	private PointsJigsawData pointsData;
	/**
	 * One path per block, by block index, with "" marking an empty block. It is saved in instance
	 * state, and picker request 6 can replace the whole list.
	 */
	ArrayList<String> imagePaths;

	protected boolean isLocked = false;
	protected boolean isProcessing = false;
	private final String TAG = "CollageActivity";

	/**
	 * File name of the JPEG most recently written by saveImage. Both share methods build their Uri
	 * from it.
	 */
	private String savedFileName;
	private ReleasableAd adManager;
	/**
	 * Where the camera writes its photo. It is kept in instance state, because the camera result
	 * may carry no data and the activity may be recreated while the camera is open.
	 */
	private Uri cameraImageUri;
	private StickerLayout stickerView;
	StickerManager stickerManager;
	RadioGroup stickerTabGroup;
	View stickerPanelView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. The template is loaded before initViews, because the popups and the
		// filter adapter read blockCount, filters and the template's shadow and scale values.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_collage);

		SharedPreferences sharedPreferences = getSharedPreferences(
				"resolution_info", MODE_PRIVATE);
		resolution = sharedPreferences.getInt("resolution",1080);

		setupSlidingMenu();
		initAds();

		editMode = EditMode.COLLAGE;

		initActionBar();

		jigsawView = (JigsawView) findViewById(R.id.jigsaw); 
		// A tap on a block that has no image opens the picker for it. Any other tap selects the
		// block and swaps the bottom bar for editLayout.
		jigsawView.setOnJigsawBlockClickListener(new JigsawView.OnJigsawBlockClickListener() { 
			@Override
			public void onJigsawBlockClicked(AbsJigsawBlock block) {
				selectedBlock = block;
				if (block != null && block.isEmpty()) {
					openImagePicker();
				} else {
					inEditMode = true;
					hideBottomBar();
					editLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		// A long press on a block opens its popup: the photo menu, or the text menu on an empty block.
		jigsawView.setOnBlockTouchListener(new CollageBlockTouchListener(this));
		// Called after two blocks exchange images by dragging. Each block's path is copied back
		// into imagePaths at its index, so list order again matches block order.
		jigsawView.setMoveListener(new JigsawView.MoveListener() {

			@Override
			public void exchangeImage() {

				// The loop writes imagePaths at every block index, so the list must be at least as
				// long as the block array. fillImagePaths makes sure of that.
				for(int i=0;i<jigsawTemplate.getBlocks().length;i++){

					imagePaths.set(i,jigsawTemplate.getBlocks()[i].getImagePath());
				}
				updateNextMenuItem();

			}
		});
		// The jigsaw view asks for a save here. The flag only decides whether saveImage posts
		// message 0 once a save succeeds.
		jigsawView.setSwitchChangeListener(new JigsawView.SwitchChangeListener() {
			@Override
			public void showOrHideSaveBtn(boolean show) {

				saveImage(show);

			}
		});
		if (savedInstanceState != null) {
			// A recreated collage builds its blocks from the saved paths.
			imagePaths = savedInstanceState.getStringArrayList("save_state_imagepath_uri");
		}
		// Builds pointsData, imagePaths, jigsawTemplate and filters, in that order, before any
		// view setup reads them.
		initTemplate();

		initViews();

		startTime = System.currentTimeMillis() - startTime;
		imageFlipper = BitmapUtils.getInstance(this);
		// This flag is passed on to the image picker in openImagePicker.
		isFromCollage = getIntent().getBooleanExtra("isFromCollage", false);
		Log.e("isFromCollage", "CollageActivity isFromCollage="+isFromCollage);

	}

	@Override
	protected void onStop() {

		super.onStop();
		// Puts the jigsaw back into NORMAL state when the activity stops, so it does not stay in
		// SAVE state.
		jigsawView.setJigsawState(JigsawView.JigsawState.NORMAL);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.collage, menu);
		// The menu items are stored before dismissHomeItem, which sets their visibility.
		nextMenuItem=menu.findItem(R.id.menu_item_next);
		shareMenuItem=menu.findItem(R.id.menu_item_share);
		homeMenuItem=menu.findItem(R.id.home);
		dismissHomeItem();
		// Only images are checked at this point. updateNextMenuItem counts stickers as well.
		if (hasNoImages()) {
			nextMenuItem.setEnabled(false);
		}

		return true;
	}

	/**
	 * Returns true when the list is null or empty, or when each of its first blockCount entries is
	 * null or "". With blockCount 3 and entries "", null and "/a.jpg", the loop reaches index 2
	 * and returns false.
	 */
	private boolean hasNoImages() {
		boolean flag = false;
		if (imagePaths == null) {

			flag = true;

		} else if (imagePaths.size() == 0) {
			flag = true;

		} else {

			// The loop reads indices up to blockCount - 1, which relies on imagePaths having been
			// padded to blockCount.
			for (int i=0;i<blockCount;i++){
				String imagePath = imagePaths.get(i);
				if (imagePath != null && !"".equals(imagePath)) {

					return flag;
				}

			}
			flag = true;

		}
		return flag;
	}

	private boolean hasNoStickers() {
		return stickerView == null || stickerView.getStickerCount() == 0;
	}

	/**
	 * Next is enabled when at least one block has an image or at least one sticker exists. It does
	 * nothing before onCreateOptionsMenu has stored the item.
	 */
	public void updateNextMenuItem() {
		MenuItem  nextItem=nextMenuItem;
		if (nextItem != null) {
			if (hasNoImages() && hasNoStickers()) {
				nextItem.setEnabled(false);
			} else {
				nextItem.setEnabled(true);
			}
		}
	}


	/**
	 * Switches to the share view. Panels, fragments and tab selection are cleared, only the home
	 * item stays visible, and the jigsaw enters SAVE state.
	 */
	private void showHomeItem(){
		Log.e("isFromCollage","collageActivity  showHomeItem()  mFullScreenAd.show();");
		hideAllPanels();
		removeFragment();
		clearTabSelection();
		homeMenuItem. setVisible(true);
		shareMenuItem. setVisible(false);
		nextMenuItem. setVisible(false);
		jigsawView.setJigsawState(JigsawView.JigsawState.SAVE);
		jigsawView.postInvalidate();
		Log.e("isFromCollage"," CollageActivity  mFullScreenAd loadAd()");

	}

	/**
	 * Switches back to the editing view. Share and next are shown again, home is hidden, and the
	 * jigsaw returns to NORMAL state.
	 */
	private void dismissHomeItem(){
		Log.e("isFromCollage","collageActivity  dismissHomeItem()");
		homeMenuItem. setVisible(false);
		shareMenuItem. setVisible(true);
		nextMenuItem. setVisible(true);
		jigsawView.setJigsawState(JigsawView.JigsawState.NORMAL);
		jigsawView.postInvalidate();

	}

	/**
	 * These are null until onCreateOptionsMenu runs. showHomeItem and dismissHomeItem expect them
	 * to be set.
	 */
	MenuItem homeMenuItem,shareMenuItem,nextMenuItem;
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.menu_item_share) { 
			inEditMode = false; 
			showBottomBar();
			// Share proceeds only when no overlay covers the screen and the share menu is closed.
			// Clearing the selection and hiding the border before showHomeItem keeps them out of
			// the save view.
			if (!overlayView.isShown() && !slidingMenu.isMenuShowing()) {
				Log.e("editfull", ".....跳转到分享页");
				showInterstitial(2, 200);
				stickerManager.clearStickers();
				jigsawTemplate.setShowBoarder(false);
				jigsawView.postInvalidate();
				showHomeItem();
				// Resetting saved makes the next share render and save the collage again.
				saved = false;
				slidingMenu.toggle();

			}

		} else if (itemId == R.id.home) {

			AnalyticsUtils.logEvent(CollageActivity.this, "Share_back_homepage"); 
			// saved means the collage is already written, so home leaves without asking. Otherwise
			// the user confirms first.
			if (saved) {
				showInterstitial(1, 102);
				finish();
			} else if (exitDialog == null) { 
				exitDialog = DialogFactory.createHomeConfirmDialog(this);
				exitDialog.show();
			} else if (!exitDialog.isShowing()) { 
				exitDialog.show();
			}
		} else {
			// The Up button works through a fixed order. An open share panel is closed and the
			// border shown again, an overlay swallows the press, edit mode is left, and otherwise
			// the exit confirmation appears.
			if (itemId == android.R.id.home) {
				if (slidingMenu.isMenuShowing()) { 
					jigsawTemplate.setShowBoarder(true);
					jigsawView.postInvalidate();
					slidingMenu.toggle();
					saved = false;
					dismissHomeItem();
					showInterstitial(1, 101);
					AnalyticsUtils.logEvent(CollageActivity.this, "Share_back_edit");
					Log.e("editfull", ".....跳转到编辑页");
					mainHandler.postDelayed(new CollageRefreshRunnable(this), 500);
				} else if (overlayView.isShown()) { 
					return true;
				} else if (inEditMode) { 
					inEditMode = false;
					hideAllPanels();
					showBottomBar();
				} else if (exitDialog == null) { 
					exitDialog = DialogFactory.createHomeConfirmDialog(this);
					exitDialog.show();
				} else if (!exitDialog.isShowing()) { 
					exitDialog.show();
				}

			} else if (itemId == R.id.menu_item_next) {

				// Next does nothing while the overlay is visible. Otherwise it shows the
				// back-confirm dialog, which is created once and reused like the exit dialog.
				if (overlayView.isShown()) {
					return true;
				} else if (discardDialog == null) {
					discardDialog = DialogFactory.createBackConfirmDialog(this);
					discardDialog.show();
				} else if (!discardDialog.isShowing()) {
					discardDialog.show();
				}

			}

			return super.onOptionsItemSelected(item);
		}

		return true;

	}



	/**
	 * Empties the collage and returns the screen to its idle state. The sliders go back to the
	 * values captured when the border popup was built. Every path becomes "" but the list keeps
	 * its length, so indices still match blocks.
	 */
	public void resetCollage() {
		stickerView.clearStickers();
		jigsawView.reset();
		resetSeekBars();
		hideAllPanels();
		clearTabSelection();
		setEditingEnabled(false);
		showBottomBar();
		inEditMode = false;
		for (int i = 0; i < imagePaths.size(); i++) {
			imagePaths.set(i, "");
		}
		updateNextMenuItem();

	}

	/**
	 * Needs a non-null selectedBlock. An empty block in a template with more than one block opens
	 * the multi picker, request 6, with the whole path list, so that several blocks can be filled
	 * at once. Every other case opens the single picker, request 7.
	 */
	final void openImagePicker() {

		Intent intent = new Intent(CollageActivity.this,
				LocalImagesPickActivity.class);
		intent.putExtra("isFromCollage", isFromCollage);

		if (selectedBlock.getImagePath() == null || "".equals(selectedBlock.getImagePath())) {
			if (blockCount > 1) {
				intent.setType("multi");
				intent.putExtra("blocks", blockCount);
				intent.putExtra("targetblock", -1);
				intent.putStringArrayListExtra("imagepathlist", imagePaths);
				startActivityForResult(intent, 6);
			} else {
				intent.setType("single1");
				startActivityForResult(intent, 7);
			}
		} else {
			intent.setType("single1");
			startActivityForResult(intent, 7);
		}

	}

	/**
	 * The result is routed by request code. Codes 7, 6 and 1 act on whatever data comes back,
	 * without checking the result code. Codes 3, 4 and 5 act only on RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int request, int result, Intent data) {
		super.onActivityResult(request, result, data);
		switch (request) {
		case 7:
			if (data != null && selectedBlock != null) {
				String path = data.getStringExtra("imagePath"); 
				if (path != null) {
					// A block index of -1 leaves imagePaths untouched, but the block still gets
					// the image.
					if (selectedBlock.getBlock_index() != -1) {
						imagePaths.set(selectedBlock.getBlock_index(), path);
					}
					selectedBlock.setJigsawBitmap(path);
					jigsawView.postInvalidate();
					updateNextMenuItem();
				}
			}
			break;
		case 6:
			if (data != null) {
				// On a multi result the returned list replaces imagePaths. Each block i then loads
				// entry i, and null entries leave their block unchanged.
				ArrayList<String> temp = data
						.getStringArrayListExtra("imagepathlist");
				if (temp != null) {
					imagePaths = temp;
				}

				Log.e("CollageActivity", "......blocks = "+jigsawTemplate.getBlocks().length);
				// The loop reads imagePaths up to the block count, so the returned list must be at
				// least that long.
				for(int i=0;i<jigsawTemplate.getBlocks().length;i++){

					String path = imagePaths.get(i);
					Log.e("CollageActivity", "......path= "+path); 

					if (path != null) {
						jigsawTemplate.getBlocks()[i].setJigsawBitmap(path);
					}

				}
				jigsawView.postInvalidate();
				updateNextMenuItem();

			}
			break;

		case 1:
			setImageFromIntent(data);
			break;

		case 3:
			if (result == RESULT_OK)
				onStickerAdded(data);
			break;
		case 4:
			if (result == RESULT_OK)
				onTextStickerAdded(data);
			break;

		case 5:
			if (result == RESULT_OK)
				onTextStickerEdited(data);
			break;

		default:
			break;
		}

	}



	/**
	 * Checks that the file can be decoded, using a sample sized for 100 by 100 so that a full-size
	 * image is never loaded. The sample is recycled straight away.
	 */
	private boolean isBitmapValid(String path) {
		Bitmap bitmap = null;
		bitmap = BitmapFactory.decodeFile(path, BitmapUtils.getSampleOptions(path,
				100, 100));
		boolean valid = bitmap != null;
		if (bitmap != null)
			bitmap.recycle(); 
		return valid; 
	}

	// Camera.
	protected void startCamera() {



		Log.e("camer", "startCamera() nei");
		Toast.makeText(this,"startCamera() nei",Toast.LENGTH_SHORT);
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera folder is created when missing. The photo is named after the current time in
		// milliseconds, which keeps names distinct from one shot to the next.
		File file = new File(AppPaths.CAMERA_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}

		cameraImageUri = Uri.fromFile(new File(file, System
				.currentTimeMillis() + ".jpg"));
		takePictureIntent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION,
				0);
		// With EXTRA_OUTPUT the camera writes to this file. The result intent may then carry no
		// Uri, so setImageFromIntent falls back on cameraImageUri.
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);

		startActivityForResult(takePictureIntent, 1);

	}

	/**
	 * A Uri in the returned intent takes priority over the stored camera Uri. The Uri is turned
	 * into a file path, and an image that cannot be decoded is ignored. A valid one is stored for
	 * selectedBlock just as a request 7 result is. Exceptions are caught and printed.
	 */
	private void setImageFromIntent(Intent imageReturnedIntent) {
		try {
			if (imageReturnedIntent != null) {
				Uri selectedImage = imageReturnedIntent.getData();
				if (imageReturnedIntent.getData() != null) {
					cameraImageUri = selectedImage;
				}
				
			}
			if (cameraImageUri != null) {
				String path = ShareHelper.getPath(this, cameraImageUri);
				if (isBitmapValid(path)) {
					if (selectedBlock.getBlock_index() != -1) {
						imagePaths.set(selectedBlock.getBlock_index(), path);
					} 
					selectedBlock.setJigsawBitmap(path);
					jigsawView.postInvalidate();
					updateNextMenuItem();
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The path list written here is read back in onCreate before initTemplate, so a recreated
	 * collage rebuilds its blocks with their images.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (cameraImageUri != null) {
			outState.putParcelable("save_state_image_uri", cameraImageUri);
		}
		if (imagePaths != null) {
			outState.putStringArrayList("save_state_imagepath_uri", imagePaths);
		}
		if (selectedBlock != null) {
			// The camera's photo goes to this block, also in an activity recreated meanwhile.
			outState.putInt("save_state_block_index", selectedBlock.getBlock_index());
		}

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the pending camera Uri, the path list and the selected block saved above.
		if (savedInstanceState.containsKey("save_state_image_uri"))
			cameraImageUri = savedInstanceState
					.getParcelable("save_state_image_uri");
		if (savedInstanceState.containsKey("save_state_imagepath_uri")) {
			imagePaths = savedInstanceState
					.getStringArrayList("save_state_imagepath_uri");
		}
		if (savedInstanceState.containsKey("save_state_block_index")) {
			// The saved index is used directly as a position in the block array. It must therefore
			// lie within the block count.
			selectedBlock = jigsawTemplate.getBlocks()[savedInstanceState
					.getInt("save_state_block_index")];
		}
	}

	/**
	 * All collage layers are set to a square of side resolution, then scaled and shifted to fit
	 * the screen. With resolution 1080 and a screen 720 wide and 1400 tall, scale is 720/1080 =
	 * 0.667. Scaling pivots on the view centre by default, so the square shows from 180 to 900.
	 * moveToX = (720 - 1080)/2 = -180 brings it to 0..720, and moveToY = (720 - 1080)/2 = -180
	 * puts its top at the parent's top.
	 */
	final void adjustCanvasScale() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float screenWidth = dm.widthPixels;

		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

		float screenHeight=0f;
		int statusBarHeight = rect.top ;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// The available height leaves out the action bar, the bottom bar and the status bar,
			// whose height is the top of the visible display frame.
			screenHeight = dm.heightPixels -  getActionBar().getHeight()- bottomBar.getMeasuredHeight()-statusBarHeight;
		} else {
			screenHeight = dm.heightPixels - bottomBar.getMeasuredHeight();
		}

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				resolution, resolution);
		jigsawView.setLayoutParams(layoutParams);
		collageLayer.setLayoutParams(layoutParams);
		stickerView.setLayoutParams(layoutParams);
		findViewById(R.id.container).setLayoutParams(layoutParams);
		frameContainer.setLayoutParams(layoutParams);

		// The sticker layer goes inside collageLayer, so stickers are drawn into the bitmap that
		// saveImage makes from collageLayer. The layout listener removes itself, so this addView
		// runs only once. A second add of a view that already has a parent would throw.
		collageLayer.addView(stickerView);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		paint.setFakeBoldText(true);
		paint.setStrikeThruText(true);


		// Each of the four views is moved to a software layer only when it reports hardware
		// acceleration.
		if (rootContainer.isHardwareAccelerated()) {
			Log.e("CollageActivity", "硬件加速关闭");
			rootContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		if (collageLayer.isHardwareAccelerated()) {
			Log.e("CollageActivity", "硬件加速关闭");
			collageLayer.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		if (jigsawView.isHardwareAccelerated()) {
			Log.e("CollageActivity", "硬件加速关闭");
			jigsawView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		if (stickerView.isHardwareAccelerated()) {
			Log.e("CollageActivity", "硬件加速关闭");
			stickerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		// The smaller of the screen width and the available height decides the scale, so the whole
		// square fits.
		if (screenWidth > screenHeight) {
			scale = screenHeight / resolution;
		} else {
			scale = screenWidth / resolution;
		}

		float moveToX = (screenWidth - resolution) / 2.0F;
		float moveToY = (scale * resolution - resolution) / 2.0F;

		// Below API 11 no scale or translation is applied, and the layers stay at full resolution
		// size.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			collageLayer.setScaleX(scale);
			collageLayer.setScaleY(scale);
			collageLayer.setTranslationX(moveToX);
			collageLayer.setTranslationY(moveToY);

			findViewById(R.id.container).setScaleX(scale);
			findViewById(R.id.container).setScaleY(scale);
			findViewById(R.id.container).setTranslationX(moveToX);
			findViewById(R.id.container).setTranslationY(moveToY);
		}

	}

	/**
	 * fillImagePaths needs blockCount from loadTemplate, and createJigsaw needs the padded list.
	 * Any exception in this chain is caught and printed.
	 */
	private void initTemplate() {
		try {
			Intent intent = getIntent();
			template = (Template) intent.getSerializableExtra("template");
			// loadTemplate后生成pointsData
			loadTemplate(); 
			fillImagePaths(); 
			createJigsaw(); 
			filters = getFilters(); 
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Parses the template's point lists from XML. Each list of points outlines one block, so the
	 * list count becomes blockCount. The parsed scale, scale types and centre go to
	 * PointsJigsawData.
	 */
	private void loadTemplate() {
		PointBean pointBean = TemplateXmlUtils.parsePointBeans(this,
				template.getTemplate_point_id());
		List<List<Point>> result = pointBean.getList();
		blockCount = result.size(); 
		pointsData = new PointsJigsawData(100,
				result, pointBean.getScale(), pointBean.getScaleTypeList(),
				pointBean.getCenterX(), pointBean.getCenterY());
	}

	/**
	 * Builds the blocks from the points and the current paths. The default border is 3 wide and
	 * drawn in stroke_color2, the same colour resetBorderColor restores.
	 */
	private void createJigsaw() {
		jigsawTemplate = pointsData
				.createJigsawTemplate(this, imagePaths);
		jigsawTemplate.setJigsawBoarderWidth(3);
		jigsawTemplate.setShowBoarder(true);
		jigsawTemplate.setJigsawBoarderColor(getResources().getColor(
				R.color.stroke_color2));
		jigsawView.setJigsawTemplate(jigsawTemplate);

	}

	/**
	 * Pads the list with "" up to blockCount and never shortens it. A restored list of 2 paths
	 * with blockCount 4 gains two "" entries.
	 */
	private void fillImagePaths() {
		if (imagePaths == null) {
			imagePaths = new ArrayList<String>();
		}
		for (int i = imagePaths.size(); i < blockCount; i++) {
			imagePaths.add("");
		}
	}

	private void initViews() {
		// Root container
		findViewById(R.id.root_layout).setOnTouchListener(this);
		layoutInflater = LayoutInflater.from(this);
		rootContainer = (FrameLayout) findViewById(R.id.root_container);
		collageLayer = (FrameLayout) findViewById(R.id.collage_layer);
		frameContainer = (FrameLayout) findViewById(R.id.frame_container);
		backgroundView = findViewById(R.id.bg_container);

		// Bottom bar
		initBottomTabs();
		// adjustCanvasScale subtracts the bottom bar's measured height, so it waits for the first
		// global layout. It then removes itself, so it runs only once.
		bottomBar.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						bottomBar.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
						adjustCanvasScale();
					}
				});
		initBottomBar();
		initEditLayout();

		filterLayout = (LinearLayout) findViewById(R.id.filter_list);
		closeFilterButton = (ImageView) findViewById(R.id.close_filter);
		closeFilterButton.setOnClickListener(this);
		filterList = (HListView) findViewById(R.id.filter_list_down);
		filterAdapter = new CircleFilterAdapter(this, filters);
		filterList.setAdapter(filterAdapter);

		// A tap on the filter the adapter already marks as selected is ignored. When the template
		// has no selected block, or the position equals selectedFilterIndex, selectedBlock is
		// dropped and the filter goes to the whole collage. Otherwise it goes to the selected
		// block.
		filterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				if (filterAdapter.getSelectedFilter() == position) {
					return;
				}

				NoCropFilter filter = (NoCropFilter) filterAdapter.getItem(position);

				filterAdapter.setSelection(position);

				if (jigsawView.getJigsawTemplate().getSelectedJigsawBlock() == null
						|| selectedFilterIndex == position) {
					selectedBlock = null;
				}

				selectedFilterIndex = position;
				if (selectedBlock == null) {
					applyFilterToCollage(filter);
				} else {
					applyFilterToBlock(filter);
				}
			}
		});


		overlayView = (FrameLayout) findViewById(R.id.overlay);
		overlayView.setOnClickListener(this);
		initBorderPopup();
		initMenuPopup();
		initTextPopup();

		// The sticker layer is made here, but adjustCanvasScale attaches it to collageLayer later.
		// initStickerView creates the stickerManager that the tab and click handlers use.
		stickerView = new StickerLayout(this);
		initStickerView(stickerView,
				findViewById(R.id.sticker_panel_container),
				R.id.fragment_container);
	}

	/**
	 * Check changes on tabGroup drive onTabChecked. The click listener on each tab only sets
	 * suppressCheck when a tab that is already selected is tapped.
	 */
	private void initBottomTabs() {
		bottomBar = (LinearLayout) findViewById(R.id.operation_bar);

		tabGroup = (RadioGroup) findViewById(R.id.bottom_tab_group);
		tabGroup.setOnCheckedChangeListener(this);

		borderTab = (CenteredRadioImageButton) findViewById(R.id.bottom_border_tab);
		borderTab.setOnClickListener(tabClickListener);

		layoutTab = (CenteredRadioImageButton) findViewById(R.id.bottom_layout_tab);
		layoutTab.setOnClickListener(tabClickListener);

		backgroundTab = (CenteredRadioImageButton) findViewById(R.id.bottom_background_tab);
		backgroundTab.setOnClickListener(tabClickListener);

		effectTab = (CenteredRadioImageButton) findViewById(R.id.bottom_effect_tab);
		effectTab.setOnClickListener(tabClickListener);

		textButton = (ImageView) findViewById(R.id.text_tab);
		textButton.setOnClickListener(this);

		stickerButton = (ImageView) findViewById(R.id.sticker_tab);
		stickerButton.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		onTabChecked(checkedId);
		suppressCheck = false;
	}

	/**
	 * The border and layout tabs toggle their panel, closing other panels and fragments first. The
	 * background and effect tabs replace the fragment container with a new fragment. The border,
	 * layout and background tabs also clear the current sticker selection. The effect tab does
	 * not.
	 */
	void onTabChecked(int tabId) {
		Fragment fragment = null;
		switch (tabId) {
		case R.id.bottom_border_tab:
			CollageAnalytics.logEditAdjust(this);
			if (!borderPopup.isShowing()) {
				hideAllPanels();
				removeFragment();
				showBorderPopup(bottomBar);
			} else {
				dismissBorderPopup();
			}
			stickerManager.clearStickers();
			break;
		case R.id.bottom_layout_tab:
			CollageAnalytics.logEditFilters(this);
			if (!filterLayout.isShown()) {
				hideAllPanels();
				removeFragment();
				filterAdapter.setHideSelection(false);
				filterLayout.setVisibility(View.VISIBLE);
				closeFilterButton.setVisibility(View.GONE);
				filterAdapter.notifyDataSetChanged();
			} else {
				filterLayout.setVisibility(View.GONE);
			}
			stickerManager.clearStickers();
			break;
		case R.id.bottom_background_tab:
			CollageAnalytics.logEditPatterns(this);
			hideAllPanels();
			fragment = new BackgroundFragment();
			stickerManager.clearStickers();
			break;
		case R.id.bottom_effect_tab:
			CollageAnalytics.logEditFrames(this);
			hideAllPanels();
			fragment = new FrameFragment();

			break;
		default:
			break;
		}

		if (fragment != null) {
			getFragmentManager().beginTransaction()
			.replace(R.id.fragment_container, fragment).commit();
		}
	}

	/**
	 * Redraws the collage after the share panel has closed.
	 */
	void refreshCollage() {
		jigsawView.postInvalidate();
	}

	/**
	 * The listener is removed while the check is cleared, because clearCheck reports a change, and
	 * onTabChecked must not run for it.
	 */
	final void clearTabSelection() {
		tabGroup.setOnCheckedChangeListener(null);
		tabGroup.clearCheck();
		tabGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * Removes whatever fragment the tabs put in fragment_container, if there is one.
	 */
	final void removeFragment() {
		Fragment fragment = getFragmentManager().findFragmentById(
				R.id.fragment_container);
		if (fragment != null) { 
			getFragmentManager().beginTransaction().remove(fragment)
			.commit();
		}
	}

	private void initBottomBar() {
		editLayout = (LinearLayout) findViewById(R.id.edit_layout);

	}

	/**
	 * Binds the edit buttons. Each sends its clicks to onClick.
	 */
	private void initEditLayout() {
		fillLayout = (LinearLayout) findViewById(R.id.fill_layout);
		closeButton = (ImageView) findViewById(R.id.drag_up);
		closeButton.setOnClickListener(this);

		rotateButton = (ImageView) findViewById(R.id.rotate);
		rotateButton.setOnClickListener(this);
		flipHorizontalButton = (ImageView) findViewById(R.id.flip_horizontal);
		flipHorizontalButton.setOnClickListener(this);

		flipVerticalButton = (ImageView) findViewById(R.id.flip_vertical);
		flipVerticalButton.setOnClickListener(this);
	}

	/**
	 * While the overlay is visible, Up and next do nothing, and share waits until it is hidden.
	 */
	final void showOverlay() {
		overlayView.setVisibility(View.VISIBLE);
	}

	final void hideOverlay() {
		if (overlayView != null) {
			overlayView.setVisibility(View.GONE);
		}
	}

	/**
	 * Empty until initTemplate fills it from getFilters. A selectedFilterIndex of -1 means no
	 * filter has been picked yet.
	 */
	NoCropFilter[] filters = new NoCropFilter[0];
	int selectedFilterIndex = -1;
	/**
	 * Holds a block's bitmap from just before its last flip. It is recycled in onDestroy.
	 */
	private Bitmap currentBitmap;
	/**
	 * Receives message 0 after saves and message 1 from setEditingEnabled, which carries a
	 * visibility in arg1.
	 */
	private Handler mainHandler = new CollageHandler(this);

	/**
	 * THREAD_POOL_EXECUTOR lets filter tasks run in parallel, not one after another on the serial
	 * default executor.
	 */
	void applyFilterToCollage(NoCropFilter filter) {

		CollageFilterTask cFilterTask = new CollageFilterTask(this);
		cFilterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new NoCropFilter[] { filter });

	}

	/**
	 * Does nothing when the template has no selected block.
	 */
	void applyFilterToBlock(NoCropFilter filter) {
		if (jigsawView.getJigsawTemplate().getSelectedJigsawBlock() != null) {
			SelectedBlockFilterTask sbFilterTask = new SelectedBlockFilterTask(
					this);
			sbFilterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new NoCropFilter[] { filter });
		}
	}

	private boolean isFromCollage = false;

	/**
	 * The ids are copied into a new array in the same order, which sets the order of the filter
	 * list. Each id selects a drawable and a string by resource name in createFilters.
	 */
	private NoCropFilter[] getFilters() {
		int imagesId[] = { 0, 86, 202, 93, 24, 113, 6, 50, 76, 7, 129, 79,
				75, 23, 15, 13, 28, 59, 56, 124, 58, 1002, 1012, 1007, 1008,
				1001, 1006, 2003, 2004, 2005, 2009, 2010, 1014, 1005, 1010 };

		int fullIdArray[] = new int[imagesId.length];
		for (int i = 0; i < fullIdArray.length; i++) {
			fullIdArray[i] = imagesId[i];
		}

		return createFilters(fullIdArray);
	}

	/**
	 * Each id is turned into a resource name, so id 86 gives "com_nordetix_filter_opengl_86".
	 * getIdentifier returns 0 for a missing drawable or string, and that case falls back to the _0
	 * drawable or the _none string.
	 */
	private NoCropFilter[] createFilters(int[] imagesId) {
		NoCropFilter[] returnValue = new NoCropFilter[imagesId.length];
		String packageName = getPackageName();

		for (int i = 0; i < returnValue.length; i++) {
			String key = "com_nordetix_filter_opengl_" + imagesId[i];
			int imageRes = getResources().getIdentifier(key, "drawable",
					packageName);
			int textRes = getResources().getIdentifier(key, "string",
					packageName);

			if (imageRes == 0) {
				imageRes = R.drawable.com_nordetix_filter_opengl_0;

			}
			if (textRes == 0) {
				textRes = R.string.com_nordetix_filter_opengl_none;

			}
			returnValue[i] = new NoCropFilter(imagesId[i], imageRes, textRes);
		}

		return returnValue;
	}

	/**
	 * Sets the selected block's border back to the default colour and redraws. selectedBlock must
	 * be non-null.
	 */
	final void resetBorderColor() {
		selectedBlock.setBoarderColor(getResources().getColor(
				R.color.stroke_color2));

		jigsawView.postInvalidate();
	}

	private void onTextStickerEdited(Intent data) {
		if (data != null) {
			stickerManager.updateTextStickerFromIntent(data);
		}
	}

	/**
	 * Only request 4 builds an intent: a new text sticker, left-aligned by default. Any other code
	 * starts nothing.
	 */
	private void startStickerActivity(int request) {
		Intent i = null;
		switch (request) {
		case 4:
			i = new Intent(this, TextStickerActivity.class);
			i.putExtra("gravity",
					TextWatermarkWrapperInterface.Gravity.LEFT.getGravityInt());
			break;

		default:
			break;
		}


		if (i != null) {
			startActivityForResult(i, request);
			// Called right after startActivityForResult, so the sticker1 animation plays as the
			// editor opens.
			overridePendingTransition(R.anim.sticker1, 0);
		}
	}

	protected void openTextSticker() {
		startStickerActivity(4);
	}

	/**
	 * When the manager says the image sticker limit is reached, a toast with the maximum count is
	 * shown instead of the sticker picker. The picker's result comes back as request 3.
	 */
	protected void openStickers() {
		if (stickerManager.isImageLimitReached()) {
			ToastUtil.showToast(
					getApplicationContext(),
					getString(R.string.free_text_sticker_limit,
							stickerManager.getMaxImageCount()),
							Toast.LENGTH_SHORT);
		} else {

			StickersActivity.startForResult(CollageActivity.this, 3);

		}
	}

	/**
	 * Must run before any sticker call, because it creates stickerManager. It stores the container
	 * id that switchFragment, createFragment and removeStickerFragment use. The panel's tab group
	 * is driven by subTabListener.
	 */
	protected void initStickerView(StickerLayout stickerView,
			View stickerPanelView, int fragmentContainerId) {
		this.fragmentContainerId = fragmentContainerId;
		stickerView.setOnStickerClickListener(this);
		stickerManager = new StickerManager(stickerView);

		this.stickerPanelView = stickerPanelView;
		stickerTabGroup = (RadioGroup) this.stickerPanelView
				.findViewById(R.id.main_tab_group);
		stickerTabGroup.setOnCheckedChangeListener(subTabListener);

		this.stickerPanelView.findViewById(R.id.tab_scrapbook).setOnClickListener(
				bottomClickListener);
		this.stickerPanelView.findViewById(R.id.color).setOnClickListener(
				bottomClickListener);
		this.stickerPanelView.findViewById(R.id.pattern).setOnClickListener(
				bottomClickListener);
		this.stickerPanelView.findViewById(R.id.add).setOnClickListener(
				bottomClickListener);
		this.stickerPanelView.findViewById(R.id.cancel).setOnClickListener(
				bottomClickListener);
		View.OnClickListener toolClickListener = new CollageToolClickListener(this);
		this.stickerPanelView.findViewById(R.id.btn_stiker_confirm).setOnClickListener(
				toolClickListener);
		this.stickerPanelView.findViewById(R.id.btn_edit).setOnClickListener(
				toolClickListener);
	}

	/**
	 * A new text sticker counts as content, so the next item is checked again. This also happens
	 * when data is null.
	 */
	private void onTextStickerAdded(Intent data) {
		if (data != null) { 
			stickerManager.addTextSticker(this, data);
		}
		updateNextMenuItem();
	}

	/**
	 * Image stickers also count as content for the next item.
	 */
	private void onStickerAdded(Intent data) {
		if (data != null) { 
			stickerManager.addImageStickerFromIntent(this, data);
		}
		updateNextMenuItem();
	}

	@Override
	public Sticker getSticker() {
		return stickerManager.getCurrentSticker();
	}

	@Override
	public void reset() {
		stickerManager.refreshView();
	}

	@Override
	public void onStickerDoubleTapped(StickerViewContainer container) {
	}

	/**
	 * Edit tools appear only when a sticker is current after the selection. Bottom panels, edit
	 * mode and tab selection are all cleared.
	 */
	@Override
	public void onStickerSelected(StickerViewContainer container) {
		stickerManager.setCurrentSticker(container);
		boolean hasHit = (stickerManager.getCurrentSticker() != null);
		showBottomBar();
		setEditingEnabled(hasHit);
		hideAllPanels();
		inEditMode = false;
		clearTabSelection();
	}

	@Override
	public void onStickerDeleted(StickerViewContainer container) {
		// Asks before deleting. The positive button passes the container to
		// CollageDeleteDialogListener, and cancel just closes the dialog.
		new AlertDialog.Builder(CollageActivity.this).setMessage(R.string.delte_confirm)
		.setPositiveButton(R.string.delte_confirm_dl,
				new CollageDeleteDialogListener(CollageActivity.this,
						container))
						.setNegativeButton(R.string.cancel, null).create().show();
	}

	/**
	 * currentFragmentId is the id of the last sticker-panel fragment that was created.
	 * switchFragment compares against it.
	 */
	private int currentFragmentId, fragmentContainerId;
	boolean suppressCheck = false;

	/**
	 * Choosing the current id again while its fragment exists toggles it between hidden and shown,
	 * and hiding also unchecks the panel tabs. Any other id creates a new fragment and replaces
	 * the container.
	 */
	private void switchFragment(int id) {
		FragmentManager m = getFragmentManager();
		FragmentTransaction t = m.beginTransaction();
		Fragment f = m.findFragmentById(fragmentContainerId);

		if (currentFragmentId == id && f != null) {
			if (f.isHidden()) {
				t.show(f).commit();
			} else {
				t.hide(f).commit();
				clearStickerTabCheck();
			}
		} else {
			f = createFragment(id);

			currentFragmentId = id;
			t.replace(fragmentContainerId, f).commit(); 
		}
	}

	/**
	 * Only color, pattern and add produce a fragment. Every other id gives null.
	 */
	private Fragment createFragment(int id) {
		BaseMenuFragment fragment = null;
		switch (id) {
		case R.id.color:
			fragment = ColorFragment.newInstance(fragmentContainerId);
			break;
		case R.id.pattern: 
			fragment = PatternFragment.newInstance(fragmentContainerId);
			break;
		case R.id.add:
			fragment = AddFragment.newInstance(fragmentContainerId);
			break;
		default:
			break;
		}
		return fragment;
	}

	/**
	 * The editor opens with the sticker's text and gravity. Its result comes back as request 5 and
	 * goes to onTextStickerEdited.
	 */
	void openTextEditor(String text, int gravity) {
		Intent i = new Intent(this, TextStickerActivity.class);
		i.putExtra("text", text);
		i.putExtra("gravity", gravity);

		startActivityForResult(i, 5);
	}

	/**
	 * The tools' visibility travels as arg1 of message 1 through mainHandler, so it is applied
	 * from the handler's queue. Sticker tabs and the sticker fragment are cleared at once.
	 * Disabling also clears a current sticker.
	 */
	void setEditingEnabled(boolean enabled) {
		int vis = enabled ? View.VISIBLE : View.GONE;

		Message message = new Message();
		message.what = 1;
		message.arg1 = vis;
		mainHandler.sendMessage(message);

		clearStickerTabCheck();
		removeStickerFragment();

		if (enabled == false && (stickerManager.getCurrentSticker() != null)) {
			stickerManager.clearStickers();
		}
	}

	/**
	 * Same pattern as clearTabSelection: the listener is detached so that clearCheck does not call
	 * switchFragment.
	 */
	final void clearStickerTabCheck() {
		stickerTabGroup.setOnCheckedChangeListener(null);
		stickerTabGroup.clearCheck();
		stickerTabGroup.setOnCheckedChangeListener(subTabListener);
	}

	/**
	 * Removes the fragment in the sticker panel's container, if there is one.
	 */
	final void removeStickerFragment() {
		Fragment fragment = getFragmentManager().findFragmentById(
				fragmentContainerId);
		if (fragment != null) { 
			getFragmentManager().beginTransaction().remove(fragment)
			.commit();
		}
	}

	private long lastClickTime=0;
	/**
	 * A click within 500 ms of the last accepted click counts as too fast. lastClickTime moves
	 * only on accepted clicks, so taps at 0, 300 and 600 ms give accepted, rejected, accepted.
	 */
	public boolean isClickTooFast() {
		boolean flag = false;
		long time = System.currentTimeMillis();
		if ((time - lastClickTime) < 500) {
			flag = true;
		} else {
			lastClickTime = time;
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.drag_up:
			inEditMode = false;
			hideAllPanels();
			showBottomBar();
			break;

		case R.id.rotate:
			// Adds 90 degrees to the selected block's rotation and redraws it.
			selectedBlock.onRotate(90);
			jigsawView.postInvalidate();
			break;

		case R.id.flip_horizontal:

			currentBitmap = selectedBlock.getImageBitmap();

			Bitmap temp = null;
			// The flip axis depends on the block's rotation. At 0 or 180 degrees the bitmap's axes
			// line up with the screen, so a horizontal flip uses code 0 and sets the horizontal
			// flag. At 90 or 270 they are swapped, so code 1 and the vertical flag are used. A
			// rotation of 270 gives 270/90 % 4 = 3.
			switch ((int) selectedBlock.getRotate() / 90 % 4) {
			case 0:
			case 2:
				temp = imageFlipper.flip(currentBitmap, 0);
				selectedBlock.setImageHorizontalReverse();
				break;

			case 1:
			case 3:
				temp = imageFlipper.flip(currentBitmap, 1);
				selectedBlock.setImageVerticalReverse();
				break;
			}
			// The flipped bitmap replaces the block's image, and currentBitmap keeps the one from
			// before.
			selectedBlock.setImageBitmapOnly(temp);
			jigsawView.postInvalidate();
			break;

		case R.id.flip_vertical:

			currentBitmap = selectedBlock.getImageBitmap();

			Bitmap temp2 = null;
			// Mirror of the horizontal case. At 0 or 180 degrees a vertical flip uses code 1, and
			// at 90 or 270 code 0 and the horizontal flag.
			switch ((int) selectedBlock.getRotate() / 90 % 4) {
			case 0:
			case 2:
				temp2 = imageFlipper.flip(currentBitmap, 1);
				selectedBlock.setImageVerticalReverse();
				break;

			case 1:
			case 3:
				temp2 = imageFlipper.flip(currentBitmap, 0);
				selectedBlock.setImageHorizontalReverse();
				break;
			}
			selectedBlock.setImageBitmapOnly(temp2);
			jigsawView.postInvalidate();
			break;

		// Leaves the filter panel the same way drag_up leaves editLayout, and also unchecks the
		// bottom tabs.
		case R.id.close_filter:
			inEditMode = false;
			hideAllPanels();
			showBottomBar();
			clearTabSelection();
			break;
		case R.id.sticker_tab:
			// Debounced by isClickTooFast. Fragments, tabs, panels and the sticker selection are
			// cleared before the sticker picker opens.
			if (!isClickTooFast()) {
				CollageAnalytics.logEditShareSave(CollageActivity.this);
				removeFragment();
				clearTabSelection();
				hideAllPanels();
				stickerManager.clearStickers();
				openStickers();
			}
			break;
		case R.id.text_tab:
			// Same debounce and clearing as the sticker tab, but it opens the text sticker editor.
			if (!isClickTooFast()) {
				CollageAnalytics.logEditFonts(CollageActivity.this);
				removeFragment();
				clearTabSelection();
				hideAllPanels();
				stickerManager.clearStickers();
				openTextSticker();
			}
			break;
		default:
			break;
		}
	}

	final void hideBottomBar() {
		if (bottomBar.isShown()) {
			bottomBar.setVisibility(View.GONE);
		}
	}

	final void showBottomBar() {
		if (!bottomBar.isShown()) {
			bottomBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the three layouts and dismisses all three popups. Fragments and tab selection are left
	 * alone, so callers clear those themselves.
	 */
	final void hideAllPanels() {
		if (filterLayout.isShown()) { 
			filterLayout.setVisibility(View.GONE);
		}
		if (fillLayout.isShown()) { 
			fillLayout.setVisibility(View.GONE);
		}
		if (editLayout.isShown()) { 
			editLayout.setVisibility(View.GONE);

		}
		dismissBorderPopup();
		dismissMenuPopup();
		dismissTextPopup();

	}

	/**
	 * Captured when the border popup is built, so that resetSeekBars can restore the template's
	 * starting shadow and block scale.
	 */
	float originalShadowWidth, originalBlockScale;

	private void resetSeekBars() {
		// Progress is width × 20, the inverse of onProgressChanged. The width is cast to int
		// before multiplying, so 2.5 gives 40.
		shadowSeekBar.setProgress((int) originalShadowWidth * 20);
		jigsawView.setShadowWidth(originalShadowWidth);
		borderSeekBar.setProgress(0);
		jigsawView.setScaleX(1.0f);
		jigsawView.setScaleY(1.0f);
		// The inverse of the scale slider's formula. An originalBlockScale of 0.9 gives (0.1 ×
		// 100)/0.4 = 25, and progress 25 maps back to 1 - 0.4 × 0.25 = 0.9.
		scaleSeekBar.setProgress((int) ((1.0f - originalBlockScale) * 100 / (1 - minBlockScale)));
		jigsawView.setBlockScale(originalBlockScale);
		roundSeekBar.setProgress(0);
		jigsawView.setBlockRectRound(0);
	}

	/**
	 * Builds the four sliders. It reads jigsawView's shadow width and block scale, so the template
	 * must already be set.
	 */
	private void initBorderPopup() {
		View popupView = layoutInflater.inflate(
				R.layout.collage_border_seekbar_popup, null);

		/* Shadow width */

		shadowSeekBar = (SeekBar) popupView
				.findViewById(R.id.sbdSeekBar);
		// Progress 0 to 100 maps to a shadow width of progress/20, so 0 to 5.
		shadowSeekBar.setMax(100);
		originalShadowWidth = jigsawView.getShadowWidth();
		shadowSeekBar
		.setProgress((int) jigsawView.getShadowWidth() * 20);
		shadowSeekBar
		.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				jigsawView.getJigsawTemplate().setShadowWidth(
						(float) progress / 20);
				jigsawView.postInvalidate();
			}
		});

		/* Border width */
		borderSeekBar = (SeekBar) popupView
				.findViewById(R.id.boSeekBar);
		// Progress 0 to 50 times 0.2 gives a border width of 0 to 10.
		borderSeekBar.setMax(50);

		borderSeekBar
		.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				jigsawView
				.setJigsawBoarderWidth((float) progress * 0.2f);
				jigsawView.postInvalidate();
			}
		});

		/* Block scale */
		LinearLayout scaleLayout = (LinearLayout) popupView
				.findViewById(R.id.scaleLayout);
		scaleSeekBar = (SeekBar) popupView
				.findViewById(R.id.scSeekBar);
		// A template with one block has nothing to space apart, so its scale row is hidden.
		if (blockCount == 1) {
			scaleLayout.setVisibility(View.GONE);
		} else {
			scaleLayout.setVisibility(View.VISIBLE);
		}

		originalBlockScale = jigsawView.getBlockScale();
		// Progress 0 to 100 maps block scale from 1.0 down to minBlockScale. Progress 100 gives 1
		// - 0.4 = 0.6.
		scaleSeekBar.setMax(100);
		scaleSeekBar
		.setProgress((int) ((1.0f - originalBlockScale) * 100 / (1 - minBlockScale)));
		scaleSeekBar.postInvalidate();
		scaleSeekBar
		.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				float percent = 1 - (1 - minBlockScale) * (progress / 100.0f);
				jigsawView.setBlockScale(percent);
				jigsawView.postInvalidate();
			}
		});

		/* Border radius */
		roundSeekBar = (SeekBar) popupView
				.findViewById(R.id.rdSeekBar);
		// The corner radius takes the raw progress, 0 to 100.
		roundSeekBar.setMax(100);
		roundSeekBar
		.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				jigsawView.setBlockRectRound(progress);
				jigsawView.postInvalidate();
			}
		});

		// The popup spans the full width and wraps its height.
		borderPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}


	private static final String[] cameraPermissions = { Manifest.permission.CAMERA };

	/**
	 * Asks for the camera permission through TedPermission. Once granted, startCamera runs. A
	 * denial does nothing beyond the library's denied message.
	 */
	final void requestCameraPermission() {
		new TedPermission(this)
		.setPermissionListener(permissionListener)
		.setDeniedMessage("Need access to camera\n\nYou won't be able to take photo without giving access to your device's camera. You can always change your permissions by going to Settings/Apps/PicsCollage/Permission.")
		.setPermissions(cameraPermissions)
		.check();
	}

	private PermissionListener permissionListener=new PermissionListener() {
		@Override
		public void onPermissionGranted() {
			startCamera();

		}

		@Override
		public void onPermissionDenied(ArrayList<String> deniedPermissions) {

		}
	};


	/**
	 * With BOTTOM gravity the y offset is measured up from the bottom edge. Using the bar's height
	 * places the popup just above the bottom bar.
	 */
	private void showBorderPopup(View parent) {
		borderPopup.showAtLocation(parent, Gravity.BOTTOM, 0,
				parent.getHeight());
	}

	private void dismissBorderPopup() {
		if (borderPopup != null && borderPopup.isShowing()) {
			borderPopup.dismiss();
		}
	}

	private PopupWindow textPopup;
	/**
	 * The popup for a text sticker. Edit opens the text editor, and delete removes the current
	 * sticker and hides the edit tools.
	 */
	private void initTextPopup() {
		View popupView = layoutInflater.inflate(
				R.layout.collage_text_popup,
				null);

		TextView editText = (TextView) popupView.findViewById(R.id.edit);
		editText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissTextPopup();
				// Edit goes on only for a text sticker, because the code below casts the current
				// sticker to TextSticker.
				if (!stickerManager.isCurrentTextSticker()) {
					return;
				}
				removeFragment();
				clearTabSelection();
				hideAllPanels();
				stickerManager.clearStickers();
				showBottomBar();

				openTextEditor(((TextSticker) getSticker()).getText(),
						((TextSticker) getSticker()).getGravityInt());
			}
		});

		TextView deleteText = (TextView) popupView
				.findViewById(R.id.delete);
		deleteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissTextPopup();
				// With no current sticker, delete only closes the popup.
				if (getSticker() == null) {
					return;
				}

				stickerView.removeSticker(getSticker());
				showBottomBar();
				setEditingEnabled(false);

			}
		});

		// A background drawable plus focusable and outside-touchable lets a touch outside the
		// popup close it.
		textPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		textPopup.setFocusable(true);
		textPopup.setOutsideTouchable(true);

		textPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}

	final void showTextPopup(int x, int y) {
		// borderTab supplies only the window token. NO_GRAVITY places x and y from the window's
		// top-left.
		textPopup.showAtLocation(borderTab, Gravity.NO_GRAVITY, x,
				y);
	}

	private void dismissTextPopup() {
		if (textPopup != null && textPopup.isShowing()) {
			textPopup.dismiss();
		}
	}



	/**
	 * The long-press menu for a block. It has edit and delete for the current sticker, plus
	 * rotate, filter, replace, camera and empty, which act on selectedBlock.
	 */
	private void initMenuPopup() {
		View popupView = layoutInflater.inflate(
				R.layout.collage_more_popup,
				null);

		TextView editText = (TextView)popupView.findViewById(R.id.edit);
		editText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissMenuPopup();
				removeFragment();
				clearTabSelection();
				hideAllPanels();
				stickerManager.clearStickers();
				showBottomBar();
				openTextEditor(((TextSticker) getSticker()).getText(),
						((TextSticker) getSticker()).getGravityInt());
			}
		});

		TextView deleteText = (TextView)popupView.findViewById(R.id.delete);
		deleteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissMenuPopup();

				stickerView.removeSticker(getSticker());
				showBottomBar();
				setEditingEnabled(false);

			}
		});

		TextView rotateText = (TextView)popupView.findViewById(R.id.rotate);
		// Rotate enters edit mode and shows editLayout with the rotate and flip buttons for
		// selectedBlock.
		rotateText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissMenuPopup();
				inEditMode = true;
				hideBottomBar();
				editLayout.setVisibility(View.VISIBLE);

			}
		});

		TextView filterText = (TextView) popupView
				.findViewById(R.id.bottom_layout_tab);
		// Templates with at most one block hide the filter item and its divider.
		if (blockCount <= 1) {
			filterText.setVisibility(View.GONE);
			popupView.findViewById(R.id.filter_divider).setVisibility(
					View.GONE);
		}
		filterText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissMenuPopup();
				inEditMode = true;

				hideBottomBar();
				filterLayout.setVisibility(View.VISIBLE) ;

				clearTabSelection();
				// With more than one block, the close button is hidden and the adapter hides its
				// selection highlight.
				if (blockCount == 1) {
					closeFilterButton.setVisibility(View.VISIBLE);
				} else {
					closeFilterButton.setVisibility(View.GONE);
					filterAdapter.setHideSelection(true);
					filterAdapter.notifyDataSetChanged();
				}

			}
		});

		TextView replaceText = (TextView) popupView
				.findViewById(R.id.replaceBtn);
		// Templates with at most one block also hide replace and its divider.
		if (blockCount <= 1) {
			replaceText.setVisibility(View.GONE);
			popupView.findViewById(R.id.replace_divider).setVisibility(
					View.GONE);
		}

		replaceText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissMenuPopup();
				inEditMode = true;
				// The selected block already holds an image here, so openImagePicker takes the
				// single path with request 7.
				openImagePicker();

			}
		});

		TextView cameraText = (TextView)popupView.findViewById(R.id.cameraBtn);
		cameraText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissMenuPopup();
				inEditMode = true;
				// After permission the camera starts. Its photo comes back as request 1 and goes
				// to selectedBlock through setImageFromIntent.
				requestCameraPermission();
			}
		});

		TextView emptyText = (TextView)popupView.findViewById(R.id.emptyBtn);
		emptyText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissMenuPopup();
				inEditMode = true;
				// The block's image and its path are cleared and selectedBlock is dropped, so
				// further block actions need a new tap on a block.
				if (selectedBlock.getBlock_index() != -1) {
					imagePaths.set(selectedBlock.getBlock_index(), "");
				}
				selectedBlock.setJigsawBitmap((String) null);
				jigsawView.postInvalidate();
				selectedBlock = null;
				updateNextMenuItem();
			}
		});

		menuPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		menuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		menuPopup.setFocusable(true);
		menuPopup.setOutsideTouchable(true);

		menuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}

	/**
	 * NO_GRAVITY measures x and y from the window's top-left. borderTab supplies only the window
	 * token.
	 */
	final void showMenuPopup(int x, int y) {
		menuPopup.showAtLocation(borderTab, Gravity.NO_GRAVITY, x,
				y);
	}

	final void dismissMenuPopup() {
		if (menuPopup != null && menuPopup.isShowing()) {
			menuPopup.dismiss();
		}

	}

	/**
	 * Frees each block's content, the stickers, the flipped bitmap, the path list and the ad. It
	 * needs jigsawTemplate to have been built.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissBorderPopup();
		hideOverlay();
		AbsJigsawBlock[] blocks = jigsawTemplate.getBlocks();
		for (AbsJigsawBlock c : blocks) {
			c.clearBlock();
		}

		if(stickerManager != null) {
			stickerManager.release();
		}
		if (currentBitmap != null) {
			currentBitmap.recycle();
			currentBitmap = null;
		}
		if (imagePaths != null) {
			imagePaths.clear();
		}

		if (adManager != null) {
			adManager.release();
		}
		System.gc();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private long startTime;

	/**
	 * Back works through a fixed order: leave edit mode, close the share panel, close the border
	 * popup, close the filter panel, remove a visible fragment, and finally show the exit dialog.
	 * Back is always consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (inEditMode) {
				inEditMode = false;
				hideAllPanels();
				showBottomBar();
				return true;
			}
			// Closing the share panel shows the border again, resets saved and restores the
			// editing menu items, as the Up button does.
			if (slidingMenu.isMenuShowing()) { 
				showInterstitial(1, 101);
				AnalyticsUtils.logEvent(CollageActivity.this, "Share_back_edit");
				slidingMenu.toggle();
				saved = false;
				jigsawTemplate.setShowBoarder(true);
				jigsawView.postInvalidate();
				dismissHomeItem();
				mainHandler.postDelayed(new CollageReloadRunnable(this), 500);
				return true;
			}
			showInterstitial(1, 100);

			// Each panel close also unchecks the bottom tabs, so the tab that opened the panel can
			// open it again.
			if (borderPopup != null && borderPopup.isShowing()) {
				clearTabSelection();
				borderPopup.dismiss();
				return true;
			}

			if (filterLayout != null && filterLayout.isShown()) {
				clearTabSelection();
				filterLayout.setVisibility(View.GONE);
				return true;
			}
			Fragment fragment = getFragmentManager().findFragmentById(
					R.id.fragment_container);
			if (fragment != null && !fragment.isHidden()) {
				clearTabSelection();
				getFragmentManager().beginTransaction().remove(fragment)
				.commit();
				return true;
			}

			if (exitDialog == null) {
				exitDialog = DialogFactory.createHomeConfirmDialog(this);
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

	/**
	 * RGB_565 uses 2 bytes a pixel instead of 4. Loading, failure and empty-Uri images are
	 * transparent, and results are cached on disc.
	 */
	private DisplayImageOptions bitmapOptions = new DisplayImageOptions.Builder()
	.bitmapConfig(Bitmap.Config.RGB_565)
	.showImageOnLoading(android.R.color.transparent)
	.showImageOnFail(android.R.color.transparent)
	.showImageForEmptyUri(android.R.color.transparent).cacheOnDisc(true)
	.build();

	/**
	 * Same options as bitmapOptions, with CollageImageDisplayer for display.
	 */
	private DisplayImageOptions fadeOptions = new DisplayImageOptions.Builder()
	.bitmapConfig(Bitmap.Config.RGB_565)
	.showImageOnLoading(android.R.color.transparent)
	.showImageOnFail(android.R.color.transparent)
	.showImageForEmptyUri(android.R.color.transparent).cacheOnDisc(true)
	.displayer(new CollageImageDisplayer(this)).build();

	/**
	 * Draws collageLayer, and with it the jigsaw and the sticker layer, into a bitmap of its
	 * layout size, which is unscaled because draw ignores the view's own scale. At resolution 1080
	 * that is 1080 × 1080 × 4 = 4,665,600 bytes. A watermark is added when showAd is set. The file
	 * name has one-second granularity, so two saves in the same second write the same file.
	 */
	@Override
	void saveImage(boolean notifySaved) {
		View view = collageLayer;
		Bitmap shareBmp = null;
		try {
			shareBmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
					Bitmap.Config.ARGB_8888);
			File temp = new File(AppPaths.SAVE_PATH);
			if (!temp.exists()) {
				temp.mkdirs();
			}
			
			Canvas canvas = new Canvas(shareBmp);
			view.draw(canvas);
			
			if(showAd){
				// The watermark is drawn on the finished canvas, so it sits above the collage and
				// stickers.
				WatermarkUtils.drawWatermark(canvas,
						BitmapFactory.decodeResource(getResources(), R.drawable.ic_download_ad));
			}
			
			savedFileName = DateFormat.format("yyMMddHHmmss",
					Calendar.getInstance(Locale.CHINA)) + ".jpg";
			File saveDir = new File(AppPaths.SAVE_PATH);
			if (!saveDir.exists()) {
				saveDir.mkdirs();
			}
			File saveFile = new File(AppPaths.SAVE_PATH, savedFileName);
			FileOutputStream outputStream = new FileOutputStream(saveFile);
			try {
				// saved records whether the current collage has been written to disk. The share
				// methods render again only when it is false.
				saved = shareBmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
				System.out.println("isViewSave" + saved);
				outputStream.flush();
			} finally {
				outputStream.close();
			}
			if (saved) {
				// A successful save is passed to the media scanner so that other apps can find the
				// file.
				ShareHelper.scanFile(this, saveFile);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}catch (OutOfMemoryError e) {
			e.printStackTrace();
		}finally {
			// The large bitmap is recycled on every path once the file has been written or has
			// failed.
			if (shareBmp != null){
				shareBmp.recycle();
				shareBmp = null;
			}
			// Message 0 goes to mainHandler when the caller asks for the follow-up, and after a
			// failed save, so that the failure is shown.
			if (notifySaved || !saved) {
				mainHandler.sendEmptyMessage(0);
			}
		}

	}

	/**
	 * Saves first when the collage has not been saved. A non-empty package name limits the share
	 * to that app. When that app is not installed, two known package names get their own toast and
	 * the method returns without sharing.
	 */
	@Override
	void shareWithApp(String packageName) {
		if (!saved) {
			saveImage(false); 
		}
		// A failed save has been reported, and there is no file to share.
		if (!saved) {
			return;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		if (!TextUtils.isEmpty(packageName)) {
			if (!DeviceUtil.isPackageInstalled(CollageActivity.this,
					packageName)) { 
				if (packageName.equals("com.instagram.android")) {
					Toast.makeText(this,
							R.string.photo_doesnt_fit_instagram,
							Toast.LENGTH_SHORT).show();

				} else if (packageName.equals("com.facebook.katana")) {
					Toast.makeText(this,
							R.string.facebook_app_not_found,
							Toast.LENGTH_SHORT).show();
				}
				return;
			}
			intent.setPackage(packageName);
		}

		// The shared Uri points at the file saveImage wrote last.
		Uri uri = Uri.fromFile(new File(AppPaths.SAVE_PATH, savedFileName));
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content));
		startActivity(intent);
	}

	/**
	 * Offers every app that accepts an image through the system chooser, after making sure the
	 * file exists.
	 */
	@Override
	void shareWithOther() {
		if (!saved) {
			saveImage(false); 
		}
		// A failed save has been reported, and there is no file to share.
		if (!saved) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		Uri uri = Uri.fromFile(new File(AppPaths.SAVE_PATH, savedFileName));
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, getTitle()));
	}

	/**
	 * Replaces the fragment container with the pattern list.
	 */
	private void showPatternFragment() {
		getFragmentManager()
				.beginTransaction()
				.replace(R.id.fragment_container,
						BackgroundPatternFragment.newInstance(1))
				.commit();
	}


	/**
	 * Replaces the fragment container with the pictures of the chosen category.
	 */
	private void showBackgroundCategory(BackgroundCategory category) {
		getFragmentManager()
				.beginTransaction()
				.replace(R.id.fragment_container,
						BackgroundPictureFragment.newInstance(category))
				.commit();
	}


	/**
	 * Puts a fresh BackgroundFragment back into the container, whatever the type.
	 */
	@Override
	public void showBackgroundList(int type) {

		BackgroundFragment bgFragment = new BackgroundFragment();

		if( bgFragment != null ) {
			getFragmentManager().beginTransaction().replace(R.id.fragment_container, bgFragment).commit();
		}
	}



	/**
	 * Only type 1 sets the background colour. Any other type is ignored.
	 */
	@Override
	public void onColorChanged(int type, int color) {
		switch( type ){
		case 1:
			backgroundView.setBackgroundColor(color);
			break;
		default:
			break;
		}
	}



	private void clearBackground(){
		backgroundView.setBackgroundColor(Color.TRANSPARENT); 
	}

	/**
	 * Category -1 clears the background, 0 opens the pattern list and 1 opens that category's
	 * pictures. Other values do nothing.
	 */
	@Override
	public void onCategorySelected(BackgroundCategory category) {
		switch( category.getBackgroundCategory() ){
		case -1: 
			clearBackground();
			break;

		case 0: 
			showPatternFragment();
			break;

		case 1:
			showBackgroundCategory(category);
			break;

		default:
			break;
		}
	}


	@Override
	public void showBackgroundPicker() {
		BackgroundFragment bgFragment = new BackgroundFragment();

		if( bgFragment != null ) {
			getFragmentManager().beginTransaction().replace(R.id.fragment_container, bgFragment).commit();
		}
	}

	/**
	 * The drawable becomes the background view's background, whatever the selected flag says.
	 */
	@Override
	public void onBackgroundDrawable(boolean selected, Drawable drawable) {
		backgroundView.setBackgroundDrawable(drawable);
	}

	/**
	 * Runs for every touch event on the root, moves included, and returns everything to the idle
	 * state. Returning false leaves the event to the view's own handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		stickerManager.clearStickers();
		hideAllPanels();
		clearTabSelection();
		removeFragment();
		setEditingEnabled(false);
		showBottomBar();
		if (selectedBlock != null) {
			selectedBlock.setSelected(false);
		}
		jigsawView.setJigsawState(JigsawView.JigsawState.NORMAL);
		inEditMode = false;

		return false;

	}

	/**
	 * Category -1 removes the frame and category 1 loads the frame resource. An OutOfMemoryError
	 * while loading is caught, leaving the previous background.
	 */
	@Override
	public void onFrameSelected(PhotoFrame photoFrame) {

		switch( photoFrame.getFrameCategory() ){
		case -1:

			frameContainer.setBackgroundColor(Color.TRANSPARENT);
			break;

		case 1:
			try {
				frameContainer.setBackgroundResource(photoFrame.getFrameResId());
			}catch (OutOfMemoryError e){
				e.printStackTrace();
			}
			break;


		default:
			break;
		}


	}


	boolean stickerTabClicked = false;
	/**
	 * Sticker-panel tab changes go to switchFragment, then suppressCheck is reset, as in
	 * onCheckedChanged.
	 */
	private RadioGroup.OnCheckedChangeListener subTabListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switchFragment(checkedId);
			suppressCheck = false;
		}
	};

	/**
	 * Sets suppressCheck when the tapped tab was already selected. Both check listeners reset it
	 * to false.
	 */
	private View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View target) {
			if (target.isSelected()) {
				suppressCheck = true; 
			}
		}
	};

	/**
	 * Add only drops the current sticker selection. The other buttons hide the panels and replace
	 * the container with createFragment's result. For ids it does not know, such as cancel and
	 * tab_scrapbook, that result is null and only the panels are hidden.
	 */
	private View.OnClickListener bottomClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View target) {
			switch (target.getId()) {
			case R.id.add:
				CollageAnalytics.logEditShareSave(CollageActivity.this);
				stickerView.setCurrentSticker(null);
				break;
			case R.id.cancel:
				CollageAnalytics.logEditPatterns(CollageActivity.this);
				hideAllPanels();

				Fragment fragment = createFragment(target.getId());
				if (fragment != null) {
					getFragmentManager()
					.beginTransaction()
					.replace(fragmentContainerId, fragment)
					.commit();
				}

				break;
			case R.id.color:
				CollageAnalytics.logEditFrames(CollageActivity.this);
				hideAllPanels();

				Fragment fragment1 = createFragment(target.getId());
				if (fragment1 != null) {
					getFragmentManager()
					.beginTransaction()
					.replace(fragmentContainerId, fragment1)
					.commit();
				}
				break;
			case R.id.pattern:
				CollageAnalytics.logEditFrames(CollageActivity.this);
				hideAllPanels();

				Fragment fragment2 = createFragment(target.getId());
				if (fragment2 != null) {
					getFragmentManager()
					.beginTransaction()
					.replace(fragmentContainerId, fragment2)
					.commit();
				}
				break;
			case R.id.tab_scrapbook:
				hideAllPanels();

				Fragment fragment3 = createFragment(target.getId());
				if (fragment3 != null) {
					getFragmentManager()
					.beginTransaction()
					.replace(fragmentContainerId, fragment3)
					.commit();
				}
				break;
			}
		}
	};

	/**
	 * The smallest block scale the scale slider reaches, at progress 100. It is also used to turn
	 * a scale back into progress.
	 */
	private final float minBlockScale = 0.6f;
	boolean isAdShownLocked = false;

}
