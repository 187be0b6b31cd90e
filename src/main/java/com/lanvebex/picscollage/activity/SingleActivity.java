/*
 * Runs the editor for a collage of one or more images laid into a jigsaw template, with tabs for
 * templates, border adjustment, filters, background patterns and frames, and with image and text
 * stickers layered on top. At creation it reads the stored resolution, builds the template from
 * the launch intent's mode and image paths, then binds views and popups that read the resulting
 * block count and path list. Picker and camera activities report back through onActivityResult,
 * which writes paths into imagePaths and the selected block. The confirm action switches to a save
 * state, where saveImage renders the canvas container to a JPEG and the share methods reuse that
 * file while saved stays true. Listener, task and runnable objects are created with a reference to
 * this activity.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lanvebex.picscollage.AppPaths;
import com.lanvebex.picscollage.MyApplication;
import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.adapter.CircleFilterAdapter;
import com.lanvebex.picscollage.adapter.SingleTemplateAdapter;
import com.lanvebex.picscollage.bean.BackgroundCategory;
import com.lanvebex.picscollage.bean.Block;
import com.lanvebex.picscollage.bean.NoCropFilter;
import com.lanvebex.picscollage.bean.PhotoFrame;
import com.lanvebex.picscollage.bean.PointBean;
import com.lanvebex.picscollage.bean.BaseTemplate;
import com.lanvebex.picscollage.db.DatabaseHelper;
import com.lanvebex.picscollage.fragment.BackgroundFragment;
import com.lanvebex.picscollage.fragment.BackgroundPickerListener;
import com.lanvebex.picscollage.fragment.BaseFragment;
import com.lanvebex.picscollage.fragment.ColorFragment;
import com.lanvebex.picscollage.fragment.ColorPickerListener;
import com.lanvebex.picscollage.c.FontFragment;
import com.lanvebex.picscollage.fragment.FrameFragment;
import com.lanvebex.picscollage.fragment.FramePickerListener;
import com.lanvebex.picscollage.fragment.PatternFragment;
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
import com.lanvebex.picscollage.utils.SingleAnalytics;
import com.lanvebex.picscollage.utils.TemplateXmlUtils;
import com.lanvebex.picscollage.utils.ToastUtil;
import com.lanvebex.picscollage.utils.WatermarkUtils;
import com.lanvebex.picscollage.view.CenteredRadioImageButton;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;
import com.nordetix.jigsaw.bean.JigsawTemplate;
import com.nordetix.jigsaw.bean.PointsJigsawData;
import com.nordetix.jigsaw.bean.ShapeJigsawData;
import com.nordetix.jigsaw.widget.JigsawView;
import com.nordetix.jigsaw.widget.JigsawView.JigsawState;
import com.nordetix.moreapp.util.ShareHelper;
import com.nordetix.nocrop.jigsaw.widget.BoarderImageView;
import com.nordetix.sticker.activity.StickersActivity;
import com.nordetix.sticker.bean.Sticker;
import com.nordetix.sticker.widget.StickerEventListener;
import com.nordetix.sticker.widget.StickerView;
import com.nordetix.sticker.widget.StickerViewContainer;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The activity implements the click, touch, tab, frame, background, colour and sticker listener
 * interfaces, so its widgets, fragments and sticker views report straight back to the methods
 * below.
 */
@SuppressLint("NewApi")
public class SingleActivity extends BaseEditActivity implements
        View.OnClickListener,
        View.OnTouchListener,
        RadioGroup.OnCheckedChangeListener,
        FramePickerListener,
        BackgroundPickerListener,
        ColorPickerListener,
        StickerClickListener,
        StickerProvider,
        StickerEventListener {

    /**
     * The one runtime permission that requestCameraPermission asks for before the camera can be
     * started.
     */
    private static final String[] cameraPermissions = {Manifest.permission.CAMERA};
    private final String logTag = "EditActivityPiplib";
    private final float aspectThreshold = 0.6f;
    /**
     * File URI the camera writes to. onImagePicked replaces it with the result's data URI when
     * there is one, and it is kept across activity recreation.
     */
    private Uri cameraImageUri;
    LinearLayout bottomBar;
    RadioGroup tabGroup;
    private CenteredRadioImageButton templateTab;
    private CenteredRadioImageButton adjustTab;
    private CenteredRadioImageButton filterTab;
    private CenteredRadioImageButton backgroundTab;
    private CenteredRadioImageButton frameTab;
    private ImageView stickerButton;
    private ImageView textButton;
    private LinearLayout templateListLayout;
    private HListView templateList;
    private FrameLayout canvasContainer;
    private BoarderImageView frameImage;
    private View backgroundView;
    LinearLayout filterPanel;
    ImageView closeFilterButton;
    private HListView filterList;
    private FrameLayout loadingOverlay;
    private ImageView removeImageButton;
    boolean isTabChanging = false;
    LinearLayout topPanel;
    LinearLayout editToolsLayout;
    private ImageView rotateButton;
    private ImageView cancelButton;
    private ImageView flipHorizontalButton;
    private ImageView flipVerticalButton;
    LinearLayout moveToolsLayout;
    private ImageView confirmButton;
    private ImageView scaleUpButton;
    private ImageView scaleDownButton;
    private ImageView moveUpButton;
    private ImageView moveDownButton;
    private ImageView moveLeftButton;
    private ImageView moveRightButton;
    /**
     * The confirm and share items are swapped by enterSaveMode and exitSaveMode, so those two
     * methods must not run before onCreateOptionsMenu has set both fields.
     */
    private MenuItem confirmMenuItem;
    private SeekBar shadowSeekBar;
    private PopupWindow adjustPopup;
    private SeekBar borderWidthSeekBar;
    private SeekBar blockScaleSeekBar;
    private SeekBar opacitySeekBar;
    /**
     * Read from jigsawView when the adjust popup is built.
     */
    private float shadowWidth;
    private float blockScale;
    private PopupWindow textPopup;
    private PopupWindow imagePopup;
    /**
     * Block that image picking, the camera, rotate, flip, move and scale act on. Those handlers
     * dereference it without checking, so it has to be set before any of them runs.
     */
    AbsJigsawBlock selectedBlock;
    /**
     * Number of blocks in the current template, set by each setup method from the parsed template
     * data. It picks single or multi image picking and hides popup entries when it is 1 or less.
     */
    private int blockCount;
    /**
     * Bitmap last taken from the selected block for a flip. onDestroy recycles it.
     */
    private Bitmap currentBitmap;
    BitmapUtils imageProcessor;
    private StickerView stickerView;
    RadioGroup stickerTabGroup;
    View stickerPanel;
    private StickerViewContainer selectedSticker;
    private int fragmentContainerId;
    StickerManager stickerManager;
    private String mode;
    private MenuItem shareMenuItem;
    /**
     * Name of the last JPEG written by saveImage. The share methods build their file URI from it
     * and AppPaths.SAVE_DIR.
     */
    private String savedFileName;
    private AlertDialog backDialog;
    private AlertDialog homeDialog;
    private AlertDialog cancelDialog;
    NoCropFilter[] defaultFilters;
    private FrameLayout jigsawContainer;
    List<BaseTemplate> templates;
    BaseTemplate selectedTemplate;
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(android.R.color.transparent)
            .showImageOnFail(android.R.color.transparent)
            .showImageForEmptyUri(android.R.color.transparent)
            .cacheOnDisc(true)
            .build();
    private DisplayImageOptions effectDisplayOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(android.R.color.transparent)
            .showImageOnFail(android.R.color.transparent)
            .showImageForEmptyUri(android.R.color.transparent)
            .cacheOnDisc(true)
            .displayer(new SingleImageDisplayer(this)).build();
    /**
     * Image path per block, where the list index is the block index. Setup methods pad it with ""
     * so that empty blocks still have an entry.
     */
    ArrayList<String> imagePaths;
    JigsawTemplate jigsawTemplate;
    private BackgroundCategory backgroundCategory;
    /**
     * Receives message 0 after saveImage, and message 1 carrying a visibility value from
     * updateStickerVisibility. It also runs the delayed runnables posted when editing resumes.
     */
    Handler handler = new SingleMessageHandler(this);
    protected boolean isNewTemplate = false;
    protected boolean isSingleMode = false;
    SingleTemplateAdapter templateAdapter;
    CircleFilterAdapter filterAdapter;
    boolean isLocked = false;
    /**
     * Cleared by cancel, done, confirm, the filter close button, back, home and canvas touches.
     * While it is true, back and home close the tools instead of asking to leave.
     */
    boolean isAdjusting;
    private long loadStartTime;
    NoCropFilter selectedFilter;
    /**
     * Base canvas size in pixels, read from preferences with 1080 as the default. Only 1080 and
     * 1660 have fallback template XML.
     */
    int resolution = 1080;
    int ratioCode = 11;
    /**
     * Id of the sticker text fragment last placed by showFragmentForId. A second press with the
     * same id toggles that fragment instead of rebuilding it.
     */
    private int currentFragmentId;
    DecimalFormat decimalFormat;
    private LayoutInflater inflater;
    JigsawView jigsawView;
    /**
     * -1 means that no filter is selected.
     */
    int selectedFilterIndex = -1;
    private PermissionListener permissionListener = new SingleCameraPermissionListener(this);
    private View.OnClickListener toolClickListener = new SingleRadioClickListener(this);
    /**
     * Factor that layoutCanvas uses to fit the fixed-size canvas to the screen.
     */
    private float scale;
    /**
     * Time of the last click accepted by isDoubleClick. Rejected clicks do not move it.
     */
    private long lastClickTime;
    boolean isPending = false;
    private RadioGroup.OnCheckedChangeListener stickerTabListener = new SingleCheckedChangeListener(this);
    private View.OnClickListener stickerClickListener = new SingleTopButtonClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before any findViewById below, and jigsaw listeners are attached
        // before the template is built.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        setupSlidingMenu();
        initAds();
        decimalFormat = new DecimalFormat("00");
        editMode = EditMode.SINGLE;
        initActionBar();
        jigsawView = (JigsawView) findViewById(R.id.jigsaw_view);
        jigsawView.setOnJigsawBlockClickListener(new SingleBlockTouchListener(this));
        jigsawView.setMoveListener(new SingleBlockSwapListener(this));
        jigsawView.setSwitchChangeListener(new SingleBlockSelectedCallback(this));
        // loadResolution sets resolution, builds the template from the intent and creates
        // defaultFilters. It must run before initViews, which creates the adapters from templates
        // and defaultFilters and sizes the popups from blockCount, mode and imagePaths.
        loadResolution();

        initViews();
        loadStartTime = System.currentTimeMillis() - loadStartTime;
        // Used by the flip buttons, none of which can be pressed before onCreate returns.
        imageProcessor = BitmapUtils.getInstance(this);
    }

    @Override
    protected void onStop() {
        // Returning to the activity starts from the normal jigsaw state, with no panel open and no
        // tab checked.
        super.onStop();
        jigsawView.setJigsawState(JigsawState.NORMAL);
        hideAllPanels();
        resetTabGroup();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The two items are kept so that save mode can swap them, and calling exitSaveMode here
        // makes the menu start in editing mode.
        getMenuInflater().inflate(R.menu.main, menu);
        confirmMenuItem = menu.findItem(R.id.action_confirm);
        shareMenuItem = menu.findItem(R.id.action_share);
        exitSaveMode();
        return true;
    }

    private void enterSaveMode() {
        // Closes every tool, shows share instead of confirm and puts the jigsaw view in its SAVE
        // state.
        hideAllPanels();
        removeCurrentFragment();
        resetTabGroup();
        shareMenuItem.setVisible(true);
        confirmMenuItem.setVisible(false);
        jigsawView.setJigsawState(JigsawState.SAVE);
        jigsawView.postInvalidate();
        Log.e("isFromCollage", " single Activity  mFullScreenAd loadAd()");
    }

    private void exitSaveMode() {
        // Reverse of enterSaveMode: confirm is back, share is hidden and the view returns to
        // NORMAL.
        shareMenuItem.setVisible(false);
        confirmMenuItem.setVisible(true);
        jigsawView.setJigsawState(JigsawState.NORMAL);
        jigsawView.postInvalidate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch returns true unless super decides otherwise. The home and close branches
        // also pass the item to super after their own handling.
        boolean result = true;
        switch (item.getItemId()) {
            // Confirm only acts when no loading overlay and no sliding menu are showing, so a
            // confirm during loading changes nothing except showing the bottom bar.
            case R.id.action_confirm:
                isAdjusting = false;
                showBottomBar();
                if (!loadingOverlay.isShown() && !slidingMenu.isMenuShowing()) {
                    Log.e("editfull", ".....跳转到分享页");
                    showInterstitial(2, 200);
                    stickerManager.clearStickers();
                    // Block borders are switched off before the save state so that the canvas is
                    // drawn without them.
                    jigsawTemplate.setShowBoarder(false);
                    jigsawView.postInvalidate();
                    enterSaveMode();
                    // saved is cleared so that the next share or save renders the image again.
                    saved = false;
                    slidingMenu.toggle();
                }
                break;
            // Once an image is saved, this action leaves the editor. Until then it shows an exit
            // confirmation, which is created once and then only re-shown if it is not already
            // visible.
            case R.id.action_share:
                AnalyticsUtils.logEvent(this, "Share_back_homepage");
                if (saved) {
                    showInterstitial(1, 102);
                    Log.e("smaato", "BACKAD_SHARE_TO_HOME");
                    finish();
                } else {
                    if (homeDialog == null) {
                        homeDialog = DialogFactory.createExitConfirmDialog(this);
                        homeDialog.show();

                    } else if (!homeDialog.isShowing()) {
                        homeDialog.show();

                    }
                }
                break;
            case android.R.id.home:
                // With the sliding menu open, home returns to editing: borders come back, saved is
                // reset, the menu closes and a runnable is posted 500 ms later.
                if (slidingMenu.isMenuShowing()) {
                    jigsawTemplate.setShowBoarder(true);
                    jigsawView.postInvalidate();
                    slidingMenu.toggle();
                    saved = false;
                    exitSaveMode();
                    showInterstitial(1, 101);

                    AnalyticsUtils.logEvent(this, "Share_back_edit");
                    Log.e("editfull", ".....跳转到编辑页");
                    handler.postDelayed(new SingleRefreshRunnable(this), 500);
                } else {
                    // While the loading overlay is up, home does nothing and returns without
                    // passing the item to super.
                    if (loadingOverlay.isShown()) {
                        return result;
                    }
                    if (isAdjusting) {
                        isAdjusting = false;
                        hideAllPanels();
                        showBottomBar();
                    } else if (backDialog == null) {
                        backDialog = DialogFactory.createBackConfirmDialog(this);
                        backDialog.show();
                    } else {
                        if (!backDialog.isShowing()) {
                            backDialog.show();
                        }
                    }
                }
                result = super.onOptionsItemSelected(item);
                break;
            // Close is ignored during loading. Otherwise it uses its own exit-confirmation dialog
            // instance, separate from the share action's dialog.
            case R.id.action_close:
                if (loadingOverlay.isShown()) {
                    return result;
                }
                if (cancelDialog == null) {
                    cancelDialog = DialogFactory.createExitConfirmDialog(this);
                    cancelDialog.show();
                } else {
                    if (!cancelDialog.isShowing()) {
                        cancelDialog.show();
                    }
                }
                result = super.onOptionsItemSelected(item);
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    final void pickImage() {
        // Example: a template with three blocks and an empty selected block starts multi-pick with
        // request 6, block count 3 and target -1. A filled block, or a single-block template,
        // always starts single-pick with request 7.
        Intent pickIntent = new Intent(this, LocalImagesPickActivity.class);
        if (this.selectedBlock.getImagePath() == null || "".equals(this.selectedBlock.getImagePath())) {
            if (this.blockCount > 1) {
                pickIntent.setType("multi");
                pickIntent.putExtra("blocks", this.blockCount);
                pickIntent.putExtra("targetblock", -1);
                pickIntent.putStringArrayListExtra("imagepathlist", this.imagePaths);
                startActivityForResult(pickIntent, 6);
            } else {
                pickIntent.setType("single1");
                startActivityForResult(pickIntent, 7);
            }
        } else {
            pickIntent.setType("single1");
            startActivityForResult(pickIntent, 7);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(this.logTag, "...requestCode=" + requestCode + ".....resultcode=" + resultCode);
        // Only RESULT_OK results are handled, and a cancelled pick or capture leaves the blocks
        // unchanged.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                // Request 1 is the camera started by takePhoto.
                case 1:
                    onImagePicked(data);
                    break;
                case 3:
                    if (resultCode == RESULT_OK) {
                        handleStickerCapture(data);
                    }
                    break;
                case 4:
                    if (resultCode == RESULT_OK) {
                        handleStickerResult(data);
                    }
                    break;
                case 7:
                    // Request 7 is single-image picking. The new path replaces the selected
                    // block's entry. A block index of -1 leaves imagePaths unchanged and only
                    // updates the block's bitmap.
                    if (data == null) {
                        break;
                    }

                    String path = data.getStringExtra("imagePath");
                    if (path != null) {
                        if (this.selectedBlock == null) {
                            break;
                        }
                        if (this.selectedBlock.getBlock_index() != -1) {
                            this.imagePaths.set(this.selectedBlock.getBlock_index(), path);
                        }
                        Log.e("EditActivityPiplib", "...." + path);
                        this.selectedBlock.setJigsawBitmap(path);
                        this.jigsawView.postInvalidate();
                    }
                    break;
                case 6:
                    // Request 6 is multi-image picking. When no intent comes back the method
                    // returns, which is the same as break here because this is the last work done.
                    if (data == null) {
                        return;
                    }
                    ArrayList<String> paths = data.getStringArrayListExtra("imagepathlist");
                    if (paths != null) {
                        // The returned list is padded to blockCount. Example: two paths for four
                        // blocks gives ["a", "b", "", ""], so every block below has an entry.
                        if (paths.size() < this.blockCount) {
                            for (int i = paths.size(); i < this.blockCount; ++i) {
                                paths.add("");
                            }
                        }
                        this.imagePaths = paths;
                    }
                    AbsJigsawBlock[] blocks = this.jigsawTemplate.getBlocks();
                    Log.e("EditActivityPiplib", "......blocks = " + blocks.length);

                    // Block i takes imagePaths.get(i), so imagePaths needs at least as many
                    // entries as the template has blocks. If no list came back, the existing paths
                    // are applied again.
                    for (int i = 0; i < blocks.length; ++i) {
                        String imagePath = this.imagePaths.get(i);
                        Log.e("EditActivityPiplib", "......path= " + imagePath);
                        if (imagePath != null) {
                            blocks[i].setJigsawBitmap(imagePath);
                        }
                    }

                    this.jigsawView.postInvalidate();
                    break;
                case 8:
                    // Request 8 adds an image, which changes the image count and so reloads the
                    // template list for the new count.
                    Log.e("EditActivityPiplib", "....add image");
                    String addPath = data.getStringExtra("imagePath");
                    updateImagePaths(addPath, true);
                    break;
                case 5:
                    // Request 5 is the text editor opened by openTextEditor for an existing text
                    // sticker.
                    if (resultCode == RESULT_OK) {
                        applyStickerIntent(data);
                    }
                    break;
            }
        }
    }

    private boolean isValidImage(String path) {
        // The file is decoded at a small sample size only to test that it is a readable image, and
        // the test bitmap is recycled at once. A path that fails to decode returns false.
        BitmapFactory.Options options = BitmapUtils.getSampleOptions(path, 100, 100);
        Bitmap image = BitmapFactory.decodeFile(path, options);
        boolean isValid = image != null;
        if (image != null) {
            image.recycle();
        }

        return isValid;
    }

    /**
     * TedPermission runs the check. The listener it is given receives the grant or denial, and the
     * message is shown to the user on denial.
     */
    final void requestCameraPermission() {
        (new TedPermission(this)).setPermissionListener(this.permissionListener).setDeniedMessage("Need access to camera\n\nYou won't be able to take photo without giving access to your device\'s camera. You can always change your permissions by going to Settings/Apps/PicsCollage/Permission.").setPermissions(cameraPermissions).check();
    }

    protected void takePhoto() {
        Intent imageCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo directory is created on demand. The file name is the current time in
        // milliseconds plus ".jpg", so two captures get different files.
        File imageDir = new File(AppPaths.PHOTO_DIR);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }

        this.cameraImageUri = Uri.fromFile(new File(imageDir, System.currentTimeMillis() + ".jpg"));
        imageCapture.putExtra("orientation", 0);
        // EXTRA_OUTPUT is the extra under which the capture app writes its full image to this file
        // URI. Request code 1 routes the result to onImagePicked.
        imageCapture.putExtra(MediaStore.EXTRA_OUTPUT, this.cameraImageUri);
        this.startActivityForResult(imageCapture, 1);
    }

    private void onImagePicked(Intent data) {
        // Any exception in resolving or loading the image is printed and swallowed, leaving the
        // block as it was.
        try {
            if (data != null) {
                Uri uri = data.getData();
                // A result that carries a data URI wins over the file URI prepared in takePhoto. A
                // capture that only wrote to EXTRA_OUTPUT keeps the prepared one, which may have
                // been restored after recreation.
                if (data.getData() != null) {
                    this.cameraImageUri = uri;
                }
            }

            if (this.cameraImageUri != null) {
                String imagePath = ShareHelper.getPathFromUri(this, this.cameraImageUri);
                // Only a decodable file is written into imagePaths at the block's index and drawn
                // into the block.
                boolean isValid = isValidImage(imagePath);
                if (isValid) {
                    if (this.selectedBlock.getBlock_index() != -1) {
                        this.imagePaths.set(this.selectedBlock.getBlock_index(), imagePath);
                    }

                    this.selectedBlock.setJigsawBitmap(imagePath);
                    this.jigsawView.postInvalidate();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera target URI and the path list are saved so that a capture which outlives this
        // activity instance can still be placed.
        if (this.cameraImageUri != null) {
            outState.putParcelable("save_state_image_uri", this.cameraImageUri);
        }

        if (this.imagePaths != null) {
            outState.putStringArrayList("save_state_imagepath_uri", this.imagePaths);
        }

        if (this.selectedBlock != null) {
            // The camera's photo goes to this block, also in an activity recreated meanwhile.
            outState.putInt("save_state_block_index", this.selectedBlock.getBlock_index());
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onCreate has already rebuilt the template from the intent when this runs. The saved
        // block index must therefore be valid for that template's block array.
        if (savedInstanceState.containsKey("save_state_image_uri")) {
            this.cameraImageUri = savedInstanceState.getParcelable("save_state_image_uri");
        }

        if (savedInstanceState.containsKey("save_state_imagepath_uri")) {
            this.imagePaths = savedInstanceState.getStringArrayList("save_state_imagepath_uri");
        }

        if (savedInstanceState.containsKey("save_state_block_index")) {
            this.selectedBlock = this.jigsawTemplate.getBlocks()[savedInstanceState.getInt("save_state_block_index")];
        }

    }

    private int getWidthForRatio(int baseSize, int aspectType) {
        // Integer arithmetic multiplies before it divides. Example: base 1080 with code 916 gives
        // 1080*9/16 = 607, and code 34 gives 810. Every other code keeps the full base.
        int width = baseSize;
        switch (aspectType) {
            case 34:
                width = baseSize * 3 / 4;
                break;
            case 916:
                width = baseSize * 9 / 16;
        }

        return width;
    }

    private int getHeightForRatio(int baseSize, int aspectType) {
        // Same rule for height: base 1080 with code 169 gives 607 and code 43 gives 810. Codes
        // that shorten the width leave the height at the base.
        int height = baseSize;
        switch (aspectType) {
            case 43:
                height = baseSize * 3 / 4;
                break;
            case 169:
                height = baseSize * 9 / 16;
        }

        return height;
    }

    private float getRatioValue(int aspectType) {
        // Width over height for each code, matching the two methods above. 34 is 0.75, 43 is 4/3,
        // 169 is 16/9, 916 is 9/16 and any other code is 1.
        float ratio = 1.0F;
        switch (aspectType) {
            case 34:
                ratio = 0.75F;
                break;
            case 43:
                ratio = 1.3333334F;
                break;
            case 169:
                ratio = 1.7777778F;
                break;
            case 916:
                ratio = 0.5625F;
        }

        return ratio;
    }

    final void layoutCanvas(int baseSize, int aspectType) {
        Log.e(this.logTag, ".......resolution=" + baseSize);
        // The canvas is laid out at its full unscaled size, and the container is then scaled and
        // shifted to fit the screen area between the bars.
        DisplayMetrics windowMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(windowMetrics);
        float screenWidth = (float) windowMetrics.widthPixels;
        Rect visibleRect = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);
        int statusBarHeight = visibleRect.top;
        float availableHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Available height subtracts the action bar, the bottom bar's measured height and the
            // top of the visible frame. The bottom bar therefore has to be measured already, so
            // this must run after a layout pass.
            availableHeight = (float) (windowMetrics.heightPixels - this.getActionBar().getHeight() - this.bottomBar.getMeasuredHeight() - statusBarHeight);
            Log.e(this.logTag, "*****" + this.getActionBar().getHeight());
        } else {
            availableHeight = (float) (windowMetrics.heightPixels - this.bottomBar.getMeasuredHeight());
        }

        int contentWidth = this.getWidthForRatio(baseSize, aspectType);
        int contentHeight = this.getHeightForRatio(baseSize, aspectType);
        // The same parameter object sizes all five canvas layers, so they stay aligned at the
        // unscaled content size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(contentWidth, contentHeight);
        this.jigsawView.setLayoutParams(params);
        this.canvasContainer.setLayoutParams(params);
        this.stickerView.setLayoutParams(params);
        this.findViewById(R.id.l_effectCanvasView_container).setLayoutParams(params);
        this.frameImage.setLayoutParams(params);
        Paint paint;
        // The sticker view is added to the canvas container only once, however often this method
        // runs.
        if (this.stickerView.getParent() == null) {
            this.canvasContainer.addView(this.stickerView);
        }

        paint = new Paint();

        paint.setAntiAlias(true);// 不显示锯齿
        paint.setFilterBitmap(true);
        paint.setDither(true);// 防抖动

        paint.setFakeBoldText(true);// 设置伪粗体
        paint.setStrikeThruText(true);// 设置中划线

        // switch the canvas views to software layers
        if (this.jigsawContainer.isHardwareAccelerated()) {
            Log.e(this.logTag, "硬件加速关闭");
            this.jigsawContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        if (this.canvasContainer.isHardwareAccelerated()) {
            Log.e(this.logTag, "硬件加速关闭");
            this.canvasContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        if (this.jigsawView.isHardwareAccelerated()) {
            Log.e(this.logTag, "硬件加速关闭");
            this.jigsawView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        if (this.stickerView.isHardwareAccelerated()) {
            Log.e(this.logTag, "硬件加速关闭");
            this.stickerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        float offsetX;
        float offsetY;
        // Example: screen 1080 wide with 1500 available, base 1080, code 916 (607x1080). 0.72 >
        // 0.5625, so scale is 1500/1080 ≈ 1.39, offsetX is (1080-607)/2 = 236.5 and offsetY is
        // (1500-1080)/2 = 210.
        if (screenWidth / availableHeight > this.getRatioValue(aspectType)) {
            this.scale = availableHeight / (float) baseSize;
            offsetX = (screenWidth - (float) contentWidth) / 2.0F;
            offsetY = (availableHeight - (float) contentHeight) / 2.0F;
        } else {
            // Screen narrower than the content ratio. Example: square code on the same screen,
            // 0.72 is not above 1, so scale is 1080/1080 = 1 and both offsets are 0.
            this.scale = screenWidth / (float) baseSize;
            offsetX = (screenWidth - (float) contentWidth) / 2.0F;
            offsetY = (screenWidth - (float) contentHeight) / 2.0F;
        }

        // Scale and translation are applied only from API 11 on. Below that, the containers stay
        // at their unscaled size and position.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.canvasContainer.setScaleX(this.scale);
            this.canvasContainer.setScaleY(this.scale);
            this.canvasContainer.setTranslationX(offsetX);
            this.canvasContainer.setTranslationY(offsetY);
            this.findViewById(R.id.l_effectCanvasView_container).setScaleX(this.scale);
            this.findViewById(R.id.l_effectCanvasView_container).setScaleY(this.scale);
            this.findViewById(R.id.l_effectCanvasView_container).setTranslationX(offsetX);
            this.findViewById(R.id.l_effectCanvasView_container).setTranslationY(offsetY);
        }

        // Each of the seven tool buttons gets one 5.5th of the screen width, for example 1080/5.5
        // = 196 px. They all share one LayoutParams object.
        int toolbarButtonWidth = (int) (screenWidth / 5.5F);
        RadioGroup.LayoutParams buttonParams = (RadioGroup.LayoutParams) this.templateTab.getLayoutParams();
        buttonParams.width = toolbarButtonWidth;
        this.templateTab.setLayoutParams(buttonParams);
        this.adjustTab.setLayoutParams(buttonParams);
        this.filterTab.setLayoutParams(buttonParams);
        this.backgroundTab.setLayoutParams(buttonParams);
        this.frameTab.setLayoutParams(buttonParams);
        this.textButton.setLayoutParams(buttonParams);
        this.stickerButton.setLayoutParams(buttonParams);
    }

    final void updateImagePaths(String imagePath, boolean add) {
        // List.remove(Object) removes only the first equal entry, so one of two identical paths
        // stays in the list.
        if (add) {
            this.imagePaths.add(imagePath);
        } else {
            this.imagePaths.remove(imagePath);
        }

        // Templates are looked up for the new image count. When the database gives none, the XML
        // fallback fills the list, and if that also finds none, selectedTemplate keeps its earlier
        // value.
        this.templates = DatabaseHelper.getInstance(this).getTemplateByBlocks(this.resolution, this.imagePaths.size());
        if (this.templates != null && this.templates.size() > 0) {
            this.selectedTemplate = this.templates.get(0);
        } else {
            this.loadFallbackTemplates(this.imagePaths.size());
        }

        // The list view is reset to the first template so that the highlight matches
        // selectedTemplate.
        this.templateAdapter.setTemplates(this.templates);
        this.templateAdapter.setSelectedPosition(0);
        this.templateAdapter.notifyDataSetChanged();
        this.templateList.setSelection(0);
        this.templateList.invalidate();
        this.invalidateOptionsMenu();
        // Removing an image is offered only when more than two images are in use. This matches
        // the popup's initial rule for exactly two.
        if (this.imagePaths.size() <= 2) {
            this.removeImageButton.setVisibility(View.GONE);
        } else {
            this.removeImageButton.setVisibility(View.VISIBLE);
        }

        // Template loading continues on a background thread after the list has been reset here.
        this.loadTemplatesAsync();
    }

    private void initFromIntent() {
        Intent intent = this.getIntent();
        // "single" uses one image path and one-block templates, and "mirror" uses the passed list
        // and its size. Any other mode leaves templates unset, so the fallback is asked for
        // templates with zero blocks.
        this.mode = intent.getStringExtra("mode");
        this.imagePaths = new ArrayList<>();
        if ("single".equals(this.mode)) {
            String imagePath = intent.getStringExtra("imagePath");
            this.imagePaths.add(imagePath);
            this.templates = DatabaseHelper.getInstance(this).getTemplateByBlocks(this.resolution, 1);
        } else if ("mirror".equals(this.mode)) {
            ArrayList<String> imagePaths = intent.getStringArrayListExtra("imagepathlist");
            this.imagePaths.addAll(imagePaths);
            this.templates = DatabaseHelper.getInstance(this).getTemplateByBlocks(this.resolution, this.imagePaths.size());
        }

        if (this.templates != null && this.templates.size() > 0) {
            this.selectedTemplate = this.templates.get(0);
        } else {
            this.loadFallbackTemplates(this.imagePaths.size());
        }

        // Type 0 builds a point template, and types 1 and 2 both build a shape template. Any other
        // type leaves jigsawTemplate unset, and that value is still handed to the view.
        if (this.selectedTemplate != null) {
            if (this.selectedTemplate.getTemplate_type() == 0) {
                this.setupPointTemplate();
            } else if (this.selectedTemplate.getTemplate_type() == 1) {
                this.setupShapeTemplate();
            } else if (this.selectedTemplate.getTemplate_type() == 2) {
                this.setupShapeTemplate();
            }

            this.jigsawView.setJigsawTemplate(this.jigsawTemplate);
        }

    }

    private void loadFallbackTemplates(int blockCount) {
        List<BaseTemplate> fallbackTemplates = null;
        // Only 1080 and 1660 have fallback XML, read by two different parsers, and any other
        // resolution adds nothing. Matches are appended to an existing list rather than replacing
        // it.
        if (this.resolution == 1080) {
            fallbackTemplates = TemplateXmlUtils.parseTemplatesByName(MyApplication.getContext(), R.xml.template_point_1080);
        } else if (this.resolution == 1660) {
            fallbackTemplates = TemplateXmlUtils.parseTemplates(MyApplication.getContext(), R.xml.template_point_1660);
        }

        if (fallbackTemplates != null) {
            if (this.templates == null) {
                this.templates = new ArrayList<>();
            }

            Iterator<BaseTemplate> iterator = fallbackTemplates.iterator();

            while (iterator.hasNext()) {
                BaseTemplate template = iterator.next();
                // Only templates whose block count equals the requested count are kept. Example:
                // asking for 3 keeps only three-block templates.
                if (template.getBlocks() == blockCount) {
                    this.templates.add(template);
                }
            }

            if (this.templates.size() > 0) {
                this.selectedTemplate = this.templates.get(0);
            }
        }

    }

    private void loadResolution() {
        // The stored resolution has to be known before initFromIntent, because both the database
        // query and the template setup use it.
        SharedPreferences sharedPreferences = this.getSharedPreferences("resolution_info", MODE_PRIVATE);
        this.resolution = sharedPreferences.getInt("resolution", 1080);
        this.initFromIntent();
        this.defaultFilters = this.getDefaultFilters();
    }

    final void setupPointTemplate() {
        PointBean pointBean = TemplateXmlUtils.parsePointBeans(this, this.selectedTemplate.getTemplate_point_id());
        // The number of point lists decides the number of blocks.
        List<List<Point>> data = pointBean.getList();
        this.blockCount = data.size();
        PointsJigsawData jigsawData = new PointsJigsawData(100, data, pointBean.getScale(), pointBean.getScaleTypeList(), pointBean.getCenterX(), pointBean.getCenterY());
        if (this.imagePaths == null) {
            this.imagePaths = new ArrayList<>();
        }

        // Example: one path for a three-block template becomes [path, "", ""], so every block gets
        // an entry and existing paths keep their index.
        for (int i = this.imagePaths.size(); i < this.blockCount; ++i) {
            this.imagePaths.add("");
        }

        this.jigsawTemplate = jigsawData.createJigsawTemplate(this, this.imagePaths, this.resolution, 11);
        // Point templates use a border width of 6 in the shared blue colour.
        this.jigsawTemplate.setJigsawBoarderWidth(6);
        this.jigsawTemplate.setShowBoarder(true);
        this.jigsawTemplate.setJigsawBoarderColor(this.getResources().getColor(R.color.colorBlue));
    }

    final void setupShapeTemplateById(int templateId, int ratioCode) {
        // Blocks come from the given id, while ShapeJigsawData is still given the selected
        // template's point id. The ratio code is passed through, and the border width is 6.
        List<Block> data = TemplateXmlUtils.parseBlocks(this, templateId);
        this.blockCount = data.size();
        ShapeJigsawData jigsawData = new ShapeJigsawData(this.selectedTemplate.getTemplate_point_id(), data);
        if (this.imagePaths == null) {
            this.imagePaths = new ArrayList<>();
        }

        for (int i = this.imagePaths.size(); i < this.blockCount; ++i) {
            this.imagePaths.add("");
        }

        this.jigsawTemplate = jigsawData.createJigsawTemplate(this, this.imagePaths, this.resolution, ratioCode);
        this.jigsawTemplate.setJigsawBoarderWidth(6);
        this.jigsawTemplate.setShowBoarder(true);
        this.jigsawTemplate.setJigsawBoarderColor(this.getResources().getColor(R.color.colorBlue));
    }


    final void setupShapeTemplate() {
        // Unlike setupShapeTemplateById, this reads the blocks from the selected template, uses
        // ratio code 11 and gives a border width of 3.
        List<Block> data = TemplateXmlUtils.parseBlocks(this, this.selectedTemplate.getTemplate_point_id());
        this.blockCount = (data).size();

        ShapeJigsawData jigsawData = new ShapeJigsawData(this.selectedTemplate.getTemplate_point_id(), data);
        if (this.imagePaths == null) {
            this.imagePaths = new ArrayList<>();
        }

        for (int i = this.imagePaths.size(); i < this.blockCount; ++i) {
            this.imagePaths.add("");
        }

        this.jigsawTemplate = jigsawData.createJigsawTemplate(this, this.imagePaths, this.resolution, 11);
        this.jigsawTemplate.setJigsawBoarderWidth(3);
        this.jigsawTemplate.setShowBoarder(true);
        this.jigsawTemplate.setJigsawBoarderColor(this.getResources().getColor(R.color.colorBlue));
    }

    private void initViews() {
        // Touching the canvas area reaches onTouch, which closes every tool and deselects the
        // block.
        findViewById(R.id.l_jigsawCanvas).setOnTouchListener(this);
        inflater = LayoutInflater.from(this);
        jigsawContainer = (FrameLayout) findViewById(R.id.l_canvas_container);
        canvasContainer = (FrameLayout) findViewById(R.id.fl_content_container);
        frameImage = (BoarderImageView) findViewById(R.id.civ_content);
        backgroundView = findViewById(R.id.background);
        bindToolbarViews();
        // The global layout listener is attached right after bottomBar is bound, so it can rely on
        // that view.
        bottomBar.getViewTreeObserver().addOnGlobalLayoutListener(new SingleGlobalLayoutListener(this));
        bindTopPanel();
        bindEditButtons();
        bindMoveButtons();

        templateListLayout = (LinearLayout) findViewById(R.id.l_c_templates);
        templateList = (HListView) findViewById(R.id.lv_templates);
        // The adapters receive the lists that loadResolution built in onCreate.
        templateAdapter = new SingleTemplateAdapter(this, templates);
        templateList.setAdapter(templateAdapter);
        templateList.setOnItemClickListener(new SingleTemplateItemClickListener(this));
        filterPanel = (LinearLayout) findViewById(R.id.l_filters);
        closeFilterButton = (ImageView) findViewById(R.id.iv_close_filters);
        closeFilterButton.setOnClickListener(this);
        filterList = (HListView) findViewById(R.id.lv_filters);
        filterAdapter = new CircleFilterAdapter(this, defaultFilters);
        filterList.setAdapter(filterAdapter);
        filterList.setOnItemClickListener(new SingleItemClickListener(this));
        loadingOverlay = (FrameLayout) findViewById(R.id.l_canvas_overlay);
        loadingOverlay.setOnClickListener(this);
        // The popups read blockCount, mode and imagePaths, so they are built only after the
        // template exists.
        initAdjustPopup();
        initImagePopup();
        initTextPopup();
        // The sticker view is created at the canvas resolution, and layoutCanvas attaches it to
        // the canvas container.
        stickerView = new StickerView(this, resolution);
        initStickerManager(stickerView, findViewById(R.id.sticker_panel), R.id.menu_picker);
        // Checking the first tab triggers onCheckedChanged, which opens the template list. Every
        // panel and popup used by hideAllPanels has to exist by this point.
        tabGroup.check(R.id.rb_gallery);
    }

    final void loadTemplatesAsync() {
        (new SingleTemplateLoadTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    private void bindToolbarViews() {
        bottomBar = (LinearLayout) findViewById(R.id.l_bottom);
        tabGroup = (RadioGroup) findViewById(R.id.tabs);
        tabGroup.setOnCheckedChangeListener(this);
        templateTab = (CenteredRadioImageButton) findViewById(R.id.rb_gallery);
        // The tab buttons have a click listener of their own in addition to the group's
        // checked-change listener. Text and sticker are plain image buttons handled in onClick.
        templateTab.setOnClickListener(toolClickListener);
        adjustTab = (CenteredRadioImageButton) findViewById(R.id.rb_adjust);
        adjustTab.setOnClickListener(this.toolClickListener);
        filterTab = (CenteredRadioImageButton) findViewById(R.id.rb_filter);
        filterTab.setOnClickListener(this.toolClickListener);
        backgroundTab = (CenteredRadioImageButton) findViewById(R.id.rb_background);
        backgroundTab.setOnClickListener(this.toolClickListener);
        frameTab = (CenteredRadioImageButton) findViewById(R.id.rb_frame);
        frameTab.setOnClickListener(toolClickListener);
        textButton = (ImageView) findViewById(R.id.iv_text);
        textButton.setOnClickListener(this);
        stickerButton = (ImageView) findViewById(R.id.iv_sticker);
        stickerButton.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // isTabChanging is cleared only after the tab's panel or fragment has been shown.
        showFragmentForTab(checkedId);
        isTabChanging = false;
    }

    private void showFragmentForTab(int tabId) {
        Fragment selected = null;
        switch (tabId) {
            case R.id.rb_gallery:
                // The template, adjust and filter tabs toggle: a second press hides the open
                // panel. Opening one first closes the other panels and the picker fragment.
                if (!templateListLayout.isShown()) {
                    hideAllPanels();
                    removeCurrentFragment();
                    templateListLayout.setVisibility(View.VISIBLE);
                } else {
                    templateListLayout.setVisibility(View.GONE);
                }

                break;
            case R.id.rb_adjust:
                if (!adjustPopup.isShowing()) {
                    hideAllPanels();
                    removeCurrentFragment();
                    showAdjustPopupAt(bottomBar);
                } else {
                    dismissAdjustPopup();
                }
                // Adjust, filter and background clear stickers through the sticker manager. The
                // frame tab does not.
                stickerManager.clearStickers();
                SingleAnalytics.logEditAdjust(this);
                break;
            case R.id.rb_filter:
                if (!filterPanel.isShown()) {
                    hideAllPanels();
                    removeCurrentFragment();
                    filterAdapter.setHideSelection(false);
                    filterPanel.setVisibility(View.VISIBLE);
                    closeFilterButton.setVisibility(View.GONE);
                    filterAdapter.notifyDataSetChanged();
                } else {
                    filterPanel.setVisibility(View.GONE);
                }
                stickerManager.clearStickers();
                SingleAnalytics.logEditFilters(this);
                break;
            case R.id.rb_background:
                // Background and frame always replace the fragment in menu_picker, even when the
                // same tab's fragment is already shown.
                hideAllPanels();
                selected = new PatternFragment();
                stickerManager.clearStickers();
                SingleAnalytics.logEditPatterns(this);
                break;
            case R.id.rb_frame:
                hideAllPanels();
                selected = new FrameFragment();
                SingleAnalytics.logEditFrames(this);
                break;
        }

        if (selected != null) {
            // commitAllowingStateLoss lets the replacement go through even after the activity's
            // state has been saved.
            getFragmentManager().beginTransaction().replace(R.id.menu_picker, selected).commitAllowingStateLoss();
        }
    }

    final void resetTabGroup() {
        // The listener is detached while the group is cleared, so that clearing does not call
        // showFragmentForTab. Because no tab stays checked, pressing the same tab again fires a
        // change.
        tabGroup.setOnCheckedChangeListener(null);
        tabGroup.clearCheck();
        tabGroup.setOnCheckedChangeListener(this);
    }

    final void removeCurrentFragment() {
        // Removes whatever fragment menu_picker holds, including a sticker text fragment when the
        // sticker container is the same id.
        Fragment currentFragment = getFragmentManager().findFragmentById(R.id.menu_picker);
        if (currentFragment != null) {
            getFragmentManager().beginTransaction().remove(currentFragment).commit();
        }
    }

    private void bindTopPanel() {
        topPanel = (LinearLayout) findViewById(R.id.l_middle);
    }

    private void bindEditButtons() {
        editToolsLayout = (LinearLayout) findViewById(R.id.l_edit);
        cancelButton = (ImageView) findViewById(R.id.b_cancel);
        cancelButton.setOnClickListener(this);
        rotateButton = (ImageView) findViewById(R.id.b_rotate);
        rotateButton.setOnClickListener(this);
        flipHorizontalButton = (ImageView) findViewById(R.id.b_flip_horizontal);
        flipHorizontalButton.setOnClickListener(this);
        flipVerticalButton = (ImageView) findViewById(R.id.b_flip_vertical);
        flipVerticalButton.setOnClickListener(this);
    }

    private void bindMoveButtons() {
        moveToolsLayout = (LinearLayout) findViewById(R.id.l_move);
        confirmButton = (ImageView) findViewById(R.id.iv_done);
        confirmButton.setOnClickListener(this);
        scaleUpButton = (ImageView) findViewById(R.id.iv_scale_up);
        scaleUpButton.setOnClickListener(this);
        scaleDownButton = (ImageView) findViewById(R.id.iv_scale_down);
        scaleDownButton.setOnClickListener(this);
        moveUpButton = (ImageView) findViewById(R.id.iv_move_up);
        moveUpButton.setOnClickListener(this);
        moveDownButton = (ImageView) findViewById(R.id.iv_move_down);
        moveDownButton.setOnClickListener(this);
        moveLeftButton = (ImageView) findViewById(R.id.iv_move_left);
        moveLeftButton.setOnClickListener(this);
        moveRightButton = (ImageView) findViewById(R.id.iv_move_right);
        moveRightButton.setOnClickListener(this);
    }

    /** Redraws the canvas when editing resumes after the share page. */
    final void refreshViews() {
        jigsawView.postInvalidate();
    }

    final void showCanvasOverlay() {
        loadingOverlay.setVisibility(View.VISIBLE);
    }

    final void hideCanvasOverlay() {
        // Null-checked because onDestroy also calls this.
        if (loadingOverlay != null) {
            loadingOverlay.setVisibility(View.GONE);
        }
    }

    final void applyFilterAsync(NoCropFilter filter) {
        (new SingleFilterAllBlocksTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new NoCropFilter[]{filter});

    }

    final void applyFilterToBlock(NoCropFilter filter) {
        // Nothing runs unless the view's template has a selected block.
        if (this.jigsawView.getJigsawTemplate().getSelectedJigsawBlock() != null) {
            (new SingleFilterSelectedBlockTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new NoCropFilter[]{filter});
        }

    }

    final void setBlockBorderColor() {
        this.selectedBlock.setBoarderColor(this.getResources().getColor(R.color.colorBlue));
        this.jigsawView.postInvalidate();
    }

    private void openStickerActivity(int requestCode) {
        // 3 opens the image sticker picker and 4 opens the text sticker editor with left gravity.
        // Results return under the same code to handleStickerCapture and handleStickerResult. Any
        // other code opens nothing.
        Intent intent = null;
        switch (requestCode) {
            case 3:
                intent = new Intent(this, StickersActivity.class);
                break;
            case 4:
                intent = new Intent(this, TextStickerActivity.class);
                intent.putExtra("gravity", TextWatermarkWrapperInterface.Gravity.LEFT.getGravityInt());
                break;
        }

        if (intent != null) {
            startActivityForResult(intent, requestCode);
            this.overridePendingTransition(R.anim.stay, 0);
        }

    }

    protected void addTextSticker() {
        openStickerActivity(4);
    }

    protected void openStickerPicker() {
        // Once the image-sticker limit is reached, a toast shows the maximum count instead of
        // opening the picker.
        if (!this.stickerManager.isImageLimitReached()) {
            this.openStickerActivity(3);
        } else {
            ToastUtil.showToast(this.getApplicationContext(), this.getString(R.string.sticker_image_limit_reached, this.stickerManager.getMaxImageCount()), Toast.LENGTH_SHORT);
        }
    }

    protected void initStickerManager(StickerView stickerView, View stickerPanel, int containerId) {
        // initViews passes menu_picker, so sticker text fragments and tab fragments share one
        // container.
        this.fragmentContainerId = containerId;
        stickerView.setOnStickerClickListener(this);
        this.stickerManager = new StickerManager(stickerView, this);
        this.stickerPanel = stickerPanel;
        this.stickerTabGroup = (RadioGroup) this.stickerPanel.findViewById(R.id.sticker_tabs);
        // Each sticker panel button uses the same click listener, and the tab group uses the
        // listener that resetStickerTab detaches and reattaches.
        this.stickerTabGroup.setOnCheckedChangeListener(this.stickerTabListener);
        this.stickerPanel.findViewById(R.id.sticker_reset_button).setOnClickListener(this.stickerClickListener);
        this.stickerPanel.findViewById(R.id.sticker_font_button).setOnClickListener(this.stickerClickListener);
        this.stickerPanel.findViewById(R.id.sticker_color_button).setOnClickListener(this.stickerClickListener);
        this.stickerPanel.findViewById(R.id.sticker_background_color_button).setOnClickListener(this.stickerClickListener);
        this.stickerPanel.findViewById(R.id.sticker_edit_button).setOnClickListener(this.stickerClickListener);
    }

    private void handleStickerResult(Intent data) {
        if (data != null) {
            // The new text sticker is sized for the canvas resolution so that it matches the
            // unscaled canvas.
            this.stickerManager.addTextStickerSized(this, data, resolution);
        }

    }

    private void handleStickerCapture(Intent data) {
        if (data != null) {
            // The image sticker is sized to the canvas resolution in the same way.
            this.stickerManager.addImageStickerFromIntentSized(this, data, resolution);
        }

    }

    @Override
    public Sticker getSticker() {
        return this.stickerManager.getCurrentSticker();
    }

    @Override
    public void reset() {
        this.stickerManager.refreshView();
    }


    @Override
    public void onStickerSelected(StickerViewContainer sticker) {
        // Selecting a sticker closes every tool and unchecks the tabs. The text controls are shown
        // only when the selected sticker is a text sticker.
        this.stickerManager.setCurrentSticker(sticker);
        boolean isTextSticker = this.stickerManager.isCurrentTextSticker();
        showBottomBar();
        updateStickerVisibility(isTextSticker);
        hideAllPanels();
        isAdjusting = false;
        resetTabGroup();
    }

    @Override
    public void onStickerDeleted(StickerViewContainer sticker) {
        // The delete listener gets the sticker. Cancel has no listener and only closes the dialog.
        SingleStickerDeleteListener listener = new SingleStickerDeleteListener(this, sticker);
        (new AlertDialog.Builder(this))
                .setMessage(R.string.confirm_delete_sticker)
                .setPositiveButton(R.string.confirm, listener)
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    final void showFragmentForId(int fragmentId) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment currentFragment = fragmentManager.findFragmentById(this.fragmentContainerId);
        // Same id with a fragment present toggles it between shown and hidden, and hiding also
        // unchecks the sticker tabs. Any other case builds a new fragment, replaces the container
        // and records the id.
        if (this.currentFragmentId == fragmentId && currentFragment != null) {
            if (currentFragment.isHidden()) {
                fragmentTransaction.show(currentFragment).commit();
            } else {
                fragmentTransaction.hide(currentFragment).commit();
                this.resetStickerTab();
            }
        } else {
            Fragment fragment = this.createFragmentForId(fragmentId);
            this.currentFragmentId = fragmentId;
            fragmentTransaction.replace(this.fragmentContainerId, fragment).commit();
        }

    }

    private Fragment createFragmentForId(int fragmentId) {
        // Font, text colour and text background each map to a fragment bound to the sticker
        // container. Any other id gives null.
        BaseFragment fragment = null;
        switch (fragmentId) {
            case R.id.sticker_font_button:
                fragment = FontFragment.newFontInstance(fragmentContainerId);
                break;
            case R.id.sticker_color_button:
                fragment = TextColorFragment.newInstance(fragmentContainerId);
                break;
            case R.id.sticker_background_color_button:
                fragment = TextBackgroundFragment.newInstance(this.fragmentContainerId);
                break;

        }
        return fragment;
    }

    final void openTextEditor(String text, int gravity) {
        // The result returns under request 5 and is applied to the current text sticker by
        // applyStickerIntent.
        Intent intent = new Intent(this, TextStickerActivity.class);
        intent.putExtra("text", text);
        intent.putExtra("gravity", gravity);
        this.startActivityForResult(intent, 5);
    }

    final void updateStickerVisibility(boolean visible) {
        // The visibility travels in arg1 of message 1 to the handler.
        int visibility = visible ? View.VISIBLE : View.GONE;
        Message visibilityMsg = new Message();
        visibilityMsg.what = 1;
        visibilityMsg.arg1 = visibility;
        this.handler.sendMessage(visibilityMsg);
        // The sticker tabs and their fragment are reset whichever way visibility goes. Stickers
        // are cleared only when hiding while a text sticker is current.
        this.resetStickerTab();
        this.removeStickerFragment();
        if (!visible && this.stickerManager.isCurrentTextSticker()) {
            this.stickerManager.clearStickers();
        }

    }

    final void resetStickerTab() {
        // Same detach, clear and reattach as resetTabGroup, so clearing does not trigger the
        // sticker tab listener.
        this.stickerTabGroup.setOnCheckedChangeListener(null);
        this.stickerTabGroup.clearCheck();
        this.stickerTabGroup.setOnCheckedChangeListener(this.stickerTabListener);
    }

    final void removeStickerFragment() {
        Fragment fragment = this.getFragmentManager().findFragmentById(this.fragmentContainerId);
        if (fragment != null) {
            this.getFragmentManager().beginTransaction().remove(fragment).commit();
        }

    }

    //控制添加sticker多次点击
    public boolean isDoubleClick() {
        // A click less than 500 ms after the last accepted one is rejected. Example: clicks at 0,
        // 300 and 600 ms; 300 is rejected and 600 is accepted, because the window counts from 0,
        // not from 300.
        long clickTime = System.currentTimeMillis();
        boolean isDoubleClick;
        if (clickTime - this.lastClickTime < 500L) {
            isDoubleClick = true;
        } else {
            this.lastClickTime = clickTime;
            isDoubleClick = false;
        }
        return isDoubleClick;
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first. The switch then handles the ids bound in this
        // activity.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.b_cancel:
                isAdjusting = false;
                hideAllPanels();
                showBottomBar();
                break;
            case R.id.b_rotate:
                // Each press rotates the selected block another 90 degrees.
                selectedBlock.onRotate(90.0F);
                jigsawView.postInvalidate();
                break;
            case R.id.b_flip_horizontal:
                currentBitmap = selectedBlock.getImageBitmap();
                Bitmap bmp=null;
                // The flip axis depends on the block's quarter turn. Example: rotation 90 gives
                // (90/90)%4 = 1, so flip mode 1 and the vertical-reverse flag are used, and
                // rotations 0 and 180 use mode 0 with the horizontal flag.
                switch ((((int) selectedBlock.getRotate()) / 90) % 4) {
                    case 0:
                    case 2:
                        bmp=this.imageProcessor.flip(this.currentBitmap, 0);
                        this.selectedBlock.setImageHorizontalReverse();
                        break;
                    case 1:
                    case 3:
                        bmp=this.imageProcessor.flip(this.currentBitmap, 1);
                        this.selectedBlock.setImageVerticalReverse();
                        break;
                }
                // Only the block's bitmap is swapped, so position, scale and rotation stay as they
                // are.
                this.selectedBlock.setImageBitmapOnly(bmp);
                jigsawView.postInvalidate();
                break;
            case R.id.b_flip_vertical:
                currentBitmap = selectedBlock.getImageBitmap();
                Bitmap bitmap=null;
                // Mirror of the horizontal case: quarter turns 0 and 2 use mode 1 and the vertical
                // flag, and 1 and 3 use mode 0 and the horizontal flag.
                switch ((((int) selectedBlock.getRotate()) / 90) % 4) {
                    case 0:
                    case 2:
                        bitmap = this.imageProcessor.flip(this.currentBitmap, 1);
                        this.selectedBlock.setImageVerticalReverse();
                        break;
                    case 1:
                    case 3:
                        bitmap = this.imageProcessor.flip(this.currentBitmap, 0);
                        this.selectedBlock.setImageHorizontalReverse();
                        break;
                }
                this.selectedBlock.setImageBitmapOnly(bitmap);
                jigsawView.postInvalidate();
                break;
            case R.id.iv_close_filters:
                isAdjusting = false;
                hideAllPanels();
                showBottomBar();
                resetTabGroup();
                break;
            case R.id.iv_sticker:
                // Guarded against repeated taps. Before the picker opens, every tool is closed and
                // stickers are cleared.
                if (!isDoubleClick()) {
                    removeCurrentFragment();
                    resetTabGroup();
                    hideAllPanels();
                    stickerManager.clearStickers();
                    openStickerPicker();
                    SingleAnalytics.logEditStickers(this);
                }
                break;
            case R.id.iv_text:
                if (!isDoubleClick()) {
                    removeCurrentFragment();
                    resetTabGroup();
                    hideAllPanels();
                    stickerManager.clearStickers();
                    addTextSticker();
                    SingleAnalytics.logEditFonts(this);
                }
                break;
            case R.id.iv_done:
                isAdjusting = false;
                hideAllPanels();
                showBottomBar();
                resetTabGroup();
                break;
            case R.id.iv_scale_up:
                // Each step multiplies by 1.1 or 0.9, so one step up followed by one step down
                // gives 0.99, not 1.
                this.selectedBlock.onScale(1.1F);
                this.jigsawView.invalidate();
                break;
            case R.id.iv_scale_down:
                this.selectedBlock.onScale(0.9F);
                this.jigsawView.invalidate();
                break;
            case R.id.iv_move_up:
                // Steps of 10 units, with negative y moving up.
                this.selectedBlock.onMove(0.0F, -10.0F);
                this.jigsawView.invalidate();
                break;
            case R.id.iv_move_down:
                this.selectedBlock.onMove(0.0F, 10.0F);
                this.jigsawView.invalidate();
                break;
            case R.id.iv_move_left:
                this.selectedBlock.onMove(-10.0F, 0.0F);
                this.jigsawView.invalidate();
                break;
            case R.id.iv_move_right:
                this.selectedBlock.onMove(10.0F, 0.0F);
                this.jigsawView.invalidate();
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

    final void hideAllPanels() {
        // Hides the five tool layouts and the three popups. Fragments and tab checks are left as
        // they are, so callers pair this with removeCurrentFragment and resetTabGroup.
        if (templateListLayout.isShown()) {
            templateListLayout.setVisibility(View.GONE);
        }

        if (filterPanel.isShown()) {
            filterPanel.setVisibility(View.GONE);
        }

        if (editToolsLayout.isShown()) {
            editToolsLayout.setVisibility(View.GONE);
        }

        if (moveToolsLayout.isShown()) {
            moveToolsLayout.setVisibility(View.GONE);
        }

        if (topPanel.isShown()) {
            topPanel.setVisibility(View.GONE);
        }

        this.dismissAdjustPopup();
        this.dismissImagePopup();
        this.dismissTextPopup();
    }

    private void initAdjustPopup() {
        View popup = inflater.inflate(R.layout.popup_adjust, null);
        shadowSeekBar = (SeekBar) popup.findViewById(R.id.sb_delemiterShadow);
        shadowSeekBar.setMax(100);
        this.shadowWidth = jigsawView.getShadowWidth();
        // The cast applies before the multiplication. Example: a shadow width of 2.7 becomes 2,
        // giving progress 40 on the 0-100 bar.
        shadowSeekBar.setProgress((int) jigsawView.getShadowWidth() * 20);
        shadowSeekBar.setOnSeekBarChangeListener(new ShadowSeekBarListener(this));
        borderWidthSeekBar = (SeekBar) popup.findViewById(R.id.sb_borderWidth);
        borderWidthSeekBar.setMax(50);
        borderWidthSeekBar.setOnSeekBarChangeListener(new BorderWidthSeekBarListener(this));
        LinearLayout scaleContainer = (LinearLayout) popup.findViewById(R.id.bt_scaleLayout);
        blockScaleSeekBar = (SeekBar) popup.findViewById(R.id.sb_blockScale);
        // The block-scale row is hidden when there is only one block.
        if (this.blockCount == 1) {
            scaleContainer.setVisibility(View.GONE);
        } else {
            scaleContainer.setVisibility(View.VISIBLE);
        }
        this.blockScale = this.jigsawView.getBlockScale();
        this.blockScaleSeekBar.setMax(25);
        // Progress is 100*(1-scale). Example: a block scale of 0.9 gives 10, and the bar's maximum
        // of 25 matches a scale of 0.75.
        this.blockScaleSeekBar.setProgress((int) (100.0F * (1.0F - this.blockScale)));
        this.blockScaleSeekBar.postInvalidate();
        this.blockScaleSeekBar.setOnSeekBarChangeListener(new SingleScaleSeekBarListener(this));
        this.opacitySeekBar = (SeekBar) popup.findViewById(R.id.sb_borderOpacity);
        this.opacitySeekBar.setMax(100);
        this.opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekBarListener(this));
        // Full width and content height, so the popup spans the screen above the bottom bar.
        adjustPopup = new PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void showAdjustPopupAt(View view) {
        // Anchored to the bottom and raised by the anchor's height, so the popup sits just above
        // the bar.
        adjustPopup.showAtLocation(view, Gravity.BOTTOM, 0, view.getHeight());
    }

    private void dismissAdjustPopup() {
        if (adjustPopup != null && adjustPopup.isShowing()) {
            adjustPopup.dismiss();
        }
    }

    private void initTextPopup() {
        View popup = inflater.inflate(R.layout.popup_text, null);
        // This layout reuses the manage popup's ids, but with gallery and camera listeners of its
        // own.
        popup.findViewById(R.id.b_removeImage).setOnClickListener(new SingleTextGalleryClickListener(this));
        popup.findViewById(R.id.b_replaceImage).setOnClickListener(new SingleTextCameraClickListener(this));
        textPopup = new PopupWindow(popup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent background together with outside-touch lets a tap outside dismiss the
        // popup.
        textPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textPopup.setFocusable(true);
        textPopup.setOutsideTouchable(true);
        textPopup.setOnDismissListener(new SingleTextPopupDismissListener(this));
    }

    final void showTextPopupAt(int x, int y) {
        // NO_GRAVITY places the popup at absolute window coordinates. adjustTab only provides the
        // window to attach to.
        textPopup.showAtLocation(adjustTab, Gravity.NO_GRAVITY, x, y);
    }

    final void dismissTextPopup() {
        if (textPopup != null && textPopup.isShowing()) {
            textPopup.dismiss();
        }

    }

    private void initImagePopup() {
        View popup = inflater.inflate(R.layout.popup_manage, null);
        popup.findViewById(R.id.b_removeImage).setOnClickListener(new SingleImageGalleryClickListener(this));
        popup.findViewById(R.id.b_replaceImage).setOnClickListener(new SingleImageCameraClickListener(this));
        popup.findViewById(R.id.b_selectSpace).setOnClickListener(new SingleShowMoveToolsListener(this));
        popup.findViewById(R.id.b_rotate).setOnClickListener(new SingleShowEditToolsListener(this));
        ImageView filterButton = (ImageView) popup.findViewById(R.id.rb_filter);
        // The filter and swap-space buttons are hidden when there is only one block. Their
        // listeners are attached either way.
        if (this.blockCount <= 1) {
            filterButton.setVisibility(View.GONE);
        }

        filterButton.setOnClickListener(new SingleShowFiltersListener(this));
        ImageView removeSpace = (ImageView) popup.findViewById(R.id.ib_removeSpace);
        if (this.blockCount <= 1) {
            removeSpace.setVisibility(View.GONE);
        }

        removeSpace.setOnClickListener(new SingleSwitchClickListener(this));
        popup.findViewById(R.id.ib_cropStartover).setOnClickListener(new SingleResetBlockClickListener(this));
        ImageView removeImageButton = (ImageView) popup.findViewById(R.id.ib_addImage);
        // The field keeps this button so that updateImagePaths can show or hide it when the image
        // count changes.
        this.removeImageButton = removeImageButton;
        removeImageButton.setOnClickListener(new SingleRemoveImageClickListener(this));
        // Removing an image is hidden in single mode and when exactly two images are in use.
        if ("single".equals(this.mode) || this.imagePaths.size() == 2) {
            removeImageButton.setVisibility(View.GONE);
        }

        imagePopup = new PopupWindow(popup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imagePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        imagePopup.setFocusable(true);
        imagePopup.setOutsideTouchable(true);
        imagePopup.setOnDismissListener(new SingleImagePopupDismissListener(this));
    }

    final void showImagePopupAt(int x, int y) {
        // Placed at window coordinates in the same way as the text popup.
        imagePopup.showAtLocation(adjustTab, Gravity.NO_GRAVITY, x, y);
    }

    final void dismissImagePopup() {
        if (imagePopup != null && imagePopup.isShowing()) {
            imagePopup.dismiss();
        }
    }

    private NoCropFilter[] getDefaultFilters() {
        // The list order is the order shown in the filter list, which has 35 entries.
        int[] filterIds = new int[]{0, 86, 202, 93, 24, 113, 6, 50, 76, 7, 129, 79, 75, 23, 15, 13, 28, 59, 56, 124,
                58, 1002, 1012, 1007, 1008, 1001, 1006, 2003, 2004, 2005, 2009, 2010, 1014, 1005, 1010};
        int[] defaultIds = new int[filterIds.length];

        for (int i = 0; i < defaultIds.length; ++i) {
            defaultIds[i] = filterIds[i];
        }

        return createFiltersFromIds(defaultIds);
    }

    private NoCropFilter[] createFiltersFromIds(int[] filterIds) {
        NoCropFilter[] filters = new NoCropFilter[filterIds.length];
        String packageName = this.getPackageName();

        for (int i = 0; i < filters.length; ++i) {
            // Each id builds one resource name for both the icon and the label. Example: id 86
            // looks up com_nordetix_filter_opengl_86 as a drawable and as a string.
            String iconName = "com_nordetix_filter_opengl_" + filterIds[i];
            String nameKey = iconName;
            int iconResId = this.getResources().getIdentifier(iconName, "drawable", packageName);
            int nameResId = this.getResources().getIdentifier(nameKey, "string", packageName);
            // getIdentifier returns 0 for a missing resource, and the _1 icon and label are used
            // instead.
            if (iconResId == 0) {
                iconResId = R.drawable.com_nordetix_filter_opengl_1;
            }

            if (nameResId == 0) {
                nameResId = R.string.com_nordetix_filter_opengl_1;
            }

            filters[i] = new NoCropFilter(filterIds[i], iconResId, nameResId);
        }

        return filters;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Popups and overlays are closed, block data is cleared and the sticker manager is
        // released before the final bitmap is recycled.
        dismissAdjustPopup();
        hideCanvasOverlay();
        if (this.jigsawTemplate != null && this.jigsawTemplate.getBlocks() != null) {
            AbsJigsawBlock[] blocks = this.jigsawTemplate.getBlocks();

            for (AbsJigsawBlock block : blocks) {
                block.clearBlock();
            }
        }

        if (this.stickerManager != null) {
            this.stickerManager.release();
        }

        if (this.currentBitmap != null) {
            this.currentBitmap.recycle();
            this.currentBitmap = null;
        }

        System.gc();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back is always consumed here. The activity never finishes directly from back; at most it
        // shows the back confirmation dialog.
        switch (keyCode) {
            // Each open layer is closed in priority order, and only one layer per press. Only when
            // none is open is the back dialog shown.
            case KeyEvent.KEYCODE_BACK:
                if (isAdjusting) {
                    isAdjusting = false;
                    hideAllPanels();
                    showBottomBar();
                    return result;
                }
                // Backing out of the share menu returns to editing. Borders are shown again and
                // saved is reset, so a later share saves a fresh image.
                if (slidingMenu.isMenuShowing()) {
                    showInterstitial(1, 101);
                    AnalyticsUtils.logEvent(this, "Share_back_edit");
                    slidingMenu.toggle();
                    saved = false;
                    jigsawTemplate.setShowBoarder(true);
                    jigsawView.postInvalidate();
                    exitSaveMode();
                    handler.postDelayed(new SingleReloadRunnable(this), 500);
                    return result;
                }

                if (templateListLayout != null && templateListLayout.isShown()) {
                    resetTabGroup();
                    templateListLayout.setVisibility(View.GONE);
                    return result;
                }

                if (adjustPopup != null && adjustPopup.isShowing()) {
                    resetTabGroup();
                    adjustPopup.dismiss();
                    return result;
                }

                if (filterPanel != null && filterPanel.isShown()) {
                    resetTabGroup();
                    filterPanel.setVisibility(View.GONE);
                    return result;
                }

                // A hidden fragment in menu_picker does not count as open, so back falls through
                // to the dialog.
                Fragment fragment = getFragmentManager().findFragmentById(R.id.menu_picker);
                if (fragment != null && !fragment.isHidden()) {
                    resetTabGroup();
                    getFragmentManager().beginTransaction().remove(fragment).commit();
                    return result;
                }

                if (backDialog == null) {
                    backDialog = DialogFactory.createBackConfirmDialog(this);
                    backDialog.show();
                } else {
                    if (!backDialog.isShowing()) {
                        backDialog.show();
                    }
                }
                return result;
        }
        // Keys other than back go to the base class.
        result = super.onKeyDown(keyCode, event);
        return result;
    }

    @Override
    void saveImage(boolean notifySaved) {
        // getWidth and getHeight ignore the view's scale, so the output has the unscaled canvas
        // size. Example: 1080x1080 for a square template at 1080.
        View view = canvasContainer;
        Bitmap bitmap = null;
        try {

            try {
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                File destination = new File(AppPaths.SAVE_DIR);
                if (!destination.exists()) {
                    destination.mkdirs();
                }
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
                // The watermark is drawn onto the canvas after the view, so it sits above
                // everything.
                if (showAd) {
                    Bitmap watermark = BitmapFactory.decodeResource(this.getResources(), R.drawable.single_watermark);
                    WatermarkUtils.drawWatermark(canvas, watermark);
                }
                // HH is the 24-hour field, so a morning and an afternoon save get different names.
                savedFileName = DateFormat.format("yyMMddHHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                File moreAppFolder = new File(AppPaths.SAVE_DIR);
                if (!moreAppFolder.exists()) {
                    moreAppFolder.mkdirs();
                }
                File target = new File(AppPaths.SAVE_DIR, savedFileName);
                FileOutputStream fos = new FileOutputStream(target);
                try {
                    // The image is written as JPEG at quality 100. saved reflects whether
                    // compression succeeded.
                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    System.out.println("isViewSave" + saved);
                    fos.flush();
                } finally {
                    fos.close();
                }
                if (saved) {
                    ShareHelper.notifyMediaScanner(this, target);
                }

            } catch (Exception e) {
                // Exceptions and out-of-memory errors are only printed, and saved keeps the value
                // it had before compression.
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        } finally {
            // The full-size bitmap is recycled whether or not the save succeeded.
            if (bitmap != null) {
                bitmap.recycle();
            }
            // Message 0 is sent for an explicit save and for a failed one, not for a successful
            // save done before sharing.
            if (notifySaved || !saved) {
                handler.sendEmptyMessage(0);
            }
        }

    }

    @Override
    void shareWithApp(String app) {
        if (!saved) {
            saveImage(false);
        }
        // A failed save has been reported, and there is no file to share.
        if (!saved) {
            return;
        }
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        if (!TextUtils.isEmpty(app)) {
            if (!DeviceUtil.isPackageInstalled(this, app)) {
                // A missing target app shows a not-installed toast for two specific package names
                // and returns silently for any other.
                if (app.equals("com.instagram.android")) {
                    Toast.makeText(this, R.string.save_share_no_insall, Toast.LENGTH_SHORT).show();
                    return;
                } else if (app.equals("com.facebook.katana")) {
                    Toast.makeText(this, R.string.save_share_no_insall_fb, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // Restricting the intent to the package sends the share straight to that app without a
            // chooser.
            sendIntent.setPackage(app);
        }
        Uri uri = Uri.fromFile(new File(AppPaths.SAVE_DIR, savedFileName));
        sendIntent.setType("image/*");
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The file is shared as a file URI built from the last saved name, with a text extra
        // attached.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_shop_content));
        startActivity(sendIntent);
    }

    @Override
    void shareWithOther() {
        if (!saved) {
            saveImage(false);
        }
        // A failed save has been reported, and there is no file to share.
        if (!saved) {
            return;
        }

        Intent share = new Intent(Intent.ACTION_SEND);
        Uri uri = Uri.fromFile(new File(AppPaths.SAVE_DIR, savedFileName));
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The share goes through a chooser titled with the activity title.
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(share, getTitle()));
    }


    private void showStyleFragment() {
        // The colour fragment is created with type 1, which onColorChanged applies to the
        // background view.
        getFragmentManager().beginTransaction().replace(R.id.menu_picker, ColorFragment.newInstance(1)).commit();
    }

    @Override
    public void showPatternFragment(int backgroundCategory) {
        // The category argument is not used; a default pattern fragment always replaces the
        // picker.
        PatternFragment fragment = new PatternFragment();
        if (fragment != null) {
            getFragmentManager().beginTransaction().replace(R.id.menu_picker, fragment).commit();
        }

    }

    @Override
    public void onColorChanged(int type, int color) {
        switch (type) {
            // Only type 1 is handled, and it sets the background view's colour. Other types are
            // ignored.
            case 1:
                this.backgroundView.setBackgroundColor(color);
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackgroundCategoryChanged(BackgroundCategory category) {
        this.backgroundCategory = category;
        // -1 clears the background, 0 opens the colour picker and 1 opens the category's
        // background list. Other values only store the category.
        switch (category.getBackgroundCategory()) {
            case -1:
                this.clearBackgroundColor();
                break;
            case 0:
                this.showStyleFragment();
                break;
            case 1:
                this.showBackgroundFragment(category);
        }

    }

    private void showBackgroundFragment(BackgroundCategory category) {
        getFragmentManager().beginTransaction().replace(R.id.menu_picker, BackgroundFragment.newInstance(category)).commit();
    }

    private void clearBackgroundColor() {
        this.backgroundView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void showDefaultPatterns() {
        PatternFragment fragment = new PatternFragment();
        if (fragment != null) {
            getFragmentManager().beginTransaction().replace(R.id.menu_picker, fragment).commit();
        }

    }

    @Override
    public void onBackgroundDrawableChanged(boolean picture, Drawable backgroundDrawable) {
        // The drawable replaces the background whether or not it is a picture.
        this.backgroundView.setBackgroundDrawable(backgroundDrawable);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the canvas closes every tool, hides the sticker text controls and deselects
        // the block.
        this.stickerManager.clearStickers();
        this.hideAllPanels();
        this.resetTabGroup();
        this.removeCurrentFragment();
        this.updateStickerVisibility(false);
        this.showBottomBar();
        if (this.selectedBlock != null) {
            this.selectedBlock.setSelected(false);
        }

        this.jigsawView.setJigsawState(JigsawState.NORMAL);
        this.isAdjusting = false;
        // Returning false leaves the event unconsumed, so the jigsaw view still gets it.
        return false;
    }

    @Override
    public void onFrameChanged(PhotoFrame frame) {
        // -1 clears the frame. Category 1 loads its resource, and an out-of-memory error while
        // loading leaves the previous frame in place.
        switch (frame.getFrameCategory()) {
            case -1:
                this.frameImage.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 1:
                try {
                    this.frameImage.setBackgroundResource(frame.getFrameResId());
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
        }

    }

    private void applyStickerIntent(Intent data) {
        if (data != null) {
            // Updates the current text sticker from the editor's result.
            this.stickerManager.updateTextStickerFromIntent(data);
        }

    }

    public void setSelectedSticker(StickerViewContainer selectedSticker) {
        this.selectedSticker = selectedSticker;
    }

    @Override
    public void onStickerDoubleTapped(StickerViewContainer stickerViewContainer) {
        // A double tap only records the sticker as selected.
        setSelectedSticker(stickerViewContainer);
    }


}
