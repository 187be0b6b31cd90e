/*
 * Drives the Dropbox picker fragment inside LocalImagesPickActivity against a local folder named
 * by the "dropbox.root" system property, which each test sets and tearDown clears. tapDropboxRow
 * opens the fragment from the first row of the folder grid, and cloudFragment reads it back from
 * R.id.pick_content. listed builds a condition on the shown path, item count and hidden loading
 * view. waitFor polls that condition while idling the main looper, so results that arrive later
 * get their posted callbacks run.
 */
package com.lanvebex.picscollage.imagepick.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dropbox.client2.android.AuthActivity;
import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.activity.LocalImagesPickActivity;
import com.lanvebex.picscollage.imagepick.LocalImageDirsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudDropboxImageFragmentTest {

    @After
    public void tearDown() {
        // Clearing the property keeps a later test from listing this test's folder.
        System.clearProperty("dropbox.root");
    }

    @Test
    public void linksListsOpensFolderGoesBackAndPicksDownloadedImage() throws Exception {
        // Builds the tree to list: a "Holiday" folder holding a 64x48 JPEG, a 512x384 PNG at the
        // top level, and a text file that the listing must leave out.
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dropbox");
        new File(root, "Holiday").mkdirs();
        writeImage(new File(root, "Holiday/beach.jpg"), 64, 48);
        File top = writeImage(new File(root, "top.png"), 512, 384);
        Files.write(new File(root, "notes.txt").toPath(), "not an image".getBytes());
        System.setProperty("dropbox.root", root.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalImagesPickActivity.class).setType("single1");
        ActivityController<LocalImagesPickActivity> controller =
                Robolectric.buildActivity(LocalImagesPickActivity.class, intent).setup();
        LocalImagesPickActivity activity = controller.get();

        // First row of the folder list: not linked yet, so the sign-in opens; back from it, the root is listed.
        tapDropboxRow(activity);
        assertEquals(AuthActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Running AuthActivity and then pausing and resuming the picker acts as the return from
        // sign-in, and the picker then lists the root.
        Robolectric.buildActivity(AuthActivity.class).setup();
        controller.pause().resume();
        final CloudDropboxImageFragment cloud = cloudFragment(activity);
        waitFor(listed(cloud, "/", 2));
        // The stored value under ACCESS_KEY in "dropbox_prefs" is what lets the later second visit
        // skip sign-in.
        assertEquals("oauth2:", activity.getSharedPreferences("dropbox_prefs", Context.MODE_PRIVATE)
                .getString("ACCESS_KEY", null));

        // Folder first, then the image with its 256 px thumbnail; the text file is left out.
        GridView grid = (GridView) cloud.getView().findViewById(R.id.dropbox_gridview);
        assertEquals("Holiday", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.title))
                .getText().toString());
        // Asking for cell 1 starts its thumbnail load; the test waits until the adapter's cache
        // holds an entry keyed by the file's path "/top.png".
        grid.getAdapter().getView(1, null, grid);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cloud.adapter.bitmapCache.containsKey("/top.png");
            }
        });
        ImageView thumb = (ImageView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.thumbnail);
        // The 512 px wide source comes back scaled to a width of 256 px.
        assertEquals(256, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());

        // Into the subfolder and back to the parent.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The subfolder holds only beach.jpg, so one item is expected under "/Holiday".
        waitFor(listed(cloud, "/Holiday", 1));
        // The first back press in a subfolder returns to its parent instead of leaving Dropbox.
        activity.onBackPressed();
        waitFor(listed(cloud, "/", 2));

        // Back at the root leaves Dropbox; the row opens it again, linked from the stored token.
        activity.onBackPressed();
        // Idling lets the fragment swap from the second back press take effect before the
        // container is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.pick_content)
                instanceof LocalImageDirsFragment);
        tapDropboxRow(activity);
        // No sign-in is started this time, because the token saved earlier links the new fragment
        // at once.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        final CloudDropboxImageFragment again = cloudFragment(activity);
        waitFor(listed(again, "/", 2));

        // Tapping the image downloads it and returns the local copy.
        GridView grid2 = (GridView) again.getView().findViewById(R.id.dropbox_gridview);
        // Counts the pool threads before the download so that the count afterwards can be compared
        // with it.
        long pools = poolThreads();
        grid2.performItemClick(grid2.getAdapter().getView(1, null, grid2), 1, 1);
        final Activity picker = activity;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return picker.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent carries the downloaded copy's path under "imagePath", and its bytes
        // must match the source PNG.
        File local = new File(shadowOf(activity).getResultIntent().getStringExtra("imagePath"));
        assertArrayEquals(Files.readAllBytes(top.toPath()), Files.readAllBytes(local.toPath()));
        // The download ran on the shared task pool and left no idle thread of its own behind.
        assertEquals(pools, poolThreads());
    }

    /**
     * Counts live threads whose names start with "pool-", the prefix that the default thread
     * factory of java.util.concurrent.Executors gives its threads.
     */
    private static long poolThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("pool-")).count();
    }

    /** Two folders and two images: three cells a row, each of one height, so no row covers a folder's name. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void everyFolderNameAndThumbnailShowsWithoutOverlap() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dropbox");
        new File(root, "Gone").mkdirs();
        new File(root, "Holiday").mkdirs();
        writeImage(new File(root, "a.png"), 64, 48);
        writeImage(new File(root, "b.png"), 64, 48);
        System.setProperty("dropbox.root", root.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalImagesPickActivity.class).setType("single1");
        ActivityController<LocalImagesPickActivity> controller =
                Robolectric.buildActivity(LocalImagesPickActivity.class, intent).setup();
        tapDropboxRow(controller.get());
        Robolectric.buildActivity(AuthActivity.class).setup();
        controller.pause().resume();
        CloudDropboxImageFragment cloud = cloudFragment(controller.get());
        // The root holds two folders and two images, so four items are expected.
        waitFor(listed(cloud, "/", 4));

        GridView grid = (GridView) cloud.getView().findViewById(R.id.dropbox_gridview);
        // On a 360 dp wide screen all four cells are laid out as child views at once.
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < 4; i++) {
            View cell = grid.getChildAt(i);
            // Folders sort first, so cells 0 and 1 must show a title and cells 2 and 3 a
            // thumbnail.
            View shown = cell.findViewById(i < 2 ? R.id.title : R.id.thumbnail);
            assertTrue(shown.isShown());
            // A bottom edge inside the cell's height means that the title or thumbnail is not
            // clipped by its own cell.
            assertTrue(shown.getBottom() <= cell.getHeight());
            for (int j = i + 1; j < 4; j++) {
                View other = grid.getChildAt(j);
                // Cells are in row-major order, so each later cell must lie either fully below
                // this one or fully to its right. For example, cell 3 in the second row passes
                // because cell 0's bottom is at or above its top.
                assertTrue(cell.getBottom() <= other.getTop() || cell.getRight() <= other.getLeft());
            }
        }
    }

    /**
     * The fragment in the pick container is itself a GridView; row 0 is the Dropbox entry, and
     * tapping it opens the cloud fragment.
     */
    private static void tapDropboxRow(LocalImagesPickActivity activity) {
        GridView dirs = (GridView) activity.getSupportFragmentManager().findFragmentById(R.id.pick_content).getView();
        View row = dirs.getAdapter().getView(0, null, dirs);
        dirs.performItemClick(row, 0, 0);
    }

    private static CloudDropboxImageFragment cloudFragment(LocalImagesPickActivity activity) {
        return (CloudDropboxImageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.pick_content);
    }

    private static Callable<Boolean> listed(final CloudDropboxImageFragment cloud, final String path, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requires all three at once: the expected path, the expected item count, and the
                // loading view gone, so a stale count from the previous folder does not pass.
                return path.equals(cloud.currentPath) && cloud.adapter.getCount() == count
                        && cloud.loadingView.getVisibility() == View.GONE;
            }
        };
    }

    private static File writeImage(File file, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.MAGENTA);
        FileOutputStream out = new FileOutputStream(file);
        // The image is a solid magenta fill, saved as PNG when the name ends in ".png" and
        // otherwise as JPEG at quality 90.
        b.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 10 s of wall time. The looper is idled before the first check so that
        // already posted tasks run, and then again after each 10 ms sleep. A timeout throws an
        // AssertionError.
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
