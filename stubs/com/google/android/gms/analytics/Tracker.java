// Stand-in for a Google Analytics tracker (not served): keeps the hits sent through it, in memory.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private final List<Map<String, String>> hits = new ArrayList<>();
    private boolean exceptionReporting;
    private boolean autoActivityTracking;
    private boolean advertisingIdCollection;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableExceptionReporting(boolean enable) {
        exceptionReporting = enable;
    }

    public void enableAutoActivityTracking(boolean enable) {
        autoActivityTracking = enable;
    }

    public void enableAdvertisingIdCollection(boolean enable) {
        advertisingIdCollection = enable;
    }

    /**
     * Keeps the hit in memory and logs it, whereas the real Tracker dispatches hits to Google
     * Analytics.
     */
    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        hit.put("tid", trackingId);
        hits.add(hit);
        Log.d("Analytics", hit.toString());
    }
}
