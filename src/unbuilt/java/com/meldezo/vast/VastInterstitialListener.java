/*
 * Translates the VAST player's callbacks into the SDK's full-screen ad callbacks and passes the
 * interstitial as the loaded ad. On a click it reports the click first. Then, if a click-through
 * URL exists, it shows the player activity's progress bar while the browser opens and hides it in
 * the completion runnable.
 */
package com.meldezo.vast;

import android.app.Activity;

import com.meldezo.sdk.AdError;
import com.meldezo.sdk.FullScreenAdListener;

import org.nexage.sourcekit.util.Utils;
import org.nexage.sourcekit.vast.VASTPlayer;
import org.nexage.sourcekit.vast.activity.VASTActivity;

public class VastInterstitialListener implements VASTPlayer.VASTPlayerListener {
    private VastInterstitial vastInterstitial;
    private FullScreenAdListener listener;

    VastInterstitialListener(VastInterstitial vastInterstitial, FullScreenAdListener listener) {
        this.vastInterstitial = vastInterstitial;
        this.listener = listener;
    }

    @Override
    public void vastReady() {
        listener.onFullScreenAdLoaded(vastInterstitial);
    }

    @Override
    public void vastError(int error) {
        // The player's error code is discarded, and every load error is reported as NoFill.
        listener.onFullScreenAdFailedToLoad(AdError.NoFill);
    }

    @Override
    public void vastShown() {
        listener.onFullScreenAdShown();
    }

    @Override
    public void vastComplete() {
        listener.onFullScreenAdCompleted();
    }

    @Override
    public void vastDismiss(boolean isCompleted) {
        // Whether the video finished is passed through unchanged to the SDK's close callback.
        listener.onFullScreenAdClosed(isCompleted);
    }

    @Override
    public void vastClick(String clickThrough, final Activity activity) {
        listener.onFullScreenAdClicked();
        if (clickThrough != null) {
            // The progress bar exists only on VASTActivity, so any other activity opens the
            // browser without one.
            if (activity instanceof VASTActivity) ((VASTActivity) activity).showProgressBar();
            Utils.openBrowser(activity, clickThrough, new Runnable() {
                @Override
                public void run() {
                    // The type is checked again here because the runnable may run with a null
                    // activity or one that is not a VASTActivity.
                    if (activity != null & activity instanceof VASTActivity) {
                        ((VASTActivity) activity).hideProgressBar();
                    }
                }
            });
        }
    }
}
