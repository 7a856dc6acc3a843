// Stand-in for the Appodeal ad SDK (the ad service is not served): keeps which ad types are initialised and loaded, and shows an interstitial by running its callbacks.
package com.appodeal.ads;

import android.app.Activity;

public class Appodeal {
    public static final int INTERSTITIAL = 3;

    private static int initializedTypes;
    private static int loadedTypes;
    private static String appKey;
    private static boolean muteVideosIfCallsMuted;
    private static InterstitialCallbacks interstitialCallbacks;

    public static void initialize(Activity activity, String appKey, int adTypes) {
        Appodeal.appKey = appKey;
        initializedTypes |= adTypes;
        cache(adTypes, false);
    }

    public static boolean isInitialized(int adTypes) {
        return (initializedTypes & adTypes) == adTypes;
    }

    public static boolean isLoaded(int adTypes) {
        return (loadedTypes & adTypes) == adTypes;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void muteVideosIfCallsMuted(boolean mute) {
        muteVideosIfCallsMuted = mute;
    }

    /** Shows a loaded ad once: shown, then closed; the next ad is cached again afterwards. */
    public static boolean show(Activity activity, int adTypes) {
        if (!isInitialized(adTypes) || !isLoaded(adTypes)) {
            return false;
        }
        loadedTypes &= ~adTypes;
        if (interstitialCallbacks != null && (adTypes & INTERSTITIAL) != 0) {
            interstitialCallbacks.onInterstitialShown();
            interstitialCallbacks.onInterstitialClosed();
        }
        cache(adTypes, true);
        return true;
    }

    private static void cache(int adTypes, boolean isPrecache) {
        loadedTypes |= adTypes;
        if (interstitialCallbacks != null && (adTypes & INTERSTITIAL) != 0) {
            interstitialCallbacks.onInterstitialLoaded(isPrecache);
        }
    }
}
