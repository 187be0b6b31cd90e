/*
 * Robolectric tests of native-ad placement. The first builds the home screen, then the scrapbook
 * editor with one real photo, and checks that each shows a bound Facebook native ad in its
 * container while its adView stays hidden. The second drives a NativeAdController by hand. It
 * checks that a Facebook ad arriving after AdMob takes the slot from the AdMob view and keeps it
 * when AdMob reports again. Ad callbacks are posted to the main looper, so the order of runOneTask
 * and idle decides which answer lands first.
 */
package com.nordetix.adnew.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.lanvebex.picscollage.activity.HomeActivity;
import com.lanvebex.picscollage.activity.ScrapbookActivity;
import com.nordetix.adnew.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdControllerTest {

    @Test
    public void nativeAdsBoundIntoTheHomeContainerAndTheSharePanel() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Ad loads report through posted main-looper tasks, so the looper is drained before the
        // bound views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertBound(home);

        // The editor needs a real image: a 40x30 JPEG is written to the app's cache dir and its
        // path is passed in the "imagepathlist" extra.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(photo.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScrapbookActivity.class)
                .putStringArrayListExtra("imagepathlist", paths);
        ScrapbookActivity editor = Robolectric.buildActivity(ScrapbookActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertBound(editor);
    }

    /**
     * Checks that native_ad_container is shown, holds the ad title, and that the screen's adView
     * is gone.
     */
    private static void assertBound(Activity activity) {
        LinearLayout container = (LinearLayout) activity.findViewById(com.lanvebex.picscollage.R.id.native_ad_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        TextView title = (TextView) container.findViewById(R.id.native_ad_title);
        // The NativeAd stub returns one fixed title whatever the placement id or load state, so a
        // fresh instance gives the text the bound ad must show.
        assertEquals(new NativeAd(activity, "").getAdTitle(), title.getText().toString());
        assertEquals(View.GONE, activity.findViewById(com.lanvebex.picscollage.R.id.adView).getVisibility());
    }

    @Test
    public void facebookAdTakesTheSlotFromAdMob_andKeepsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        NativeExpressAdView admobView = new NativeExpressAdView(activity, null);
        NativeAdController controller = new NativeAdController(activity, "FACEBOOK_NATIVE_PLACEMENT_ID_SHARE",
                "ADMOB_NATIVE_AD_UNIT_ID_SHARE", container, admobView);
        controller.loadAds();
        // loadAds only requests; until a callback runs on the main looper, both slots stay hidden.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.GONE, admobView.getVisibility());

        shadowOf(Looper.getMainLooper()).runOneTask(); // AdMob answers first
        assertEquals(View.VISIBLE, admobView.getVisibility());
        shadowOf(Looper.getMainLooper()).idle(); // then Facebook
        assertEquals(View.GONE, admobView.getVisibility());
        assertEquals(View.VISIBLE, container.getVisibility());
        // A visible call-to-action shows the Facebook ad's views were filled in, not only the
        // container made visible.
        assertEquals(View.VISIBLE, container.findViewById(R.id.native_ad_call_to_action).getVisibility());

        new AdMobNativeListener(controller).onAdLoaded(); // a late AdMob load stays hidden
        assertEquals(View.GONE, admobView.getVisibility());
    }
}
