package com.lanvebex.picscollage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.GridView;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.fragment.BackgroundFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import it.sephiroth.android.library.widget.HListView;

/** The editors' filter list and background and frame panels, in the scrapbook editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPanelsTest {

    private static final int PHOTO = Color.rgb(200, 120, 60);

    private ScrapbookActivity activity;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO);
        File file = new File(dir, "photo.jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(file.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScrapbookActivity.class)
                .putStringArrayListExtra("imagepathlist", paths);
        activity = Robolectric.buildActivity(ScrapbookActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && (activity.freeImageView.getFreeImageCount() != 1
                || activity.freeImageView.getFreeImage(0).getBitmap() == null); i++) {
            SystemClock.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aFilterChangesThePhotoAndNoneRestoresIt() {
        int before = render().getPixel(540, 540);
        assertNear(PHOTO, before);
        activity.findViewById(R.id.filter_button).performClick();
        HListView list = (HListView) activity.findViewById(R.id.filter_list);
        assertEquals(35, list.getChildCount());

        list.getChildAt(1).performClick();
        int filtered = waitForChange(before);
        assertFalse(isNear(PHOTO, filtered));

        list.getChildAt(0).performClick();
        assertNear(PHOTO, waitForChange(filtered));
    }

    @Test
    public void aBackgroundColourAPatternAndAFrameShow() {
        activity.findViewById(R.id.background_button).performClick();
        pick(1); // colour
        int[] colors = activity.getResources().getIntArray(R.array.panel_colors);
        pick(3);
        assertNear(colors[3], render().getPixel(20, 20));

        panel().findViewById(R.id.panel_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof BackgroundFragment);
        pick(2); // patterns
        pick(1);
        assertNear(Color.rgb(0x21, 0x96, 0xf3), render().getPixel(20, 12 + 32 * 3));
        assertNear(Color.rgb(0xe3, 0xf2, 0xfd), render().getPixel(20, 32 * 3));
        pick(-1);
        pick(0); // no background
        assertEquals(Color.TRANSPARENT, render().getPixel(20, 20));

        int unframed = render().getPixel(540, 20);
        activity.findViewById(R.id.frame_button).performClick();
        pick(1);
        assertNear(Color.rgb(0x79, 0x55, 0x48), render().getPixel(540, 20));
        pick(0);
        assertEquals(unframed, render().getPixel(540, 20));
    }

    /** Taps the grid cell at position of the panel shown, or its back button for -1. */
    private void pick(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View panel = panel();
        if (position < 0) {
            panel.findViewById(R.id.panel_back).performClick();
        } else {
            GridView grid = (GridView) panel.findViewById(R.id.panel_grid);
            grid.performItemClick(null, position, position);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View panel() {
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    private int waitForChange(int old) {
        int now = old;
        for (int i = 0; i < 200 && now == old; i++) {
            SystemClock.sleep(10);
            now = render().getPixel(540, 540);
        }
        return now;
    }

    private Bitmap render() {
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.findViewById(R.id.jigsaw_layout);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static boolean isNear(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 16
                && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16;
    }

    private static void assertNear(int expected, int actual) {
        assertTrue(String.format("expected #%08x, got #%08x", expected, actual), isNear(expected, actual));
    }
}
