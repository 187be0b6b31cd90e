/*
 * Drives the collage flow end to end under Robolectric. setUp writes three solid-colour 400x300
 * JPEGs and starts home. openCollage goes through template selection to CollageActivity, and
 * fillThroughPicker answers the picker with the three photos in order. Results are checked by
 * drawing the JigsawView, or the layer that save renders, to a bitmap and comparing pixels at
 * block centres with near(). Main-thread time moves only through idle() on the paused looper,
 * while background work is waited for by sleeping and polling.
 */
package com.lanvebex.picscollage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.lanvebex.picscollage.AppPaths;
import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.adapter.TemplateBackgroundAdapter;
import com.lanvebex.picscollage.bean.Template;
import com.lanvebex.picscollage.db.DatabaseHelper;
import com.lanvebex.picscollage.utils.CommonUtil;
import com.nordetix.jigsaw.widget.JigsawView;

import it.sephiroth.android.library.widget.HListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Home -> the collage entry -> SelectTemplateActivity -> a 3-block template -> CollageActivity, with
 * photos made here. The 3-block grid template has one block on top (centre 540,270) and two below
 * (centres 270,810 and 810,810) on the 1080 canvas.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageActivityTest {

    /**
     * Entry i is the centre of block i, and COLOURS[i] is the colour of photo i. Until photos are
     * moved, block i should therefore show COLOURS[i].
     */
    private static final float[][] CENTRES = { { 540, 270 }, { 270, 810 }, { 810, 810 } };
    private static final int[] COLOURS = { Color.RED, Color.GREEN, Color.BLUE };

    private HomeActivity home;
    private CollageActivity collage;
    private JigsawView jigsaw;
    /**
     * Kept in block order; handed to the picker result and compared with collage.imagePaths.
     */
    private final ArrayList<String> photos = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        // Both permissions are granted up front, so the storage and camera paths run without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        for (int i = 0; i < COLOURS.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            // Each photo is one solid colour, so any pixel inside its block identifies it.
            bitmap.eraseColor(COLOURS[i]);
            File file = new File(dir, "photo" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
            photos.add(file.getPath());
        }
        // Storage checks in the app see a mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Home's first-run setup guard is static and would still be set by an earlier test.
        CommonUtil.debugMode = false;
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Taps the collage entry of home and waits until the template import has finished. */
    private Intent tapCollageEntry() throws Exception {
        Thread.sleep(510);
        home.findViewById(R.id.btn_collage).performClick();
        // Polls in 50 ms steps, up to about 10 s, until the templateVertion preference reaches 3.
        // The template import is taken as finished at that value.
        for (int i = 0; i < 200 && home.getSharedPreferences("templateInfo", 0).getInt("templateVertion", 0) < 3; i++) {
            Thread.sleep(50);
        }
        // One second of looper time lets home's posted work run and start the next activity.
        idle(1000);
        return shadowOf(home).getNextStartedActivity();
    }

    private void openCollage() throws Exception {
        Intent select = tapCollageEntry();
        assertEquals(SelectTemplateActivity.class.getName(), select.getComponent().getClassName());
        SelectTemplateActivity selectActivity = Robolectric.buildActivity(SelectTemplateActivity.class, select).setup().get();
        GridView grid = (GridView) selectActivity.findViewById(R.id.template_grid);
        int position = 0;
        // Takes the first template with exactly three blocks.
        while (((Template) grid.getAdapter().getItem(position)).getBlocks() != 3) {
            position++;
        }
        // Builds the item's view from the adapter, so the grid's click listener gets a real view.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        Intent open = shadowOf(selectActivity).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), open.getComponent().getClassName());
        collage = Robolectric.buildActivity(CollageActivity.class, open).setup().get();
        // Half a second of looper time for the collage's posted layout and loading work.
        idle(500);
        jigsaw = (JigsawView) collage.findViewById(R.id.jigsaw);
    }

    /** Taps the first block and hands the picker's result (three photos) back. */
    private void fillThroughPicker() {
        // A down and up at the same point with no delay counts as a tap. On an empty block, it
        // opens the picker.
        touch(MotionEvent.ACTION_DOWN, CENTRES[0]);
        touch(MotionEvent.ACTION_UP, CENTRES[0]);
        Intent pick = shadowOf(collage).getNextStartedActivity();
        assertEquals(LocalImagesPickActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is opened in multi mode and told that the template has three blocks.
        assertEquals("multi", pick.getType());
        assertEquals(3, pick.getIntExtra("blocks", 0));
        // The result lists the paths under imagepathlist in block order, so path i goes to block
        // i.
        shadowOf(collage).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("imagepathlist", new ArrayList<String>(photos)));
        idle(100);
    }

    private void touch(int action, float[] at) {
        long now = SystemClock.uptimeMillis();
        // The coordinates are in the JigsawView's own space, because the event is dispatched to it
        // directly.
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0], at[1], 0);
        jigsaw.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle(long millis) {
        // idleFor moves the paused looper's clock forward and runs every task that falls due
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Bitmap render() {
        // The 1080x1080 size matches the canvas that the CENTRES coordinates refer to.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888);
        jigsaw.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** True when the pixel is close to the photo colour (the photos went through JPEG). */
    private static boolean near(int pixel, int colour) {
        // Each channel must be within 39 of the target and the pixel fully opaque. For example,
        // red saved through JPEG as (250, 8, 3) passes, while a transparent gap never counts as
        // near any colour.
        return Math.abs(Color.red(pixel) - Color.red(colour)) < 40 && Math.abs(Color.green(pixel) - Color.green(colour)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(colour)) < 40 && Color.alpha(pixel) == 255;
    }

    private static int at(Bitmap bitmap, float[] point) {
        // The float coordinates are truncated to whole pixels.
        return bitmap.getPixel((int) point[0], (int) point[1]);
    }

    /** Long-presses a block and taps an item of the popup that opens. */
    private void popupItem(float[] block, int itemId) {
        touch(MotionEvent.ACTION_DOWN, block);
        // One second held between down and up makes this a long press, which opens the block popup
        // instead of the picker.
        idle(1000);
        touch(MotionEvent.ACTION_UP, block);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(itemId).performClick();
        idle(100);
    }

    private static String writePhoto(File file, int left, int right) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        Canvas canvas = new Canvas(bitmap);
        // The bitmap is 400 wide, so columns 0-199 keep the left colour and columns 200-399 get
        // the right colour.
        canvas.clipRect(200, 0, 400, 300);
        canvas.drawColor(right);
        // The parent folder may not exist yet, for example a camera output path chosen by the app.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return file.getPath();
    }

    @Test
    public void templateImportFillsTheDatabaseOnFirstRun() throws Exception {
        tapCollageEntry();
        assertEquals(3, home.getSharedPreferences("templateInfo", 0).getInt("templateVertion", 0));
        // Both canvas sizes, 1080 and 1660, must have templates for every block count from 1 to 9.
        for (int blocks = 1; blocks <= 9; blocks++) {
            assertFalse(DatabaseHelper.getInstance(home).getTemplateByBlocks(1080, blocks).isEmpty());
            assertFalse(DatabaseHelper.getInstance(home).getTemplateByBlocks(1660, blocks).isEmpty());
        }
    }

    @Test
    public void pickedPhotosShowInTheirBlocks() throws Exception {
        openCollage();
        Bitmap before = render();
        for (int i = 0; i < CENTRES.length; i++) {
            // Before the picker answers, no block shows its photo's colour.
            assertFalse(near(at(before, CENTRES[i]), COLOURS[i]));
        }
        fillThroughPicker();
        Bitmap after = render();
        for (int i = 0; i < CENTRES.length; i++) {
            assertTrue("block " + i, near(at(after, CENTRES[i]), COLOURS[i]));
        }
        assertEquals(photos, collage.imagePaths);

        // Recreated (e.g. on rotation), the collage shows the saved photos again.
        Bundle state = new Bundle();
        // Saves and restores the state with the same intent, as happens when the activity is
        // recreated. The new activity must show the photos from the bundle.
        collage.onSaveInstanceState(state);
        collage = Robolectric.buildActivity(CollageActivity.class, collage.getIntent()).setup(state).get();
        jigsaw = (JigsawView) collage.findViewById(R.id.jigsaw);
        idle(500);
        after = render();
        for (int i = 0; i < CENTRES.length; i++) {
            assertTrue("recreated block " + i, near(at(after, CENTRES[i]), COLOURS[i]));
        }
    }

    @Test
    public void dragFromOneBlockToAnotherSwapsTheirPhotos() throws Exception {
        openCollage();
        fillThroughPicker();
        // Dragging from block 0 and releasing over block 1 swaps the two photos. Block 2 must stay
        // as it was.
        touch(MotionEvent.ACTION_DOWN, CENTRES[0]);
        touch(MotionEvent.ACTION_MOVE, CENTRES[1]);
        touch(MotionEvent.ACTION_UP, CENTRES[1]);
        Bitmap bitmap = render();
        assertTrue(near(at(bitmap, CENTRES[0]), COLOURS[1]));
        assertTrue(near(at(bitmap, CENTRES[1]), COLOURS[0]));
        assertTrue(near(at(bitmap, CENTRES[2]), COLOURS[2]));
        assertEquals(photos.get(1), collage.imagePaths.get(0));
        assertEquals(photos.get(0), collage.imagePaths.get(1));
    }

    @Test
    public void spacingSliderOpensGapsBetweenBlocks() throws Exception {
        openCollage();
        fillThroughPicker();
        // The two lower blocks meet at x = 540, between centres 270 and 810. This point is 10
        // pixels inside block 1, so it shows green until spacing opens a gap.
        float[] nearEdge = { 530, 810 };
        assertTrue(near(at(render(), nearEdge), COLOURS[1]));
        collage.findViewById(R.id.bottom_border_tab).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((SeekBar) popup.getContentView().findViewById(R.id.scSeekBar)).setProgress(50);
        Bitmap bitmap = render();
        // At spacing 50, the point falls into the gap, which the jigsaw alone leaves fully
        // transparent.
        assertEquals(0, Color.alpha(at(bitmap, nearEdge)));
        assertTrue(near(at(bitmap, CENTRES[1]), COLOURS[1]));
    }

    @Test
    public void filterFromTheBlockPopupChangesOnlyThatBlock() throws Exception {
        openCollage();
        fillThroughPicker();
        touch(MotionEvent.ACTION_DOWN, CENTRES[1]);
        idle(1000);
        touch(MotionEvent.ACTION_UP, CENTRES[1]);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The filter entry of the block popup opens the filter list for that block only.
        popup.getContentView().findViewById(R.id.bottom_layout_tab).performClick();
        HListView filters = (HListView) collage.findViewById(R.id.filter_list_down);
        assertTrue(filters.isShown());
        // Picks the filter at position 3. No item view is needed for the click listener.
        filters.performItemClick(null, 3, 3);
        // Polls while the overlay shown during filtering is visible, up to 100 rounds of 50 ms
        // sleep and 10 ms of looper time.
        for (int i = 0; i < 100 && collage.findViewById(R.id.overlay).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            idle(10);
        }
        Bitmap bitmap = render();
        assertTrue(near(at(bitmap, CENTRES[0]), COLOURS[0]));
        assertFalse(near(at(bitmap, CENTRES[1]), COLOURS[1]));
        assertTrue(near(at(bitmap, CENTRES[2]), COLOURS[2]));
    }

    @Test
    public void saveWritesTheCollageAsJpeg() throws Exception {
        openCollage();
        fillThroughPicker();
        // The share menu item opens the sliding menu, and bt_over inside it saves.
        shadowOf(collage).clickMenuItem(R.id.menu_item_share);
        collage.slidingMenu.findViewById(R.id.bt_over).performClick();
        String ok = collage.getString(R.string.msg_save_image_ok);
        // Waits up to about 10 s for the success toast, idling the looper so the worker's result
        // is delivered.
        for (int i = 0; i < 200 && !ok.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            idle(10);
        }
        assertEquals(ok, ShadowToast.getTextOfLatestToast());
        File saved = null;
        for (File file : new File(AppPaths.SAVE_PATH).listFiles()) {
            // With strict >, the first-listed file wins a timestamp tie.
            if (file.getName().endsWith(".jpg") && (saved == null || file.lastModified() > saved.lastModified())) {
                saved = file;
            }
        }
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        // The saved picture is 1080 square, so the on-screen block centres apply to it unchanged.
        assertEquals(1080, bitmap.getWidth());
        assertEquals(1080, bitmap.getHeight());
        for (int i = 0; i < CENTRES.length; i++) {
            assertTrue("block " + i, near(at(bitmap, CENTRES[i]), COLOURS[i]));
        }
    }

    @Test
    public void flipInTheEditBarMirrorsTheTappedPhoto() throws Exception {
        openCollage();
        fillThroughPicker();
        String twoColours = writePhoto(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "two.jpg"),
                Color.RED, Color.BLUE);
        // Replace opens the picker for a single photo, whose result carries one path under
        // imagePath.
        popupItem(CENTRES[0], R.id.replaceBtn);
        Intent pick = shadowOf(collage).getNextStartedActivity();
        shadowOf(collage).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("imagePath", twoColours));
        // This point is left of the top block's centre, in the part showing the photo's left half.
        float[] left = { 270, 270 };
        assertTrue(near(at(render(), left), Color.RED));
        // A tap on a filled block opens the edit bar instead of the picker.
        touch(MotionEvent.ACTION_DOWN, CENTRES[0]);
        touch(MotionEvent.ACTION_UP, CENTRES[0]);
        assertEquals(View.VISIBLE, collage.findViewById(R.id.edit_layout).getVisibility());
        collage.findViewById(R.id.flip_horizontal).performClick();
        // After the horizontal flip, the same point shows the blue right half. Block 1 stays
        // untouched.
        assertTrue(near(at(render(), left), Color.BLUE));
        assertTrue(near(at(render(), CENTRES[1]), COLOURS[1]));
    }

    @Test
    public void replaceFromThePopupPutsOnePickedPhotoInThatBlock() throws Exception {
        openCollage();
        fillThroughPicker();
        popupItem(CENTRES[2], R.id.replaceBtn);
        Intent pick = shadowOf(collage).getNextStartedActivity();
        assertEquals(LocalImagesPickActivity.class.getName(), pick.getComponent().getClassName());
        // single1 is the picker type for replacing one block.
        assertEquals("single1", pick.getType());
        shadowOf(collage).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("imagePath", photos.get(0)));
        Bitmap bitmap = render();
        assertTrue(near(at(bitmap, CENTRES[2]), COLOURS[0]));
        assertTrue(near(at(bitmap, CENTRES[1]), COLOURS[1]));
        assertEquals(photos.get(0), collage.imagePaths.get(2));
    }

    @Test
    public void anEmptiedBlockIsFilledAgainFromThePicker() throws Exception {
        openCollage();
        fillThroughPicker();
        popupItem(CENTRES[2], R.id.emptyBtn);
        // An emptied block keeps its slot in imagePaths, holding an empty string.
        assertEquals("", collage.imagePaths.get(2));
        assertFalse(near(at(render(), CENTRES[2]), COLOURS[2]));

        touch(MotionEvent.ACTION_DOWN, CENTRES[2]);
        touch(MotionEvent.ACTION_UP, CENTRES[2]);
        Intent pick = shadowOf(collage).getNextStartedActivity();
        // Tapping the empty block opens the multi picker with the current list, in which the
        // emptied slot is an empty string.
        assertEquals("multi", pick.getType());
        ArrayList<String> paths = pick.getStringArrayListExtra("imagepathlist");
        assertEquals(Arrays.asList(photos.get(0), photos.get(1), ""), paths);
        // Fills only the empty slot. The other two paths go back unchanged.
        paths.set(2, photos.get(0));
        shadowOf(collage).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("imagepathlist", paths));
        assertTrue(near(at(render(), CENTRES[2]), COLOURS[0]));
    }

    @Test
    public void textPopupEditAndDeleteWithNoStickerOnlyClose() throws Exception {
        openCollage();
        // With no text sticker on the collage, edit and delete only close the popup: no activity
        // starts and the editor stays open.
        popupItem(CENTRES[0], R.id.edit);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertNull(shadowOf(collage).getNextStartedActivity());
        popupItem(CENTRES[0], R.id.delete);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertFalse(collage.isFinishing());
    }

    @Test
    public void cameraPhotoFromThePopupFillsTheBlock() throws Exception {
        openCollage();
        fillThroughPicker();
        popupItem(CENTRES[1], R.id.cameraBtn);
        Intent capture = shadowOf(collage).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The app chooses the output path. The photo is written there before the result is
        // returned with no data, so the app has to read the file from that path.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(new File(output.getPath()), Color.YELLOW, Color.YELLOW);
        shadowOf(collage).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(near(at(render(), CENTRES[1]), Color.YELLOW));
        assertEquals(output.getPath(), collage.imagePaths.get(1));
    }

    @Test
    public void backThenYesStartsTheCollageOver() throws Exception {
        openCollage();
        fillThroughPicker();
        // A back key down and up asks for confirmation instead of leaving.
        collage.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        collage.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(collage.isFinishing());
        // Confirming empties every block and keeps the editor open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(collage.isFinishing());
        Bitmap bitmap = render();
        for (int i = 0; i < CENTRES.length; i++) {
            assertFalse(near(at(bitmap, CENTRES[i]), COLOURS[i]));
            assertEquals("", collage.imagePaths.get(i));
        }
    }

    @Test
    public void filterTabFiltersEveryBlockOnceNoBlockIsSelected() throws Exception {
        openCollage();
        fillThroughPicker();
        // A touch beside the collage drops the block selection.
        View root = collage.findViewById(R.id.root_layout);
        // A point 5 pixels from the left edge and 5 above the bottom of root_container, in
        // root_layout's coordinates.
        float[] beside = { 5, collage.findViewById(R.id.root_container).getBottom() - 5 };
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, beside[0], beside[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, beside[0], beside[1], 0));
        collage.findViewById(R.id.bottom_layout_tab).performClick();
        HListView filters = (HListView) collage.findViewById(R.id.filter_list_down);
        assertTrue(filters.isShown());
        // Counted before the filter runs, for comparison once it has finished.
        long pools = poolThreads();
        filters.performItemClick(null, 3, 3);
        for (int i = 0; i < 100 && collage.findViewById(R.id.overlay).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            idle(10);
        }
        Bitmap bitmap = render();
        for (int i = 0; i < CENTRES.length; i++) {
            // With no block selected, every block is filtered.
            assertFalse("block " + i, near(at(bitmap, CENTRES[i]), COLOURS[i]));
        }
        // The filter ran on the shared task pool and left no idle thread of its own behind.
        assertEquals(pools, poolThreads());
    }

    private static long poolThreads() {
        // Counts live threads whose names start with "pool-", the prefix that the default thread
        // factory of Executors gives its threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("pool-")).count();
    }

    @Test
    public void categoryTabJumpsToItsTemplates() throws Exception {
        Intent select = tapCollageEntry();
        SelectTemplateActivity activity = Robolectric.buildActivity(SelectTemplateActivity.class, select).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.template_grid);
        int firstSlant = 0;
        // Finds the first template of type 3. The tab at position 1 should scroll the grid to
        // exactly this item.
        while (((Template) grid.getAdapter().getItem(firstSlant)).getTypeId() != 3) {
            firstSlant++;
        }
        HListView tabs = (HListView) activity.findViewById(R.id.type_list);
        tabs.performItemClick(null, 1, 1);
        idle(100);
        // The jump puts that template first in view and marks tab 1 as selected.
        assertEquals(firstSlant, grid.getFirstVisiblePosition());
        assertEquals(1, ((TemplateBackgroundAdapter) tabs.getAdapter()).getSelectedPosition());
    }

    @Test
    public void backgroundColourShowsInTheGapsAndAFrameOverTheCollage() throws Exception {
        openCollage();
        fillThroughPicker();
        collage.findViewById(R.id.bottom_border_tab).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((SeekBar) popup.getContentView().findViewById(R.id.scSeekBar)).setProgress(50);
        float[] gap = { 530, 810 };
        float[] top = { 540, 5 };

        collage.findViewById(R.id.bottom_background_tab).performClick();
        pickInPanel(1); // colour
        // The item at position 3 of the colour grid, whose colour is entry 3 of panel_colors.
        pickInPanel(3);
        int colour = collage.getResources().getIntArray(R.array.panel_colors)[3];
        // The jigsaw alone leaves the gaps transparent, so the layer with the background is drawn
        // instead.
        Bitmap coloured = renderLayer();
        assertTrue(near(at(coloured, gap), colour));
        assertTrue(near(at(coloured, CENTRES[1]), COLOURS[1]));

        collage.findViewById(R.id.bottom_effect_tab).performClick();
        pickInPanel(1);
        // The pixel 5 below the top edge changes once an effect is picked, because the frame is
        // drawn over the collage.
        assertFalse(at(renderLayer(), top) == at(coloured, top));
    }

    @Test
    public void doneLeavesTheEditorAfterTheConfirm() throws Exception {
        openCollage();
        fillThroughPicker();
        // The next menu item asks for confirmation, and only the positive button finishes the
        // editor.
        shadowOf(collage).clickMenuItem(R.id.menu_item_next);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(collage.isFinishing());
    }

    private void pickInPanel(int position) {
        // Looper time first, so the panel fragment that the tab added is in place before its view
        // is looked up.
        idle(10);
        View panel = collage.getFragmentManager().findFragmentById(R.id.fragment_container).getView();
        GridView grid = (GridView) panel.findViewById(R.id.panel_grid);
        grid.performItemClick(null, position, position);
        idle(10);
    }

    /** The layer that save renders: background, blocks, frame and stickers. */
    private Bitmap renderLayer() {
        View layer = collage.findViewById(R.id.collage_layer);
        // Sized to the layer's laid-out size, not to a fixed 1080, so the whole layer is captured.
        Bitmap bitmap = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
        layer.draw(new Canvas(bitmap));
        return bitmap;
    }
}
