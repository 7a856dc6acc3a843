/*
 * Drives the skippable-video request lifecycle: adapters report load, failure, no-fill, show,
 * click, finish and close for a request index, and each handler looks up that VideoRequest in
 * AdRequestRegistry.requests, updates its flags, then fires listener events, log lines and stats
 * requests. Load and failure results are acted on only for the request at
 * AdRequestRegistry.skippableIndex, and errorCode works as a rank where a smaller int outranks a
 * larger one, with -1 and -2 as special values. A failure moves on to the next candidate through
 * loadAd or loadPrecacheAd. When no candidate remains, it reports stats and, with autoCache on,
 * schedules a re-request whose delay in VideoStatistics.retryDelay grows until a load resets it.
 * Handlers catch and log their own exceptions.
 */
package com.appodeal.ads;

import android.media.AudioManager;

import com.appodeal.ads.StatsRequest.StatsCallback;
import com.appodeal.ads.StatsRequest.StatsRequestBuilder;
import com.appodeal.ads.bidding.AdObject;
import com.appodeal.ads.networks.BiddingVideoAdapter;
import com.appodeal.ads.networks.WrappedVideoAdapter;
import com.appodeal.ads.services.AdServiceLocator;
import com.appodeal.ads.utils.AnalyticsTracker;
import com.appodeal.ads.utils.ShowTracker;
import com.appodeal.ads.utils.VideoAnalyticsInfo;
import com.appodeal.ads.utils.VideoEventTracker;
import com.appodeal.ads.utils.cache.CacheEntry;
import com.appodeal.ads.utils.cache.CacheEntryLoader;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkippableVideoController {

    /**
     * Passes no AdObject, so this has an effect only while statsSent is still false for the
     * request.
     */
    private void reportStats(int requestID) {
        reportStatsWithListener(requestID, (AdObject) null);
    }

    /**
     * Builds the "stats" summary for one request: requested and precache network ids as JSON
     * arrays plus the loaded and precacheLoaded flags. The same arrays go to statsReporter, the
     * JSON is stored on the AdObject when one is given, and a StatsRequest is sent.
     */
    private void reportStatsWithListener(int requestID, AdObject adObject) {
        try {
            VideoRequest video_request = AdRequestRegistry.requests.get(requestID);
            // Sends only if at least one network was tried, and either stats were not sent yet or
            // an AdObject is supplied, which lets a bidding result send a second summary.
            if ((!video_request.requestedNetworks.isEmpty() || !video_request.precacheNetworks.isEmpty()) && (!video_request.statsSent || adObject != null)) {
                if (Appodeal.eventListener != null) {
                    Appodeal.eventListener.onStatsReported(3, video_request.loaded);
                }
                // Clearing retryPending lets a later onVideoLoaded take the cache-request path
                // again, since that path needs retryPending false and retryable true.
                if (video_request.retryable) {
                    video_request.retryPending = false;
                }
                // Marked before building the JSON, so a JSON failure below still counts as sent
                // and the summary is not retried.
                video_request.statsSent = true;
                JSONObject params = new JSONObject();
                JSONArray requestedNetworks = new JSONArray();
                JSONArray precacheNetworks = new JSONArray();
                // Removing and re-adding adId moves the winning network behind the others when the
                // collection keeps insertion order; for example [a, b, c] with adId b becomes [a,
                // c, b], and a missing adId leaves it unchanged.
                if (video_request.requestedNetworks.remove(video_request.adId)) {
                    video_request.requestedNetworks.add(video_request.adId);
                }
                // For the two rtb sources the bid's own ad id is moved the same way, but only when
                // the AdObject is valid.
                if (adObject != null && adObject.isValid() && ((video_request.source.equals("rtbvast") || video_request.source.equals("rtbmraid")) && video_request.requestedNetworks.remove(adObject.getAdId()))) {
                    video_request.requestedNetworks.add(adObject.getAdId());
                }
                for (String network : video_request.requestedNetworks) {
                    requestedNetworks.put(network);
                }
                for (String network2 : video_request.precacheNetworks) {
                    precacheNetworks.put(network2);
                }
                AdRequestRegistry.statsReporter.setResults(requestedNetworks, video_request.loaded, precacheNetworks, video_request.precacheLoaded);
                try {
                    params.put("requests", requestedNetworks);
                    params.put("success", video_request.loaded);
                    params.put("precache_requests", precacheNetworks);
                    params.put("precache_success", video_request.precacheLoaded);
                    String s = params.toString();
                    if (adObject != null) {
                        adObject.setStats(params);
                    }
                    new StatsRequestBuilder(Appodeal.context, requestID, "stats").setContent(s).setPlacementName(video_request.adapter != null ? video_request.adapter.getLoadInfo() : null).setAdObject(adObject).setExtra(video_request.extra).setPlacementName(video_request.placement).build().send();
                } catch (JSONException e) {
                    Appodeal.logException(e);
                }
            }
        } catch (Exception e2) {
            Appodeal.logException(e2);
        }
    }

    /**
     * Handled as an internal failure with cleanup off, so the last request keeps its loaded and
     * isLoading flags while the delayed re-request is still scheduled when autoCache is on.
     */
    public void retryLoad() {
        onInternalError(false);
    }

    public void onVideoLoadError(int requestID, int eCPM) {
        onVideoFailedWithReason(requestID, eCPM, null, ShowErrorReason.InternalError);
    }

    public void onVideoFailed(int requestID, int eCPM, VideoAdapter networkName) {
        onVideoFailedWithReason(requestID, eCPM, networkName, ShowErrorReason.InternalError);
    }

    /**
     * Handles one failed load for a request. The int passed as eCPM is compared with errorCode as
     * a rank, and the failure then either ends the request, sends stats, or starts the next ad in
     * the waterfall.
     */
    public void onVideoFailedWithReason(int requestID, int eCPM, VideoAdapter videoAdapter, ShowErrorReason showErrorReason) {
        try {
            VideoRequest video_request = AdRequestRegistry.requests.get(requestID);
            // Results for any other index are dropped, so late callbacks from older requests
            // change nothing.
            if (requestID == AdRequestRegistry.skippableIndex) {
                // Once the ad has been shown, failures from other networks of the same request no
                // longer matter.
                if (video_request.isShown) {
                    return;
                }
                // With skipVideo off, a -2 result on a request already ranked -2 only sends the
                // pending stats with the bid's AdObject and changes no other state.
                if (!AdConfig.skipVideo && video_request.errorCode == -2 && !video_request.statsSent && eCPM == -2) {
                    reportStatsWithListener(requestID, video_request.adHolder != null ? video_request.adHolder.getAdObject() : null);
                } else if ((video_request.errorCode != -1 && eCPM >= video_request.errorCode) || eCPM == -2) {
                    // A result that ranks no better than the current one is ignored.
                } else {
                    // Example: errorCode 3 and a failure ranked 1 passes the check above and
                    // errorCode becomes 1; a later failure ranked 2 is then ignored.
                    video_request.errorCode = eCPM;
                    // If an ad is already loaded and the failing adapter's name matches the
                    // pending offer's "status", stats are sent now; a non-offer request stops here
                    // and keeps its loaded ad.
                    if (video_request.loaded && video_request.pendingOffer != null && videoAdapter != null && video_request.pendingOffer.optString("status").equals(videoAdapter.getName())) {
                        reportStats(requestID);
                        if (!video_request.isOffer) {
                            return;
                        }
                    }
                    boolean isDebug = video_request.isDebug();
                    // Offer requests return on every path here: with no ads left, offerId becomes
                    // "-1"; otherwise the next ad is loaded unless in debug mode.
                    if (video_request.isOffer) {
                        if (video_request.ads.isEmpty()) {
                            video_request.offerId = "-1";
                        } else if (!isDebug) {
                            AdRequestRegistry.loadAd(requestID);
                        }
                        return;
                    }
                    if (videoAdapter == null) {
                        Appodeal.log(String.format("onSkippableVideoFailedToLoad, reason: %s", new Object[]{showErrorReason}));
                    } else {
                        Appodeal.log(String.format(Locale.ENGLISH, "%s onSkippableVideoFailedToLoad, eCPM: %.2f, precache: %s, reason: %s", new Object[]{AdFormatUtils.formatNetworkName(videoAdapter.getName()), Double.valueOf(video_request.offer.optDouble("ecpm", 0.0d)), Boolean.valueOf(videoAdapter.isPrecache()), showErrorReason}));
                        if (Appodeal.eventListener != null) {
                            Appodeal.eventListener.onAdFailedToLoad(3, videoAdapter.getName(), false, showErrorReason.getCode());
                        }
                        // Because videoAdapter is non-null in this branch, this reduces to a
                        // TimeoutError check, which tags the adapter with code 1005.
                        if (!(showErrorReason == null || showErrorReason != ShowErrorReason.TimeoutError || videoAdapter == null)) {
                            videoAdapter.setErrorCode(1005);
                        }
                    }
                    video_request.loaded = false;
                    // Non-precache failure, or one with no adapter: if ads remain, execution falls
                    // through to loadAd below, except in debug mode, which reports the failure and
                    // stops. With no ads left the waterfall is exhausted and the request finishes
                    // here.
                    if (videoAdapter == null || !videoAdapter.isPrecache()) {
                        if (!video_request.ads.isEmpty()) {
                            if (isDebug) {
                                VideoStatistics.notifyFailedToLoad();
                                return;
                            }
                        } else {
                            video_request.isLoading = false;
                            // A precache ad that already loaded still counts as a load for
                            // listeners, even though the regular waterfall failed.
                            if (video_request.precacheLoaded) {
                                VideoStatistics.notifyLoaded(true);
                            } else {
                                VideoStatistics.notifyFailedToLoad();
                            }
                            // Stats go out when no offer is pending, or when the failure comes
                            // from the pending offer's own adapter, matched by "id".
                            if (video_request.pendingOffer == null || (videoAdapter != null && video_request.pendingOffer.optString("id").equals(videoAdapter.getId()))) {
                                reportStats(requestID);
                            }
                            if (!isDebug && VideoStatistics.autoCache) {
                                // The wait before the next request is 30000 ms when a precache ad
                                // is held; otherwise the current retryDelay is used.
                                int timeToPrecache = video_request.precacheLoaded ? 30000 : VideoStatistics.retryDelay;
                                AdFormatUtils.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // A new request starts only when the newest request in
                                            // the list reports isDone(), so a request already in
                                            // progress is not duplicated.
                                            if (AdRequestRegistry.requests.get(AdRequestRegistry.requests.size() - 1).isDone()) {
                                                AdRequestRegistry.requestAd(Appodeal.context);
                                            }
                                            // Grow the retry delay, capped at 100 seconds.
                                            if (AdServiceLocator.getInstance().getSegment().getPrice() > 0.0d) {
                                                // Example: 5000 becomes 5500 when the segment price
                                                // is positive.
                                                VideoStatistics.retryDelay = (int) (((double) VideoStatistics.retryDelay) * 1.1d);
                                            } else {
                                                // Example: 5000 becomes 7000; with int truncation,
                                                // nine such steps from 5000 reach 103301 and are
                                                // then capped.
                                                VideoStatistics.retryDelay = (int) (((double) VideoStatistics.retryDelay) * 1.4d);
                                            }
                                            if (VideoStatistics.retryDelay >= 100000) {
                                                VideoStatistics.retryDelay = 100000;
                                            }
                                        } catch (Exception e) {
                                            Appodeal.logException(e);
                                        }
                                    }
                                }, timeToPrecache);
                            }
                            // Finishes the activity held in Appodeal.activity with no transition
                            // animation, then drops the static reference so it is not finished
                            // again.
                            if (Appodeal.activity != null) {
                                Appodeal.activity.finish();
                                Appodeal.activity.overridePendingTransition(0, 0);
                                Appodeal.activity = null;
                            }
                            return;
                        }
                    } else {
                        // Precache failure: debug mode stops here; otherwise the next precache ad
                        // is tried first, then the next regular ad through the loadAd below, and
                        // with neither left nothing more happens.
                        if (isDebug) {
                            return;
                        }
                        if (!video_request.precacheAds.isEmpty()) {
                            AdRequestRegistry.loadPrecacheAd(requestID);
                            return;
                        }
                        if (video_request.ads.isEmpty()) {
                            return;
                        }
                    }
                    // Continues the waterfall for the same request with its next regular ad.
                    AdRequestRegistry.loadAd(requestID);
                }
            }
        } catch (Exception exception) {
            Appodeal.logException(exception);
            // Cleanup is on, so the newest request's loaded and isLoading flags are cleared and it
            // is no longer seen as busy.
            onInternalError(true);
        }
    }

    /**
     * Handles one successful load. It records the result on the request, then decides whether to
     * report the ad as loaded now, store it as a cache price, or keep loading a possibly better
     * ad.
     */
    public void onVideoLoaded(int requestID, int eCPM, VideoAdapter videoAdapter, boolean offerRequested) {
        try {
            VideoRequest video_request = AdRequestRegistry.requests.get(requestID);
            if (requestID == AdRequestRegistry.skippableIndex) {
                // A load is accepted only before the ad is shown, and only when errorCode is -1 or
                // -2 or the new rank is smaller; for example, errorCode 2 accepts rank 1 but
                // rejects rank 2.
                if (video_request.isShown || !(video_request.errorCode == -1 || video_request.errorCode == -2 || eCPM < video_request.errorCode)) {
                    return;
                }
                video_request.errorCode = eCPM;
                if (video_request.isOffer) {
                    // For offer requests the offer id is recorded first; a non-bidding load that
                    // was not requested and is not the pending offer stops here with only the rank
                    // and id updated.
                    video_request.offerId = video_request.offer.getString("id");
                    if (!((videoAdapter instanceof BiddingVideoAdapter) || offerRequested || (video_request.pendingOffer != null && video_request.pendingOffer == video_request.offer))) {
                        return;
                    }
                }
                // After stats have been sent, later loads only update the rank and offer id
                // recorded above.
                if (!video_request.statsSent) {
                    if (video_request.offer.has("ecpm")) {
                        video_request.ecpm = video_request.offer.getDouble("ecpm");
                    }
                    Appodeal.log(String.format(Locale.ENGLISH, "%s onSkippableVideoLoaded, eCPM: %.2f, precache: %s", new Object[]{AdFormatUtils.formatNetworkName(videoAdapter.getName()), video_request.ecpm, Boolean.valueOf(videoAdapter.isPrecache())}));
                    if (videoAdapter.isPrecache()) {
                        video_request.precacheLoaded = true;
                    } else {
                        video_request.loaded = true;
                    }
                    if (video_request.offer.optBoolean("offer")) {
                        video_request.isOffer = true;
                    }
                    video_request.source = videoAdapter.getName();
                    // Non-bidding adapters take adId from the offer's "id"; bidding adapters
                    // instead mark the holder's AdObject as loaded.
                    if (!(videoAdapter instanceof BiddingVideoAdapter)) {
                        video_request.adId = video_request.offer.getString("id");
                    } else if (!(video_request.adHolder == null || video_request.adHolder.getAdObject() == null)) {
                        video_request.adHolder.getAdObject().setLoaded(true);
                    }
                    video_request.adapter = videoAdapter;
                    // The pending offer is now resolved, so later code no longer waits for it.
                    if (video_request.pendingOffer == video_request.offer) {
                        video_request.pendingOffer = null;
                    }
                    // A precache load keeps the request loading while a regular ad may still
                    // arrive, unless the request has expired.
                    if (!videoAdapter.isPrecache() || video_request.isExpired()) {
                        video_request.isLoading = false;
                    }
                    videoAdapter.onLoaded();
                    boolean expired = video_request.isExpired();
                    // offerCanBeDisplayed means not debug, ads still queued, and not expired; the
                    // second form also needs the pending offer at the head of the queue or a
                    // precache load.
                    boolean offerCanBeDisplayed = !video_request.isDebug() && !video_request.ads.isEmpty() && !expired;
                    boolean isOfferPresent = video_request.ads.size() > 0 && video_request.ads.get(0) == video_request.pendingOffer;
                    boolean offerCanBeDisplayed2 = offerCanBeDisplayed && (isOfferPresent || videoAdapter.isPrecache());
                    // A cache request is a final non-offer load with no retry pending on a
                    // retryable request; its price goes to setPrecacheEcpm instead of being
                    // reported as a load.
                    boolean isCacheRequest = !offerCanBeDisplayed2 && !video_request.isOffer && !video_request.retryPending && video_request.retryable;
                    // With skipVideo on or segment flag 2, the load is reported at once and the
                    // cache-request path is skipped.
                    if (AdConfig.skipVideo || AdServiceLocator.getInstance().getSegment().hasFlag(2)) {
                        // While an offer is pending or the load is precache, and the request has
                        // not expired, listeners learn of the load and stats wait; otherwise the
                        // load is reported as final and stats are sent.
                        if ((video_request.pendingOffer != null || videoAdapter.isPrecache()) && !expired) {
                            if (Appodeal.eventListener != null) {
                                Appodeal.eventListener.onAdLoaded(3, videoAdapter.getName(), video_request.precacheLoaded);
                            }
                        } else {
                            if (Appodeal.eventListener != null) {
                                Appodeal.eventListener.onAdLoaded(3, videoAdapter.getName(), true);
                            }
                            reportStats(requestID);
                        }
                        // isCached ensures notifyLoaded fires once per request, and a precache
                        // load counts only when isPrecacheEnabled is set.
                        if ((!videoAdapter.isPrecache() || AdRequestRegistry.isPrecacheEnabled) && !video_request.isCached) {
                            video_request.isCached = true;
                            VideoStatistics.notifyLoaded(videoAdapter.isPrecache());
                        }
                    } else if (isCacheRequest) {
                        try {
                            AdRequestRegistry.setPrecacheEcpm(requestID, Double.valueOf(video_request.offer.getDouble("ecpm")));
                        } catch (Exception exception) {
                            Appodeal.logException(exception);
                            // Setting retryPending makes isCacheRequest false for later loads
                            // until stats clear it.
                            video_request.retryPending = true;
                        }
                    } else {
                        // Nothing left to try and no offer pending: this load is the final result,
                        // so it is reported together with the bid's AdObject stats.
                        if (!offerCanBeDisplayed2 && video_request.pendingOffer == null) {
                            if (Appodeal.eventListener != null) {
                                Appodeal.eventListener.onAdLoaded(3, videoAdapter.getName(), true);
                            }
                            reportStatsWithListener(requestID, video_request.adHolder != null ? video_request.adHolder.getAdObject() : null);
                        }
                        if ((!videoAdapter.isPrecache() || AdRequestRegistry.isPrecacheEnabled) && !video_request.isCached) {
                            video_request.isCached = true;
                            VideoStatistics.notifyLoaded(videoAdapter.isPrecache());
                        }
                    }
                    if (Appodeal.activity != null) {
                        Appodeal.activity.finish();
                        Appodeal.activity.overridePendingTransition(0, 0);
                        Appodeal.activity = null;
                    }
                    // Keeps the waterfall going when an offer, the pending offer, or a precache
                    // result may be followed by a better ad.
                    if (offerCanBeDisplayed && (video_request.isOffer || isOfferPresent || videoAdapter.isPrecache())) {
                        AdRequestRegistry.loadAd(requestID);
                    }
                    // An expired request reports what it holds, preferring the regular ad over the
                    // precache one, and moves straight on to showing the next ad.
                    if (expired) {
                        if (Appodeal.eventListener != null) {
                            if (video_request.loaded) {
                                Appodeal.eventListener.onAdLoaded(3, video_request.adapter.getName(), video_request.loaded);
                            } else if (video_request.precacheLoaded) {
                                Appodeal.eventListener.onAdLoaded(3, videoAdapter.getName(), video_request.precacheLoaded);
                            }
                        }
                        AdRequestRegistry.showNextAd(Appodeal.activityContext, AdRequestRegistry.placement);
                    }
                    // A successful load resets the backoff, so the next failure chain starts again
                    // from 5000 ms.
                    VideoStatistics.retryDelay = 5000;
                }
            }
        } catch (Exception exception2) {
            Appodeal.logException(exception2);
            onInternalError(true);
        }
    }

    /**
     * Runs once per request, guarded by isShown. It sends any unsent stats, the "show" request and
     * tracking events, records the shown ad in adPreferences, and with autoCache asks for the next
     * ad.
     */
    public void onVideoShown(int i, VideoAdapter videoAdapter) {
        try {
            VideoRequest videoRequest = AdRequestRegistry.requests.get(i);
            if (!videoRequest.isShown) {
                videoRequest.isShown = true;
                ShowTracker.track(2);
                if (Appodeal.eventListener != null) {
                    Appodeal.eventListener.onAdShown(3, videoAdapter.getName());
                }
                Appodeal.log(String.format(Locale.ENGLISH, "%s onSkippableVideoShown, eCPM: %.2f, precache: %s", new Object[]{AdFormatUtils.formatNetworkName(videoAdapter.getName()), Double.valueOf(videoRequest.ecpm), Boolean.valueOf(videoAdapter.isPrecache())}));
                AdObject adObject;
                // Stats go out before the "show" request so the AdObject carries them; with
                // skipVideo on or no holder, no AdObject is used.
                if (!AdConfig.skipVideo && videoRequest.adHolder != null) {
                    adObject = videoRequest.adHolder.getAdObject();
                    if (!videoRequest.statsSent) {
                        reportStatsWithListener(i, adObject);
                    }
                } else {
                    adObject = null;
                }
                videoAdapter.getAdUnit().setShowing(true);
                // The shown ad is consumed, so the request no longer counts as loaded.
                videoRequest.loaded = false;
                videoAdapter.setPlacementId(AdRequestRegistry.placement.getId());
                videoRequest.setVideoType(false);
                AnalyticsTracker.trackShow("video", Appodeal.context);
                // lastId is sent only for offer requests that never got an offerId; otherwise it
                // is null.
                new StatsRequestBuilder(Appodeal.context, i, "show").setPlacement(AdRequestRegistry.placement).setAnalyticsInfo(new VideoAnalyticsInfo()).setContent(videoRequest.adId).setPlacementName(videoRequest.placement).setOfferId(videoRequest.offerId).setLastId((!videoRequest.isOffer || videoRequest.offerId != null) ? null : videoRequest.lastId).setAdObject(adObject).setRequestStats(videoRequest.getStats()).setAdType("video").setExtra(videoRequest.extra).setPrice(AdServiceLocator.getInstance().getSegment().getPrice()).setExtra(videoRequest.extras).build().send();
                if (AdRequestRegistry.adPreferences != null) {
                    AdRequestRegistry.adPreferences.setNetworkName(videoRequest.source);
                    // A valid bid's ad id takes precedence over the request's adId, and the same
                    // choice is repeated for the tracker below.
                    if (adObject == null || !adObject.isValid()) {
                        AdRequestRegistry.adPreferences.setAdId(videoRequest.adId);
                    } else {
                        AdRequestRegistry.adPreferences.setAdId(adObject.getAdId());
                    }
                    String d = videoAdapter.getCreativeId();
                    if (d != null) {
                        AdRequestRegistry.adPreferences.setCreativeId(d);
                    }
                    AdRequestRegistry.adPreferences.setShownTime(System.currentTimeMillis());
                }
                // Tracking events are sent only when the adapter enables them and returns a
                // creative id.
                if (videoAdapter.isTrackingEnabled()) {
                    String d2 = videoAdapter.getCreativeId();
                    if (d2 != null) {
                        if (adObject == null || !adObject.isValid()) {
                            new VideoEventTracker(Appodeal.context, videoRequest.placement, videoRequest.adId, videoRequest.source, d2, 2).send();
                        } else {
                            new VideoEventTracker(Appodeal.context, videoRequest.placement, adObject.getAdId(), videoRequest.source, d2, 2).send();
                        }
                    }
                }
                if (videoAdapter.isCacheable()) {
                    CacheEntry cacheEntry = videoAdapter.createCacheEntry(videoAdapter.getName(), i, false);
                    if (cacheEntry != null) {
                        // The loader is constructed and not stored; no further call is made on it
                        // here.
                        new CacheEntryLoader(cacheEntry);
                    }
                }
                VideoStatistics.callbacks.onInterstitialShown();
                VideoStatistics.notifyShown();
                // With autoCache on outside debug mode, a new request starts when there is no next
                // request or it reports isDone(), so an ad can be ready after this one.
                if (!videoRequest.isDebug() && VideoStatistics.autoCache) {
                    VideoRequest nextRequest = AdRequestRegistry.getNextRequest();
                    if (nextRequest == null || nextRequest.isDone()) {
                        AdRequestRegistry.requestAd(Appodeal.context);
                    }
                }
            }
        } catch (Exception e) {
            Appodeal.logException(e);
        }
    }

    /**
     * Counts a click once per request. A repeated click still completes statsCallback at once, so
     * a caller waiting on it is not left hanging.
     */
    public void onVideoClicked(int requestID, VideoAdapter adNetwork, StatsCallback statsCallback) {
        try {
            VideoRequest video_request = AdRequestRegistry.requests.get(requestID);
            if (video_request.isClicked) {
                if (statsCallback != null) {
                    statsCallback.onComplete(requestID);
                }
                return;
            }
            video_request.isClicked = true;
            if (Appodeal.eventListener != null) {
                Appodeal.eventListener.onAdClicked(3, adNetwork.getName());
            }
            Appodeal.log(String.format(Locale.ENGLISH, "%s onSkippableVideoClicked, eCPM: %.2f, precache: %s", new Object[]{AdFormatUtils.formatNetworkName(adNetwork.getName()), Double.valueOf(video_request.ecpm), Boolean.valueOf(adNetwork.isPrecache())}));
            if (AdRequestRegistry.adPreferences != null) {
                AdRequestRegistry.adPreferences.setClickedTime(System.currentTimeMillis());
            }
            // An AdObject is attached only for bidding adapters with a holder, and only with
            // skipVideo off.
            AdObject adObject = (AdConfig.skipVideo || !(adNetwork instanceof BiddingVideoAdapter) || video_request.adHolder == null) ? null : video_request.adHolder.getAdObject();
            AnalyticsTracker.trackClick("video", Appodeal.context);
            // statsCallback is handed to the "click" request, so on the first click its completion
            // depends on that request.
            new StatsRequestBuilder(Appodeal.context, requestID, "click").setPlacement(AdRequestRegistry.placement).setCallback(statsCallback).setContent(video_request.adId).setPlacementName(video_request.placement).setOfferId(video_request.offerId).setAdObject(adObject).setRequestStats(video_request.getStats()).setAdType("video").setExtra(video_request.extra).setExtra(video_request.extras).build().send();
            adNetwork.onClicked();
            VideoStatistics.callbacks.onInterstitialClicked();
        } catch (Exception exception) {
            Appodeal.logException(exception);
        }
    }

    /**
     * Reports a failed load to Appodeal and VideoStatistics. With cleanup, it clears the newest
     * request's loaded and isLoading flags, then with autoCache on it schedules a re-request after
     * the current retryDelay.
     */
    public void onInternalError(boolean cleanup) {
        try {
            Appodeal.notifyFailedToLoad(2);
            Appodeal.log(String.format("onSkippableVideoFailedToLoad, reason: %s", new Object[]{ShowErrorReason.InternalError}));
            if (cleanup && !AdRequestRegistry.requests.isEmpty()) {
                VideoRequest r = AdRequestRegistry.requests.get(AdRequestRegistry.requests.size() - 1);
                r.loaded = false;
                r.isLoading = false;
            }
            VideoStatistics.notifyFailedToLoad();
            if (VideoStatistics.autoCache) {
                AdFormatUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            VideoRequest r;
                            // With no requests at all a new one always starts; otherwise only when
                            // the newest request reports isDone().
                            if (AdRequestRegistry.requests.isEmpty()) {
                                AdRequestRegistry.requestAd(Appodeal.context);
                            } else {
                                r = AdRequestRegistry.requests.get(AdRequestRegistry.requests.size() - 1);
                                if (r.isDone()) {
                                    AdRequestRegistry.requestAd(Appodeal.context);
                                }
                            }
                            // Grow the retry delay, capped at 100 seconds.
                            if (AdServiceLocator.getInstance().getSegment().getPrice() > 0.0d) {
                                // The delay used for this run was read when it was posted; growth
                                // here affects only the next scheduled retry, for example 5000
                                // becoming 5500.
                                VideoStatistics.retryDelay = (int) (((double) VideoStatistics.retryDelay) * 1.1d);
                            } else {
                                VideoStatistics.retryDelay = (int) (((double) VideoStatistics.retryDelay) * 1.4d);
                            }
                            if (VideoStatistics.retryDelay >= 100000) {
                                VideoStatistics.retryDelay = 100000;
                            }
                        } catch (Exception e) {
                            Appodeal.logException(e);
                        }
                    }
                }, VideoStatistics.retryDelay);
            }
        } catch (Exception e) {
            Appodeal.logException(e);
        }
    }

    /**
     * Same path as a load failure, but logged and reported with the NoFill reason.
     */
    public void onVideoNoFill(int i, int i2, VideoAdapter videoAdapter) {
        onVideoFailedWithReason(i, i2, videoAdapter, ShowErrorReason.NoFill);
    }

    /**
     * Runs once per request, guarded by isFinished, and sends a "finish" request with the same
     * AdObject rule as clicks.
     */
    public void onVideoFinished(int i, VideoAdapter videoAdapter) {
        try {
            VideoRequest videoRequest = AdRequestRegistry.requests.get(i);
            if (!videoRequest.isFinished) {
                videoRequest.isFinished = true;
                Appodeal.log(String.format(Locale.ENGLISH, "%s onSkippableVideoFinished, eCPM: %.2f, precache: %s", new Object[]{AdFormatUtils.formatNetworkName(videoAdapter.getName()), Double.valueOf(videoRequest.ecpm), Boolean.valueOf(videoAdapter.isPrecache())}));
                AdObject adObject = (AdConfig.skipVideo || !(videoAdapter instanceof BiddingVideoAdapter) || videoRequest.adHolder == null) ? null : videoRequest.adHolder.getAdObject();
                videoAdapter.onFinished();
                AnalyticsTracker.trackFinish("video", Appodeal.context);
                new StatsRequestBuilder(Appodeal.context, i, "finish").setPlacement(AdRequestRegistry.placement).setContent(videoRequest.adId).setPlacementName(videoRequest.placement).setOfferId(videoRequest.offerId).setAdObject(adObject).setRequestStats(videoRequest.getStats()).setAdType("video").setExtra(videoRequest.extra).setExtra(videoRequest.extras).build().send();
            }
        } catch (Exception e) {
            Appodeal.logException(e);
        }
    }

    public void onVideoTapped(int requestId, VideoAdapter videoNetworkName) {
        // Handled as a click with no stats callback.
        onVideoClicked(requestId, videoNetworkName, null);
    }

    public void onVideoClosed(int i, VideoAdapter videoAdapter) {
        try {
            // An index of -1 carries no request, so the close is ignored.
            if (i != -1) {
                if (!AdRequestRegistry.requests.get(i).isClosed) {
                    // Closes from wrapped adapters skip all handling here, including the isClosed
                    // mark.
                    if (!(videoAdapter instanceof WrappedVideoAdapter)) {
                        VideoRequest videoRequest = AdRequestRegistry.requests.get(i);
                        videoRequest.isClosed = true;
                        AudioManager audioManager = (AudioManager) Appodeal.context.getSystemService("audio");
                        // Stream 3 is AudioManager.STREAM_MUSIC; its saved volume is restored only
                        // when muteOnClose is set, the stream is silent and a level was saved,
                        // since -1 means none.
                        if (AdConfig.muteOnClose && audioManager.getStreamVolume(3) == 0 && AdConfig.volumeLevel != -1) {
                            audioManager.setStreamVolume(3, AdConfig.volumeLevel, 0);
                        }
                        videoAdapter.getAdUnit().setShowing(false);
                        // If the next request holds a pending offer, its last queued ad is
                        // replaced by that offer at the front; for example [x, y, z] becomes
                        // [offer, x, y].
                        if (i + 1 < AdRequestRegistry.requests.size() && AdRequestRegistry.requests.get(i + 1).pendingOffer != null) {
                            AdRequestRegistry.requests.get(i + 1).ads.remove(AdRequestRegistry.requests.get(i + 1).ads.size() - 1);
                            AdRequestRegistry.requests.get(i + 1).ads.add(0, AdRequestRegistry.requests.get(i + 1).pendingOffer);
                            double eCPM = AdRequestRegistry.requests.get(i + 1).pendingOffer.optDouble("ecpm", 0.0d);
                            // The offer is loaded when it is the only ad, or when the next request
                            // already holds an ad priced below the offer's ecpm; otherwise an
                            // already loaded next request just sends its stats.
                            if (AdRequestRegistry.requests.get(i + 1).ads.size() == 1 || (AdRequestRegistry.requests.get(i + 1).loaded && AdRequestRegistry.requests.get(i + 1).ecpm < eCPM)) {
                                AdRequestRegistry.loadAd(i + 1);
                            } else if (AdRequestRegistry.requests.get(i + 1).loaded) {
                                reportStatsWithListener(i + 1, AdRequestRegistry.requests.get(i + 1).adHolder != null ? AdRequestRegistry.requests.get(i + 1).adHolder.getAdObject() : null);
                            }
                        }
                        Appodeal.log(String.format(Locale.ENGLISH, "%s onSkippableVideoClosed, eCPM: %.2f, precache: %s", new Object[]{AdFormatUtils.formatNetworkName(videoAdapter.getName()), Double.valueOf(videoRequest.ecpm), Boolean.valueOf(videoAdapter.isPrecache())}));
                        // Listeners are told of the close only after the next request has been
                        // prepared.
                        VideoStatistics.callbacks.onInterstitialClosed();
                        Appodeal.onAdClosed();
                    }
                }
            }
        } catch (Exception e) {
            Appodeal.logException(e);
        }
    }
}
