/*
 * Robolectric tests that drive LocalImagesPickActivity through its album grid and its image grid,
 * using three JPEGs that setUp writes to DCIM/Trip. openTripFolder starts the activity with an
 * intent whose type selects the mode, waits for the album list to load, opens the Trip album and
 * checks that it shows three images. tapImage clicks one image cell and returns the path the
 * adapter holds for it. Each test then checks either the next started activity or the result the
 * activity set before finishing.
 */
package com.lanvebex.picscollage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvebex.picscollage.R;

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
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalImagesPickActivityTest {

    @Before
    public void setUp() throws Exception {
        // Grants the permission through the shadow application, so any permission check the
        // activity makes sees it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The folder name is what openTripFolder later expects to read as the album name at grid
        // position 1.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Trip");
        dir.mkdirs();
        // Three colours give three files, p0.jpg to p2.jpg, so openTripFolder can expect exactly
        // three images in the album.
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            b.eraseColor(colors[i]);
            FileOutputStream out = new FileOutputStream(new File(dir, "p" + i + ".jpg"));
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        }
    }

    @Test
    public void onePhotoModes_tapOpensEditorOrReturnsPath() throws Exception {
        // Type "single" expects a tap to start SingleActivity, carrying the tapped path and a
        // "mode" extra that repeats the type.
        LocalImagesPickActivity single = openTripFolder(new Intent().setType("single"));
        String path = tapImage(single, 0);
        Intent next = shadowOf(single).getNextStartedActivity();
        assertEquals(SingleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("single", next.getStringExtra("mode"));
        assertEquals(path, next.getStringExtra("imagePath"));
        assertTrue(new File(path).isFile());

        // An empty type expects a tap to start MirrorActivity instead.
        LocalImagesPickActivity mirror = openTripFolder(new Intent().setType(""));
        path = tapImage(mirror, 1);
        next = shadowOf(mirror).getNextStartedActivity();
        assertEquals(MirrorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(path, next.getStringExtra("imagePath"));

        // Type "single1" starts no editor: the tap itself finishes the activity with RESULT_OK and
        // the path in the result intent.
        LocalImagesPickActivity single1 = openTripFolder(new Intent().setType("single1"));
        path = tapImage(single1, 2);
        assertTrue(single1.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(single1).getResultCode());
        assertEquals(path, shadowOf(single1).getResultIntent().getStringExtra("imagePath"));
    }

    @Test
    public void scrapbook_emptySubmitToasts_thenPickedPhotosOpenScrapbook() throws Exception {
        LocalImagesPickActivity activity = openTripFolder(new Intent().setType("scrapbook"));
        // Submitting with nothing picked must show the toast and start nothing.
        activity.findViewById(R.id.add_selected_photos_button).performClick();
        assertEquals(activity.getString(R.string.please_select_photos_first), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        String a = tapImage(activity, 0);
        String b = tapImage(activity, 2);
        // The counter shows how many photos are picked; two taps give "2", and the later list
        // keeps the tap order a, b.
        assertEquals("2", ((TextView) activity.findViewById(R.id.selected_photos_count_textview)).getText().toString());
        activity.findViewById(R.id.add_selected_photos_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScrapbookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList(a, b), next.getStringArrayListExtra("imagepathlist"));
    }

    @Test
    public void multi_fillsEmptyBlocks_limitToast_removeBlanksBlock_returnsOnePathPerBlock() throws Exception {
        // Two blocks, both empty strings in the path list, with targetblock -1. Taps 0 and 1 fill
        // the two blocks, so the third tap exceeds the limit and shows max_count_alert formatted
        // with 2.
        Intent intent = new Intent().setType("multi").putExtra("blocks", 2).putExtra("targetblock", -1)
                .putStringArrayListExtra("imagepathlist", new ArrayList<String>(Arrays.asList("", "")));
        LocalImagesPickActivity activity = openTripFolder(intent);
        tapImage(activity, 0);
        String b = tapImage(activity, 1);
        tapImage(activity, 2);
        assertEquals(activity.getString(R.string.max_count_alert, 2), ShadowToast.getTextOfLatestToast());

        // The strip holds one child per filled block, so removing the first child (photo 0)
        // empties block 0. Tap 2 then fills that block, which is why the result reads [c, b]
        // rather than [b, c].
        LinearLayout strip = (LinearLayout) activity.findViewById(R.id.selecedt_photos_linearlayout);
        assertEquals(2, strip.getChildCount());
        strip.getChildAt(0).findViewById(R.id.remove_photo_button).performClick();
        assertEquals(1, strip.getChildCount());
        String c = tapImage(activity, 2);

        activity.findViewById(R.id.add_selected_photos_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(c, b), shadowOf(activity).getResultIntent().getStringArrayListExtra("imagepathlist"));
    }

    /**
     * Sets the target class, then builds the activity through setup(), which runs create, start
     * and resume. The album list fills later, so waitFor polls until the adapter reports two
     * entries.
     */
    private LocalImagesPickActivity openTripFolder(Intent intent) throws Exception {
        intent.setClass(RuntimeEnvironment.getApplication(), LocalImagesPickActivity.class);
        LocalImagesPickActivity activity = Robolectric.buildActivity(LocalImagesPickActivity.class, intent).setup().get();
        final GridView dirs = contentGrid(activity);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dirs.getAdapter().getCount() == 2;
            }
        });
        // Asks the adapter for a fresh row at position 1 (null convertView), then uses that row
        // both to read the album name and as the click target.
        android.view.View row = dirs.getAdapter().getView(1, null, dirs);
        assertEquals("Trip", ((TextView) row.findViewById(R.id.album_name)).getText().toString());
        dirs.performItemClick(row, 1, 0);
        // The grid is looked up again after the click, so this count comes from whatever view the
        // fragment shows now.
        assertEquals(3, contentGrid(activity).getAdapter().getCount());
        return activity;
    }

    private String tapImage(LocalImagesPickActivity activity, int position) {
        GridView images = contentGrid(activity);
        // Clicks a freshly built cell view at the same position and id 0. The adapter's items are
        // the image paths, and the returned string is one of them.
        images.performItemClick(images.getAdapter().getView(position, null, images), position, 0);
        return (String) images.getAdapter().getItem(position);
    }

    private static GridView contentGrid(LocalImagesPickActivity activity) {
        // Casts the root view of the fragment in pick_content to GridView, so this assumes that
        // fragment's whole view is a grid.
        return (GridView) activity.getSupportFragmentManager().findFragmentById(R.id.pick_content).getView();
    }

    /**
     * Polls the condition roughly every 10 ms of real time, draining the main looper before each
     * check so results posted from other threads get delivered. It throws AssertionError once 10
     * seconds have passed.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
