/*
 * Drives SingleActivity end to end under Robolectric with native graphics. setUp writes three
 * 300x200 JPEGs, each with its left half in one colour and its right half white. The tests launch
 * the editor with them through the picker's intent extras. Helpers tap blocks through the content
 * container, press popup and panel buttons, wait on the main looper while the canvas overlay shows
 * background work, and render either the canvas or the saved picture. Assertions then read block
 * paths, imagePaths, started intents and sampled pixels. Popup helpers use the most recently shown
 * popup, so each one must follow the tap that opened that popup.
 */
package com.lanvebex.picscollage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.SeekBar;

import com.lanvebex.picscollage.AppPaths;
import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.c.TextColorFragment;
import com.lanvebex.picscollage.sticker.TextStickerActivity;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;
import com.nordetix.sticker.activity.StickersActivity;
import com.nordetix.sticker.widget.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** The single editor, opened the way the picker opens it, with photos made here. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingleActivityTest {
    /**
     * Photo i is coloured COLORS[i]. Tests identify which photo a block shows by thresholding its
     * red and blue channels against these.
     */
    private static final int[] COLORS = { Color.RED, Color.GREEN, Color.BLUE };
    /**
     * Filled by setUp in COLORS order, so photos.get(i) matches COLORS[i]. JUnit creates a new
     * instance per test, so the list starts empty each time.
     */
    private final ArrayList<String> photos = new ArrayList<String>();

    /** Photo i: its left half in COLORS[i], its right half white. */
    @Before
    public void setUp() throws Exception {
        // Camera permission is granted as well, because the camera button path starts an
        // image-capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        for (int i = 0; i < COLORS.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            Canvas left = new Canvas(bitmap);
            // Clipping to x 0..150 makes drawColor paint only the left half. The white right half
            // is what makes a horizontal flip visible at the left-quarter sample.
            left.clipRect(0, 0, 150, 200);
            left.drawColor(COLORS[i]);
            File file = new File(dir, "photo" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            // Quality 95 JPEG slightly alters the colours, so pixel checks use thresholds or
            // near(), never exact values.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
            photos.add(file.getPath());
        }
    }

    private SingleActivity open(Intent intent) {
        // setup() brings the activity to resumed. The idle then delivers work that was posted
        // during creation.
        SingleActivity activity = Robolectric.buildActivity(SingleActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private SingleActivity openThree() {
        // Mirror mode with all three paths. The tests expect three blocks, with block i showing
        // photo i.
        return open(new Intent(RuntimeEnvironment.getApplication(), SingleActivity.class)
                .putExtra("mode", "mirror").putStringArrayListExtra("imagepathlist", photos));
    }

    /** The canvas as the 1080 px picture the editor saves. */
    private static Bitmap render(SingleActivity activity) {
        // A fixed 1080x1080 target. leftQuarter samples it in the block-rect coordinates, which
        // the tests take to be the same.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888);
        activity.jigsawView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A point a quarter into the block, where its photo shows the coloured left half. */
    private static int leftQuarter(Bitmap canvas, AbsJigsawBlock block) {
        RectF r = block.getBlockRect();
        // Example: a block spanning x 0..540 with centerY 270 is sampled at (135, 270). While the
        // photo fills the block unflipped, that point falls in the photo's coloured half.
        return canvas.getPixel((int) (r.left + r.width() / 4), (int) r.centerY());
    }

    /** Waits for the template or filter task, which runs on its own thread pool behind the overlay. */
    private static void waitForTemplate(SingleActivity activity) throws InterruptedException {
        // At most 1500 passes of 10 ms, about 15 s. The loop stops as soon as the overlay is no
        // longer VISIBLE and returns silently on timeout. Sleeping lets the pool thread finish its
        // work, and idling delivers that thread's result to the main thread.
        for (int i = 0; i < 1500 && activity.findViewById(R.id.l_canvas_overlay).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger tap on the middle of a block, through the canvas layers (stickers and frame lie above the blocks). */
    private static void tap(SingleActivity activity, AbsJigsawBlock block) {
        // Events are dispatched to the content container rather than to the jigsaw view, so the
        // layers above the blocks receive them first, as with a real finger.
        View content = activity.findViewById(R.id.fl_content_container);
        RectF r = block.getBlockRect();
        long t = SystemClock.uptimeMillis();
        // DOWN and UP land 50 ms apart on the same point with no MOVE, so the editor sees a tap.
        // The block rect's centre is used directly as container coordinates.
        content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        content.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        // Idling here lets the popup that the tap opens be shown before tapPopup looks for it.
        idle();
    }

    /** Taps a button of the popup that the last block tap opened. */
    private static void tapPopup(int id) {
        // Only the newest popup is searched. If the id is not in it, findViewById returns null and
        // performClick throws NullPointerException.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        idle();
    }

    /** Taps item i of the panel now shown in menu_picker. */
    private static void tapPanelItem(SingleActivity activity, int i) {
        idle();
        // The search is limited to menu_picker. isShown then checks that the grid and all its
        // ancestors are visible before it is clicked.
        GridView grid = (GridView) activity.findViewById(R.id.menu_picker).findViewById(R.id.panel_grid);
        assertTrue(grid.isShown());
        // getChildAt(i) is the view of item i only while the grid starts at item 0. The position
        // and id passed are both i.
        grid.performItemClick(grid.getChildAt(i), i, i);
        idle();
    }

    /** The picture as saved: the content container with background, blocks, frame and stickers. */
    private static Bitmap renderSaved(SingleActivity activity) {
        // Unlike render, this draws the whole content container at its own size, so background,
        // frame and stickers are all included.
        View content = activity.findViewById(R.id.fl_content_container);
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static File stickerImage() throws Exception {
        // Written into the DCIM directory that setUp creates. PNG is lossless, so the solid
        // magenta stays exact.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/sticker.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /**
     * Looser than the scrapbook helper: each RGB channel may differ by up to 39. For example,
     * rgb(230, 10, 30) is near RED (diffs 25, 10, 30), but rgb(200, 0, 0) is not (diff 55).
     */
    private static boolean near(int pixel, int color) {
        return Math.abs(Color.red(pixel) - Color.red(color)) < 40 && Math.abs(Color.green(pixel) - Color.green(color)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40;
    }

    @Test
    public void onePhotoFillsAOneBlockTemplate() {
        // The extras match the picker's one-photo launch: mode "single" and a single imagePath.
        Intent fromPicker = new Intent(RuntimeEnvironment.getApplication(), SingleActivity.class)
                .putExtra("mode", "single").putExtra("imagePath", photos.get(0));
        // Resolving the explicit intent checks that the manifest declares SingleActivity, so the
        // picker's start would find it.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(fromPicker, 0));
        SingleActivity activity = open(fromPicker);
        AbsJigsawBlock[] blocks = activity.jigsawView.getJigsawTemplate().getBlocks();
        assertEquals(1, blocks.length);
        assertEquals(photos.get(0), blocks[0].getImagePath());
        int pixel = leftQuarter(render(activity), blocks[0]);
        // High red with low green means the red left half is drawn, unflipped, in the block's left
        // quarter.
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60);
    }

    /** On a 720x1280 screen the whole 1080 canvas shows inside the canvas area, and the toolbar scrolls to Sticker. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theCanvasShowsWholeAndTheToolbarScrollsToTheStickerButton() {
        SingleActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), SingleActivity.class)
                .putExtra("mode", "single").putExtra("imagePath", photos.get(0)));
        View content = activity.findViewById(R.id.fl_content_container);
        View area = activity.findViewById(R.id.l_jigsawCanvas);
        int[] at = new int[2];
        int[] areaAt = new int[2];
        content.getLocationInWindow(at);
        area.getLocationInWindow(areaAt);
        // On-screen size is the layout size times the view's scale. The container stays 1080 px
        // wide while the screen is only 720 px (360 dp at xhdpi), so it must be scaled down to
        // fit.
        float width = content.getWidth() * content.getScaleX();
        float height = content.getHeight() * content.getScaleY();
        assertEquals(1080, content.getWidth());
        assertTrue(at[0] >= areaAt[0] && at[1] >= areaAt[1]);
        // One pixel of slack allows for rounding in the scaled size.
        assertTrue(at[0] + width <= areaAt[0] + area.getWidth() + 1 && at[1] + height <= areaAt[1] + area.getHeight() + 1);
        // The content's centre, measured from the area's left edge, must equal half the area's
        // width within 1 px, so the canvas is centred horizontally.
        assertEquals(area.getWidth() / 2f, at[0] - areaAt[0] + width / 2, 1);

        View sticker = activity.findViewById(R.id.iv_sticker);
        // The parent of l_bottom is the horizontal scroller. fullScroll(FOCUS_RIGHT) moves it to
        // its right end, after which the sticker button must lie fully inside the bar's width.
        HorizontalScrollView bar = (HorizontalScrollView) activity.findViewById(R.id.l_bottom).getParent();
        bar.fullScroll(View.FOCUS_RIGHT);
        sticker.getLocationInWindow(at);
        assertTrue(at[0] >= 0 && at[0] + sticker.getWidth() <= bar.getWidth());
        // The shadow records the started-for-result intent instead of launching StickersActivity,
        // so the test can inspect it.
        sticker.performClick();
        assertEquals(StickersActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void threePhotosFillAThreeBlockTemplateAndAnotherTemplateRebuildsIt() throws Exception {
        SingleActivity activity = openThree();
        AbsJigsawBlock[] blocks = activity.jigsawView.getJigsawTemplate().getBlocks();
        assertEquals(3, blocks.length);
        Bitmap canvas = render(activity);
        for (int i = 0; i < 3; i++) {
            int pixel = leftQuarter(canvas, blocks[i]);
            // Only whether each channel exceeds 128 is compared, which tolerates JPEG and scaling
            // shifts. For example, block 2 (blue) needs red at or below 128 and blue above 128.
            // Green is not checked, so block 1 is recognised by red and blue both being low.
            assertEquals(Color.red(COLORS[i]) > 128, Color.red(pixel) > 128);
            assertEquals(Color.blue(COLORS[i]) > 128, Color.blue(pixel) > 128);
        }

        // The gallery tab shows the template list. Its child 1, the second template, is picked
        // next.
        activity.findViewById(R.id.rb_gallery).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.l_c_templates).getVisibility());
        ((ViewGroup) activity.findViewById(R.id.lv_templates)).getChildAt(1).performClick();
        // The template rebuild runs behind the overlay, so blocks are read only after the wait.
        waitForTemplate(activity);
        assertEquals(activity.templates.get(1), activity.selectedTemplate);
        AbsJigsawBlock[] rebuilt = activity.jigsawView.getJigsawTemplate().getBlocks();
        assertEquals(3, rebuilt.length);
        // At least one block rect must differ, which shows a new layout was built, while the block
        // count and the first path stay the same.
        boolean moved = false;
        for (int i = 0; i < 3; i++) {
            moved |= !blocks[i].getBlockRect().equals(rebuilt[i].getBlockRect());
        }
        assertTrue(moved);
        assertEquals(photos.get(0), rebuilt[0].getImagePath());
    }

    @Test
    public void theBorderSliderAndAFlipChangeThePixels() {
        SingleActivity activity = openThree();
        AbsJigsawBlock block = activity.jigsawView.getJigsawTemplate().getBlocks()[0];
        Bitmap before = render(activity);
        // Sampling 3 px inside the block's left edge hits the spot that a wider border covers.
        int x = (int) block.getBlockRect().left + 3;
        int y = (int) block.getBlockRect().centerY();

        activity.findViewById(R.id.rb_adjust).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((SeekBar) popup.findViewById(R.id.sb_borderWidth)).setProgress(50);
        assertNotEquals(before.getPixel(x, y), render(activity).getPixel(x, y));

        // selectedBlock is set directly instead of tapping, because the flip button acts on the
        // selected block.
        activity.selectedBlock = block;
        activity.findViewById(R.id.b_flip_horizontal).performClick();
        assertTrue(block.isImageHorizontalReverse());
        int flipped = leftQuarter(render(activity), block);
        // After a horizontal flip the white right half moves to the left quarter, so red and green
        // both read high.
        assertTrue(Color.red(flipped) > 200 && Color.green(flipped) > 200);
    }

    @Test
    public void removingAPhotoLeavesATemplateWithOneBlockFewerAndSaveWritesAJpeg() throws Exception {
        SingleActivity activity = openThree();
        activity.selectedBlock = activity.jigsawView.getJigsawTemplate().getBlocks()[2];
        // Opens the image popup of the third block at (10, 10) without a tap. As the assertions
        // show, ib_addImage in this popup removes that block's photo.
        activity.showImagePopupAt(10, 10);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.ib_addImage).performClick();
        waitForTemplate(activity);
        // The path list and the template both shrink from three to two, and that rebuild also runs
        // behind the overlay.
        assertEquals(2, activity.imagePaths.size());
        assertEquals(2, activity.jigsawView.getJigsawTemplate().getBlocks().length);

        // action_confirm shows the share page in slidingMenu, and bt_over there saves the picture.
        shadowOf(activity).clickMenuItem(R.id.action_confirm);
        activity.slidingMenu.findViewById(R.id.bt_over).performClick();
        // Saving completes off the main thread. The toast is the signal awaited, for at most about
        // 15 s.
        for (int i = 0; i < 1500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.single_save_ok), ShadowToast.getTextOfLatestToast());
        File saved = null;
        // Any .jpg in SAVE_DIR counts. listFiles order is unspecified, so when there are several,
        // the last one listed is chosen.
        for (File f : new File(AppPaths.SAVE_DIR).listFiles()) {
            if (f.getName().endsWith(".jpg")) {
                saved = f;
            }
        }
        assertNotNull(saved);
        // The saved picture is 1080 px wide, the same as the canvas.
        assertEquals(1080, BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }

    @Test
    public void filterOneBlockThenAllAndBackgroundColourAndFrameShow() throws Exception {
        SingleActivity activity = openThree();
        AbsJigsawBlock[] blocks = activity.jigsawView.getJigsawTemplate().getBlocks();
        Bitmap before = render(activity);

        // One block: its popup's filter button opens the list with a close button; "faded" (item 6).
        tap(activity, blocks[1]);
        // This is the rb_filter inside the block popup, not the tab with the same id, because
        // tapPopup searches only the popup's view.
        tapPopup(R.id.rb_filter);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_close_filters).getVisibility());
        ((ViewGroup) activity.findViewById(R.id.lv_filters)).getChildAt(6).performClick();
        waitForTemplate(activity);
        Bitmap one = render(activity);
        for (int i = 0; i < 3; i++) {
            // Only block 1's sample may change, because the popup's filter applies to the tapped
            // block alone.
            assertEquals(i == 1, leftQuarter(before, blocks[i]) != leftQuarter(one, blocks[i]));
        }
        // The one-block list is closed before the tab is used, so the next list opens in
        // whole-picture mode.
        activity.findViewById(R.id.iv_close_filters).performClick();

        // The whole picture: the filter tab's list, same item.
        activity.findViewById(R.id.rb_filter).performClick();
        idle();
        // A GONE close button marks whole-picture mode, unlike the one-block list opened from the
        // popup.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_close_filters).getVisibility());
        ((ViewGroup) activity.findViewById(R.id.lv_filters)).getChildAt(6).performClick();
        waitForTemplate(activity);
        Bitmap all = render(activity);
        for (int i = 0; i < 3; i++) {
            assertNotEquals(leftQuarter(before, blocks[i]), leftQuarter(all, blocks[i]));
        }
        // Block 1 must match its one-block result exactly after the same filter is applied to the
        // whole picture.
        assertEquals(leftQuarter(one, blocks[1]), leftQuarter(all, blocks[1]));

        // Background: the colour category, then a blue; the spacing bar opens a margin where it shows.
        activity.findViewById(R.id.rb_background).performClick();
        // Panel item 1 opens the colour category. In that category, item 7 uses the colour at
        // index 7 of R.array.panel_colors, read just before.
        tapPanelItem(activity, 1);
        int blue = activity.getResources().getIntArray(R.array.panel_colors)[7];
        tapPanelItem(activity, 7);
        activity.findViewById(R.id.rb_adjust).performClick();
        View adjust = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((SeekBar) adjust.findViewById(R.id.sb_blockScale)).setProgress(10);
        idle();
        Bitmap saved = renderSaved(activity);
        assertEquals(1080, saved.getWidth());
        assertTrue(near(saved.getPixel(20, 20), blue));

        // Frame: the first frame lays its brown edge over the picture; the middle stays.
        activity.findViewById(R.id.rb_frame).performClick();
        // Item 1 of the frame panel is the first frame.
        tapPanelItem(activity, 1);
        Bitmap framed = renderSaved(activity);
        assertTrue(near(framed.getPixel(3, 3), Color.rgb(121, 85, 72)));
        // An unchanged centre pixel shows the frame covers the edges only.
        assertEquals(saved.getPixel(540, 540), framed.getPixel(540, 540));
    }

    @Test
    public void blockPhotosComeFromTheGalleryAndTheCamera() throws Exception {
        // Blocks 1 and 2 get empty paths, so they start without a photo.
        ArrayList<String> oneOfThree = new ArrayList<String>(Arrays.asList(photos.get(0), "", ""));
        SingleActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), SingleActivity.class)
                .putExtra("mode", "mirror").putStringArrayListExtra("imagepathlist", oneOfThree));
        AbsJigsawBlock[] blocks = activity.jigsawView.getJigsawTemplate().getBlocks();
        assertEquals(3, blocks.length);

        // An empty block: its popup's gallery button asks the picker to fill every block.
        tap(activity, blocks[1]);
        // On an empty block, the b_removeImage button starts the picker with type "multi" and the
        // block count, 3.
        tapPopup(R.id.b_removeImage);
        ShadowActivity.IntentForResult multi = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocalImagesPickActivity.class.getName(), multi.intent.getComponent().getClassName());
        assertEquals("multi", multi.intent.getType());
        assertEquals(3, multi.intent.getIntExtra("blocks", 0));
        // Two paths come back. Path i goes to block i, so block 0 keeps photo 0, block 1 gets
        // photo 1, and block 2, with no entry, stays empty.
        shadowOf(activity).receiveResult(multi.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("imagepathlist", new ArrayList<String>(photos.subList(0, 2))));
        assertEquals(photos.get(1), blocks[1].getImagePath());
        assertTrue(blocks[2].isEmpty());
        assertEquals(Arrays.asList(photos.get(0), photos.get(1), ""), activity.imagePaths);
        int green = leftQuarter(render(activity), blocks[1]);
        assertTrue(Color.green(green) > 200 && Color.red(green) < 60);

        // A filled block: the gallery button picks one photo for it alone.
        tap(activity, blocks[0]);
        tapPopup(R.id.b_removeImage);
        ShadowActivity.IntentForResult single = shadowOf(activity).getNextStartedActivityForResult();
        // On a filled block the type is "single1". The returned imagePath replaces both block 0's
        // path and imagePaths[0].
        assertEquals("single1", single.intent.getType());
        shadowOf(activity).receiveResult(single.intent, Activity.RESULT_OK, new Intent().putExtra("imagePath", photos.get(2)));
        assertEquals(photos.get(2), blocks[0].getImagePath());
        assertEquals(photos.get(2), activity.imagePaths.get(0));

        // The camera button: the capture app writes the photo to the given file.
        tap(activity, blocks[0]);
        // b_replaceImage starts IMAGE_CAPTURE with an output file Uri in the "output" extra.
        tapPopup(R.id.b_replaceImage);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra("output");
        Bitmap shot = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.YELLOW);
        // Writing the output file does the camera app's part. The result intent can be empty,
        // because the editor already knows the path it passed.
        FileOutputStream out = new FileOutputStream(output.getPath());
        shot.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        assertEquals(output.getPath(), blocks[0].getImagePath());
        assertEquals(output.getPath(), activity.imagePaths.get(0));
        // The yellow sample shows the new file was decoded into block 0, not just recorded.
        assertTrue(near(leftQuarter(render(activity), blocks[0]), Color.YELLOW));

        // Recreated while the camera is in front, the editor still puts the photo in that block.
        tap(activity, blocks[1]);
        tapPopup(R.id.b_replaceImage);
        output = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra("output");
        out = new FileOutputStream(output.getPath());
        shot.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        // State is saved while the capture is pending, and a fresh activity is built from it. That
        // instance must still know the target block and the output file.
        Bundle state = new Bundle();
        activity.onSaveInstanceState(state);
        activity = Robolectric.buildActivity(SingleActivity.class, activity.getIntent()).setup(state).get();
        // The result is delivered straight to the new instance with request code 1, because the
        // shadow's pending request belongs to the old instance.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent());
        assertEquals(output.getPath(), activity.jigsawView.getJigsawTemplate().getBlocks()[1].getImagePath());
    }

    @Test
    public void movingScalingRotatingResettingAndSwappingBlocks() {
        SingleActivity activity = openThree();
        AbsJigsawBlock[] blocks = activity.jigsawView.getJigsawTemplate().getBlocks();
        // This is the fitted matrix before any edit. Start-over must later restore a matrix equal
        // to it.
        Matrix fit = blocks[0].getImageMatrix();

        tap(activity, blocks[0]);
        tapPopup(R.id.b_selectSpace);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.l_move).getVisibility());
        activity.findViewById(R.id.iv_scale_up).performClick();
        activity.findViewById(R.id.iv_move_right).performClick();
        float[] a = new float[9];
        float[] b = new float[9];
        fit.getValues(a);
        blocks[0].getImageMatrix().getValues(b);
        // One scale-up multiplies the x scale by 1.1, e.g. 0.5 becomes 0.55, within 1e-4. The
        // move-right step is not asserted separately.
        assertEquals(a[Matrix.MSCALE_X] * 1.1f, b[Matrix.MSCALE_X], 1e-4);
        activity.findViewById(R.id.iv_done).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.l_move).getVisibility());

        tap(activity, blocks[0]);
        tapPopup(R.id.b_rotate);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.l_edit).getVisibility());
        // After the popup, findViewById searches the activity's own views, so this is the b_rotate
        // in l_edit. One press gives 90 degrees.
        activity.findViewById(R.id.b_rotate).performClick();
        assertEquals(90f, blocks[0].getRotate(), 0f);
        activity.findViewById(R.id.b_cancel).performClick();

        tap(activity, blocks[0]);
        tapPopup(R.id.ib_cropStartover);
        // Matrix.equals compares the nine values, so this checks the start-over restores the fit
        // exactly.
        assertEquals(fit, blocks[0].getImageMatrix());

        // Swap: block 0's swap button, then a tap on block 2.
        tap(activity, blocks[0]);
        // ib_removeSpace starts a swap. l_middle stays shown until a target block is tapped.
        tapPopup(R.id.ib_removeSpace);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.l_middle).getVisibility());
        tap(activity, blocks[2]);
        assertEquals(photos.get(2), blocks[0].getImagePath());
        assertEquals(photos.get(0), blocks[2].getImagePath());
        // The two photos trade places in both the blocks and imagePaths, and block 1 keeps photo
        // 1.
        assertEquals(Arrays.asList(photos.get(2), photos.get(1), photos.get(0)), activity.imagePaths);
        int pixel = leftQuarter(render(activity), blocks[0]);
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 60);
        // The bottom toolbar is shown again once the swap is done.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.l_bottom).getVisibility());
    }

    @Test
    public void stickersThenShareThenLeave() throws Exception {
        SingleActivity activity = openThree();
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.fl_content_container);
        StickerView stickers = null;
        // The StickerView is found among the content container's children. If there are several,
        // the last one is used.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof StickerView) {
                stickers = (StickerView) content.getChildAt(i);
            }
        }
        assertNotNull(stickers);

        activity.findViewById(R.id.iv_sticker).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(StickersActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(stickerImage())));
        assertEquals(1, stickers.getImageStickerCount());

        Thread.sleep(600); // the editor takes one tool tap per 500 ms (real clock)
        activity.findViewById(R.id.iv_text).performClick();
        ShadowActivity.IntentForResult text = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TextStickerActivity.class.getName(), text.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(text.intent, Activity.RESULT_OK,
                new Intent().putExtra("text", "Hello").putExtra("gravity", text.intent.getIntExtra("gravity", 0)));
        // A count of two covers the image sticker and the new text sticker.
        assertEquals(2, stickers.getStickerCount());
        assertEquals("Hello", stickers.getLastText().getText().toString());

        // The new text sticker is selected: its panel's edit button reopens the text screen, done closes the panel.
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sticker_panel).getVisibility());
        activity.findViewById(R.id.sticker_edit_button).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("Hello", edit.intent.getStringExtra("text"));
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK,
                new Intent().putExtra("text", "Bye").putExtra("gravity", edit.intent.getIntExtra("gravity", 0)));
        assertEquals("Bye", stickers.getLastText().getText().toString());
        // The colour button puts a TextColorFragment into menu_picker and shows it.
        activity.findViewById(R.id.sticker_color_button).performClick();
        idle();
        Fragment style = activity.getFragmentManager().findFragmentById(R.id.menu_picker);
        assertTrue(style instanceof TextColorFragment);
        assertTrue(style.getView().isShown());
        activity.findViewById(R.id.sticker_reset_button).performClick();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.sticker_panel).getVisibility());

        // Share from the share page: the chooser carries the saved JPEG.
        shadowOf(activity).clickMenuItem(R.id.action_confirm);
        // Sharing saves the picture and starts a chooser. The intent wrapped in EXTRA_INTENT
        // carries the file Uri in EXTRA_STREAM.
        activity.slidingMenu.findViewById(R.id.bt_share_other).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // Decoding from the Uri's path works because it is a file Uri. A width of 1080 shows the
        // full-size picture was written.
        assertEquals(1080, BitmapFactory.decodeFile(stream.getPath()).getWidth());

        // Back leaves the share page, then asks before leaving the editor: No stays.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A lone DOWN is enough to close the sliding menu, and the activity stays.
        assertTrue(!activity.slidingMenu.isMenuShowing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // This Back is a full DOWN/UP pair, and the leave dialog appears after it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(!activity.isFinishing());
        // The negative button closes the dialog and leaves the editor running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(!dialog.isShowing());
        assertTrue(!activity.isFinishing());

        // Home on the share page of an unsaved edit asks too; Yes leaves.
        shadowOf(activity).clickMenuItem(R.id.action_confirm);
        shadowOf(activity).clickMenuItem(R.id.action_share);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
