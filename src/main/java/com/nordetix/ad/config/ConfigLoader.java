/*
 * Fetches ad config on its own thread. run posts the app id, parses the JSON reply and saves
 * per-placement settings to preferences. It then notifies every registered listener of success or
 * failure and empties the list. On success it also stamps AdConfigHolder.lastFetchTime. The
 * notify, clear and remove methods synchronize on the loader, so a listener removed from another
 * thread waits until an in-progress notification finishes.
 */
package com.nordetix.ad.config;

import android.content.Context;
import android.text.TextUtils;

import com.nordetix.ad.bean.AdSetting;
import com.nordetix.ad.bean.AdSize;
import com.nordetix.ad.prefs.AdConfigStore;
import com.nordetix.ad.tracking.AdLogger;
import com.nordetix.moreapp.util.HttpUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigLoader extends Thread {
    private Context context;
    private boolean success;
    private boolean finished;
    private int appId;

    private List<ConfigListener> listeners;

    @Override
    public void run() {
        super.run();
        // Reset first so a rerun starts as failed; an empty or null reply, or any exception from
        // the request or parsing, leaves it false and takes the failure path.
        success = false;
        try {
            String configString = requestConfigString();
            if (!TextUtils.isEmpty(configString)) {
                success = parseConfig(configString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (success) {
            AdConfigHolder.lastFetchTime = System.currentTimeMillis();
            notifySuccess();
        } else {
            notifyFailed();
        }
        // Clearing after notification means each registered listener hears about one run at most;
        // a later run reaches only listeners added after this clear.
        finished = true;
        clearListeners();
    }

    private synchronized void clearListeners() {
        listeners.clear();
    }

    private synchronized void notifyFailed() {
        // Nothing is reported when context is null, just as parseConfig saves nothing without a
        // context.
        if (listeners.size() > 0 && context != null) {
            for (ConfigListener listener : listeners) {
                listener.onConfigFailed(context);
            }
        }
    }

    public synchronized void notifySuccess() {
        if (listeners.size() > 0 && context != null) {
            for (ConfigListener listener : listeners) {
                listener.onConfigLoaded(context);
            }
        }
    }

    public synchronized void removeListener(ConfigListener listener) {
        listeners.remove(listener);
        AdLogger.logRequest("REQUEST", "listener count is " + listeners.size());
    }

    /**
     * Posts a JSON body such as {"app_id": 12} through HttpUtils; any exception is printed and
     * null is returned, which run treats as failure.
     */
    private String requestConfigString() {
        String configString = null;
        try {
            JSONObject object = new JSONObject();
            object.put("app_id", this.appId);
            configString = HttpUtils.sendRequest("http://adcontrol.example/platform/getAdvControl.do",
                    object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configString;
    }

    /**
     * parse config string
     */
    private boolean parseConfig(String configString) throws IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException, JSONException {
        // Returns true only when status is 0 and a context is present to save into; a missing
        // status defaults to -1 and yields false.
        boolean result = false;
        JSONObject jsonObject = new JSONObject(configString);
        int status = jsonObject.optInt("status", -1);
        if (status == 0) {
            String advertising = jsonObject.getString("advertising");
            // The advertising field is a comma list read by position: index 0 pop-up, 1 animation,
            // 2 native home, 3 native share, 4 native custom, 5 native exit, 6 interstitial. For
            // "3,1,0,2,5,4,6" pop-up is 3 and enabled, and native home is 0 and disabled. Fewer
            // than seven entries or a non-integer entry throws, and run then reports failure.
            String[] split = advertising.split(",");
            int animation = Integer.parseInt(split[1]);
            int popUp = Integer.parseInt(split[0]);
            int native_home = Integer.parseInt(split[2]);
            int native_share = Integer.parseInt(split[3]);
            int native_custom = Integer.parseInt(split[4]);
            int native_exit = Integer.parseInt(split[5]);
            int interstitial = Integer.parseInt(split[6]);
            AdSetting animationAdSetting = new AdSetting();
            // Each setting is enabled only for a positive value, so 0 or a negative number turns
            // that placement off while the number itself is still stored.
            animationAdSetting.setEnabled(animation > 0);
            animationAdSetting.setValue(animation);
            AdSetting popUpAdSetting = new AdSetting();
            popUpAdSetting.setEnabled(popUp > 0);
            popUpAdSetting.setValue(popUp);
            AdSetting nativeHomeAdSetting = new AdSetting();
            nativeHomeAdSetting.setEnabled(native_home > 0);
            nativeHomeAdSetting.setValue(native_home);
            AdSetting nativeShareAdSetting = new AdSetting();
            nativeShareAdSetting.setEnabled(native_share > 0);
            nativeShareAdSetting.setValue(native_share);
            AdSetting nativeCustomAdSetting = new AdSetting();
            nativeCustomAdSetting.setEnabled(native_custom > 0);
            nativeCustomAdSetting.setValue(native_custom);
            AdSetting interstitialSetting = new AdSetting();
            interstitialSetting.setEnabled(interstitial > 0);
            interstitialSetting.setValue(interstitial);
            if (context != null) {
                // Pop-up and the three native settings are stored under their AdSize preferences;
                // native exit is stored as a plain number through AdConfigStore.
                AdSize.CUSTOM_POPUP.getPreference().save(context, popUpAdSetting);
                AdSize.FACEBOOK_NATIVE_HOME.getPreference().save(context, nativeHomeAdSetting);
                AdSize.FACEBOOK_NATIVE_SHARE.getPreference().save(context, nativeShareAdSetting);
                AdSize.CUSTOM_NATIVE.getPreference().save(context, nativeCustomAdSetting);
                AdConfigStore.saveExitNative(context, native_exit);
                result = true;
            }
        }
        return result;
    }

}
