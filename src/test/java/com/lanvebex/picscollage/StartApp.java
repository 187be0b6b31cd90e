/*
 * Launches the app as its launcher would under Robolectric, at a 360x640 dp xhdpi screen. It
 * follows each activity that finishes itself to the activity it started, then lays out the last
 * activity's window and renders it to a PNG. The chain of activity names is printed so the path
 * taken can be checked.
 */
package com.lanvebex.picscollage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as its launcher does and writes the first screen that stays open to
 * target/screen.png (or screen.png in -Dbuild.dir). Run with: mvn test -Dtest=StartApp (not part of the normal test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Null when the package has no launcher activity. In that case the loop is skipped and
        // activity stays null.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        StringBuilder chain = new StringBuilder();
        Activity activity = null;
        // Follows the screens that close themselves after starting the next one.
        while (intent != null) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup() takes the activity through create, start, resume and visible.
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Runs 3 s of delayed main-thread work, such as timers that start the next screen,
            // before the activity is checked for finishing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            chain.append(chain.length() == 0 ? "" : " -> ").append(cls.getSimpleName());
            // Only a finishing activity is followed. If it started nothing, getNextStartedActivity
            // returns null and the loop ends on that activity.
            intent = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
        }
        System.out.println("Activity chain: " + chain);

        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // The decor view is measured and laid out explicitly at the screen size. At w360dp-h640dp
        // with xhdpi (density 2), that is 720x1280 pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The build.dir system property overrides the default target folder.
        File out = new File(System.getProperty("build.dir", "target"), "screen.png");
        out.getParentFile().mkdirs();
        FileOutputStream stream = new FileOutputStream(out);
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("Screen written to " + out.getAbsolutePath());
    }
}
