/*
 * Builds a scrapbook test fixture under Robolectric. open writes a uniform 400x300 JPEG into
 * external-storage DCIM and launches ScrapbookActivity with that path in the "imagepathlist"
 * extra. It then pumps the main looper until the free-image view holds one photo with a decoded
 * bitmap. render draws the jigsaw layout of an activity that open returned into a bitmap of the
 * layout's size. isNear and assertNear compare colours with a per-channel tolerance, because JPEG
 * encoding shifts even a solid colour a little.
 */
package com.lanvebex.picscollage.activity;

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

import com.lanvebex.picscollage.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Test helper: the scrapbook editor opened on one solid-colour photo, and its canvas drawn. */
public final class ScrapbookWithOnePhoto {

    private ScrapbookWithOnePhoto() {
    }

    /** Writes a 400x300 photo of the colour, opens the scrapbook on it and waits until it shows. */
    public static ScrapbookActivity open(int colour) throws Exception {
        // Storage permission is granted on the shadow application before the file is written and
        // before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = new File(dir, "photo.jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(file.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScrapbookActivity.class)
                .putStringArrayListExtra("imagepathlist", paths);
        ScrapbookActivity activity = Robolectric.buildActivity(ScrapbookActivity.class, intent).setup().get();
        // Polls at most 200 times with 10 ms sleeps, about 2 s, until there is exactly one free
        // image and its bitmap is not null. Each pass idles the main looper so results posted from
        // other threads get delivered. On timeout the activity is returned anyway, and later
        // assertions fail instead.
        for (int i = 0; i < 200 && (activity.freeImageView.getFreeImageCount() != 1
                || activity.freeImageView.getFreeImage(0).getBitmap() == null); i++) {
            SystemClock.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** The canvas layer (photos and stickers) drawn at its full size. */
    public static Bitmap render(ScrapbookActivity activity) {
        // Idling first runs pending layout, so the width and height read next are current.
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.findViewById(R.id.jigsaw_layout);
        // A view that was never laid out has width or height 0, and createBitmap then throws
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Each RGB channel must differ by less than 16, and alpha is ignored. For example, expected
     * 0xFFFF0000 against actual 0xFFF20A05 differs by 13, 10 and 5, so it passes.
     */
    public static boolean isNear(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 16
                && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16;
    }

    public static void assertNear(int expected, int actual) {
        // The failure message shows both colours as eight hex digits with alpha, e.g. "expected
        // #ffff0000, got #ff808080".
        assertTrue(String.format("expected #%08x, got #%08x", expected, actual), isNear(expected, actual));
    }
}
