package com.lanvebex.picscollage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.lanvebex.picscollage.AppPaths;
import com.lanvebex.picscollage.R;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The single editor, opened the way the picker opens it, with photos made here. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingleActivityTest {
    private static final int[] COLORS = { Color.RED, Color.GREEN, Color.BLUE };
    private final ArrayList<String> photos = new ArrayList<String>();

    /** Photo i: its left half in COLORS[i], its right half white. */
    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        for (int i = 0; i < COLORS.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            Canvas left = new Canvas(bitmap);
            left.clipRect(0, 0, 150, 200);
            left.drawColor(COLORS[i]);
            File file = new File(dir, "photo" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
            photos.add(file.getPath());
        }
    }

    private SingleActivity open(Intent intent) {
        SingleActivity activity = Robolectric.buildActivity(SingleActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private SingleActivity openThree() {
        return open(new Intent(RuntimeEnvironment.getApplication(), SingleActivity.class)
                .putExtra("mode", "mirror").putStringArrayListExtra("imagepathlist", photos));
    }

    /** The canvas as the 1080 px picture the editor saves. */
    private static Bitmap render(SingleActivity activity) {
        Bitmap bitmap = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888);
        activity.jigsawView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A point a quarter into the block, where its photo shows the coloured left half. */
    private static int leftQuarter(Bitmap canvas, AbsJigsawBlock block) {
        RectF r = block.getBlockRect();
        return canvas.getPixel((int) (r.left + r.width() / 4), (int) r.centerY());
    }

    /** Waits for the template task, which runs on its own thread pool behind the overlay. */
    private static void waitForTemplate(SingleActivity activity) throws InterruptedException {
        for (int i = 0; i < 1500 && activity.findViewById(R.id.l_canvas_overlay).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void onePhotoFillsAOneBlockTemplate() {
        SingleActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), SingleActivity.class)
                .putExtra("mode", "single").putExtra("imagePath", photos.get(0)));
        AbsJigsawBlock[] blocks = activity.jigsawView.getJigsawTemplate().getBlocks();
        assertEquals(1, blocks.length);
        assertEquals(photos.get(0), blocks[0].getImagePath());
        int pixel = leftQuarter(render(activity), blocks[0]);
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60);
    }

    @Test
    public void threePhotosFillAThreeBlockTemplateAndAnotherTemplateRebuildsIt() throws Exception {
        SingleActivity activity = openThree();
        AbsJigsawBlock[] blocks = activity.jigsawView.getJigsawTemplate().getBlocks();
        assertEquals(3, blocks.length);
        Bitmap canvas = render(activity);
        for (int i = 0; i < 3; i++) {
            int pixel = leftQuarter(canvas, blocks[i]);
            assertEquals(Color.red(COLORS[i]) > 128, Color.red(pixel) > 128);
            assertEquals(Color.blue(COLORS[i]) > 128, Color.blue(pixel) > 128);
        }

        activity.findViewById(R.id.rb_gallery).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.l_c_templates).getVisibility());
        ((ViewGroup) activity.findViewById(R.id.lv_templates)).getChildAt(1).performClick();
        waitForTemplate(activity);
        assertEquals(activity.templates.get(1), activity.selectedTemplate);
        AbsJigsawBlock[] rebuilt = activity.jigsawView.getJigsawTemplate().getBlocks();
        assertEquals(3, rebuilt.length);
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
        int x = (int) block.getBlockRect().left + 3;
        int y = (int) block.getBlockRect().centerY();

        activity.findViewById(R.id.rb_adjust).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((SeekBar) popup.findViewById(R.id.sb_borderWidth)).setProgress(50);
        assertNotEquals(before.getPixel(x, y), render(activity).getPixel(x, y));

        activity.selectedBlock = block;
        activity.findViewById(R.id.b_flip_horizontal).performClick();
        assertTrue(block.isImageHorizontalReverse());
        int flipped = leftQuarter(render(activity), block);
        assertTrue(Color.red(flipped) > 200 && Color.green(flipped) > 200);
    }

    @Test
    public void removingAPhotoLeavesATemplateWithOneBlockFewerAndSaveWritesAJpeg() throws Exception {
        SingleActivity activity = openThree();
        activity.selectedBlock = activity.jigsawView.getJigsawTemplate().getBlocks()[2];
        activity.showImagePopupAt(10, 10);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.ib_addImage).performClick();
        waitForTemplate(activity);
        assertEquals(2, activity.imagePaths.size());
        assertEquals(2, activity.jigsawView.getJigsawTemplate().getBlocks().length);

        shadowOf(activity).clickMenuItem(R.id.action_confirm);
        activity.slidingMenu.findViewById(R.id.bt_over).performClick();
        for (int i = 0; i < 1500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.single_save_ok), ShadowToast.getTextOfLatestToast());
        File saved = null;
        for (File f : new File(AppPaths.SAVE_DIR).listFiles()) {
            if (f.getName().endsWith(".jpg")) {
                saved = f;
            }
        }
        assertNotNull(saved);
        assertEquals(1080, BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }
}
