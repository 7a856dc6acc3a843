/*
 * Holds two enums: ad availability states and whether a video is rewarded.
 */
package com.appodeal.ads;

public class AdStatusTypes {
    public enum AvailabilityState {
        AVAILABLE,
        NOT_AVAILABLE,
        NOT_AVAILABLE_AFTER_DELAY
    }

    public enum VideoType {
        NON_REWARDED,
        REWARDED
    }
}
