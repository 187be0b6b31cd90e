/*
 * Decodes one photo from the intent's path and shows it as a mirror collage built by a JigsawView
 * inside a FrameLayout that is scaled and translated to fit the screen. The collage is a 2D
 * rectangle split, a heart shape or a 3D model read from an XML point file. The toolbar buttons
 * fill one horizontal list with one of four adapters, and onItemClick dispatches on the adapter
 * type to change the effect, the filter, the aspect ratio or the template's position and scale.
 * Every change ends in setupTemplate, which reads aspectRatio, resolution, styleMode and
 * effectName, so these must be set first. The saved flag records whether the current canvas has
 * been written to a JPEG: sharing saves first, and any item click clears it.
 */
package com.lanvebex.picscollage.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.adapter.IconAdapter;
import com.lanvebex.picscollage.adapter.NoCropFilterAdapter;
import com.lanvebex.picscollage.adapter.StickerIconAdapter;
import com.lanvebex.picscollage.adapter.ToolIconAdapter;
import com.lanvebex.picscollage.bean.NoCropFilter;
import com.lanvebex.picscollage.manager.ImageLoaderManager;
import com.lanvebex.picscollage.utils.AnalyticsUtils;
import com.lanvebex.picscollage.utils.CanvasUtils;
import com.lanvebex.picscollage.utils.CollageResources;
import com.lanvebex.picscollage.utils.DeviceUtil;
import com.lanvebex.picscollage.utils.MirrorAnalytics;
import com.lanvebex.picscollage.utils.ToastUtil;
import com.nordetix.mirrorgrid.jigsaw.bean.AbsJigsawBlock;
import com.nordetix.mirrorgrid.jigsaw.bean.JigsawTemplate;
import com.nordetix.mirrorgrid.jigsaw.bean.MirrorRectInnerJigsawData;
import com.nordetix.mirrorgrid.jigsaw.bean.PointsJigsawData;
import com.nordetix.mirrorgrid.jigsaw.widget.JigsawView;
import com.nordetix.mirrorgrid.layout.shape.model.BlockBounds;
import com.nordetix.mirrorgrid.util.xml.PointGroupBuilder;
import com.nordetix.mirrorgrid.util.xml.ResourceIdLookup;
import com.nordetix.moreapp.util.ShareHelper;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

public class MirrorActivity extends BaseEditActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
  protected boolean isEditing = false;
  protected boolean isPendingExit = false;
  private ImageButton shape2DButton, shape3DButton, filterButton, ratioButton, jigsawButton, cropButton;
  private LinearLayout optionsContainer;
  private HListView optionsList; 
  private ToolIconAdapter shapeAdapter;
  private NoCropFilterAdapter filterAdapter;
  private IconAdapter ratioAdapter;
  private StickerIconAdapter jigsawAdapter;
  private MenuItem shareMenuItem, editMenuItem;
  /**
   * RGB_565 stores two bytes per pixel and no alpha, and every placeholder state shows
   * transparent.
   */
  private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().bitmapConfig(Config.RGB_565)
      .showImageOnLoading(android.R.color.transparent).showImageOnFail(android.R.color.transparent)
      .showImageForEmptyUri(android.R.color.transparent).cacheOnDisc(true).build();
  private DisplayImageOptions thumbnailOptions = new DisplayImageOptions.Builder().bitmapConfig(Config.RGB_565)
      .showImageOnLoading(android.R.color.transparent).showImageOnFail(android.R.color.transparent)
      .showImageForEmptyUri(android.R.color.transparent).cacheOnDisc(true).build();
  private Map<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();
  /**
   * Gets message 0 from saveImage when a save finishes or when an already saved canvas is asked
   * for again, and message 1 when writing throws; the back paths also post delayed runnables on
   * it.
   */
  Handler uiHandler = new MirrorMessageHandler(this);
  private ProgressBar loadingSpinner;
  /**
   * These are adapter positions. Position 0 of every list is the back item that closes it, so 1 is
   * the first real option. A 2D pick sets the 3D index to 0 and a 3D pick sets the 2D index to 0.
   */
  private int selectedFilterIndex = 1, selectedIndex2D = 1, selectedIndex3D = 0, selectedRatioIndex = 1;
  private NoCropFilter currentFilter;
  private NoCropFilter[] filters;
  /**
   * tabMode says which shape list is showing, while styleMode says which kind of template is
   * built. They differ while the user browses one list without picking from it.
   */
  private int tabMode = BTN_MODE_2D;
  private int styleMode = BTN_MODE_2D;
  ProgressDialog loadingDialog;
  private String shareFileName;
  String imagePath, sourcePath, effectName = "";
  Bitmap sourceBitmap;
  /**
   * Upper bounds passed to the sampled decode of the source photo, both in onCreate and after a
   * crop.
   */
  int targetWidth = 1080;
  int targetHeight = 1080;
  JigsawView jigsawView;
  private FrameLayout canvasLayout;
  private FrameLayout.LayoutParams canvasParams;
  JigsawTemplate jigsawTemplate;
  /**
   * Each array is handed to the jigsaw data objects, and releaseBitmaps replaces it with a new
   * empty array rather than clearing its slots.
   */
  private Bitmap[] hollowShades = new Bitmap[4]; private Bitmap hollowTileA, hollowTileB, hollowTileC, hollowTileD;
  private Bitmap[] bulgeShades = new Bitmap[4]; private Bitmap bulgeTileA, bulgeTileB, bulgeTileC, bulgeTileD;
  private Bitmap[] tileBitmaps = new Bitmap[4]; private Bitmap tileBitmapA, tileBitmapB, tileBitmapC, tileBitmapD;
  private Bitmap[] frameBitmaps = new Bitmap[4]; private Bitmap frameBitmapA, frameBitmapB, frameBitmapC, frameBitmapD;
  private Bitmap[] pairBitmaps = new Bitmap[2];
  private Bitmap previewBitmap, heartBitmapA, heartBitmapB, previewMaskBitmap;
  private Bitmap[] heartBitmaps = new Bitmap[2];
  private Bitmap heartShadeA, heartShadeB, heartBorderA, heartBorderB;
  private Bitmap[] heartShades = new Bitmap[2], heartBorders = new Bitmap[2];
  /**
   * Width divided by height. At 1 or above the canvas is resolution wide; below 1 it is resolution
   * tall.
   */
  private float aspectRatio = 1f;
  /**
   * Static, so the value read from preferences in onCreate is shared by every instance of this
   * activity.
   */
  private static int resolution = 1080;
  // heart templates are drawn smaller and then scaled up by the view
  private static int heartBaseSize = (int) (resolution / 1.28);
  private MirrorRectInnerJigsawData rectJigsawData;
  private PointsJigsawData pointsData;
  private final int maxSlots = 6;
  /**
   * Row index into the result of buildCollageLayouts. getGridSizes sets it, and applyRatio reuses
   * it for non-heart shapes.
   */
  private int selectedCell = 0;
  int screenWidth;
  int screenHeight;
  private float scaleFactor;
  /**
   * XML resource id of the last 3D model, so a ratio change or a crop can rebuild that same model.
   */
  int currentXmlId = 0;
  private List<List<Point>> pointGroups;
  private boolean refreshPending = false;
  private boolean isSharing = false;

  private boolean noRemindEnabled = false;
  /**
   * Pads list positions to two digits for the analytics event names, so position 7 gives "07".
   */
  private DecimalFormat indexFormat;
  private static final int BTN_MODE_2D = 100;
  private static final int BTN_MODE_3D = 200;
  /**
   * One row of layout sizes from buildCollageLayouts, passed to setupTemplate for 2D and heart
   * templates.
   */
  int[] gridSizes;
  private SharedPreferences mgPrefs;
  boolean showCropHint = true;
  Dialog exitDialog;

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mirror);
    SharedPreferences prefs = getSharedPreferences("resolution_info", MODE_PRIVATE);
    // Must be read before any sizing below, since gridSizes and the canvas size both depend on
    // resolution.
    resolution = prefs.getInt("resolution", 1080);
    editMode = EditMode.MIRROR;
    setupSlidingMenu();
    initAds();

    mgPrefs = getSharedPreferences("config", Activity.MODE_PRIVATE);
    noRemindEnabled = mgPrefs.getBoolean("tagNoRemind", false);
    indexFormat = new DecimalFormat("00");
    ImageLoaderManager.getInstance().getImageLoader();
    bindViews();
    bindClickListeners();
    imagePath = getIntent().getStringExtra("imagePath");
    // sourcePath keeps the path from the intent and is what the crop screen receives. A crop
    // result replaces only imagePath, so every crop starts again from the original photo.
    sourcePath = imagePath;
    effectName = "mg_two_rect_normal_reverse";
    // Row 0 of the layouts for a square canvas of resolution by resolution, matching the starting
    // aspectRatio of 1.
    gridSizes = CollageResources.buildCollageLayouts(resolution, resolution)[0];

    if (!TextUtils.isEmpty(imagePath)) {
      int sampleSize = ShareHelper.getSampleSize(imagePath);
      // The sample size is worked out from the file first, so the decode never loads the full
      // image before bounding it to 1080 by 1080.
      sourceBitmap = ShareHelper.decodeSampledBitmap(imagePath, targetWidth, targetHeight, sampleSize);
    }

    // A missing path and a failed decode both leave sourceBitmap null, and the activity closes
    // before any template is built.
    if (sourceBitmap == null) {
      ToastUtil.showToast(this, R.string.mirror_load_failed);
      finish();
    } else {
      try {
        // filters must exist before initAdapters, because the filter adapter wraps that array. The
        // JSONException and IOException handlers only print, and they would leave the screen
        // without a template.
        filters = loadDefaultFilters();
        initAdapters();
        setupTemplate(gridSizes, 0, "mg_two_rect_normal_reverse");
        currentFilter = filters[0];
      } catch (IOException e) {
        e.printStackTrace();
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  private NoCropFilter[] loadDefaultFilters() throws IOException, JSONException {
    // List order is display order. List position p shows filters[p - 1], since position 0 is the
    // back item.
    int[] filterIds = new int[] {
      0, 86, 202, 93, 24, 113, 6, 50, 76, 7, 129, 79, 75, 23, 15, 13, 28, 59, 56, 124, 58, 1002, 1012,
      1007, 1008, 1001, 1006, 2003, 2004, 2005, 2009, 2010, 1014, 1005, 1010
      };
    int[] ids = new int[filterIds.length];
    for (int i = 0; i < ids.length; i++)
      ids[i] = filterIds[i];
    return createFilters(ids);
  }

  private NoCropFilter[] createFilters(int[] filterIds) {
    // One NoCropFilter per id, in the same order as the ids.
    NoCropFilter[] filters = new NoCropFilter[filterIds.length];
    String packageName = getPackageName();
    for (int i = 0; i < filters.length; i++) {
      // Example name: id 86 gives com_nordetix_filter_opengl_86. getIdentifier returns 0 when no
      // such resource exists, and a fixed icon and name are used instead.
      String resourceName = "com_nordetix_filter_opengl_" + filterIds[i];
      int drawableId = getResources().getIdentifier(resourceName, "drawable", packageName);
      int nameId = getResources().getIdentifier(resourceName, "string", packageName);
      if (drawableId == 0)
        drawableId = R.drawable.mirror_filter_default;
      if (nameId == 0)
        nameId = R.string.mirror_filter_none;
      filters[i] = new NoCropFilter(filterIds[i], drawableId, nameId);
    }
    return filters;
  }

  private void layoutCanvas(FrameLayout.LayoutParams params) {
    // A new JigsawView is made on every layout, so scale, translation or rotation left by an
    // earlier heart layout never carries over. The resets below also bring block scale back to 1.
    canvasLayout.removeAllViews();
    this.jigsawView = new JigsawView(this);
    jigsawView.setLayoutParams(params);
    canvasLayout.addView(jigsawView);
    jigsawView.setBlockScale(1.0f);
    jigsawView.setTranslationX(0);
    jigsawView.setTranslationY(0);
    jigsawView.setScaleX(1.0f);
    jigsawView.setScaleY(1.0f);
    FrameLayout.LayoutParams canvasLp;
    // The heart container is enlarged relative to the view by aspect ratio. For example, 2/3 ≈
    // 0.667 falls in (0.5625, 0.85) and widens it by 1.1. 9/16 = 0.5625 fails the strict first
    // test and widens it by 1.21 in the second. 3/2 = 1.5 falls in the last range and heightens it
    // by 1.21. A ratio outside every range keeps the container's current size.
    if (effectName.contains("heart")) {
      canvasLp = (FrameLayout.LayoutParams) canvasLayout.getLayoutParams();
      if (aspectRatio == 1) {
        canvasLp.width = params.width;
        canvasLp.height = params.height;
      } else if (aspectRatio > 0.5625f && aspectRatio < 0.85) {
        canvasLp.width = (int) (params.width * 1.1f);
        canvasLp.height = params.height;
      } else if (aspectRatio > 0.4625 && aspectRatio < 1) {
        canvasLp.width = (int) (params.width * 1.21f);
        canvasLp.height = params.height;
      } else if (aspectRatio > 1 && aspectRatio < 1.4333333730697633) {
        canvasLp.width = params.width;
        canvasLp.height = (int) (params.height * 1.1f);
      } else if (aspectRatio > 1.4333333730697633 && aspectRatio < 1.8777777910232545) {
        canvasLp.width = params.width;
        canvasLp.height = (int) (params.height * 1.21f);
      }
      // params is the caller's object, so shrinking it here also changes what the caller holds.
      // Dividing by 1.28 sizes the heart view like heartBaseSize; for example, 1080 becomes 843.
      params.width = (int) (params.width / 1.28);
      params.height = (int) (params.height / 1.28);
      // Tilts the heart by 20 degrees counter-clockwise, then enlarges it 1.2 times and shifts it
      // 37 px right after the layout params are set.
      jigsawView.setRotation(-20);

      // Only the exact release string "4.4.4" switches the view to software drawing.
      if (Build.VERSION.RELEASE.equals("4.4.4")) {
        jigsawView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      }

      params.gravity = Gravity.CENTER;
      jigsawView.setScaleX(1.2f);
      jigsawView.setScaleY(1.2f);
      jigsawView.setTranslationX(37);
      jigsawView.setTranslationY(0);
    } else {
      // Outside hearts, the container and the view share one params object and so have the same
      // size.
      canvasLp = params;
    }
    canvasLayout.setLayoutParams(canvasLp);

    Display display = getWindowManager().getDefaultDisplay();
    // Raw display size in pixels, which gives the width used to scale the canvas below.
    screenWidth = display.getWidth();
    screenHeight = display.getHeight();

    int sliderHeight = getResources().getDimensionPixelSize(R.dimen.mirror_options_height);
    int statusBarHeight = getStatusBarHeight();
    int actionBarHeight = getActionBarSize();
    float targetTranslateX;
    float targetTranslateY;

    // fit the full-resolution canvas into the screen area between the bars
    if (this.aspectRatio >= 1) {

      if (effectName.contains("heart")) {
        scaleFactor = (float) screenWidth / canvasLp.width;
        targetTranslateX = (screenWidth - canvasLp.width) / 2f;
        targetTranslateY = -(canvasLp.width * (1f / aspectRatio) / 2f - (screenHeight - sliderHeight - actionBarHeight - statusBarHeight) / 2f);
        targetTranslateY = -(canvasLp.height / 2f - (screenHeight - sliderHeight - actionBarHeight - statusBarHeight) / 2f);

      } else {
        scaleFactor = (float) screenWidth / resolution;
        targetTranslateX = (screenWidth - resolution) / 2f;
        // The canvas is resolution * (1 / aspectRatio) tall, and the shift puts its centre halfway
        // down the space between the status, action and options bars.
        targetTranslateY = -(resolution * (1f / aspectRatio) / 2f - (screenHeight - sliderHeight - actionBarHeight - statusBarHeight) / 2f);
      }

    } else {

      if (effectName.contains("heart")) {
        scaleFactor = (float) screenWidth / resolution;
        targetTranslateX = (screenWidth - canvasLp.width) / 2f;
        targetTranslateY = -(canvasLp.height / 2f - (screenHeight - sliderHeight - actionBarHeight - statusBarHeight) / 2f);

      } else {
        scaleFactor = (float) screenWidth / resolution;
        // A tall canvas is resolution * aspectRatio wide. For 9/16 that is 607.5 units, and the X
        // shift (720 - 607.5) / 2 centres it on a 720 px screen.
        targetTranslateX = (screenWidth - resolution * aspectRatio) / 2f;
        targetTranslateY = -(resolution / 2f - (screenHeight - sliderHeight - actionBarHeight - statusBarHeight) / 2f);
      }

    }

    canvasLayout.setScaleX(scaleFactor);
    canvasLayout.setScaleY(scaleFactor);
    canvasLayout.setTranslationX(targetTranslateX);
    canvasLayout.setTranslationY(targetTranslateY);
  }

  private int getStatusBarHeight() {
    int statusBarHeight = 0;
    // Falls back to 0 when the platform has no status bar height resource.
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      statusBarHeight = getResources().getDimensionPixelSize(resourceId);
    }
    return statusBarHeight;
  }

  public int getActionBarSize() {
    int actionBarSize = 0;
    TypedValue tv = new TypedValue();
    // Returns 0 when the theme does not resolve actionBarSize; otherwise it converts the complex
    // dimension to pixels for the current display metrics.
    if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
      actionBarSize = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
    }
    return actionBarSize;
  }

  @SuppressWarnings("deprecation")
  final void setupTemplate(int[] params, int xmlId, String mgName) {
    if (aspectRatio >= 1) {
      // Keeps the canvas side even: for 16/9, 1080 * 0.5625 = 607.5 floors to 607, which is odd,
      // so 606 is used.
      int canvasHeight = (int) Math.floor(resolution * (1f / aspectRatio));
      if (canvasHeight % 2 != 0)
        canvasHeight -= 1;
      canvasParams = new FrameLayout.LayoutParams(resolution, canvasHeight);
    } else {
      int canvasWidth = (int) Math.floor(resolution * aspectRatio);
      if (canvasWidth % 2 != 0)
        canvasWidth -= 1;
      canvasParams = new FrameLayout.LayoutParams(canvasWidth, resolution);
    }
    // Must come before the template is built, because it creates the jigsawView whose block scale
    // and rotation are set below.
    layoutCanvas(canvasParams);
    // Sixteen ratios of 0.5 each, passed to both kinds of jigsaw data.
    float[] ratios = new float[] {
      0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f
    };
    // Hearts always use rectangle data, even while styleMode is 3D.
    if (styleMode == BTN_MODE_2D || mgName.contains("heart")) {
      rectJigsawData = new MirrorRectInnerJigsawData(1, params, ratios);
      canvasLayout.setForeground(null);
      canvasLayout.setBackgroundColor(Color.WHITE);
      if (mgName.contains("heart")) {
        canvasLayout.setBackgroundColor(Color.WHITE);
        jigsawView.setBlockScale(0.987f);
        // The heart arrays must already be filled by the loadHeart methods, because the data
        // object receives the arrays as they are at this call.
        rectJigsawData.setHeartBitmaps(heartBitmaps);
        rectJigsawData.setHeartShadebitmaps(heartShades);
        rectJigsawData.setHeartBorderbitmaps(heartBorders);
      } else {
        jigsawView.setBlockScale(1.0f);
        jigsawView.setRotation(0);
      }
      jigsawTemplate = rectJigsawData.createJigsawTemplate(this, sourceBitmap, mgName);
    } else if (styleMode == BTN_MODE_3D) {
      // Point groups are built from the XML model for the current aspect ratio.
      pointGroups = PointGroupBuilder.build(this, xmlId, aspectRatio);
      currentXmlId = xmlId;
      jigsawView.setBlockScale(1.0f);
      jigsawView.setRotation(0);
      canvasLayout.setBackgroundColor(Color.WHITE);
      canvasLayout.setForeground(null);
      // Shades are decoded into the arrays before they are handed to pointsData below.
      if (mgName.contains("hollow")) {
        loadHollowShades(this);
      } else if (mgName.contains("bulge")) {
        loadBulgeShades(this);
      }
      pointsData = new PointsJigsawData(2, pointGroups, ratios);
      if (effectName.contains("hollow")) {
        pointsData.setShadeBitmaps(hollowShades);
        pointsData.setNeedRound(true);
      } else if (effectName.contains("bulge")) {
        pointsData.setShadeBitmaps(bulgeShades);
        pointsData.setNeedRound(true);
      } else if (effectName.contains("three_d_mirrorgrid_move")) {
        canvasLayout.setBackgroundResource(R.drawable.mg_bg_mirrorgrid);
        // The fixed picture is decoded at half size and shown as block 1 of the template.
        Bitmap bgBitmap = loadBackgroundBitmap();
        pointsData.setIsNeedFixedPic(true, 1, bgBitmap);
      } else if (effectName.equals("mg_three_d_three_rect_move")) {
        pointsData.setNeedRound(true);
        canvasLayout.setBackgroundResource(R.drawable.mg_bg_three_rect);
      } else if (effectName.equals("mg_three_d_cube_move")) {
        canvasLayout.setBackgroundResource(R.drawable.mg_bg_cube);
      } else if (effectName.equals("mg_three_d_hexagon_move")) {
        canvasLayout.setBackgroundResource(R.drawable.mg_bg_hexagon);
      } else if (effectName.equals("mg_three_d_triangle_move")) {
        canvasLayout.setBackgroundResource(R.drawable.mg_bg_triangle);
      } else if (effectName.equals("mg_three_d_quadrangle1_move")) {
        pointsData.setNeedRound(true);
        canvasLayout.setBackgroundResource(R.drawable.mg_bg_quadrangle1);
      } else if (effectName.equals("mg_three_d_quadrangle2_move")) {
        pointsData.setNeedRound(true);
        canvasLayout.setBackgroundResource(R.drawable.mg_bg_quadrangle2);
      }
      jigsawTemplate = pointsData.createJigsawTemplate(this, sourceBitmap, mgName);
      // The loop starts at 1 because block 0 supplies the matrix that every other face takes.
      if (effectName.contains("prism")) {
        // all prism faces share the first block's matrix
        AbsJigsawBlock[] blocks = jigsawTemplate.getBlocks();
        Matrix matrix = blocks[0].getMatrix();
        for (int i = 1; i < blocks.length; i++) {
          blocks[i].getTransform().setMatrix(matrix);
        }
      }
    }
    // Set last, so the view shows the fully configured template.
    jigsawView.setJigsawTemplate(jigsawTemplate);
  }

  private Bitmap loadBackgroundBitmap() {
    BitmapFactory.Options opts = new BitmapFactory.Options();
    // inSampleSize 2 halves each side, so the bitmap holds a quarter of the pixels.
    opts.inSampleSize = 2;
    return BitmapFactory.decodeResource(getResources(), R.drawable.mg_mirrorgrid_fixed_pic, opts);
  }

  private void initAdapters() {
    // The shape adapter starts with the 2D icons, and the 2D and 3D buttons rebuild it. For every
    // adapter, onItemClick treats position 0 as the back item.
    shapeAdapter = new ToolIconAdapter(this, CollageResources.FILTER_ICON_IDS, tabMode);
    filterAdapter = new NoCropFilterAdapter(this, filters);
    ratioAdapter = new IconAdapter(this, CollageResources.BORDER_ICON_IDS);
    jigsawAdapter = new StickerIconAdapter(this, CollageResources.STICKER_ICON_IDS);
  }

  private void bindClickListeners() {
    // This activity handles every button; its onClick calls the base class first and then switches
    // on the view id.
    shape2DButton.setOnClickListener(this);
    shape3DButton.setOnClickListener(this);
    filterButton.setOnClickListener(this);
    ratioButton.setOnClickListener(this);
    jigsawButton.setOnClickListener(this);
    cropButton.setOnClickListener(this);
  }

  private void bindViews() {
    this.shape2DButton = (ImageButton) findViewById(R.id.mirror_btn_2d);
    this.shape3DButton = (ImageButton) findViewById(R.id.mirror_btn_3d);
    this.filterButton = (ImageButton) findViewById(R.id.mirror_btn_filter);
    this.ratioButton = (ImageButton) findViewById(R.id.mirror_btn_ratio);
    this.jigsawButton = (ImageButton) findViewById(R.id.mirror_btn_move);
    this.cropButton = (ImageButton) findViewById(R.id.mirror_btn_crop);

    this.loadingDialog = new ProgressDialog(this);
    // The spinner is not placed in the layout; applyFilter sets it as the loading dialog's
    // content.
    this.loadingSpinner = new ProgressBar(this);
    this.optionsContainer = (LinearLayout) findViewById(R.id.options_layout);
    this.optionsList = (HListView) findViewById(R.id.options_list);
    this.canvasLayout = (FrameLayout) findViewById(R.id.canvas_view);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.mirror, menu);
    editMenuItem = menu.findItem(R.id.action_edit);
    shareMenuItem = menu.findItem(R.id.action_share);
    // Edit shows while the editor is in front and share shows while the share panel is open; every
    // open and close of the sliding menu swaps the two.
    editMenuItem.setVisible(true);
    shareMenuItem.setVisible(false);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    if (menuItem.isCheckable()) {
      menuItem.setChecked(true);
    }
    switch (menuItem.getItemId()) {
      case android.R.id.home:
        // If the share panel is open, home closes it and posts a runnable 500 ms later. Otherwise
        // it leaves the screen, asking first when the canvas has not been saved.
        if (slidingMenu.isMenuShowing()) {
          editMenuItem.setVisible(true);
          shareMenuItem.setVisible(false);
          slidingMenu.toggle();
          showInterstitial(1, 101);
          AnalyticsUtils.logEvent(this, "Share_back_edit");
          Log.e("editfull", ".....\u8df3\u8f6c\u5230\u7f16\u8f91\u9875");
          uiHandler.postDelayed(new MirrorRefreshRunnable(this), 500L);
        } else {
          if (!saved) {
            showExitDialog();
          } else {
            finish();
          }
          showInterstitial(1, 100);
        }
        break;
      case R.id.action_edit: 
        // Does nothing while the panel is already open, so the menu items cannot get out of step.
        if (!slidingMenu.isMenuShowing()) {
          // Opening the share panel clears saved, so the next share renders the canvas again.
          saved = false;
          editMenuItem.setVisible(false);
          shareMenuItem.setVisible(true);
          slidingMenu.toggle();
          showInterstitial(2, 200);
          Log.e("editfull", ".....\u8df3\u8f6c\u5230\u5206\u4eab\u9875");
          Log.e("isFromCollage", " MirrorActivity  mFullScreenAd loadAd()");
        }
        break;
      case R.id.action_share:
        AnalyticsUtils.logEvent(this, "Share_back_homepage");
        // Closes only once the canvas has been saved; otherwise it shows the exit dialog.
        if (saved) {
          finishEditing();
        } else {
          showExitDialog();
        }
        break;
    }
    // Every item is reported as handled, including ids this switch does not match.
    return true;
  }

  @Override
  public void onBackPressed() {
    // Back unwinds one level at a time: first the share panel, then an open option list, and only
    // then the screen itself.
    if (slidingMenu.isMenuShowing()) {
      editMenuItem.setVisible(true);
      shareMenuItem.setVisible(false);
      slidingMenu.toggle();
      showInterstitial(1, 101);
      AnalyticsUtils.logEvent(this, "Share_back_edit");
      uiHandler.postDelayed(new MirrorReloadRunnable(this), 500L);
    } else if (optionsList.getVisibility() == View.VISIBLE) {
      optionsList.setVisibility(View.GONE);
      optionsContainer.setVisibility(View.VISIBLE);
    } else {
      if (!saved) {
        showExitDialog();
      } else {
        super.onBackPressed();
      }
      showInterstitial(1, 100);
    }
  }

  final void finishEditing() {
    // Shows the interstitial before finishing, with its own pair of codes.
    showInterstitial(1, 102);
    finish();
  }

  void refreshMirror() {
    // Guarded because releaseBitmaps sets jigsawView to null and a delayed runnable may call this
    // in between.
    if (jigsawView != null)
      jigsawView.setJigsawTemplate(jigsawTemplate);
  }

  private void showExitDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(R.string.mirror_exit_message);
    builder.setPositiveButton(android.R.string.ok, new MirrorConfirmDialogListener(this));
    builder.setNegativeButton(android.R.string.cancel, new MirrorDismissDialogListener(this));
    // The dialog is kept in a field so onDestroy can drop the reference.
    exitDialog = builder.show();
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
    switch (view.getId()) {
      // The 2D and 3D buttons build a fresh adapter with their icon set and restore the position
      // picked last from that list.
      case R.id.mirror_btn_2d: 
        shapeAdapter = new ToolIconAdapter(this, CollageResources.FILTER_ICON_IDS, tabMode);
        tabMode = BTN_MODE_2D;
        shapeAdapter.setSelectedPosition(selectedIndex2D);
        showOptions(shapeAdapter);
        break;
      case R.id.mirror_btn_3d: 
        shapeAdapter = new ToolIconAdapter(this, CollageResources.TEMPLATE_ICON_IDS, tabMode);
        tabMode = BTN_MODE_3D;
        shapeAdapter.setSelectedPosition(selectedIndex3D);
        showOptions(shapeAdapter);
        break;
      case R.id.mirror_btn_filter: 
        showOptions(filterAdapter);
        // The remembered selection is set after the adapter is attached to the list.
        filterAdapter.setSelectedPosition(selectedFilterIndex);
        MirrorAnalytics.logEditFilters(this);
        break;
      case R.id.mirror_btn_ratio: 
        showOptions(ratioAdapter);
        ratioAdapter.setSelectedPosition(selectedRatioIndex);
        MirrorAnalytics.logEditRatio(this);
        break;
      case R.id.mirror_btn_move: 
        showOptions(jigsawAdapter);
        MirrorAnalytics.logEditMove(this);
        break;
      case R.id.mirror_btn_crop: 
        MirrorAnalytics.logEditCrop(this);

        Intent cropIntent = new Intent(this, CropActivity.class);
        // Always sends the original path, and the result returns under request code 0.
        cropIntent.putExtra("imageSrcPath", sourcePath);
        startActivityForResult(cropIntent, 0);
        break;
    }
  }

  @Override
  protected void onDestroy() {
    // Cache clearing starts on background threads before the references below are dropped.
    clearCachesAsync();
    this.loadingDialog = null;
    this.pointsData = null;
    this.sourceBitmap = null;
    // releaseBitmaps calls canvasLayout.removeAllViews, so it has to run before canvasLayout is
    // set to null.
    releaseBitmaps();
    this.exitDialog = null;
    this.jigsawTemplate = null;
    this.rectJigsawData = null;
    canvasLayout.removeAllViews();
    this.jigsawView = null;
    this.canvasLayout = null;
    super.onDestroy();
  }

  private void clearCachesAsync() {
    // One thread per cache name, crop and filterBitmap, and they run independently.
    CacheClearTask cropCacheTask = new CacheClearTask(this,"crop");
    new Thread(cropCacheTask).start();
    CacheClearTask filterCacheTask = new CacheClearTask(this,"filterBitmap");
    new Thread(filterCacheTask).start();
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
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    // shareFileName was set by the saveImage call that made saved true.
    Uri imageUri = Uri.fromFile(new File(CollageResources.ROOT_DIR, shareFileName));
    shareIntent.setType("image/*");
    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // The chooser result returns under request code 10.
    startActivityForResult(Intent.createChooser(shareIntent, getTitle()), 10);
  }

  @Override
  void shareWithApp(String targetPackage) {
    if (!saved) {
      saveImage(false);
    }
    // A failed save has been reported, and there is no file to share.
    if (!saved) {
      return;
    }
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SEND);
    // An empty package leaves the send open to any app. A package that is not installed gets a
    // toast chosen by whether its name holds the checked substring, and nothing is sent, although
    // the file stays saved.
    if (!TextUtils.isEmpty(targetPackage)) {
      if (!DeviceUtil.isPackageInstalled(this, targetPackage)) {
        String appName = targetPackage.contains("instagram") ? getString(R.string.mirror_instagram_not_found) : getString(R.string.mirror_facebook_not_found);
        ToastUtil.showToast(this, appName);
        return;
      }
      intent.setPackage(targetPackage);
    }
    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(CollageResources.ROOT_DIR, shareFileName)));
    intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.mirror_share_text));

    intent.setType("image/*");
    startActivityForResult(intent, 10);
  }

  @Override
  void saveImage(boolean notifySaved) {
    // saved is true once the current canvas has been written to a file. In that case nothing is
    // rendered again and the handler is only signalled. Any item click sets saved back to false.
    if (saved) {
      uiHandler.sendEmptyMessage(0);
      return;
    }
    View renderView = canvasLayout;
   
    // The bitmap takes the container's laid-out size, not its on-screen scaled size, so the file
    // is at canvas resolution; for example, 1080 x 606 for 16:9.
    Bitmap collageBitmap = Bitmap.createBitmap(renderView.getWidth(), renderView.getHeight(), Config.RGB_565);
    File targetDir = new File(CollageResources.ROOT_DIR);
    if (!targetDir.exists()) {
      targetDir.mkdirs();
    }
    Canvas canvas = new Canvas(collageBitmap);
    // View.draw paints the container and its children without the container's own scale and
    // translation, which apply only on screen.
    renderView.draw(canvas);
    // HH is the 24-hour field. A name that already exists is overwritten by the new file.
    shareFileName = DateFormat.format("yyMMddHHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
    if (showAd) {
      // The watermark is drawn on top of the rendered collage only when showAd is set.
      Bitmap watermarkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mirror_watermark);
      CanvasUtils.drawWatermark(canvas, watermarkBitmap);
    }
    // Detaches the bitmap from the canvas before it is compressed.
    canvas.setBitmap(null);
    try {
      File outputFile = new File(CollageResources.ROOT_DIR, shareFileName);
      FileOutputStream fos = new FileOutputStream(outputFile);
      try {
        // saved records whether compress succeeded, and the media scan runs only for a written
        // file.
        saved = collageBitmap.compress(CompressFormat.JPEG, 100, fos);
        fos.flush();
      } finally {
        fos.close();
      }
      if (saved) {
        // The media scan runs only for a file that compress reported as written.
        ShareHelper.scanFile(this, outputFile);
      }
      // A file that compress could not write is reported as a failed save.
      if (notifySaved || !saved) {
        uiHandler.sendEmptyMessage(0);
      }
    } catch (Exception e) {
      // Any exception while opening or writing the file sends message 1, and saved stays at its
      // last value.
      uiHandler.sendEmptyMessage(1); e.printStackTrace();
    }
  }

  private void showOptions(BaseAdapter adapter) {
    // Swaps the row of tool buttons for the list, and sets both listeners again on every open.
    optionsContainer.setVisibility(View.GONE);
    optionsList.setVisibility(View.VISIBLE);
    optionsList.setAdapter(adapter);
    optionsList.setOnItemClickListener(this);
    optionsList.setOnItemLongClickListener(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 0: 
        // A cancelled crop with no data leaves everything as it was. Otherwise the cropped file
        // replaces sourceBitmap and the current template is rebuilt around it at the current
        // ratio.
        if (data != null) {
          imagePath = data.getStringExtra("imagePath");
          int sampleSize = ShareHelper.getSampleSize(imagePath);
          sourceBitmap = ShareHelper.decodeSampledBitmap(imagePath, targetWidth, targetHeight, sampleSize);
          if (styleMode == BTN_MODE_2D || effectName.contains("heart")) {
            applyRatio(aspectRatio);
          } else if (styleMode == BTN_MODE_3D) {
            // The 3D path drops the old template and shade arrays first; reloadXmlForRatio then
            // loads fresh shades for hollow and bulge models in setupTemplate.
            releaseBitmaps();
            reloadXmlForRatio(aspectRatio);
          }
        }
        break;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Any item click changes the canvas or closes the list, so the next share must render and save
    // again.
    saved = false;
    BaseAdapter adapter = (BaseAdapter) parent.getAdapter();
    if (adapter instanceof ToolIconAdapter) {
      if (position == 0) {
        optionsList.setVisibility(View.GONE);
        optionsContainer.setVisibility(View.VISIBLE);
      } else {
        // getChildCount covers only the rows on screen, so only visible rows are cleared before
        // the tapped one is highlighted.
        for (int i = 0; i < parent.getChildCount(); i++) {
          View child = parent.getChildAt(i);
          child.setActivated(false);
        }
        view.setActivated(true);
        shapeAdapter.setSelectedPosition(position);
        // The list is disabled while the template is torn down and rebuilt, and enabled again at
        // the end of this branch.
        optionsList.setEnabled(false);
        releaseBitmaps();
        if (tabMode == BTN_MODE_2D) {
          // For example, position 4 sends "mirror_edit_2d_04".
          MirrorAnalytics.logEvent(this, "mirror_edit_2d_" + indexFormat.format(position));
          styleMode = BTN_MODE_2D;
          selectedIndex2D = position;
          selectedIndex3D = 0;
          int adjustedPosition = position - 1;
          // Index 0 of the shape names matches list position 1. effectName must be set before
          // getGridSizes, which checks it for heart.
          effectName = CollageResources.MAGIC_SHAPE_NAMES[adjustedPosition];
          // Positions 1 to 3 use layout row 0, positions 4 to 6 use row 1, and every later
          // position uses row 2.
          if (adjustedPosition >= 0 && adjustedPosition <= 2)
            gridSizes = getGridSizes(0);
          else if (adjustedPosition >= 3 && adjustedPosition <= 5)
            gridSizes = getGridSizes(1);
          else
            gridSizes = getGridSizes(2);
          setupTemplate(gridSizes, 0, effectName);
        } else if (tabMode == BTN_MODE_3D) {
          MirrorAnalytics.logTaggedEvent(this, "mirror_edit_3d_" + indexFormat.format(position));
          styleMode = BTN_MODE_3D;
          selectedIndex3D = position;
          selectedIndex2D = 0;
          int adjustedPosition = position - 1;
          effectName = CollageResources.MAGIC_EFFECT_NAMES[adjustedPosition];
          // Positions 1 and 2 are the hearts, which need all three heart bitmap pairs loaded
          // before setupTemplate reads them.
          if (adjustedPosition == 0 || adjustedPosition == 1) {
            int[] templateSize = getGridSizes(0);
            loadHeartBitmaps(this);
            loadHeartShades(this);
            loadHeartBorders(this);
            gridSizes = templateSize;
            setupTemplate(gridSizes, 0, effectName);
          } else if (adjustedPosition == 2) {
            loadXmlTemplate("mg_three_d_mirrorgrid_model", effectName);
          } else if (adjustedPosition == 3) {
            loadXmlTemplate("mg_three_d_quadrangle1_model", effectName);
          } else if (adjustedPosition == 4) {
            loadXmlTemplate("mg_three_d_quadrangle2_model", effectName);
          } else if (adjustedPosition == 5) {
            loadXmlTemplate("mg_three_d_triangle_model", effectName);
          } else if (adjustedPosition == 6) {
            loadXmlTemplate("mg_three_d_cube_model", effectName);
          } else if (adjustedPosition == 7) {
            loadXmlTemplate("mg_three_d_three_rect_model", effectName);
          } else if (adjustedPosition == 8) {
            loadXmlTemplate("mg_three_d_hexagon_model", effectName);
          } else if (adjustedPosition >= 9 && adjustedPosition <= 12) {
            loadXmlTemplate("mg_three_dimen_hollow_model", effectName);
          } else if (adjustedPosition >= 13 && adjustedPosition <= 16) {
            loadXmlTemplate("mg_three_dimen_bulge_model", effectName);
          }
        }
        optionsList.setEnabled(true);
      }
    } else if (adapter instanceof NoCropFilterAdapter) {
      if (position == 0) {
        optionsList.setVisibility(View.GONE);
        optionsContainer.setVisibility(View.VISIBLE);
      } else {
        for (int i = 0; i < parent.getChildCount(); i++) {
          View child = parent.getChildAt(i);
          child.setActivated(false);
        }
        view.setActivated(true);
        // List position p is filters[p - 1], so position 1 is the first default filter. A position
        // out of range is only printed by the handlers.
        selectedFilterIndex = position;
        try {
          this.currentFilter = this.filters[position - 1];
        } catch (Exception e) {
          e.printStackTrace();
        }
        filterAdapter.setSelectedPosition(position);
        try {
          // The filter runs on a background thread behind the loading dialog.
          applyFilter(filters[position - 1]);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } else if (adapter instanceof IconAdapter) {
      if (position == 0) {
        optionsList.setVisibility(View.GONE);
        optionsContainer.setVisibility(View.VISIBLE);
      } else if (styleMode == BTN_MODE_2D) {
        for (int i = 0; i < parent.getChildCount(); i++) {
          View child = parent.getChildAt(i);
          child.setActivated(false);
        }
        view.setActivated(true);
        selectedRatioIndex = position;
        ratioAdapter.setSelectedPosition(position);
        // Position 1 gives 1:1, then portrait and landscape pairs alternate: 2 gives 2/3, 3 gives
        // 3/2, and so on up to 11, which gives 16/9. A position past 11 keeps the current ratio.
        switch (position - 1) {
          case 0: {
            aspectRatio = 1f;
            break;
          }
          case 1: {
            aspectRatio = 2f / 3f;
            break;
          }
          case 2: {
            aspectRatio = 3f / 2f;
            break;
          }
          case 3: {
            aspectRatio = 3f / 4f;
            break;
          }
          case 4: {
            aspectRatio = 4f / 3f;
            break;
          }
          case 5: {
            aspectRatio = 3f / 5f;
            break;
          }
          case 6: {
            aspectRatio = 5f / 3f;
            break;
          }
          case 7: {
            aspectRatio = 5f / 7f;
            break;
          }
          case 8: {
            aspectRatio = 7f / 5f;
            break;
          }
          case 9: {
            aspectRatio = 9f / 16f;
            break;
          }
          case 10: {
            aspectRatio = 16f / 9f;
            break;
          }
          default:
            break;
        }
        // In 2D mode any ratio rebuilds the rectangle or heart layout at the new size.
        applyRatio(aspectRatio);
      } else if (styleMode == BTN_MODE_3D) {
        for (int i = 0; i < parent.getChildCount(); i++) {
          View child = parent.getChildAt(i);
          child.setActivated(false);
        }
        selectedRatioIndex = position;
        view.setActivated(true);
        ratioAdapter.setSelectedPosition(position);
        switch (position - 1) {
          case 0: {
            aspectRatio = 1f;
            break;
          }
          case 1: {
            aspectRatio = 2f / 3f;
            break;
          }
          case 2: {
            aspectRatio = 3f / 2f;
            break;
          }
          case 3: {
            aspectRatio = 3f / 4f;
            break;
          }
          case 4: {
            aspectRatio = 4f / 3f;
            break;
          }
          case 5: {
            aspectRatio = 3f / 5f;
            break;
          }
          case 6: {
            aspectRatio = 5f / 3f;
            break;
          }
          case 7: {
            aspectRatio = 5f / 7f;
            break;
          }
          case 8: {
            aspectRatio = 7f / 5f;
            break;
          }
          case 9: {
            aspectRatio = 9f / 16f;
            break;
          }
          case 10: {
            aspectRatio = 16f / 9f;
            break;
          }
          default:
            break;
        }
        // In 3D mode hearts still go through applyRatio, while the XML models are rebuilt from
        // currentXmlId.
        if (effectName.contains("heart")) {
          applyRatio(aspectRatio);
        } else {
          reloadXmlForRatio(aspectRatio);
        }
      }
    } else if (adapter instanceof StickerIconAdapter) {
      int adjustedPosition;
      if (position == 0) {
        optionsList.setVisibility(View.GONE);
        optionsContainer.setVisibility(View.VISIBLE);
      } else {
        for (int i = 0; i < parent.getChildCount(); i++) {
          View child = parent.getChildAt(i);
          child.setActivated(false);
        }
        view.setActivated(true);
        jigsawAdapter.setSelectedPosition(position);
        adjustedPosition = position - 1;
        // Reads block 0's base matrix and its current transform matrix before any change, so the
        // shrink case can compare them; a template must exist here.
        AbsJigsawBlock[] blocks = jigsawTemplate.getBlocks();
        Matrix matrix = blocks[0].getMatrix();
        float[] data = new float[9];
        matrix.getValues(data);
        float srcScaleX = data[Matrix.MSCALE_X];
        System.out.println("srcScaleX" + srcScaleX);
        matrix = blocks[0].getTransform().getMatrix();
        float[] data2 = new float[9];
        matrix.getValues(data2);
        float scaleX = data2[Matrix.MSCALE_X];
        System.out.println("scaleX" + scaleX);
        BlockBounds blockBounds = jigsawTemplate.getBounds().getBlockBounds();
        switch (adjustedPosition) {
          case 0: {
            // Option 1 resets position and scale by rebuilding the template at the current ratio.
            if (styleMode == BTN_MODE_2D || effectName.contains("heart")) {
              applyRatio(aspectRatio);
            } else {
              reloadXmlForRatio(aspectRatio);
            }
            break;
          }
          case 1: {
            jigsawTemplate.scale(1.1f);
            jigsawView.setJigsawTemplate(jigsawTemplate);
            break;
          }
          case 2: {
            // Shrinks by 0.9 and then, if the transform's X scale falls below the base scale,
            // scales by their ratio. For example, a base of 1.0 and 1.05 now gives 0.945 after the
            // shrink, so it scales by 1.0 / 0.945 ≈ 1.058.
            jigsawTemplate.scale(0.9f);
            matrix = blocks[0].getTransform().getMatrix();
            float[] data3 = new float[9];
            matrix.getValues(data3);
            scaleX = data3[Matrix.MSCALE_X];
            System.out.println("scaleX" + scaleX);
            // never shrink below the original scale
            if (Math.abs(scaleX) < Math.abs(srcScaleX)) {
              jigsawTemplate.scale(Math.abs(srcScaleX / scaleX));
            }
            jigsawView.setJigsawTemplate(jigsawTemplate);
            break;
          }
          case 3: {
            float currentRight = blocks[0].baseRect.right - blockBounds.rect.right;
            float translatX = -10f;
            float translateY = 0;
            System.out.println("offsetX" + translatX);
            // Options 4 to 6 move the template by a fixed 10 units: left, right and up.
            jigsawTemplate.translate(translatX, translateY);
            jigsawView.setJigsawTemplate(jigsawTemplate);
            break;
          }
          case 4: {
            float currentLeft = blockBounds.rect.left - blocks[0].baseRect.left;
            float translatX = 10f;
            jigsawTemplate.translate(translatX, 0);
            jigsawView.setJigsawTemplate(jigsawTemplate);
            break;
          }
          case 5: {
            float currentBottom = blockBounds.rect.bottom - blocks[0].baseRect.bottom;
            float translatY = -10f;
            jigsawTemplate.translate(0, translatY);
            jigsawView.setJigsawTemplate(jigsawTemplate);
            break;
          }
          case 6: {
            float currentTop = blockBounds.rect.top;
            float translatY = 10f;
            // Moves down by 10 unless the bounds top is already at or below block 0's base top. In
            // that case it moves by base top minus bounds top, which is zero or negative.
            if (currentTop >= blocks[0].baseRect.top) {
              translatY = blocks[0].baseRect.top - blockBounds.rect.top;
            }
            jigsawTemplate.translate(0, translatY);
            jigsawView.setJigsawTemplate(jigsawTemplate);
            break;
          }
        }
      }
    }
  }

  private void applyFilter(final NoCropFilter filter) {
    // The dialog shows before the filter thread starts; the loading dialog is null only after
    // onDestroy.
    if (loadingDialog != null) {
      loadingDialog.show();
      loadingDialog.setContentView(loadingSpinner);
      loadingDialog.setCanceledOnTouchOutside(false);
    }
    new MirrorFilterThread(this, filter).start();
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      child.setActivated(false);
    }
    view.setActivated(true);
    // Only highlights the pressed row, and returns false so the long press is reported as not
    // consumed.
    return false;
  }

  /**
   * Drops the template, the jigsaw data and the view, so nothing shows until setupTemplate runs
   * again. The heart and shade arrays are replaced with empty ones, so the load methods must
   * refill them first. canvasLayout must still be non-null here.
   */
  public void releaseBitmaps() {
    rectJigsawData = null;
    pointsData = null;
    canvasLayout.removeAllViews();
    jigsawView = null;
    jigsawTemplate = null;
    if (previewBitmap != null)
      previewBitmap = null;
    if (previewMaskBitmap != null)
      previewMaskBitmap = null;
    heartBitmaps = new Bitmap[2]; if (heartBitmapA != null)
      heartBitmapA = null; if (heartBitmapB != null)
      heartBitmapB = null;
    heartShades = new Bitmap[2]; if (heartShadeA != null)
      heartShadeA = null; if (heartShadeB != null)
      heartShadeB = null;
    heartBorders = new Bitmap[2]; if (heartBorderA != null)
      heartBorderA = null; if (heartBorderB != null)
      heartBorderB = null;
    hollowShades = new Bitmap[4]; if (hollowTileA != null)
      hollowTileA = null; if (hollowTileB != null)
      hollowTileB = null; if (hollowTileC != null)
      hollowTileC = null; if (hollowTileD != null)
      hollowTileD = null;
    tileBitmaps = new Bitmap[4]; if (tileBitmapA != null)
      tileBitmapA = null; if (tileBitmapB != null)
      tileBitmapB = null; if (tileBitmapC != null)
      tileBitmapC = null; if (tileBitmapD != null)
      tileBitmapD = null;
    frameBitmaps = new Bitmap[4]; if (frameBitmapA != null)
      frameBitmapA = null; if (frameBitmapB != null)
      frameBitmapB = null; if (frameBitmapC != null)
      frameBitmapC = null; if (frameBitmapD != null)
      frameBitmapD = null;
    bulgeShades = new Bitmap[4]; if (bulgeTileA != null)
      bulgeTileA = null; if (bulgeTileB != null)
      bulgeTileB = null; if (bulgeTileC != null)
      bulgeTileC = null; if (bulgeTileD != null)
      bulgeTileD = null;
    // Only asks the runtime for a collection after the references above are dropped.
    System.gc();
  }

  private Bitmap decodeBitmap(Context context, int resId) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = false;
    // Decodes at full size with no subsampling. inScaled keeps its default here, so the platform
    // may still scale for screen density, unlike the shade loaders.
    options.inSampleSize = 1;
    return BitmapFactory.decodeResource(context.getResources(), resId, options);
  }

  // resolves the xml model by name and builds a 3D template from it
  private void loadXmlTemplate(String xmlName, String mgName) {
    // The id is stored in currentXmlId, so a later ratio change or crop can rebuild the same
    // model.
    setupTemplate(null, currentXmlId = ResourceIdLookup.getResourceId(getPackageName(), "xml", xmlName), mgName);
  }

  private int[] getGridSizes(int cellIndex) {
    int[] sizes;
    // Hearts size from heartBaseSize with no even rounding. Other shapes use the rounded canvas;
    // for example, a 3/2 ratio gives 1080 / 1.5 = 720, which is even, so the row comes from a 1080
    // x 720 layout.
    if (effectName.contains("heart")) {
      sizes = aspectRatio >= 1 ? CollageResources.buildCollageLayouts(heartBaseSize, (int) (heartBaseSize * (1f / aspectRatio)))[cellIndex]
          : CollageResources.buildCollageLayouts((int) (heartBaseSize * aspectRatio), heartBaseSize)[cellIndex];
    } else if (aspectRatio >= 1) {
      int canvasHeight = (int) Math.floor(resolution * (1f / aspectRatio));
      if (canvasHeight % 2 != 0)
        canvasHeight -= 1;
      sizes = CollageResources.buildCollageLayouts(resolution, canvasHeight)[cellIndex];
    } else {
      int canvasWidth = (int) Math.floor(resolution * aspectRatio);
      if (canvasWidth % 2 != 0)
        canvasWidth -= 1;
      sizes = CollageResources.buildCollageLayouts(canvasWidth, resolution)[cellIndex];
    }
    // Remembers the row so that applyRatio picks the same row at the next ratio.
    selectedCell = cellIndex;
    return sizes;
  }

  private void loadHollowShades(Context context) {
    BitmapFactory.Options opts = new BitmapFactory.Options();
    // inScaled false keeps the resource's pixel size whatever the screen density. Slots are filled
    // left, top, right, bottom.
    opts.inScaled = false;
    hollowShades[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.mg_hollow_shade_left, opts);
    hollowShades[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.mg_hollow_shade_top, opts);
    hollowShades[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.mg_hollow_shade_right, opts);
    hollowShades[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.mg_hollow_shade_bottom, opts);
  }

  private void loadBulgeShades(Context context) {
    BitmapFactory.Options opts = new BitmapFactory.Options();
    opts.inScaled = false;
    bulgeShades[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.mg_bulge_shade_left, opts);
    bulgeShades[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.mg_bulge_shade_top, opts);
    bulgeShades[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.mg_bulge_shade_right, opts);
    bulgeShades[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.mg_bulge_shade_bottom, opts);
  }

  private void loadHeartBitmaps(Context context) {
    heartBitmapA = decodeBitmap(context, R.drawable.mg_heart_left);
    heartBitmapB = decodeBitmap(context, R.drawable.mg_heart_right);
    // The array slots hold the same bitmaps as the two fields: left is slot 0 and right is slot 1.
    heartBitmaps[0] = heartBitmapA; heartBitmaps[1] = heartBitmapB;
  }

  private void loadHeartShades(Context context) {
    heartShadeA = decodeBitmap(context, R.drawable.mg_heart_shade_left);
    heartShadeB = decodeBitmap(context, R.drawable.mg_heart_shade_right);
    heartShades[0] = heartShadeA; heartShades[1] = heartShadeB;
  }

  private void loadHeartBorders(Context context) {
    heartBorderA = decodeBitmap(context, R.drawable.mg_heart_border_left);
    heartBorderB = decodeBitmap(context, R.drawable.mg_heart_border_right);
    heartBorders[0] = heartBorderA; heartBorders[1] = heartBorderB;
  }

  private void reloadXmlForRatio(float ratio) {
    FrameLayout.LayoutParams layoutParams;
    if (ratio >= 1) {
      layoutParams = new FrameLayout.LayoutParams(resolution, (int) (resolution * (1f / ratio)));
    } else {
      layoutParams = new FrameLayout.LayoutParams((int) (resolution * ratio), resolution);
    }
    canvasParams = layoutParams;
    System.out.println("reloadingThreeDimenXml currentThreeDimensXmlId" + currentXmlId);
    // setupTemplate sizes the canvas from the aspectRatio field, which every caller has already
    // set to the ratio passed here.
    setupTemplate(null, currentXmlId, effectName);
  }

  public void applyRatio(float ratio) {
    int[] params;
    if (effectName.contains("heart")) {
      // Hearts reload all three bitmap pairs after the release, because releaseBitmaps empties
      // their arrays. The heart height rounds up; for example, 4/3 gives 843 * 0.75 = 632.25,
      // which becomes 633.
      releaseBitmaps();
      loadHeartBitmaps(this);
      loadHeartShades(this);
      loadHeartBorders(this);
      if (ratio >= 1) {
        canvasParams = new FrameLayout.LayoutParams(heartBaseSize, (int) Math.ceil(heartBaseSize * (1f / ratio)));
        params = CollageResources.buildCollageLayouts(heartBaseSize, (int) Math.ceil(heartBaseSize * (1f / ratio)))[0];
      } else {
        canvasParams = new FrameLayout.LayoutParams((int) (heartBaseSize * ratio), heartBaseSize);
        params = CollageResources.buildCollageLayouts((int) (heartBaseSize * ratio), heartBaseSize)[0];
      }
    } else {
      if (ratio >= 1) {
        int canvasHeight = (int) Math.floor(resolution * (1f / ratio));
        if (canvasHeight % 2 != 0)
          canvasHeight = canvasHeight - 1;
        canvasParams = new FrameLayout.LayoutParams(resolution, canvasHeight);
        // Outside hearts the canvas side is floored and kept even, and the layout row is the one
        // last chosen through getGridSizes.
        params = CollageResources.buildCollageLayouts(resolution, canvasHeight)[selectedCell];
      } else {
        int canvasWidth = (int) Math.floor(resolution * ratio);
        if (canvasWidth % 2 != 0)
          canvasWidth = canvasWidth - 1;
        canvasParams = new FrameLayout.LayoutParams(canvasWidth, resolution);
        params = CollageResources.buildCollageLayouts(canvasWidth, resolution)[selectedCell];
      }
    }
    // Always passes xmlId 0, since this path builds only 2D and heart templates.
    setupTemplate(params, 0, effectName);
  }

}
