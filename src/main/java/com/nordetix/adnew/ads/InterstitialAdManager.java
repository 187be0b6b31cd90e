/*
 * Runs the app's fullscreen interstitial flows across Smaato, Facebook and AdMob. A show method
 * records the flow in adType and adSubType and requests from the networks in one pass. For home
 * and back it then schedules a delayed task on the shared timer. Ad objects and the shown and
 * pending flags are package-visible statics, so the listener and task classes built here can share
 * them across calls. Request, impression and click events are routed to an analytics family chosen
 * from the current adType and adSubType, so those must be set before the matching request is made.
 */
package com.nordetix.adnew.ads;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.nordetix.adnew.analytics.EditToHomeFullscreenEvents;
import com.nordetix.adnew.analytics.EditToShareFullscreenEvents;
import com.nordetix.adnew.analytics.HomeFullscreenEvents;
import com.nordetix.adnew.analytics.PreviewBackFullscreenEvents;
import com.nordetix.adnew.analytics.ShareBackFullscreenEvents;
import com.nordetix.adnew.analytics.ShareSaveFullscreenEvents;
import com.nordetix.adnew.analytics.ShareToHomeFullscreenEvents;
import com.nordetix.adnew.analytics.UnlockFullscreenEvents;
import com.smaato.soma.interstitial.Interstitial;

import java.util.Timer;

public class InterstitialAdManager {

    /**
     * Replaced on every getInstance call, so ads created later bind to the latest activity. Ad
     * objects built earlier keep the activity they were created with, since they are created only
     * while null.
     */
    public static Activity activity;
    private static InterstitialAdManager instance;
    /**
     * Network ad objects are static, built on first use and reused by later show calls; the home
     * and back flows each keep their own Facebook and AdMob object, while all flows share one
     * Smaato object.
     */
    static Interstitial smaatoInterstitial;
    static InterstitialAd homeFacebookAd;
    static InterstitialAd editFacebookAd;
    static InterstitialAd backFacebookAd;
    static com.google.android.gms.ads.InterstitialAd homeAdMobAd;
    static com.google.android.gms.ads.InterstitialAd backAdMobAd;

    /**
     * Each Facebook shown flag is reset to false just before its Facebook load request.
     */
    static boolean homeFacebookShown;
    static boolean editFacebookShown;
    static boolean backFacebookShown;
    static boolean backAdMobShown;
    /**
     * Pending flags come in pairs per flow. When a cached Smaato ad is shown at once,
     * smaatoPending is false and the flow flag true; otherwise smaatoPending is true and the flow
     * flag false. showHomeAd always takes the second form.
     */
    static boolean smaatoPending;
    static boolean homePending;
    static boolean backPending;
    static boolean editPending;
    static String smaatoTag = "Ad_smaato";
    static String facebookTag = "Ad_facebook";
    static String adMobTag = "Ad_adMob";
    private static String rcAdTag = "Ad_house";


    /**
     * Current flow: 1 home, 2 back, 3 edit, and -1 before the first init. It decides which
     * analytics family every event method reports to.
     */
    static int adType = -1;

    /**
     * Set by showBackAd and showEditAd only; home events ignore it. Back codes are 100 to 103 and
     * edit codes 200 to 202, and any other value makes the routing methods send nothing for that
     * flow.
     */
    private static int adSubType = -1;

    /**
     * Runs only on the first getInstance call and starts a Smaato load at once, so an ad can be
     * ready before any show call.
     */
    private InterstitialAdManager(Activity activity) {
        InterstitialAdManager.activity = activity;
        initSmaato(InterstitialAdManager.activity);
        InterstitialManager.getInstance(InterstitialAdManager.activity);
    }

    /**
     * Later calls never re-run Smaato setup; they only point the shared activity at the caller.
     */
    public static InterstitialAdManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new InterstitialAdManager(activity);
        } else {
            InterstitialAdManager.activity = activity;
        }
        return instance;
    }

    /**
     * Time of the last Smaato request, used by back and edit to skip a new load within 5000 ms of
     * the previous one.
     */
    long lastSmaatoRequestTime = 0;

    /**
     * One timer thread runs the home and back tasks of every call.
     */
    private final Timer timer = new Timer();

    private void initSmaato(Activity activity) {
        // Defaults to home only when no flow has been chosen, so a re-init from showBackAd or
        // showEditAd keeps their type for the request event sent below.
        if (adType == -1) {
            adType = 1;
        }
        Log.e(rcAdTag, "HouseAd smaato init");
        smaatoInterstitial = new Interstitial(activity);
        smaatoInterstitial.getAdSettings().setPublisherId(1100024414L);
        smaatoInterstitial.getAdSettings().setAdspaceId(130179725L);
        // Below API 23 location is enabled outright, since permissions are granted at install.
        // From API 23 it is enabled only when both fine and coarse location are granted at
        // runtime, and otherwise it is left unset.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            smaatoInterstitial.setLocationUpdateEnabled(true);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {
            smaatoInterstitial.setLocationUpdateEnabled(true);
        }
        // The listener receives this manager and the activity passed in, not the static field.
        smaatoInterstitial.setInterstitialAdListener(new SmaatoInterstitialListener(this, activity));
        // The load is started, reported and timestamped together, so the 5000 ms throttle counts
        // from this request.
        smaatoInterstitial.asyncLoadNewBanner();
        sendSmaatoRequest(activity);
        Log.e(smaatoTag, "smaatoInterstitial init requst");
        lastSmaatoRequestTime = System.currentTimeMillis();
    }

    /**
     * Does nothing without an activity. Unlike back and edit, it never shows a ready Smaato ad
     * directly, and it requests Smaato again only when the object is null.
     */
    public void showHomeAd() {
        if (activity != null) {
            Log.e(rcAdTag, "Call home interstitial");
            InterstitialManager interstitialManager = InterstitialManager.getInstance(activity);
            interstitialManager.showInterstitial(true);
            // Set before the loads below so their request events go to HomeFullscreenEvents.
            adType = 1;
            // smaato
            if (smaatoInterstitial == null) {
                // Recreates Smaato if missing; initSmaato also issues its load and request event.
                initSmaato(activity);
            }
            smaatoPending = true;
            homePending = false;

            // facebook
            loadHomeFacebookAd("YOUR_FACEBOOK_HOME_PLACEMENT_ID");

            // adMob
            loadHomeAdMobAd("YOUR_ADMOB_HOME_AD_UNIT_ID");
            // The task runs once after 5500 ms on the shared timer's thread, not the UI thread.
            timer.schedule(new HomeInterstitialTask(this), 5500);
        }
    }

    /**
     * The object and its listener are created once with the first placement ID; later calls reuse
     * them, reset the shown flag and load again. A loadAd exception is printed, and the request
     * event is still sent.
     */
    private void loadHomeFacebookAd(String placementID) {
        homeFacebookShown = false;
        if (homeFacebookAd == null) {
            homeFacebookAd = new InterstitialAd(activity, placementID);
            homeFacebookAd.setAdListener(new FacebookHomeInterstitialListener(this));
        }
        try {
            homeFacebookAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendFbRequest(activity);
        Log.e(facebookTag, "facebookHomeInterstitialAd Request");
    }

    /**
     * All work happens only while homeAdMobAd is null, so the request and listener setup run on
     * the first call alone and later calls return without asking for a new ad.
     */
    private void loadHomeAdMobAd(String adUnitId) {
        if (homeAdMobAd == null) {
            homeAdMobAd = new com.google.android.gms.ads.InterstitialAd(activity);
            homeAdMobAd.setAdUnitId(adUnitId);
            // On a just-built object neither loading nor loaded has begun, so the request is
            // issued.
            if (!homeAdMobAd.isLoading() && !homeAdMobAd.isLoaded()) {
                AdRequest adMobRequest = new AdRequest.Builder().build();
                homeAdMobAd.loadAd(adMobRequest);
                sendAdmobNoFloorRequest(activity);
                Log.e(adMobTag, "adMobHomeInterstitial Request!");
            }
            homeAdMobAd.setAdListener(new AdMobHomeListener(this));
        }
    }

    /**
     * Stores subType before the null-activity check, so it is kept even when nothing is shown.
     */
    public void showBackAd(int subType) {
        adSubType = subType;
        if (activity != null) {
            InterstitialManager interstitialManager = InterstitialManager.getInstance(activity);
            interstitialManager.showInterstitial(true);
            Log.e(rcAdTag, "Call back interstitial");
            // Set before the smaato request so sendSmaatoRequest reports under the back family.
            adType = 2;
            // smaato
            if (smaatoInterstitial == null) {
                initSmaato(activity);
                // A fresh Smaato object has nothing cached yet, so the flow is marked
                // Smaato-pending.
                smaatoPending = true;
                backPending = false;
            } else {
                // A ready cached Smaato ad is shown immediately; otherwise Smaato is marked
                // pending and reloaded, subject to the 5000 ms throttle.
                if (smaatoInterstitial.isInterstitialReady()) {
                    smaatoPending = false;
                    backPending = true;
                    smaatoInterstitial.show();
                    Log.e(smaatoTag, "2016smaatoBackInterstitial Show");
                } else {
                    smaatoPending = true;
                    backPending = false;
                    // Example: a last request at 10000 ms and now 13000 gives 3000, not over 5000,
                    // so there is no reload; at 15001 the gap is 5001, and a new load is sent and
                    // timestamped.
                    if (System.currentTimeMillis() - lastSmaatoRequestTime > 5000) {
                        smaatoInterstitial.asyncLoadNewBanner();
                        sendSmaatoRequest(activity);
                        lastSmaatoRequestTime = System.currentTimeMillis();
                        Log.e(smaatoTag,
                                "System.currentTimeMillis()-timeOut smaatoBackInterstitial 5秒后重新请"
                                        + (System.currentTimeMillis() - lastSmaatoRequestTime));
                    } else {
                        Log.e(smaatoTag,
                                "System.currentTimeMillis()-timeOut smaatoBackInterstitial 小于5秒不重新请"
                                        + (System.currentTimeMillis() - lastSmaatoRequestTime));
                    }
                }
            }

            // facebook
            loadBackFacebookAd("YOUR_FACEBOOK_BACK_PLACEMENT_ID");

            // adMob
            loadBackAdMobAd("YOUR_ADMOB_BACK_AD_UNIT_ID");
            // Back waits 5000 ms against home's 5500 ms.
            timer.schedule(new BackInterstitialTask(this), 5000);
        }
    }

    /**
     * Same reuse pattern as the home Facebook ad, with a separate object and shown flag.
     */
    private void loadBackFacebookAd(String placementID) {
        backFacebookShown = false;
        if (backFacebookAd == null) {
            backFacebookAd = new InterstitialAd(activity, placementID);
            backFacebookAd.setAdListener(new FacebookBackInterstitialListener(this));
        }
        try {
            backFacebookAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendFbRequest(activity);
        Log.e(facebookTag, "facebookBackInterstitialAd Request");
    }

    /**
     * Like the home AdMob loader, this requests and attaches its listener only on the call that
     * creates the object.
     */
    private void loadBackAdMobAd(String adUnitId) {
        if (backAdMobAd == null) {
            backAdMobAd = new com.google.android.gms.ads.InterstitialAd(activity);
            backAdMobAd.setAdUnitId(adUnitId);
            if (!backAdMobAd.isLoading() && !backAdMobAd.isLoaded()) {
                AdRequest adMobRequest = new AdRequest.Builder().build();
                backAdMobAd.loadAd(adMobRequest);
                sendAdmobNoFloorRequest(activity);
                Log.e(adMobTag, "adMobBackInterstitial Request!");
            }
            backAdMobAd.setAdListener(new AdMobBackListener(this));
        }
    }


    /**
     * Follows showBackAd's Smaato logic under adType 3 but then requests only Facebook: it loads
     * no AdMob ad and schedules no timer task.
     */
    public void showEditAd(int subType) {
        adSubType = subType;
        if (activity != null) {
            final InterstitialManager interstitialManager = InterstitialManager.getInstance(activity);
            interstitialManager.showInterstitial(true);
            Log.e(rcAdTag, "Call Edit interstitial");
            adType = 3;
            // smaato
            if (smaatoInterstitial == null) {
                initSmaato(activity);
                smaatoPending = true;
                editPending = false;
            } else {
                if (smaatoInterstitial.isInterstitialReady()) {
                    smaatoPending = false;
                    editPending = true;
                    smaatoInterstitial.show();
                    Log.e(smaatoTag, "2016smaatoEditInterstitial Show");
                } else {
                    smaatoPending = true;
                    editPending = false;
                    // Same 5000 ms throttle as the back flow and the same lastSmaatoRequestTime,
                    // so a recent back request also holds off an edit reload.
                    if (System.currentTimeMillis() - lastSmaatoRequestTime > 5000) {
                        smaatoInterstitial.asyncLoadNewBanner();
                        sendSmaatoRequest(activity);
                        lastSmaatoRequestTime = System.currentTimeMillis();
                        Log.e(smaatoTag,
                                "System.currentTimeMillis()-timeOut smaatoEditInterstitial 5秒后重新请"
                                        + (System.currentTimeMillis() - lastSmaatoRequestTime));
                    } else {
                        Log.e(smaatoTag,
                                "999System.currentTimeMillis()-timeOut smaatoEditInterstitial 小于5秒不重新请"
                                        + (System.currentTimeMillis() - lastSmaatoRequestTime));
                    }
                }
            }
            // facebook
            loadEditFacebookAd("YOUR_FACEBOOK_EDIT_PLACEMENT_ID");
        }

    }

    /**
     * Same reuse and exception handling as the home Facebook loader, with its own object and
     * listener.
     */
    private void loadEditFacebookAd(String placementID) {
        editFacebookShown = false;
        if (editFacebookAd == null) {
            editFacebookAd = new InterstitialAd(activity, placementID);
            editFacebookAd.setAdListener(new FacebookEditInterstitialListener(this));
        }
        try {
            editFacebookAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendFbRequest(activity);
        Log.e(facebookTag, "facebookEditInterstitialAd Request");
    }

    /**
     * Routes a Smaato request event by flow. adType 1 goes to HomeFullscreenEvents whatever
     * adSubType holds. adType 2 picks by code: 100 EditToHome, 101 ShareBack, 102 ShareToHome, 103
     * PreviewBack. adType 3 picks 200 EditToShare, 201 ShareSave, 202 Unlock. For example, adType
     * 2 with adSubType 101 reaches ShareBackFullscreenEvents. A null activity or an unlisted code
     * sends nothing.
     */
    void sendSmaatoRequest(Activity activity) {
        if (activity != null) {
            if (adType == 1) {
                HomeFullscreenEvents.sendSmaatoRequest(activity);
            } else if (adType == 2) {
                if (adSubType == 100) {
                    EditToHomeFullscreenEvents.sendSmaatoRequest(activity);
                } else if (adSubType == 101) {
                    ShareBackFullscreenEvents.sendSmaatoRequest(activity);
                } else if (adSubType == 102) {
                    ShareToHomeFullscreenEvents.sendSmaatoRequest(activity);
                } else if (adSubType == 103) {
                    PreviewBackFullscreenEvents.sendSmaatoRequest(activity);
                }
            } else if (adType == 3) {
                if (adSubType == 200) {
                    EditToShareFullscreenEvents.sendSmaatoRequest(activity);
                } else if (adSubType == 201) {
                    ShareSaveFullscreenEvents.sendSmaatoRequest(activity);
                } else if (adSubType == 202) {
                    UnlockFullscreenEvents.sendSmaatoRequest(activity);
                }
            }
        }
    }

    /**
     * Same routing table as sendSmaatoRequest, for Facebook request events; the event lands
     * wherever adType and adSubType point at the moment the load is issued.
     */
    private void sendFbRequest(Activity activity) {
        if (activity != null) {
            if (adType == 1) {
                HomeFullscreenEvents.sendFbRequest(activity);
            } else if (adType == 2) {
                if (adSubType == 100) {
                    EditToHomeFullscreenEvents.sendFbRequest(activity);
                } else if (adSubType == 101) {
                    ShareBackFullscreenEvents.sendFbRequest(activity);
                } else if (adSubType == 102) {
                    ShareToHomeFullscreenEvents.sendFbRequest(activity);
                } else if (adSubType == 103) {
                    PreviewBackFullscreenEvents.sendFbRequest(activity);
                }
            } else if (adType == 3) {
                if (adSubType == 200) {
                    EditToShareFullscreenEvents.sendFbRequest(activity);
                } else if (adSubType == 201) {
                    ShareSaveFullscreenEvents.sendFbRequest(activity);
                } else if (adSubType == 202) {
                    UnlockFullscreenEvents.sendFbRequest(activity);
                }
            }
        }
    }

    /**
     * Same routing for AdMob request events. An adSubType left over from an earlier back or edit
     * call does not disturb home, since adType 1 ignores it.
     */
    private void sendAdmobNoFloorRequest(Activity activity) {
        if (activity != null) {
            if (adType == 1) {
                HomeFullscreenEvents.sendAdmobNoFloorRequest(activity);
            } else if (adType == 2) {
                if (adSubType == 100) {
                    EditToHomeFullscreenEvents.sendAdmobNoFloorRequest(activity);
                } else if (adSubType == 101) {
                    ShareBackFullscreenEvents.sendAdmobNoFloorRequest(activity);
                } else if (adSubType == 102) {
                    ShareToHomeFullscreenEvents.sendAdmobNoFloorRequest(activity);
                } else if (adSubType == 103) {
                    PreviewBackFullscreenEvents.sendAdmobNoFloorRequest(activity);
                }
            } else if (adType == 3) {
                if (adSubType == 200) {
                    EditToShareFullscreenEvents.sendAdmobNoFloorRequest(activity);
                } else if (adSubType == 201) {
                    ShareSaveFullscreenEvents.sendAdmobNoFloorRequest(activity);
                } else if (adSubType == 202) {
                    UnlockFullscreenEvents.sendAdmobNoFloorRequest(activity);
                }
            }
        }
    }

    /**
     * Impression and click reporters are final and package-visible, unlike the private request
     * reporters, so the package's listener classes can call them; they route with the same table.
     */
    final void sendSmaatoImpression(Activity activity) {
        if (activity != null) {
            if (adType == 1) {
                HomeFullscreenEvents.sendSmaatoImpression(activity);
            } else if (adType == 2) {
                if (adSubType == 100) {
                    EditToHomeFullscreenEvents.sendSmaatoImpression(activity);
                } else if (adSubType == 101) {
                    ShareBackFullscreenEvents.sendSmaatoImpression(activity);
                } else if (adSubType == 102) {
                    ShareToHomeFullscreenEvents.sendSmaatoImpression(activity);
                } else if (adSubType == 103) {
                    PreviewBackFullscreenEvents.sendSmaatoImpression(activity);
                }
            } else if (adType == 3) {
                if (adSubType == 200) {
                    EditToShareFullscreenEvents.sendSmaatoImpression(activity);
                } else if (adSubType == 201) {
                    ShareSaveFullscreenEvents.sendSmaatoImpression(activity);
                } else if (adSubType == 202) {
                    UnlockFullscreenEvents.sendSmaatoImpression(activity);
                }
            }
        }
    }

    /**
     * Attributed to whatever flow is current when the impression fires, so a flow started in
     * between changes the family.
     */
    final void sendFbImpression(Activity activity) {
        if (activity != null) {
            if (adType == 1) {
                HomeFullscreenEvents.sendFbImpression(activity);
            } else if (adType == 2) {
                if (adSubType == 100) {
                    EditToHomeFullscreenEvents.sendFbImpression(activity);
                } else if (adSubType == 101) {
                    ShareBackFullscreenEvents.sendFbImpression(activity);
                } else if (adSubType == 102) {
                    ShareToHomeFullscreenEvents.sendFbImpression(activity);
                } else if (adSubType == 103) {
                    PreviewBackFullscreenEvents.sendFbImpression(activity);
                }
            } else if (adType == 3) {
                if (adSubType == 200) {
                    EditToShareFullscreenEvents.sendFbImpression(activity);
                } else if (adSubType == 201) {
                    ShareSaveFullscreenEvents.sendFbImpression(activity);
                } else if (adSubType == 202) {
                    UnlockFullscreenEvents.sendFbImpression(activity);
                }
            }
        }
    }

    /**
     * AdMob impressions follow the same table; an unmatched adSubType within back or edit drops
     * the event.
     */
    final void sendAdmobNoFloorImpression(Activity activity) {
        if (activity != null) {
            if (adType == 1) {
                HomeFullscreenEvents.sendAdmobNoFloorImpression(activity);
            } else if (adType == 2) {
                if (adSubType == 100) {
                    EditToHomeFullscreenEvents.sendAdmobNoFloorImpression(activity);
                } else if (adSubType == 101) {
                    ShareBackFullscreenEvents.sendAdmobNoFloorImpression(activity);
                } else if (adSubType == 102) {
                    ShareToHomeFullscreenEvents.sendAdmobNoFloorImpression(activity);
                } else if (adSubType == 103) {
                    PreviewBackFullscreenEvents.sendAdmobNoFloorImpression(activity);
                }
            } else if (adType == 3) {
                if (adSubType == 200) {
                    EditToShareFullscreenEvents.sendAdmobNoFloorImpression(activity);
                } else if (adSubType == 201) {
                    ShareSaveFullscreenEvents.sendAdmobNoFloorImpression(activity);
                } else if (adSubType == 202) {
                    UnlockFullscreenEvents.sendAdmobNoFloorImpression(activity);
                }
            }
        }
    }

    /**
     * Smaato clicks route like the requests, by the flow current at click time.
     */
    final void sendSmaatoClick(Activity activity) {
        if (activity != null) {
            if (adType == 1) {
                HomeFullscreenEvents.sendSmaatoClick(activity);
            } else if (adType == 2) {
                if (adSubType == 100) {
                    EditToHomeFullscreenEvents.sendSmaatoClick(activity);
                } else if (adSubType == 101) {
                    ShareBackFullscreenEvents.sendSmaatoClick(activity);
                } else if (adSubType == 102) {
                    ShareToHomeFullscreenEvents.sendSmaatoClick(activity);
                } else if (adSubType == 103) {
                    PreviewBackFullscreenEvents.sendSmaatoClick(activity);
                }
            } else if (adType == 3) {
                if (adSubType == 200) {
                    EditToShareFullscreenEvents.sendSmaatoClick(activity);
                } else if (adSubType == 201) {
                    ShareSaveFullscreenEvents.sendSmaatoClick(activity);
                } else if (adSubType == 202) {
                    UnlockFullscreenEvents.sendSmaatoClick(activity);
                }
            }
        }
    }

    /**
     * Facebook clicks use the same table, with the same 100 to 103 and 200 to 202 codes.
     */
    final void sendFbClick(Activity activity) {
        if (activity != null) {
            if (adType == 1) {
                HomeFullscreenEvents.sendFbClick(activity);
            } else if (adType == 2) {
                if (adSubType == 100) {
                    EditToHomeFullscreenEvents.sendFbClick(activity);
                } else if (adSubType == 101) {
                    ShareBackFullscreenEvents.sendFbClick(activity);
                } else if (adSubType == 102) {
                    ShareToHomeFullscreenEvents.sendFbClick(activity);
                } else if (adSubType == 103) {
                    PreviewBackFullscreenEvents.sendFbClick(activity);
                }
            } else if (adType == 3) {
                if (adSubType == 200) {
                    EditToShareFullscreenEvents.sendFbClick(activity);
                } else if (adSubType == 201) {
                    ShareSaveFullscreenEvents.sendFbClick(activity);
                } else if (adSubType == 202) {
                    UnlockFullscreenEvents.sendFbClick(activity);
                }
            }
        }
    }

    /**
     * AdMob clicks complete the set; a new flow code means adding a branch to each of the nine
     * routing methods.
     */
    final void sendAdmobNoFloorClick(Activity activity) {
        if (activity != null) {
            if (adType == 1) {
                HomeFullscreenEvents.sendAdmobNoFloorClick(activity);
            } else if (adType == 2) {
                if (adSubType == 100) {
                    EditToHomeFullscreenEvents.sendAdmobNoFloorClick(activity);
                } else if (adSubType == 101) {
                    ShareBackFullscreenEvents.sendAdmobNoFloorClick(activity);
                } else if (adSubType == 102) {
                    ShareToHomeFullscreenEvents.sendAdmobNoFloorClick(activity);
                } else if (adSubType == 103) {
                    PreviewBackFullscreenEvents.sendAdmobNoFloorClick(activity);
                }
            } else if (adType == 3) {
                if (adSubType == 200) {
                    EditToShareFullscreenEvents.sendAdmobNoFloorClick(activity);
                } else if (adSubType == 201) {
                    ShareSaveFullscreenEvents.sendAdmobNoFloorClick(activity);
                } else if (adSubType == 202) {
                    UnlockFullscreenEvents.sendAdmobNoFloorClick(activity);
                }
            }
        }
    }
}
