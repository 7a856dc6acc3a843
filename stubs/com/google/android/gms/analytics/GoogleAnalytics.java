// Stand-in for Google Analytics (not served): hands out trackers that keep their hits on this machine.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Map<String, Tracker> trackers = new HashMap<>();
    private int localDispatchPeriod;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** Seconds between dispatches of queued hits. */
    public void setLocalDispatchPeriod(int seconds) {
        localDispatchPeriod = seconds;
    }

    /** One tracker per tracking id. */
    public synchronized Tracker newTracker(String trackingId) {
        Tracker tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new Tracker(trackingId);
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }
}
