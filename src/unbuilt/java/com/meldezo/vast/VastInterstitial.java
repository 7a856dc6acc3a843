/*
 * Holds one VAST ad from load to show. load creates a precaching VASTPlayer and starts loading the
 * creative, with a VastInterstitialListener that forwards player events to the SDK listener. show
 * plays only when the player reports its file is present, and otherwise reports an internal error.
 * load must run before show, because show uses the player and forwarder that load creates.
 */
package com.meldezo.vast;

import android.app.Activity;

import com.meldezo.sdk.AdError;
import com.meldezo.sdk.FullScreenAd;
import com.meldezo.sdk.FullScreenAdListener;

import org.nexage.sourcekit.util.Video;
import org.nexage.sourcekit.vast.VASTPlayer;

public class VastInterstitial extends FullScreenAd {

    private String creative;
    private int closeTime;
    private boolean autoClose;
    private Video.Type type;
    private FullScreenAdListener listener;

    VASTPlayer vastPlayer;
    VastInterstitialListener vastListener;

    VastInterstitial(String creative, int closeTime, boolean autoClose, Video.Type type, FullScreenAdListener listener) {
        this.creative = creative;
        this.closeTime = closeTime;
        this.autoClose = autoClose;
        this.type = type;
        this.listener = listener;
    }

    void load(Activity activity) {
        vastPlayer = new VASTPlayer(activity);
        vastPlayer.setPrecache(true);
        vastPlayer.setCloseTime(closeTime);
        // The same forwarder is later passed to play, so load and playback events reach the SDK
        // through one object.
        vastListener = new VastInterstitialListener(this, listener);
        vastPlayer.loadVideoWithData(creative, vastListener);
    }

    @Override
    public void show(Activity activity) {
        // When checkFile is false nothing plays, and the SDK listener gets InternalError instead
        // of any shown or closed callback.
        if (vastPlayer.checkFile()) {
            vastPlayer.play(activity, type, autoClose, vastListener);
        } else {
            listener.onFullScreenAdFailedToShow(AdError.InternalError);
        }
    }
}
