/*
 * Robolectric tests for MirrorActivity, which shows one photo as mirrored halves on a JigsawView
 * and offers tool lists for shape, 3D effect, ratio, filter and move, plus crop, save, share and
 * exit. setUp writes a 540 by 1080 photo that is symmetric on no axis, so any mirror found in a
 * rendering must come from the activity. open starts the activity with that photo and lays it out
 * at display size. pick drives one tool list. render draws the current JigsawView at its own
 * layout size, and assertMirror compares the two halves of that drawing. Filtering, saving and
 * folder cleanup finish only after real time passes, so those tests sleep and drain the main
 * looper in bounded loops.
 */
package com.lanvebex.picscollage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.utils.CollageResources;
import com.nordetix.mirrorgrid.jigsaw.bean.AbsJigsawBlock;
import com.nordetix.mirrorgrid.jigsaw.widget.JigsawView;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorActivityTest {

    /**
     * Path of the JPEG written in setUp; the crop and cleanup tests compare against it.
     */
    private File photo;

    /** A portrait photo with a gradient and a dark block top left: symmetric on no axis. */
    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bitmap bitmap = Bitmap.createBitmap(540, 1080, Bitmap.Config.ARGB_8888);
        // Red rises with x from 0 to 254 and green with y from 0 to 254, while blue stays at 200.
        // That 200 is the blue value the filter test expects to see again once the filter is
        // removed.
        for (int y = 0; y < 1080; y++)
            for (int x = 0; x < 540; x++)
                bitmap.setPixel(x, y, Color.rgb(x * 255 / 540, y * 255 / 1080, 200));
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        new Canvas(bitmap).drawRect(40, 60, 200, 300, paint);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        photo = new File(dir, "photo.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // The photo is saved as a JPEG, which shifts pixel values slightly; the tolerances used in
        // assertMirror and mostCommonBlue absorb this.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
    }

    @Test
    public void eachTwoDShapeMirrorsThePhoto() {
        MirrorActivity activity = open(photo.getPath());
        // The default layout, before any pick, must already be side by side and flipped left to
        // right.
        assertMirror(render(activity), true, true, false);
        // per shape: cells side by side (else one above the other), flipped left-right, upside down
        boolean[][] mirrors = {
            {true, true, false}, {true, true, false}, {true, true, true},
            {false, false, true}, {false, false, true}, {false, true, true},
            {true, true, false}, {true, true, false}, {true, true, false},
            {true, true, false}, {true, true, false}, {true, true, false}};
        // List position 0 is the back entry, so shape n sits at position n and maps to
        // MAGIC_SHAPE_NAMES[n - 1].
        for (int shape = 1; shape <= 12; shape++) {
            pick(activity, R.id.mirror_btn_2d, shape);
            assertEquals(CollageResources.MAGIC_SHAPE_NAMES[shape - 1], activity.effectName);
            boolean[] m = mirrors[shape - 1];
            assertMirror(render(activity), m[0], m[1], m[2]);
        }
    }

    @Test
    public void threeDEffectsAndRatiosRebuildTheCanvas() {
        MirrorActivity activity = open(photo.getPath());
        // Kept so the test can show that choosing a 3D effect replaces the JigsawView instance.
        JigsawView flat = activity.jigsawView;

        // Position 7 gives the three-block cube effect. A pixel near the corner stays fully
        // transparent while one inside the canvas is opaque, so the blocks do not cover the whole
        // canvas.
        pick(activity, R.id.mirror_btn_3d, 7);
        assertEquals("mg_three_d_cube_move", activity.effectName);
        assertNotSame(flat, activity.jigsawView);
        assertEquals(3, activity.jigsawTemplate.getBlocks().length);
        Bitmap cube = render(activity);
        assertEquals(0, Color.alpha(cube.getPixel(5, 5)));
        assertEquals(255, Color.alpha(cube.getPixel(540, 300)));

        // The heart effect turns the view by -20 degrees, and its layout width becomes 843 px.
        pick(activity, R.id.mirror_btn_3d, 1);
        assertEquals("mg_heart_normal_reverse", activity.effectName);
        assertEquals(-20f, activity.jigsawView.getRotation(), 0f);
        Bitmap heart = render(activity);
        assertEquals(843, heart.getWidth());
        assertEquals(0, Color.alpha(heart.getPixel(5, 5)));
        assertEquals(255, Color.alpha(heart.getPixel(300, 400)));

        pick(activity, R.id.mirror_btn_3d, 10);
        assertEquals("mg_hollow_normal_reverse_normal_reverse", activity.effectName);
        assertEquals(4, activity.jigsawTemplate.getBlocks().length);

        // Ratio position 11 resizes the canvas to 1080 by 606 px. Every block must then end at or
        // above 608, which allows 2 px of slack below the 606 px height.
        pick(activity, R.id.mirror_btn_ratio, 11);
        ViewGroup.LayoutParams size = activity.jigsawView.getLayoutParams();
        assertEquals(1080, size.width);
        assertEquals(606, size.height);
        for (AbsJigsawBlock block : activity.jigsawTemplate.getBlocks())
            assertTrue(block.baseRect.bottom <= 608);

        // Going back to 2D shape 1 and ratio 2 gives a 720 by 1080 canvas on which the mirror
        // holds again.
        pick(activity, R.id.mirror_btn_2d, 1);
        pick(activity, R.id.mirror_btn_ratio, 2);
        size = activity.jigsawView.getLayoutParams();
        assertEquals(720, size.width);
        assertEquals(1080, size.height);
        assertMirror(render(activity), true, true, false);
    }

    /** The warm filter (list position 2) takes the photo's blue from 200 to 176; shape, effect and ratio changes keep it. */
    @Test
    public void filterChangesThePixelsAndStaysThroughShapeEffectAndRatioChanges() throws Exception {
        MirrorActivity activity = open(photo.getPath());
        Bitmap before = render(activity);
        pick(activity, R.id.mirror_btn_filter, 2);
        // The filter result arrives from another thread, so the test waits until the rendering
        // differs from the one taken before the filter.
        Bitmap after = waitForChange(activity, before);
        assertMirror(after, true, true, false);
        assertEquals(176, mostCommonBlue(after), 6);

        // These later picks render at once without waiting, so the test expects the filtered
        // picture to be reused rather than computed again.
        pick(activity, R.id.mirror_btn_2d, 4);
        assertEquals(176, mostCommonBlue(render(activity)), 6);
        pick(activity, R.id.mirror_btn_3d, 7);
        assertEquals(176, mostCommonBlue(render(activity)), 6);
        pick(activity, R.id.mirror_btn_ratio, 11);
        Bitmap filtered = render(activity);
        assertEquals(176, mostCommonBlue(filtered), 6);

        // Position 1 in the filter list must bring the blue back to the photo's 200.
        pick(activity, R.id.mirror_btn_filter, 1);
        assertEquals(200, mostCommonBlue(waitForChange(activity, filtered)), 6);
    }

    /** Lets the filter thread post its picture, then renders the canvas. */
    private static Bitmap waitForChange(MirrorActivity activity, Bitmap before) throws InterruptedException {
        // Renders up to 101 times, 50 ms apart (about 5 seconds in all), draining the main looper
        // each time. It fails if the picture never changes.
        Bitmap after = render(activity);
        for (int i = 0; i < 100 && after.sameAs(before); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            after = render(activity);
        }
        assertFalse(after.sameAs(before));
        return after;
    }

    /** The blue value that most opaque pixels have. */
    private static int mostCommonBlue(Bitmap bitmap) {
        // Samples every fourth pixel in both directions and counts only fully opaque ones, so
        // transparent areas around 3D effects do not count. Ties go to the lower blue value
        // because the comparison is strict, and a bitmap with no opaque samples gives 0.
        int[] counts = new int[256];
        for (int y = 0; y < bitmap.getHeight(); y += 4)
            for (int x = 0; x < bitmap.getWidth(); x += 4)
                if (Color.alpha(bitmap.getPixel(x, y)) == 255)
                    counts[Color.blue(bitmap.getPixel(x, y))]++;
        int most = 0;
        for (int b = 1; b < 256; b++)
            if (counts[b] > counts[most])
                most = b;
        return most;
    }

    @Test
    public void moveAndZoomKeepTheMirror() {
        MirrorActivity activity = open(photo.getPath());
        AbsJigsawBlock block = activity.jigsawTemplate.getBlocks()[0];
        // Scale of the block's own base matrix, which the zoom steps are measured against.
        float base = value(block.getMatrix(), Matrix.MSCALE_X);

        pick(activity, R.id.mirror_btn_move, 2);
        // One step at move position 2 must multiply the transform's x scale by 1.1.
        assertEquals(base * 1.1f, value(activity.jigsawTemplate.getBlocks()[0].getTransform().getMatrix(), Matrix.MSCALE_X), 1e-4);
        pick(activity, R.id.mirror_btn_move, 3);
        pick(activity, R.id.mirror_btn_move, 3);
        // The block is fetched again so each check reads the block the template holds after the
        // last pick.
        block = activity.jigsawTemplate.getBlocks()[0];
        // After one step at position 2 and two steps at position 3, the x scale is expected back
        // at its base value within 1e-4.
        assertEquals(base, value(block.getTransform().getMatrix(), Matrix.MSCALE_X), 1e-4);

        float x = value(block.getTransform().getMatrix(), Matrix.MTRANS_X);
        pick(activity, R.id.mirror_btn_move, 5);
        // Move position 5 must shift the transform 10 px along x without breaking the mirror.
        assertEquals(x + 10, value(block.getTransform().getMatrix(), Matrix.MTRANS_X), 1e-3);
        assertMirror(render(activity), true, true, false);

        pick(activity, R.id.mirror_btn_move, 1);
        block = activity.jigsawTemplate.getBlocks()[0];
        // Move position 1 must reset the transform to exactly the block's base matrix, compared
        // with Matrix.equals.
        assertEquals(block.getMatrix(), block.getTransform().getMatrix());
    }

    @Test
    public void cropReturnsASquarePhotoThatTheMirrorUses() {
        MirrorActivity activity = open(photo.getPath());
        activity.findViewById(R.id.mirror_btn_crop).performClick();
        // The crop button is expected to start CropActivity for a result, passing the current
        // photo as imageSrcPath.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(photo.getPath(), started.intent.getStringExtra("imageSrcPath"));

        CropActivity crop = Robolectric.buildActivity(CropActivity.class, started.intent).setup().get();
        // CropActivity's views need a measured size before its save action can produce a picture.
        layOut(crop);
        shadowOf(crop).clickMenuItem(R.id.bt_save);
        assertTrue(crop.isFinishing());
        Intent result = shadowOf(crop).getResultIntent();
        String cropped = result.getStringExtra("imagePath");
        Bitmap square = BitmapFactory.decodeFile(cropped);
        assertNotNull(square);
        assertEquals(square.getWidth(), square.getHeight());

        // Hands CropActivity's result back to the mirror screen, which must switch to the cropped
        // path and load a square source bitmap that it still mirrors.
        shadowOf(activity).receiveResult(started.intent, shadowOf(crop).getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(cropped, activity.imagePath);
        assertEquals(activity.sourceBitmap.getWidth(), activity.sourceBitmap.getHeight());
        assertMirror(render(activity), true, true, false);

        // Started with no path, CropActivity finishes at once and sets no result intent.
        CropActivity noPath = Robolectric.buildActivity(CropActivity.class, new Intent()).setup().get();
        assertTrue(noPath.isFinishing());
        assertEquals(null, shadowOf(noPath).getResultIntent());
    }

    @Test
    public void saveWritesTheJpegAndShareSendsIt() throws Exception {
        MirrorActivity activity = open(photo.getPath());
        // The edit menu item opens the sliding menu, where bt_over triggers the save.
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        assertTrue(activity.slidingMenu.isMenuShowing());
        activity.findViewById(R.id.bt_over).performClick();
        File[] saved = null;
        // Waits up to about 5 seconds for a .jpg in ROOT_DIR and a toast, since saving finishes
        // off the main thread.
        for (int i = 0; i < 100 && (saved == null || saved.length == 0 || ShadowToast.getLatestToast() == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            saved = new File(CollageResources.ROOT_DIR).listFiles((dir, name) -> name.endsWith(".jpg"));
        }
        assertEquals(1, saved.length);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header, which is enough to check the type and the 1080 by 1080 size
        // without decoding the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(1080, options.outWidth);
        assertEquals(1080, options.outHeight);
        assertEquals(activity.getString(R.string.success_save_msg), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.bt_share_ins).performClick();
        // The test expects the not-found toast, since no Instagram app is present here.
        assertEquals(activity.getString(R.string.mirror_instagram_not_found), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.bt_share_other).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose stream extra must be the file URI of the saved
        // JPEG.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(saved[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void leavingWithUnsavedChangesAsksFirst() {
        MirrorActivity activity = open(photo.getPath());
        // Shape 2 makes an unsaved change. The ratio list is then opened, so the first back press
        // only closes that list and shows no dialog.
        pick(activity, R.id.mirror_btn_2d, 2);
        activity.findViewById(R.id.mirror_btn_ratio).performClick();
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.options_list).getVisibility());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.mirror_exit_message), shadowOf(dialog).getMessage().toString());
        // The negative button only dismisses the dialog, while the positive button (below)
        // finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingClearsTheWorkFolders() throws Exception {
        // A file placed in FILTER_BITMAP_DIR must disappear with its folder after the full pause,
        // stop and destroy sequence. The source photo outside that folder must survive.
        File work = new File(CollageResources.FILTER_BITMAP_DIR, "filtered.jpg");
        work.getParentFile().mkdirs();
        assertTrue(work.createNewFile());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MirrorActivity.class).putExtra("imagePath", photo.getPath());
        Robolectric.buildActivity(MirrorActivity.class, intent).setup().pause().stop().destroy();
        // Cleanup may finish off the main thread, so the test waits up to about 2 seconds.
        for (int i = 0; i < 100 && work.getParentFile().exists(); i++)
            Thread.sleep(20);
        assertFalse(work.getParentFile().exists());
        assertTrue(photo.exists());
    }

    @Test
    public void undecodablePhotoClosesTheScreen() throws Exception {
        File notAPhoto = new File(photo.getParentFile(), "note.jpg");
        FileOutputStream out = new FileOutputStream(notAPhoto);
        // Text bytes under a .jpg name, so decoding fails. The screen must finish and show
        // mirror_load_failed.
        out.write("not a picture".getBytes());
        out.close();
        MirrorActivity activity = open(notAPhoto.getPath());
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.mirror_load_failed), ShadowToast.getTextOfLatestToast());
    }

    private static MirrorActivity open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MirrorActivity.class).putExtra("imagePath", path);
        MirrorActivity activity = Robolectric.buildActivity(MirrorActivity.class, intent).setup().get();
        layOut(activity);
        return activity;
    }

    private static void layOut(android.app.Activity activity) {
        // Drains posted work first, then measures the decor view exactly at the display size, so
        // the views get real sizes as they would on a screen.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }

    /** Taps a tool button, then the item at position in the option list, then the list's back entry. */
    private static void pick(MirrorActivity activity, int buttonId, int position) {
        activity.findViewById(buttonId).performClick();
        HListView list = (HListView) activity.findViewById(R.id.options_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Uses child indices, which match adapter positions only while the list shows its first
        // item at the left. The back entry is then clicked to close the list.
        list.getChildAt(position).performClick();
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The mirror canvas at its own size. */
    private static Bitmap render(MirrorActivity activity) {
        JigsawView view = activity.jigsawView;
        // Uses the view's layout params rather than the display size, because ratio and effect
        // picks change those params (for example 1080 by 606).
        ViewGroup.LayoutParams size = view.getLayoutParams();
        view.measure(View.MeasureSpec.makeMeasureSpec(size.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size.height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, size.width, size.height);
        Bitmap bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The first half (left, or top) equals the second half flipped as given, and differs from it
     * unflipped.
     */
    private static void assertMirror(Bitmap bitmap, boolean sideBySide, boolean flipX, boolean flipY) {
        double mirrored = difference(bitmap, sideBySide, flipX, flipY);
        double plain = difference(bitmap, sideBySide, false, false);
        // A mean channel difference under 3 counts as mirrored. Requiring over 8 unflipped rules
        // out halves that would match anyway.
        assertTrue("mirrored halves differ by " + mirrored, mirrored < 3);
        assertTrue("plain halves differ by " + plain, plain > 8);
    }

    private static double difference(Bitmap bitmap, boolean sideBySide, boolean flipX, boolean flipY) {
        // Example: a side-by-side 843 px wide canvas gives w = 421 and offsetX = 422, so the odd
        // middle column is skipped. With flipX, pixel x = 0 is compared with x = 842.
        int w = sideBySide ? bitmap.getWidth() / 2 : bitmap.getWidth();
        int h = sideBySide ? bitmap.getHeight() : bitmap.getHeight() / 2;
        int offsetX = sideBySide ? bitmap.getWidth() - w : 0;
        int offsetY = sideBySide ? 0 : bitmap.getHeight() - h;
        long sum = 0;
        int count = 0;
        for (int y = 0; y < h; y += 3) {
            for (int x = 0; x < w; x += 3) {
                int a = bitmap.getPixel(x, y);
                int b = bitmap.getPixel(offsetX + (flipX ? w - 1 - x : x), offsetY + (flipY ? h - 1 - y : y));
                sum += Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                        + Math.abs(Color.blue(a) - Color.blue(b));
                // Adds three per sampled pixel, one for each channel, so the result is the mean
                // absolute difference per channel over every third pixel in each direction.
                count += 3;
            }
        }
        return (double) sum / count;
    }

    private static float value(Matrix matrix, int index) {
        // Copies the nine matrix entries so one can be read by its Matrix index constant, such as
        // MSCALE_X or MTRANS_X.
        float[] values = new float[9];
        matrix.getValues(values);
        return values[index];
    }
}
