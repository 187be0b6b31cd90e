/*
 * Robolectric tests for ScrapbookActivity, which places several photos on a 1080 px square canvas
 * and lets the user drag, turn, scale, replace and filter them and add borders, backgrounds,
 * frames and stickers. setUp writes ten solid-colour photos in COLORS order. open(count) starts
 * the activity with the first count paths and polls until every photo has its bitmap. The tests
 * act through single- and two-finger MotionEvents sent to freeImageView, tool buttons, panel grids
 * and results handed back with receiveResult. They check pixels of the bitmap returned by the
 * statically imported render. Colours are compared per channel with a tolerance, because JPEG
 * encoding shifts solid colours slightly.
 */
package com.lanvebex.picscollage.activity;

import static com.lanvebex.picscollage.activity.ScrapbookWithOnePhoto.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.lanvebex.picscollage.AppPaths;
import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.sticker.TextStickerActivity;
import com.nordetix.sticker.activity.StickersActivity;
import com.nordetix.sticker.widget.StickerView;

import it.sephiroth.android.library.widget.HListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScrapbookActivityTest {

    /**
     * Ten distinct colours with no white among them, so white pixels in a rendering can only come
     * from borders. Photo i uses COLORS[i].
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN,
            Color.MAGENTA, Color.BLACK, Color.DKGRAY, Color.rgb(255, 128, 0), Color.rgb(128, 0, 255)};

    /**
     * Paths in COLORS order. JUnit makes a new instance for each test, so the list starts empty
     * before every setUp.
     */
    private final ArrayList<String> photos = new ArrayList<String>();
    private File dir;

    /** Ten landscape photos, each one solid colour with no white in it. */
    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        for (int i = 0; i < COLORS.length; i++) {
            // Landscape 400 by 300, so the rotation test can tell from the photo's long side
            // whether it has been turned.
            Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLORS[i]);
            File file = new File(dir, "photo" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
            photos.add(file.getPath());
        }
    }

    @Test
    public void threePhotosAppearInTheirRegions() {
        ScrapbookActivity activity = open(3);
        Bitmap canvas = render(activity);
        assertEquals(1080, canvas.getWidth());
        // centres of the regions {.25,0,.75,.5}, {0,.5,.5,1}, {.5,.5,1,1}
        assertColor(Color.RED, canvas.getPixel(540, 270));
        assertColor(Color.GREEN, canvas.getPixel(270, 810));
        assertColor(Color.BLUE, canvas.getPixel(810, 810));
        // Point (30,30) lies left of the first region (which starts at x 270) and above the two
        // lower regions (which start at y 540), so it shows bare paper.
        assertColor(activity.getResources().getColor(R.color.scrapbook_paper), canvas.getPixel(30, 30));
    }

    @Test
    public void dragMovesTwoFingersTurnAndScaleAndTapOpensTheMenu() {
        ScrapbookActivity activity = open(3);
        // Point (190,270) is left of the red photo's region, so it starts as paper.
        assertColor(activity.getResources().getColor(R.color.scrapbook_paper), render(activity).getPixel(190, 270));

        // Drags the red photo 350 px left in two moves. Red must then cover x 190 and no longer
        // cover x 540.
        touch(activity, MotionEvent.ACTION_DOWN, 540, 270);
        touch(activity, MotionEvent.ACTION_MOVE, 400, 270);
        touch(activity, MotionEvent.ACTION_MOVE, 190, 270);
        touch(activity, MotionEvent.ACTION_UP, 190, 270);
        Bitmap canvas = render(activity);
        assertColor(Color.RED, canvas.getPixel(190, 270));
        assertFalse(isNear(Color.RED, canvas.getPixel(540, 270)));
        // The test expects the dragged photo to end up at index 2, the last of the three.
        assertEquals(photos.get(0), activity.freeImageView.getFreeImage(2).getImagePath());

        // A tap without movement selects the blue photo and opens its popup menu.
        View popup = tap(activity, 810, 810);
        assertEquals(photos.get(2), activity.freeImageView.getSelectedImagePath());
        assertNotNull(popup.findViewById(R.id.popup_reset_button));

        // two fingers turn a quarter round: the blue photo's long side now stands upright
        assertFalse(isNear(Color.BLUE, render(activity).getPixel(810, 560)));
        touch(activity, MotionEvent.ACTION_DOWN, 760, 810);
        touch2(activity, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 760, 810, 860, 810);
        touch2(activity, MotionEvent.ACTION_MOVE, 810, 760, 810, 860);
        touch2(activity, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 810, 760, 810, 860);
        touch(activity, MotionEvent.ACTION_UP, 810, 760);
        // 250 px above the centre was not blue before the turn and must be blue after it.
        assertColor(Color.BLUE, render(activity).getPixel(810, 560));
        assertColor(Color.BLUE, render(activity).getPixel(810, 810));

        // spreading two fingers to three times their distance makes the photo three times larger
        touch(activity, MotionEvent.ACTION_DOWN, 810, 760);
        touch2(activity, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 810, 760, 810, 860);
        // The finger distance grows from 100 to 300 px around the midpoint (810,810). A point 610
        // px above that centre must then be inside the photo.
        touch2(activity, MotionEvent.ACTION_MOVE, 810, 660, 810, 960);
        touch2(activity, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 810, 660, 810, 960);
        touch(activity, MotionEvent.ACTION_UP, 810, 660);
        assertColor(Color.BLUE, render(activity).getPixel(810, 200));
    }

    @Test
    public void addsPhotosUpToNineThenRefusesWithAToast() {
        // Eight photos leave room for one more. The done item starts the picker with type
        // "single1", which returns a single path.
        ScrapbookActivity activity = open(8);
        shadowOf(activity).clickMenuItem(R.id.action_done);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocalImagesPickActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals("single1", picker.intent.getType());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("imagePath", photos.get(8)));
        assertEquals(9, activity.freeImageView.getFreeImageCount());
        // The ninth photo, COLORS[8], is expected at the canvas centre.
        assertColor(COLORS[8], render(activity).getPixel(540, 540));

        shadowOf(activity).clickMenuItem(R.id.action_done);
        // At nine photos, no picker starts and the count stays nine.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(activity.getString(R.string.photo_max_count_error, 9), ShadowToast.getTextOfLatestToast());
        assertEquals(9, activity.freeImageView.getFreeImageCount());
    }

    @Test
    public void anUndecodableFileIsRefused() throws Exception {
        File notAPhoto = new File(dir, "note.jpg");
        FileOutputStream out = new FileOutputStream(notAPhoto);
        out.write("not a picture".getBytes());
        out.close();
        ScrapbookActivity activity = open(2);
        shadowOf(activity).clickMenuItem(R.id.action_done);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("imagePath", notAPhoto.getPath()));
        // The undecodable file is refused with a toast, and the photo count stays at 2.
        assertEquals(activity.getString(R.string.image_load_error), ShadowToast.getTextOfLatestToast());
        assertEquals(2, activity.freeImageView.getFreeImageCount());
    }

    @Test
    public void borderWidthColourAndCornersChangeShow() {
        ScrapbookActivity activity = open(3);
        activity.findViewById(R.id.border_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SeekBar width = (SeekBar) activity.findViewById(R.id.border_width_bar);
        // The width bar runs from 0 to 20. At 0 no white is drawn at all.
        assertEquals(20, width.getMax());
        width.setProgress(0);
        assertEquals(0, countColour(render(activity), Color.WHITE));
        width.setProgress(20);
        // three borders of 20 px around photos of about 540 by 405 px
        int border = 3 * 2 * 20 * (540 + 405) * 6 / 10;
        assertTrue(countColour(render(activity), Color.WHITE) > border);

        activity.findViewById(R.id.border_color_button).performClick();
        // Colour panel position 3 must repaint the borders in panel_colors[3], leaving no white
        // behind.
        pickInPanel(activity, 3);
        int red = activity.getResources().getIntArray(R.array.panel_colors)[3];
        Bitmap coloured = render(activity);
        assertEquals(0, countColour(coloured, Color.WHITE));
        assertTrue(countColour(coloured, red) > border);

        // near the top left corner of the blue photo (centre 810,810, turned 20 degrees)
        assertColor(Color.BLUE, coloured.getPixel(631, 541));
        // Returns from the colour panel to the border tools so the corner bar can be reached. At
        // 100 the corner point is cut away while the centre stays blue.
        activity.findViewById(R.id.panel_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((SeekBar) activity.findViewById(R.id.border_round_bar)).setProgress(100);
        assertFalse(isNear(Color.BLUE, render(activity).getPixel(631, 541)));
        assertColor(Color.BLUE, render(activity).getPixel(810, 810));
    }

    @Test
    public void saveWritesTheJpegOfTheCanvasThenShareAndLeave() throws Exception {
        ScrapbookActivity activity = open(3);
        // Files modified before this moment, less a 2 second margin for coarse file timestamps,
        // are ignored, so older JPEGs in SAVE_DIR do not count.
        long start = System.currentTimeMillis() - 2000;
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertTrue(activity.slidingMenu.isMenuShowing());
        activity.slidingMenu.findViewById(R.id.bt_over).performClick();
        File saved = null;
        for (int i = 0; i < 100 && (saved == null || ShadowToast.getLatestToast() == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            File[] files = new File(AppPaths.SAVE_DIR).listFiles((d, name) -> name.endsWith(".jpg"));
            // listFiles returns null when the folder does not exist yet, so an empty array stands
            // in for it.
            for (File f : files == null ? new File[0] : files) {
                if (f.lastModified() >= start) {
                    saved = f;
                }
            }
        }
        assertNotNull(saved);
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // The saved JPEG must be the full 1080 by 1080 canvas, with the red and blue photos where
        // the rendering shows them.
        assertEquals(1080, jpeg.getWidth());
        assertEquals(1080, jpeg.getHeight());
        assertColor(Color.RED, jpeg.getPixel(540, 270));
        assertColor(Color.BLUE, jpeg.getPixel(810, 810));
        assertEquals(activity.getString(R.string.success_save_msg), ShadowToast.getTextOfLatestToast());

        activity.slidingMenu.findViewById(R.id.bt_share_other).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));

        shadowOf(activity).clickMenuItem(R.id.action_home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void replacesTheTappedPhotoFromTheGalleryAndTheCamera() throws Exception {
        // Granted so the camera button goes on to start the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScrapbookActivity activity = open(3);
        View popup = tap(activity, 810, 810);
        popup.findViewById(R.id.popup_reset_button).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocalImagesPickActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("imagePath", photos.get(3)));
        // Reset opens the picker, and the returned photo replaces the tapped blue one in place.
        assertColor(COLORS[3], render(activity).getPixel(810, 810));

        popup = tap(activity, 810, 810);
        popup.findViewById(R.id.popup_grid_button).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The activity reads the captured picture from the EXTRA_OUTPUT path, so the test puts
        // photo 4 there and returns a null result intent.
        copy(new File(photos.get(4)), new File(output.getPath()));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertColor(COLORS[4], render(activity).getPixel(810, 810));
        // Both replacements keep the count at 3, so they did not add photos.
        assertEquals(3, activity.freeImageView.getFreeImageCount());
    }

    @Test
    public void filtersTheTappedPhotoOrAllPhotos() {
        ScrapbookActivity activity = open(3);
        View popup = tap(activity, 810, 810);
        popup.findViewById(R.id.filter_button).performClick();
        HListView list = (HListView) activity.findViewById(R.id.filter_list);
        assertTrue(list.isShown());
        // Filter entries are picked by child index. Started from the popup, the filter must change
        // only the tapped blue photo and leave red untouched.
        list.getChildAt(3).performClick();
        Bitmap one = waitForFilter(activity);
        assertFalse(isNear(Color.BLUE, one.getPixel(810, 810)));
        assertColor(Color.RED, one.getPixel(540, 270));

        activity.findViewById(R.id.filter_close_button).performClick();
        // Started from the toolbar, the same filter must change every photo, including red and
        // green.
        activity.findViewById(R.id.filter_button).performClick();
        assertTrue(list.isShown());
        list.getChildAt(3).performClick();
        Bitmap all = waitForFilter(activity);
        assertFalse(isNear(Color.RED, all.getPixel(540, 270)));
        assertFalse(isNear(Color.GREEN, all.getPixel(270, 810)));
    }

    @Test
    public void backgroundColourAndFrameGoOnTheCanvas() {
        ScrapbookActivity activity = open(2);
        int paper = activity.getResources().getColor(R.color.scrapbook_paper);
        activity.findViewById(R.id.background_button).performClick();
        // Two panel picks follow. Afterwards the corner colour must differ from the paper and
        // equal the ColorDrawable set on background_image.
        pickInPanel(activity, 1);
        pickInPanel(activity, 3);
        int colour = render(activity).getPixel(30, 30);
        assertFalse(isNear(paper, colour));
        assertEquals(colour, ((ColorDrawable) activity.findViewById(R.id.background_image).getBackground()).getColor());

        Bitmap withoutFrame = render(activity);
        activity.findViewById(R.id.frame_button).performClick();
        pickInPanel(activity, 1);
        // After a frame is picked, boarder_image (spelled as in the layout) gets a background and
        // the rendering changes.
        assertNotNull(activity.findViewById(R.id.boarder_image).getBackground());
        assertFalse(render(activity).sameAs(withoutFrame));
    }

    @Test
    public void addsImageAndTextStickers() throws Exception {
        ScrapbookActivity activity = open(2);
        ViewGroup layer = (ViewGroup) activity.findViewById(R.id.jigsaw_layout);
        // The sticker layer is taken to be the last child of jigsaw_layout.
        StickerView stickers = (StickerView) layer.getChildAt(layer.getChildCount() - 1);

        activity.findViewById(R.id.sticker_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(StickersActivity.class.getName(), pick.intent.getComponent().getClassName());
        File sticker = new File(dir, "sticker.png");
        FileOutputStream out = new FileOutputStream(sticker);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // A 100 px magenta PNG is returned as a data URI and must become one image sticker.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(sticker)));
        assertEquals(1, stickers.getImageStickerCount());

        // Waits in real time, not just by draining the looper, before the text button is pressed.
        pause(600);
        activity.findViewById(R.id.text_button).performClick();
        ShadowActivity.IntentForResult text = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TextStickerActivity.class.getName(), text.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(text.intent, Activity.RESULT_OK,
                new Intent().putExtra("text", "Hello").putExtra("gravity", text.intent.getIntExtra("gravity", 0)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, stickers.getStickerCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sticker_bottom_toolbar).getVisibility());

        activity.findViewById(R.id.sticker_tool_background_button).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("Hello", edit.intent.getStringExtra("text"));
        // The background tool reopens the text editor with "Hello", using request code 5.
        assertEquals(5, edit.requestCode);
    }

    @Test
    public void releasedStickerViewStillMeasuresAndTakesTouches() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare StickerView on a plain Activity must still measure and take a touch after release
        // without throwing, and report no stickers.
        StickerView stickers = new StickerView(activity, 1080);
        stickers.addSticker(new View(activity), 1080, 1080);
        stickers.release();
        stickers.measure(0, 0);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 540, 0);
        stickers.dispatchTouchEvent(down);
        assertEquals(0, stickers.getStickerCount());
    }

    @Test
    public void backAsksBeforeLeaving() {
        ScrapbookActivity activity = open(2);
        // Sends both halves of a back key press. The dialog must show and the activity stay open
        // until the positive button is clicked.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private ScrapbookActivity open(int count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScrapbookActivity.class)
                .putStringArrayListExtra("imagepathlist", new ArrayList<String>(photos.subList(0, count)));
        ScrapbookActivity activity = Robolectric.buildActivity(ScrapbookActivity.class, intent).setup().get();
        // Photos load off the main thread, so this polls up to 200 times, 10 ms apart, before
        // asserting the load finished.
        for (int i = 0; i < 200 && !loaded(activity, count); i++) {
            pause(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(loaded(activity, count));
        return activity;
    }

    /** Taps a photo and returns the menu that pops up beside it. */
    private static View tap(ScrapbookActivity activity, float x, float y) {
        // Down and up at the same point with no movement count as a tap. The popup is found as the
        // application's latest PopupWindow.
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_UP, x, y);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** Picks the item at position in the tool panel shown in fragment_container. */
    private static void pickInPanel(ScrapbookActivity activity, int position) {
        // Draining the looper first lets the panel appear in fragment_container. The click passes
        // a null view and uses the position as the id.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) activity.findViewById(R.id.fragment_container).findViewById(R.id.panel_grid);
        grid.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the filter task has hidden the loading overlay, and returns the canvas. */
    private static Bitmap waitForFilter(ScrapbookActivity activity) {
        // Waits up to about 10 seconds for the loading overlay to become GONE.
        for (int i = 0; i < 200 && activity.findViewById(R.id.loading_overlay).getVisibility() == View.VISIBLE; i++) {
            pause(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, activity.findViewById(R.id.loading_overlay).getVisibility());
        return render(activity);
    }

    /** Real time, for the worker threads. */
    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static void copy(File from, File to) throws Exception {
        // Creates the target folder first and overwrites any file already at the target path.
        to.getParentFile().mkdirs();
        java.nio.file.Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    private static boolean loaded(ScrapbookActivity activity, int count) {
        // A photo counts as loaded only when the count matches and every bitmap is non-null, since
        // bitmaps arrive later than the entries.
        if (activity.freeImageView.getFreeImageCount() != count) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            if (activity.freeImageView.getFreeImage(i).getBitmap() == null) {
                return false;
            }
        }
        return true;
    }

    /** Touches the photo layer at a point of the 1080 px canvas. */
    private static void touch(ScrapbookActivity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Builds a one-pointer event stamped now and hands it straight to freeImageView, so
        // coordinates are in that view's own frame. The event is recycled and posted work is then
        // drained.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.freeImageView.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch2(ScrapbookActivity activity, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[][] points = {{x0, y0}, {x1, y1}};
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        long now = SystemClock.uptimeMillis();
        // Two pointers with ids 0 and 1. The arguments after the coordinates set meta state 0,
        // button state 0, x and y precision 1, and device id, edge flags, source and flags to 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        activity.freeImageView.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int countColour(Bitmap bitmap, int colour) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            // Samples every second pixel in both directions and counts each exact ARGB match as 4,
            // which estimates the full-resolution count. A wholly white 1080 px canvas gives 540
            // times 540 times 4, which is 1166400.
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                if (bitmap.getPixel(x, y) == colour) {
                    count += 4;
                }
            }
        }
        return count;
    }

    private static boolean isNear(int expected, int actual) {
        // Close means each of red, green and blue differs by less than 24; alpha is ignored.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
    }

    private static void assertColor(int expected, int actual) {
        // The failure message prints both colours as eight hex digits, alpha first.
        assertTrue(String.format("expected #%08x, got #%08x", expected, actual), isNear(expected, actual));
    }
}
