/*
 * Tests InterstitialAdManager and InterstitialManager, whose static fields hold which ads are
 * pending or shown and the ad objects. Before each test those fields are reset by reflection. A
 * test then drives the managers through HomeActivity or a bare activity and reads the flags back
 * after running the main looper. The cases cover the home start, the back and edit ads with a 5 s
 * limit on Smaato re-requests, and the Facebook back ad falling back to AdMob.
 */
package com.nordetix.adnew.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.ads.AdError;
import com.lanvebex.picscollage.activity.HomeActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {

    @Before
    public void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{InterstitialAdManager.class, InterstitialManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Skips instance fields, constants and String fields; the rest get false, 0 or 0L
                // for those primitive types and null for objects.
                if (!Modifier.isStatic(m) || Modifier.isFinal(m) || f.getType() == String.class) continue;
                f.setAccessible(true);
                Class<?> t = f.getType();
                Object zero = null;
                if (t == boolean.class) zero = false;
                else if (t == int.class) zero = 0;
                else if (t == long.class) zero = 0L;
                f.set(null, zero);
            }
        }
        // The loop leaves adType at zero; each test starts it at -1 instead.
        InterstitialAdManager.adType = -1;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeStart_showsFirstLoadedAdMobTierAndSmaato_facebookStandsAside() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        // Nothing was cached: the first tier to load showed itself, the ready Smaato ad took home.
        assertTrue(InterstitialManager.showing);
        assertFalse(InterstitialManager.forceShow);
        assertTrue(InterstitialAdManager.homePending);
        assertFalse(InterstitialAdManager.homeFacebookShown);
        // Both reported closed and were requested again.
        assertTrue(InterstitialManager.superHighAd.isLoaded());
        assertTrue(InterstitialAdManager.smaatoInterstitial.isInterstitialReady());
    }

    @Test
    public void backAndEdit_readySmaatoShowsAtOnce_elseRerequestAtMostEvery5s() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdManager manager = InterstitialAdManager.getInstance(activity);
        idle();
        // With Smaato ready, the back ad shows at once, so back is pending and no Smaato load is
        // pending.
        manager.showBackAd(100);
        assertTrue(InterstitialAdManager.backPending);
        assertFalse(InterstitialAdManager.smaatoPending);

        // Smaato shown and not yet reloaded: no new request within 5 s of the last one.
        long last = manager.lastSmaatoRequestTime;
        // The edit ad finds Smaato used up and marks it pending, but the last request is too
        // recent, so no request is sent and the time stays the same.
        manager.showEditAd(200);
        assertFalse(InterstitialAdManager.editPending);
        assertTrue(InterstitialAdManager.smaatoPending);
        assertEquals(last, manager.lastSmaatoRequestTime);
        // Moves the last request 6 s back, for example from 10000 to 4000, past the 5 s limit; the
        // next edit ad must then send a request that stamps a later time.
        long older = manager.lastSmaatoRequestTime -= 6000;
        manager.showEditAd(200);
        assertTrue(manager.lastSmaatoRequestTime > older);
    }

    @Test
    public void facebookBackNoFill_fallsBackToAdMobBack_onlyWhenBackIsFree() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdManager manager = InterstitialAdManager.getInstance(activity);
        manager.showBackAd(101);
        idle();
        // Calls the Facebook back listener directly, toggling backPending between calls to see
        // when AdMob takes over.
        FacebookBackInterstitialListener listener = new FacebookBackInterstitialListener(manager);
        InterstitialAdManager.backPending = false;

        // Error 2000 is not a no-fill, so no AdMob back ad is shown even though back is free.
        listener.onError(InterstitialAdManager.backFacebookAd, new AdError(2000, "Server error"));
        idle();
        assertFalse(InterstitialAdManager.backAdMobShown);

        InterstitialAdManager.backPending = true;
        // A no-fill while a back ad is pending also shows nothing.
        listener.onError(InterstitialAdManager.backFacebookAd, new AdError(1001, "No fill"));
        idle();
        assertFalse(InterstitialAdManager.backAdMobShown);

        InterstitialAdManager.backPending = false;
        listener.onError(InterstitialAdManager.backFacebookAd, new AdError(1001, "No fill"));
        idle();
        // Only a no-fill while back is free shows the AdMob back ad, which is then used up and no
        // longer loaded.
        assertTrue(InterstitialAdManager.backAdMobShown);
        assertFalse(InterstitialAdManager.backAdMobAd.isLoaded());
    }
}
