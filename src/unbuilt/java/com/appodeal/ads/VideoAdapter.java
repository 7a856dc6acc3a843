/*
 * Base for video network adapters built on BaseAdAdapter. It supplies a default load timeout,
 * empty activity hooks that subclasses may override, and the cache tracking entry that onShown
 * loads. Each subclass supplies both show methods.
 */
package com.appodeal.ads;

import android.app.Activity;

import com.appodeal.ads.utils.cache.CacheEntry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 비디오에 대한 기본 작업을 정의하는 추상 클래스
 */
public abstract class VideoAdapter extends BaseAdAdapter {

    public VideoAdapter(AdContext adContext) {
        super(adContext);
    }

    /**
     * Uses the load timeout from the json when it is positive, else 35000 ms; for example, a
     * timeout of 0 gives 35000.
     */
    int getTimeoutOrDefault(JSONObject json, boolean isRewarded) {
        return getLoadTimeout(json) > 0 ? getLoadTimeout(json) : 35000;
    }

    public void onActivityAttached(VideoActivity videoActivity, int adRequestId) {
    }

    public VideoActivity getVideoActivity() {
        return null;
    }

    /**
     비디오 Tracking
     @param key : 네트워크 이름
     @param adRequestId : 광고 요청 고유 번호
     @param rewarded : Rewarded 여부
     */
    CacheEntry createTrackingEvent(String key, int adRequestId, boolean rewarded) {
        try {
            // Rewarded requests are read from AdManager.requests with 128, others from
            // AdRequestRegistry.requests with 2. Any failure, such as a missing "id", returns
            // null.
            if (rewarded) {
                return new CacheEntry(this.adContext, AdManager.requests.get(adRequestId).currentOffer.getString("id"), AdManager.requests.get(adRequestId).requestId, key, 128);
            }
            return new CacheEntry(this.adContext, AdRequestRegistry.requests.get(adRequestId).currentOffer.getString("id"), AdRequestRegistry.requests.get(adRequestId).requestId, key, 2);
        } catch (Exception e) {
            Appodeal.logException(e);
            return null;
        }
    }

    public abstract void showAd(Activity activity, int adRequestId);

    public abstract void showAdWithParam(Activity activity, int adRequestId, int i) throws JSONException;
}
