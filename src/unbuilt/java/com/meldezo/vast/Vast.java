/*
 * Adapts a VAST video player to the SDK's InternalAdapterInterface. For ad requests it turns a
 * config object into an array describing the display manager plus the config's id and ecpm.
 * Interstitials and rewarded videos share one load path that builds a VastInterstitial from the
 * config's creative, close time and auto-close flag; the two differ only in video type. The
 * logging switch moves the player library between verbose and no logging.
 */
package com.meldezo.vast;

import android.app.Activity;
import android.util.Log;

import com.meldezo.sdk.FullScreenAdListener;
import com.meldezo.sdk.InternalAdapterInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.nexage.sourcekit.util.VASTLog;
import org.nexage.sourcekit.util.Video;

public class Vast extends InternalAdapterInterface {

    /**
     * getString and getDouble throw JSONException when id or ecpm is missing, or when ecpm is not
     * numeric. In that case the error is logged and null is returned.
     */
    private JSONObject getRequestInfoFromSettings(JSONObject config) {
        try {
            JSONObject info = new JSONObject();
            info.put("displaymanager", "vast");
            info.put("displaymanager_ver", "2.0");

            JSONObject appodeal = new JSONObject();
            appodeal.put("id", config.getString("id"));
            appodeal.put("ecpm", config.getDouble("ecpm"));
            info.put("appodeal", appodeal);

            return info;
        } catch (JSONException e) {
            Log.e("Meldezo-Vast", e.getMessage());
            return null;
        }
    }

    private void loadFullScreenAd(Activity activity, JSONObject config, FullScreenAdListener listener, Video.Type videoType) {
        // The opt getters fall back to defaults for missing keys: an empty creative, a close time
        // of 0 and auto-close false.
        String creative = config.optString("creative");
        int closeTime = config.optInt("close_time");
        boolean autoClose = config.optBoolean("autoclose");

        VastInterstitial interstitial = new VastInterstitial(creative, closeTime, autoClose, videoType, listener);
        // Loading happens asynchronously; readiness or failure arrives through the
        // VastInterstitialListener the interstitial creates.
        interstitial.load(activity);
    }

    @Override
    public JSONArray getInterstitialRequestInfo(JSONObject config) {
        JSONArray array = new JSONArray();
        JSONObject info = getRequestInfoFromSettings(config);
        // For example, {"id":"a","ecpm":1.5} gives a one-element array whose object nests
        // {"id":"a","ecpm":1.5}, while a config without id gives an empty array.
        if (info != null) {
            array.put(info);
        }
        return array;
    }

    @Override
    public JSONArray getRewardedVideoRequestInfo(JSONObject config) {
        JSONArray array = new JSONArray();
        JSONObject info = getRequestInfoFromSettings(config);
        if (info != null) {
            array.put(info);
        }
        return array;
    }

    @Override
    public void loadInterstitial(Activity activity, JSONObject config, FullScreenAdListener listener) {
        loadFullScreenAd(activity, config, listener, Video.Type.NON_REWARDED);
    }

    @Override
    public void loadRewardedVideo(Activity activity, JSONObject config, FullScreenAdListener listener) {
        loadFullScreenAd(activity, config, listener, Video.Type.REWARDED);
    }

    @Override
    public void setLogging(boolean isLogging) {
        VASTLog.setLoggingLevel(isLogging ? VASTLog.LOG_LEVEL.verbose : VASTLog.LOG_LEVEL.none);
    }

}
