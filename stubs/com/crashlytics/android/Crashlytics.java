// Stand-in for Crashlytics crash reporting (not served): reports go to the device log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "non-fatal", throwable);
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
