/*
 * Takes the load, no-fill, show, click, finish and close events that video adapters report and
 * applies them to the VideoRequest objects in AdManager.requests, to stats requests, and to the
 * rewarded and non-skippable callbacks. Load results count only for the request at
 * AdManager.currentRequestIndex that has not been shown, and a result from a lower network
 * position replaces one from a higher position through loadedPosition. A failure either moves on
 * through AdManager.loadNext or loadNextPrecache, or, once no offers are left, reports the failure
 * and, with auto-cache, schedules a reload whose delay in AdManager.reloadDelay grows each time
 * until a load resets it. Every stats send goes through sendStatsWithCallback, which statsSent
 * guards. The show, click, finish and close handlers each act fully only once per request, guarded
 * by a flag on that request.
 */
package com.appodeal.ads;

import android.media.AudioManager;

import com.appodeal.ads.adapters.ClickableAdAdapter;
import com.appodeal.ads.adapters.NonClickableAdAdapter;
import com.appodeal.ads.bidding.AdObject;
import com.appodeal.ads.services.AdServiceLocator;
import com.appodeal.ads.utils.AnalyticsTracker;
import com.appodeal.ads.utils.VideoAnalyticsInfo;
import com.appodeal.ads.utils.VideoEventTracker;
import com.appodeal.ads.utils.VideoFinishTracker;
import com.appodeal.ads.utils.VideoStatistics;
import com.appodeal.ads.utils.cache.CacheEntry;
import com.appodeal.ads.utils.cache.CacheEntryLoader;

import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields of its own; all state sits on VideoRequest objects in AdManager.requests and on
 * static fields of AdManager, AdSettings and Appodeal.
 */
public class RewardedVideoController {
    /**
     내부 오류로 인한 비디오 광고 로드 실패 처리
     */
    public void notifyLoadFailed() {
        // Passes false, so unlike the exception paths it leaves the newest request's loaded and
        // loading flags as they are.
        notifyLoadFailedWithReset(false);
    }

    /**
     비디오 광고 로드 실패 (내부 오류)
     @param adRequestUid : 광고 요청 고유 번호
     */
    public void onLoadFailed(final int adRequestUid, int netWorkCount) {
        // Passes a null adapter, so the failure path logs only the reason and treats the failure
        // as coming from a non-precache adapter.
        onLoadFailedWithReason(adRequestUid, netWorkCount, null, ShowErrorReason.InternalError);
    }

    /**
     비디오 광고 로드 완료 - 오퍼 확인을 생략하지 않고 onLoaded 호출
     @param adRequestUid : 광고 요청 고유 번호
     @param videoAdapter : glue들의 Ad Adapter
     */
    public void onLoadFailedWithAdapter(final int adRequestUid, int netWorkCount, final VideoAdapter videoAdapter) {
        // Forwards to onLoaded with isPrecache false: in a request whose hasOffer is set, the load
        // then goes on only for a ClickableAdAdapter or when the current offer is the pending
        // offer.
        onLoaded(adRequestUid, netWorkCount, videoAdapter, false);
    }

    /**
     비디오 광고 로드 실패 - 실패 사유를 함께 전달
     @param adRequestUid : 광고 요청 고유 번호
     @param videoAdapter : glue들의 Ad Adapter
     @param errorReason : 광고 로드 실패 사유
     */
    public void onLoadFailedWithReason(final int adRequestUid, int netWorkCount, final VideoAdapter videoAdapter, final ShowErrorReason errorReason) {
        try {
            // The lookup runs before the current-request check, so an id outside the list throws
            // and reaches the catch at the end, which reports a generic failure and resets the
            // newest request.
            VideoRequest videoRequest = AdManager.requests.get(adRequestUid);
            // Failures for any request other than AdManager.currentRequestIndex, or for a request
            // already shown, are dropped with no callback.
            if (adRequestUid == AdManager.currentRequestIndex) {
                if (videoRequest.shown) {
                    return;
                }
                // Stats-only path. It is taken when bidding is enabled, loadedPosition is still
                // -2, stats have not been sent and netWorkCount is -2. It sends stats with the
                // auction's ad object, or with null when there is no auction, and does nothing
                // else.
                if (!(AdSettings.biddingDisabled || videoRequest.loadedPosition != -2 || videoRequest.statsSent || netWorkCount != -2)) {
                    AdObject adObject;
                    if (videoRequest.auction != null) {
                        adObject = videoRequest.auction.getAdObject();
                    } else {
                        adObject = null;
                    }
                    sendStatsWithCallback(adRequestUid, adObject);
                } else if ((videoRequest.loadedPosition == -1 || netWorkCount < videoRequest.loadedPosition) && netWorkCount != -2) {
                    videoRequest.loadedPosition = netWorkCount;
                    // When a load already succeeded and the pending offer's "status" equals this
                    // adapter's name, stats are sent here, and handling stops unless the request
                    // carries an offer.
                    if (videoRequest.loaded && videoRequest.pendingOffer != null && videoRequest.pendingOffer.optString("status").equals(videoAdapter.getName())) {
                        sendStats(adRequestUid);
                        if (!videoRequest.hasOffer) {
                            return;
                        }
                    }
                    boolean isDemoAd = videoRequest.isDebug();
                    // Offer requests never reach the failure reporting below. An empty offer list
                    // sets offerId to "-1", a non-debug request hands off to AdManager.loadNext,
                    // and a debug request just stops.
                    if (videoRequest.hasOffer) {
                        if (videoRequest.offers.isEmpty()) {
                            videoRequest.offerId = "-1";
                            return;
                        } else if (!isDemoAd) {
                            AdManager.loadNext(adRequestUid);
                            return;
                        } else {
                            return;
                        }
                    }
                    // A null adapter gets only the reason-only log line. With an adapter, the log
                    // shows its current offer's eCPM (0 when missing) and the event listener is
                    // told. A timeout also stores error code 1005 on the adapter.
                    if (videoAdapter == null) {
                        Appodeal.log(String.format("onRewardedVideoFailedToLoad, reason: %s", errorReason));
                    } else {
                        Appodeal.log(String.format(Locale.ENGLISH, "%s onRewardedVideoFailedToLoad, eCPM: %.2f, precache: %s, reason: %s", AdFormatUtils.capitalize(videoAdapter.getName()), Double.valueOf(videoRequest.currentOffer.optDouble("ecpm", 0.0d)), Boolean.valueOf(videoAdapter.isPrecache()), errorReason));
                        if (Appodeal.eventListener != null) {
                            Appodeal.eventListener.onLoadFailed(128, videoAdapter.getName(), false, errorReason.getCode());
                        }
                        if (errorReason == ShowErrorReason.TimeoutError) {
                            videoAdapter.setErrorCode(1005);
                        }
                    }
                    // Cleared before branching, so the request no longer reports a regular ad as
                    // loaded; precacheLoaded is left as it is and is read further down.
                    videoRequest.loaded = false;
                    // This branch covers a non-precache or null adapter. An empty offer list means
                    // no network is left to try; otherwise the next offer is tried. Precache
                    // adapters take the last branch.
                    if (videoAdapter == null || !videoAdapter.isPrecache()) {
                        if (videoRequest.offers.isEmpty()) {
                            videoRequest.loading = false;
                            // Stats go out when no offer is pending, or when the failing adapter's
                            // id equals the pending offer's "id".
                            if (videoRequest.pendingOffer == null || videoAdapter != null && videoRequest.pendingOffer.optString("id").equals(videoAdapter.getId())) {
                                sendStats(adRequestUid);
                            }
                            // The auto-cache reload is scheduled only for requests that are not
                            // debug requests.
                            if (!isDemoAd && AdManager.autoCache) {
                                int relaodTime;
                                // A request that already holds a precache ad waits a fixed 30000
                                // ms. Otherwise it uses the backoff in AdManager.reloadDelay as it
                                // stands when the retry is scheduled; the growth inside the task
                                // affects only the next schedule.
                                if (videoRequest.precacheLoaded) {
                                    relaodTime = 30000;
                                } else {
                                    relaodTime = AdManager.reloadDelay;
                                }
                                AdFormatUtils.runDelayed(new Runnable() {
                                    /**
                                     마지막 요청이 끝났으면 다시 로드하고 재시도 간격을 늘린다
                                     */
                                    @Override
                                    public void run() {
                                        try {
                                            // Checks the newest request in AdManager.requests
                                            // rather than the failed one, and starts a new load
                                            // only when that request reports isDone.
                                            VideoRequest visibleRequest = AdManager.requests.get(AdManager.requests.size() - 1);
                                            if (visibleRequest.isDone()) {
                                                AdManager.load(Appodeal.appContext);
                                            }
                                            // The backoff grows each time this task runs: by a
                                            // factor of 1.2 when a price floor above 0 is set, and
                                            // doubled otherwise. Example from 5000 with doubling:
                                            // 10000, 20000, 40000, 80000, then 160000, which the
                                            // cap turns into 100000. With a price floor: 6000,
                                            // 7200, 8640.
                                            if (AdServiceLocator.getInstance().getSettings().getPriceFloor() > 0.0d) {
                                                AdManager.reloadDelay = (int) (((double) AdManager.reloadDelay) * 1.2d);
                                            } else {
                                                AdManager.reloadDelay *= 2;
                                            }
                                            // Caps the delay at 100000 ms, which also keeps
                                            // repeated doubling from ever overflowing the int.
                                            if (AdManager.reloadDelay >= 100000) {
                                                AdManager.reloadDelay = 100000;
                                            }
                                        } catch (Exception e) {
                                            Appodeal.logException(e);
                                        }
                                    }
                                }, relaodTime);
                            }
                            // Closes any open loading activity with no transition animation and
                            // clears the static reference.
                            if (Appodeal.loadingActivity != null) {
                                Appodeal.loadingActivity.finish();
                                Appodeal.loadingActivity.overridePendingTransition(0, 0);
                                Appodeal.loadingActivity = null;
                            }
                            // If a precache ad loaded earlier, running out of offers is reported
                            // as a load with that adapter's precache flag instead of a failure.
                            if (videoRequest.precacheLoaded && videoRequest.adapter != null) {
                                AdManager.rewardedVideoCallbacks.onRewardedVideoLoaded(videoRequest.adapter.isPrecache());
                                AdManager.nonSkippableVideoCallbacks.onNonSkippableVideoLoaded(videoRequest.adapter.isPrecache());
                                return;
                            } else {
                                AdManager.rewardedVideoCallbacks.onRewardedVideoFailedToLoad();
                                AdManager.nonSkippableVideoCallbacks.onNonSkippableVideoFailedToLoad();
                                return;
                            }
                        } else if (isDemoAd) {
                            AdManager.rewardedVideoCallbacks.onRewardedVideoFailedToLoad();
                            AdManager.nonSkippableVideoCallbacks.onNonSkippableVideoFailedToLoad();
                            return;
                        } else {
                            AdManager.loadNext(adRequestUid);
                            return;
                        }
                    } else if (isDemoAd) {
                        return;
                    } else if (videoRequest.precacheOffers.isEmpty()) {
                        if (!videoRequest.offers.isEmpty()) {
                            AdManager.loadNext(adRequestUid);
                            return;
                        }
                        return;
                    } else {
                        AdManager.loadNextPrecache(adRequestUid);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            Appodeal.logException(e);
            notifyLoadFailedWithReset(true);
        }
    }

    /**
     네트워크사에서 넘어온 비디오 광고 로드 응답 처리
     @param adRequestUid : 광고 요청 고유 번호
     @param videoAdapter : glue들의 Ad Adapter
     @param isPrecache : 대기 중인 오퍼와 관계없이 로드 처리를 진행할지 여부
     */
    public void onLoaded(int adRequestUid, int netWorkCount, VideoAdapter videoAdapter, boolean isPrecache) {
        try {
            VideoRequest videoRequest = AdManager.requests.get(adRequestUid);
            // As in the failure handler, only the current request that has not been shown is
            // updated.
            if (adRequestUid == AdManager.currentRequestIndex) {
                if (videoRequest.shown) {
                    return;
                }
                // A load is accepted when no position is recorded (-1 or -2) or when it comes from
                // a lower position, so the lower position wins. Example: with 3 recorded, a load
                // at 1 is accepted and records 1, and a later load at 2 is ignored.
                if (videoRequest.loadedPosition == -1 || videoRequest.loadedPosition == -2 || netWorkCount < videoRequest.loadedPosition) {
                    videoRequest.loadedPosition = netWorkCount;
                    // For offer requests, the current offer's "id" becomes offerId. Unless the
                    // adapter is a ClickableAdAdapter or isPrecache is true, the load stops here
                    // when the current offer is not the pending offer.
                    if (videoRequest.hasOffer) {
                        videoRequest.offerId = videoRequest.currentOffer.getString("id");
                        if (!((videoAdapter instanceof ClickableAdAdapter) || isPrecache)
                                && (videoRequest.pendingOffer == null || videoRequest.pendingOffer != videoRequest.currentOffer)) {
                            return;
                        }
                    }
                    // After stats were sent, a later load still moves loadedPosition above but
                    // changes nothing else.
                    if (videoRequest.statsSent) {
                        return;
                    }
                    // ecpm keeps its earlier value when the offer has no "ecpm" key.
                    if (videoRequest.currentOffer.has("ecpm")) {
                        videoRequest.ecpm = videoRequest.currentOffer.getDouble("ecpm");
                    }
                    Appodeal.log(String.format(Locale.ENGLISH, "%s onRewardedVideoLoaded, eCPM: %.2f, precache: %s", new Object[]{AdFormatUtils.capitalize(videoAdapter.getName()), Double.valueOf(videoRequest.ecpm), Boolean.valueOf(videoAdapter.isPrecache())}));
                    // Precache and regular loads use separate flags, which sendStatsWithCallback
                    // reports as precache_success and success.
                    if (videoAdapter.isPrecache()) {
                        videoRequest.precacheLoaded = true;
                    } else {
                        videoRequest.loaded = true;
                    }
                    // A true "offer" flag on the loaded offer turns the request into an offer
                    // request for all later handling.
                    if (videoRequest.currentOffer.optBoolean("offer")) {
                        videoRequest.hasOffer = true;
                    }
                    videoRequest.loadedNetwork = videoAdapter.getName();
                    // Non-clickable adapters record the offer id as loadedAdId, which show, click
                    // and finish stats use as the ad id. Clickable adapters instead mark the
                    // auction's ad object as loaded, when there is one.
                    if (!(videoAdapter instanceof ClickableAdAdapter)) {
                        videoRequest.loadedAdId = videoRequest.currentOffer.getString("id");
                    } else if (!(videoRequest.auction == null || videoRequest.auction.getAdObject() == null)) {
                        videoRequest.auction.getAdObject().setLoaded(true);
                    }
                    // The stored adapter is read by the show-requested logging below, by the
                    // precache fallback in the failure handler and for adapter info in stats.
                    videoRequest.adapter = videoAdapter;
                    // This clears a matched pending offer before mustAdShown is worked out, so
                    // mustAdShown can hold only for a pending offer that is still outstanding.
                    if (videoRequest.pendingOffer == videoRequest.currentOffer) {
                        videoRequest.pendingOffer = null;
                    }
                    // A precache load leaves the request in the loading state unless a show is
                    // already waiting.
                    if (!videoAdapter.isPrecache() || videoRequest.isShowRequested()) {
                        videoRequest.loading = false;
                    }
                    videoAdapter.onLoadFinished();
                    boolean showRequested = videoRequest.isShowRequested();
                    // shouldShowAd means the request is not a debug request, more offers are
                    // queued and no show is waiting. mustAdShown means the first queued offer is
                    // the pending one. isShowCallback is shouldShowAd plus either mustAdShown or a
                    // precache load. timeoutOrDefault holds when isShowCallback is false, the
                    // request has no offer, and a price floor is enabled and has not failed.
                    boolean shouldShowAd = !videoRequest.isDebug() && !videoRequest.offers.isEmpty() && !showRequested;
                    boolean mustAdShown = videoRequest.offers.size() > 0 && videoRequest.offers.get(0) == videoRequest.pendingOffer;
                    boolean isShowCallback = shouldShowAd && (mustAdShown || videoAdapter.isPrecache());
                    boolean timeoutOrDefault = !isShowCallback && !videoRequest.hasOffer && !videoRequest.priceFloorFailed && videoRequest.priceFloorEnabled;
                    // Bidding path, taken only when bidding is enabled both in AdSettings and in
                    // the service settings for 128.
                    if (!AdSettings.biddingDisabled && !AdServiceLocator.getInstance().getSettings().isBiddingDisabled(128)) {
                        // Instead of sending stats or firing the loaded callbacks, a price-floor
                        // load is started at the loaded offer's ecpm; for example, an ecpm of 1.5
                        // calls loadWithPriceFloor with 1.5. If starting it throws,
                        // priceFloorFailed blocks another attempt until sendStatsWithCallback
                        // clears it.
                        if (timeoutOrDefault) {
                            try {
                                AdManager.loadWithPriceFloor(adRequestUid, Double.valueOf(videoRequest.currentOffer.getDouble("ecpm")));
                            } catch (Exception e) {
                                Appodeal.logException(e);
                                videoRequest.priceFloorFailed = true;
                            }
                        } else {
                            // Stats with the auction's ad object go out only when isShowCallback
                            // is false and no offer is pending.
                            if (!isShowCallback && videoRequest.pendingOffer == null) {
                                if (Appodeal.eventListener != null) {
                                    Appodeal.eventListener.onLoaded(128, videoAdapter.getName(), true);
                                }
                                sendStatsWithCallback(adRequestUid, videoRequest.auction != null ? videoRequest.auction.getAdObject() : null);
                            }
                            // The app's loaded callbacks fire at most once per request, and a
                            // precache load fires them only when AdManager.notifyOnPrecache is
                            // set.
                            if ((!videoAdapter.isPrecache() || AdManager.notifyOnPrecache) && !videoRequest.loadedCallbackSent) {
                                videoRequest.loadedCallbackSent = true;
                                AdManager.rewardedVideoCallbacks.onRewardedVideoLoaded(videoAdapter.isPrecache());
                                AdManager.nonSkippableVideoCallbacks.onNonSkippableVideoLoaded(videoAdapter.isPrecache());
                            }
                        }
                    } else {
                        // Non-bidding path. Because && binds tighter than ||, a waiting show alone
                        // is enough to send full stats, as is a regular load with no pending
                        // offer. Other loads only tell the event listener the precacheLoaded
                        // state.
                        if (videoRequest.pendingOffer == null && !videoAdapter.isPrecache() || showRequested) {
                            if (Appodeal.eventListener != null) {
                                Appodeal.eventListener.onLoaded(128, videoAdapter.getName(), true);
                            }
                            sendStats(adRequestUid);
                        } else if (Appodeal.eventListener != null) {
                            Appodeal.eventListener.onLoaded(128, videoAdapter.getName(), videoRequest.precacheLoaded);
                        }
                        if ((!videoAdapter.isPrecache() || AdManager.notifyOnPrecache) && !videoRequest.loadedCallbackSent) {
                            videoRequest.loadedCallbackSent = true;
                            AdManager.rewardedVideoCallbacks.onRewardedVideoLoaded(videoAdapter.isPrecache());
                            AdManager.nonSkippableVideoCallbacks.onNonSkippableVideoLoaded(videoAdapter.isPrecache());
                        }
                    }
                    // Closes the loading activity the same way the failure handler does.
                    if (Appodeal.loadingActivity != null) {
                        Appodeal.loadingActivity.finish();
                        Appodeal.loadingActivity.overridePendingTransition(0, 0);
                        Appodeal.loadingActivity = null;
                    }
                    // The waterfall continues after this load when shouldShowAd holds and the
                    // request has an offer, a pending first offer, or this was a precache load.
                    if (shouldShowAd && (videoRequest.hasOffer || mustAdShown || videoAdapter.isPrecache())) {
                        AdManager.loadNext(adRequestUid);
                    }
                    // A show requested during loading is served now. The listener hears about the
                    // regular ad if one is loaded, otherwise about the precache ad.
                    if (showRequested) {
                        if (Appodeal.eventListener != null) {
                            if (videoRequest.loaded) {
                                Appodeal.eventListener.onLoaded(128, videoRequest.adapter.getName(), videoRequest.loaded);
                            } else if (videoRequest.precacheLoaded) {
                                Appodeal.eventListener.onLoaded(128, videoAdapter.getName(), videoRequest.precacheLoaded);
                            }
                        }
                        AdManager.show(Appodeal.currentActivity, AdManager.placement);
                    }
                    // Reaching this point resets the retry backoff to 5000 ms, so later failure
                    // retries start small again; loads that returned early above leave it
                    // unchanged.
                    AdManager.reloadDelay = 5000;
                }
            }
        } catch (Exception e2) {
            // Any failure above, such as a current offer with no "id", is reported as a generic
            // load failure, and the newest request is reset.
            Appodeal.logException(e2);
            notifyLoadFailedWithReset(true);
        }
    }

    /**
     광고 보여줄 때
     @param adRequestUid : 광고 요청 고유 번호
     @param videoAdapter : glue들의 Ad Adapter
     */
    public void onShown(int adRequestUid, VideoAdapter videoAdapter) {
        try {
            VideoRequest videoRequest = AdManager.requests.get(adRequestUid);
            // shown is set first, which also makes later load and failure events for this request
            // return early.
            if (!videoRequest.shown) {
                videoRequest.shown = true;
                VideoStatistics.recordShow(128);
                if (Appodeal.eventListener != null) {
                    Appodeal.eventListener.onShown(128, videoAdapter.getName());
                }
                Appodeal.log(String.format(Locale.ENGLISH, "%s onRewardedVideoShown, eCPM: %.2f, precache: %s",
                        AdFormatUtils.capitalize(videoAdapter.getName()), Double.valueOf(videoRequest.ecpm), Boolean.valueOf(videoAdapter.isPrecache())));
                AdObject adObject;
                // With bidding enabled and an auction, stats are sent now if no load or failure
                // sent them already.
                if (!AdSettings.biddingDisabled && videoRequest.auction != null) {
                    adObject = videoRequest.auction.getAdObject();
                    if (!videoRequest.statsSent) {
                        sendStatsWithCallback(adRequestUid, adObject);
                    }
                } else {
                    adObject = null;
                }
                videoAdapter.getAdUnit().setShowing(true);
                // Once the ad is showing, loaded is cleared and a new random session id is stored.
                // typeParams is set to rewarded_video before the show stats below read it.
                videoRequest.loaded = false;
                videoRequest.sessionId = UUID.randomUUID().toString();
                videoAdapter.setPlacementId(AdManager.placement.getId());
                videoRequest.setVideoType(true);
                AnalyticsTracker.trackShow("rewarded_video", Appodeal.appContext);
                // offerData is attached only to offer requests whose offerId was never set.
                new StatsRequest.StatsRequestBuilder(Appodeal.appContext, adRequestUid, "show").setPlacement(AdManager.placement)
                        .setAnalyticsInfo(new VideoAnalyticsInfo()).setData(videoRequest.loadedAdId).setRequestId(videoRequest.requestId)
                        .setOfferId(videoRequest.offerId)
                        .setOfferData((videoRequest.hasOffer && videoRequest.offerId == null) ? videoRequest.offerData : null)
                        .setAdObject(adObject).setImpressionExtras(videoRequest.getImpressionExtras()).setAdType("rewarded_video")
                        .setSegment(videoRequest.segment).setPriceFloor(AdServiceLocator.getInstance().getSettings().getPriceFloor())
                        .setTypeParams(videoRequest.typeParams).build().send();
                // The bid's ad object id takes priority over loadedAdId when the auction produced
                // a bid. The creative id is overwritten only when the adapter returns one.
                if (AdManager.lastAdInfo != null) {
                    AdManager.lastAdInfo.setNetworkName(videoRequest.loadedNetwork);
                    if (adObject != null && adObject.hasBid()) {
                        AdManager.lastAdInfo.setAdId(adObject.getId());
                    } else {
                        AdManager.lastAdInfo.setAdId(videoRequest.loadedAdId);
                    }
                    String creativeId = videoAdapter.getCreativeId();
                    if (creativeId != null) {
                        AdManager.lastAdInfo.setCreativeId(creativeId);
                    }
                    AdManager.lastAdInfo.setShowTime(System.currentTimeMillis());
                }
                // Event tracking needs both tracking enabled and a non-null creative id.
                if (videoAdapter.isTrackingEnabled()) {
                    String creativeId = videoAdapter.getCreativeId();
                    if (creativeId != null) {
                        if (adObject != null && adObject.hasBid()) {
                            new VideoEventTracker(Appodeal.appContext, videoRequest.requestId, adObject.getId(), videoRequest.loadedNetwork, creativeId, 128).send();
                        } else {
                            new VideoEventTracker(Appodeal.appContext, videoRequest.requestId, videoRequest.loadedAdId, videoRequest.loadedNetwork, creativeId, 128).send();
                        }
                    }
                }
                // createTrackingEvent returns null when reading the request throws, and in that
                // case no cache entry is loaded.
                if (videoAdapter.isCacheEnabled()) {
                    CacheEntry createTrackingEvent = videoAdapter.createTrackingEvent(videoAdapter.getName(), adRequestUid, true);
                    if (createTrackingEvent != null) {
                        new CacheEntryLoader(createTrackingEvent);
                    }
                }
                // With auto-cache, and outside debug requests, the next ad starts loading as soon
                // as this one is shown, if there is no newest request or it is done.
                if (!videoRequest.isDebug() && AdManager.autoCache) {
                    VideoRequest lastRequest = AdManager.getLastRequest();
                    if (lastRequest == null || lastRequest.isDone()) {
                        AdManager.load(Appodeal.appContext);
                    }
                }
                // The app callbacks come last, after all stats and tracking have been started.
                AdManager.rewardedVideoCallbacks.onRewardedVideoShown();
                AdManager.nonSkippableVideoCallbacks.onNonSkippableVideoShown();
            }
        } catch (Exception e) {
            Appodeal.logException(e);
        }
    }

    /**
     비디오 광고 클릭 처리 - 이미 클릭된 경우에는 콜백만 호출
     @param adRequestUid : 광고 요청 고유 번호
     @param videoAdapter : glue들의 Ad Adapter
     @param callbackObj : 인터페이스 콜백 호출
     */
    public void onClickedWithCallback(int adRequestUid, VideoAdapter videoAdapter, StatsRequest.StatsCallback callbackObj) {
        try {
            VideoRequest videoRequest = AdManager.requests.get(adRequestUid);
            // A repeated click only completes the caller's callback with the request id; no stats,
            // log or adapter call happen again.
            if (videoRequest.clicked) {
                if (callbackObj != null) {
                    callbackObj.onComplete(adRequestUid);
                }
                return;
            }
            videoRequest.clicked = true;
            if (Appodeal.eventListener != null) {
                Appodeal.eventListener.onClicked(128, videoAdapter.getName());
            }
            Object[] objArr = new Object[3];
            objArr[0] = AdFormatUtils.capitalize(videoAdapter.getName());
            objArr[1] = Double.valueOf(videoRequest.ecpm);
            objArr[2] = Boolean.valueOf(videoAdapter.isPrecache());
            Appodeal.log(String.format(Locale.ENGLISH, "%s onRewardedVideoClicked, eCPM: %.2f, precache: %s", objArr));
            if (AdManager.lastAdInfo != null) {
                AdManager.lastAdInfo.setClickTime(System.currentTimeMillis());
            }
            // Only a ClickableAdAdapter, with bidding enabled and an auction present, passes an ad
            // object to the click stats.
            AdObject adObject = !AdSettings.biddingDisabled && videoAdapter instanceof ClickableAdAdapter && videoRequest.auction != null
                    ? videoRequest.auction.getAdObject() : null;
            AnalyticsTracker.trackClick("rewarded_video", Appodeal.appContext);
            // callbackObj is handed to the click stats request instead of being called here,
            // unlike on the repeated-click path.
            new StatsRequest.StatsRequestBuilder(Appodeal.appContext, adRequestUid, "click").setPlacement(AdManager.placement).setCallback(callbackObj)
                    .setData(videoRequest.loadedAdId).setRequestId(videoRequest.requestId).setOfferId(videoRequest.offerId).setAdObject(adObject)
                    .setImpressionExtras(videoRequest.getImpressionExtras()).setAdType("rewarded_video").setSegment(videoRequest.segment)
                    .setTypeParams(videoRequest.typeParams).build().send();
            // The adapter learns of the click only after the stats request is sent.
            videoAdapter.onClicked();
        } catch (Exception e) {
            Appodeal.logException(e);
        }
    }

    /**
     비디오 광고 로드 실패 처리작업
     (자동 캐시 사용 시 재로드를 예약하고 로드 실패 콜백을 호출한다)
     @param resetLastrequest : 가장 최근 비디오 광고 요청 리셋 여부
     */
    public void notifyLoadFailedWithReset(final boolean resetLastrequest) {
        try {
            Appodeal.markFailed(128);
            Appodeal.log(String.format("onRewardedVideoFailedToLoad, reason: %s", ShowErrorReason.InternalError));
            // With resetLastrequest, the newest request, not any particular one, gets loaded and
            // loading cleared; an empty request list skips this step.
            if (resetLastrequest && !AdManager.requests.isEmpty()) {
                VideoRequest baseAdRequest = AdManager.requests.get(AdManager.requests.size() - 1);
                baseAdRequest.loaded = false;
                baseAdRequest.loading = false;
            }
            // The retry uses the backoff value at the time it is scheduled and grows it by the
            // same rule as the failure handler. When the timer fires and the request list is
            // empty, a load starts at once.
            if (AdManager.autoCache) {
                AdFormatUtils.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!AdManager.requests.isEmpty()) {
                                VideoRequest lastRequest = AdManager.requests.get(AdManager.requests.size() - 1);
                                if (lastRequest.isDone()) {
                                    // 비디오 광고 load 작업
                                    AdManager.load(Appodeal.appContext);
                                }
                            } else {
                                // 비디오 광고 load 작업
                                AdManager.load(Appodeal.appContext);
                            }
                            if (AdServiceLocator.getInstance().getSettings().getPriceFloor() > 0.0d) {
                                AdManager.reloadDelay = (int) (((double) AdManager.reloadDelay) * 1.2d);
                            } else {
                                AdManager.reloadDelay *= 2;
                            }
                            if (AdManager.reloadDelay >= 100000) {
                                AdManager.reloadDelay = 100000;
                            }
                        } catch (Exception e) {
                            Appodeal.logException(e);
                        }
                    }
                }, AdManager.reloadDelay);
            }
            // These callbacks fire right away, whether or not auto-cache is on, and before any
            // scheduled retry runs.
            AdManager.rewardedVideoCallbacks.onRewardedVideoFailedToLoad();
            AdManager.nonSkippableVideoCallbacks.onNonSkippableVideoFailedToLoad();
        } catch (Exception e) {
            Appodeal.logException(e);
        }
    }

    /**
     비디오 광고 로드 실패 (No Fill)
     @param adRequestUid : 광고 요청 고유 번호
     @param videoAdapter : glue들의 Ad Adapter
     */
    public void onNoFill(int adRequestUid, int netWorkCount, VideoAdapter videoAdapter) {
        onLoadFailedWithReason(adRequestUid, netWorkCount, videoAdapter, ShowErrorReason.NoFill);
    }

    /**
     비디오 광고 시청 완료 처리
     @param adRequestUid : 광고 요청 고유 번호
     @param videoAdapter : glue들의 Ad Adapter
     */
    public void onFinished(int adRequestUid, VideoAdapter videoAdapter) {
        try {
            BaseAdRequest baseAdRequest = AdManager.requests.get(adRequestUid);
            // finished blocks duplicate completion reports and is read later by onClosed.
            if (!baseAdRequest.finished) {
                baseAdRequest.finished = true;
                Locale locale = Locale.ENGLISH;
                Object[] objArr = new Object[3];
                objArr[0] = AdFormatUtils.capitalize(videoAdapter.getName());
                objArr[1] = Double.valueOf(baseAdRequest.ecpm);
                objArr[2] = Boolean.valueOf(videoAdapter.isPrecache());
                Appodeal.log(String.format(locale, "%s onRewardedVideoFinished, eCPM: %.2f, precache: %s", objArr));
                // An ad object is passed only when bidding is enabled, the adapter is a
                // ClickableAdAdapter and an auction exists; otherwise it is null.
                AdObject adObject = AdSettings.biddingDisabled ? null : videoAdapter instanceof ClickableAdAdapter ? baseAdRequest.auction != null ? baseAdRequest.auction.getAdObject() : null : null;
                videoAdapter.onFinished();
                AnalyticsTracker.trackFinish("rewarded_video", Appodeal.appContext);
                new StatsRequest.StatsRequestBuilder(Appodeal.appContext, adRequestUid, "finish").setPlacement(AdManager.placement).setData(baseAdRequest.loadedAdId)
                        .setRequestId(baseAdRequest.requestId).setOfferId(baseAdRequest.offerId).setAdObject(adObject)
                        .setImpressionExtras(baseAdRequest.getImpressionExtras()).setAdType("rewarded_video").setSegment(baseAdRequest.segment)
                        .setTypeParams(baseAdRequest.typeParams).build().send();
                // The finish tracker is created only when an app reward callback is registered.
                if (AdManager.rewardCallback != null) {
                    new VideoFinishTracker(Appodeal.appContext, adRequestUid);
                }
                // The reward amount and currency are read from AdManager at the moment the video
                // finishes.
                AdManager.rewardedVideoCallbacks.onRewardedVideoFinished(AdManager.getRewardAmount(), AdManager.getRewardCurrency());
                AdManager.nonSkippableVideoCallbacks.onNonSkippableVideoFinished();
            }
        } catch (Exception e) {
            Appodeal.logException(e);
        }
    }

    /**
     비디오 클릭 처리 작업
     @param adRequestUid : 광고 요청 고유 번호
     @param videoAdapter : glue들의 Ad Adapter
     */
    public void onClicked(int adRequestUid, VideoAdapter videoAdapter) {
        onClickedWithCallback(adRequestUid, videoAdapter, null);
    }

    /**
     비디오 광고 닫힘 처리
     @param adRequestUid : 광고 요청 고유 번호
     @param videoAdapter : glue들의 Ad Adapter
     */
    public void onClosed(int adRequestUid, VideoAdapter videoAdapter) {
        try {
            // Skipped for id -1, for a request already closed, or for a NonClickableAdAdapter. The
            // request is looked up once for this check and again below.
            if (!(adRequestUid == -1 || AdManager.requests.get(adRequestUid).closed || (videoAdapter instanceof NonClickableAdAdapter))) {
                BaseAdRequest baseAdRequest = AdManager.requests.get(adRequestUid);
                baseAdRequest.closed = true;
                // Stream 3 is AudioManager's music stream. The volume is restored only when videos
                // are muted, the stream is at 0 and a saved volume exists (not -1).
                AudioManager audioManager = (AudioManager) Appodeal.appContext.getSystemService("audio");
                // 음소거 상태라면 저장해둔 볼륨으로 복구한다.
                if (AdSettings.muteVideos && audioManager.getStreamVolume(3) == 0 && AdSettings.savedVolume != -1) {
                    audioManager.setStreamVolume(3, AdSettings.savedVolume, 0);
                }
                videoAdapter.getAdUnit().setShowing(false);
                // The request after the closed one may hold a pending offer that has to be moved
                // into its offer queue.
                int nextRequestUid = adRequestUid + 1;
                if (nextRequestUid < AdManager.requests.size() && AdManager.requests.get(nextRequestUid).pendingOffer != null) {
                    // 다음 요청의 마지막 오퍼를 제거하고 대기 중인 오퍼를 맨 앞에 넣는다.
                    AdManager.requests.get(nextRequestUid).offers.remove(AdManager.requests.get(nextRequestUid).offers.size() - 1);
                    // Example: offers A, B, C with pending offer P become P, A, B; the dropped
                    // last offer is not added back.
                    AdManager.requests.get(nextRequestUid).offers.add(0, AdManager.requests.get(nextRequestUid).pendingOffer);
                    double ecpm = AdManager.requests.get(nextRequestUid).pendingOffer.optDouble("ecpm", 0.0d);
                    // hasOtherOffers is false when P is the only queued offer.
                    boolean hasOtherOffers = AdManager.requests.get(nextRequestUid).offers.size() != 1;
                    // If other offers remain and the next request is either not loaded or loaded
                    // at an ecpm of at least P's, stats are sent, but only when it is loaded.
                    // Otherwise loading goes on through AdManager.loadNext; for example, when it
                    // is loaded at 2.0 and P is at 3.0, or when P is alone in the queue.
                    if (hasOtherOffers && (!AdManager.requests.get(nextRequestUid).loaded || !(AdManager.requests.get(nextRequestUid).ecpm < ecpm))) {
                        if (AdManager.requests.get(nextRequestUid).loaded) {
                            AdObject adObject;
                            if (AdManager.requests.get(nextRequestUid).auction != null) {
                                adObject = AdManager.requests.get(nextRequestUid).auction.getAdObject();
                            } else {
                                adObject = null;
                            }
                            sendStatsWithCallback(nextRequestUid, adObject);
                        }
                    } else {
                        // 비디오 광고 로드
                        AdManager.loadNext(nextRequestUid);
                    }
                }
                Locale locale = Locale.ENGLISH;
                Object[] objArr = new Object[3];
                objArr[0] = AdFormatUtils.capitalize(videoAdapter.getName());
                objArr[1] = Double.valueOf(baseAdRequest.ecpm);
                objArr[2] = Boolean.valueOf(videoAdapter.isPrecache());
                Appodeal.log(String.format(locale, "%s onRewardedVideoClosed, eCPM: %.2f, precache: %s", objArr));
                // The closed callbacks receive the finished flag set by onFinished, so a close
                // before the video finishes reports false.
                AdManager.rewardedVideoCallbacks.onRewardedVideoClosed(baseAdRequest.finished);
                AdManager.nonSkippableVideoCallbacks.onNonSkippableVideoClosed(baseAdRequest.finished);
                Appodeal.onAdClosed();
            }
        } catch (Exception e) {
            Appodeal.logException(e);
        }
    }

    /**
     * Sends stats with no ad object, so once statsSent is set it does nothing.
     */
    private void sendStats(int i) {
        sendStatsWithCallback(i, null);
    }

    private void sendStatsWithCallback(int adRequestUid, AdObject adObject) {
        try {
            VideoRequest videoRequest = AdManager.requests.get(adRequestUid);
            // Skips when no request ids were collected at all, or when stats already went out and
            // no ad object is given. Passing an ad object sends stats again even after statsSent.
            if ((videoRequest.requestIds.isEmpty() && videoRequest.precacheRequestIds.isEmpty()) || (videoRequest.statsSent && adObject == null)) {
                return;
            }
            if (Appodeal.eventListener != null) {
                Appodeal.eventListener.onStatsSent(128, videoRequest.loaded);
            }
            // Sending stats allows another price-floor attempt after one failed to start in
            // onLoaded.
            if (videoRequest.priceFloorEnabled) {
                videoRequest.priceFloorFailed = false;
            }
            // Set before the JSON is built, so a later JSON failure still blocks further sends
            // that have no ad object.
            videoRequest.statsSent = true;
            JSONObject statsJson = new JSONObject();
            JSONArray requests = new JSONArray();
            JSONArray precacheRequests = new JSONArray();
            // Removing and re-adding loadedAdId leaves it listed once and, in an insertion-ordered
            // collection, after the other ids; nothing is added when it was absent. Example: a, b,
            // c with b loaded becomes a, c, b.
            if (videoRequest.requestIds.remove(videoRequest.loadedAdId)) {
                videoRequest.requestIds.add(videoRequest.loadedAdId);
            }
            // The same reordering applies to the bid's ad object id, but only for a bid loaded by
            // the rtbvast or rtbmraid network.
            if (!(adObject == null || !adObject.hasBid() || (!videoRequest.loadedNetwork.equals("rtbvast") && !videoRequest.loadedNetwork.equals("rtbmraid")) || !videoRequest.requestIds.remove(adObject.getId()))) {
                videoRequest.requestIds.add(adObject.getId());
            }
            for (String id : videoRequest.requestIds) {
                requests.put(id);
            }
            for (String id : videoRequest.precacheRequestIds) {
                precacheRequests.put(id);
            }
            // The id lists and the two success flags are logged, then sent under the keys
            // requests, success, precache_requests and precache_success; the same JSON object is
            // also stored on the ad object.
            AdManager.requestLogger.logRequests(requests, videoRequest.loaded, precacheRequests, videoRequest.precacheLoaded);
            try {
                statsJson.put("requests", requests);
                statsJson.put("success", videoRequest.loaded);
                statsJson.put("precache_requests", precacheRequests);
                statsJson.put("precache_success", videoRequest.precacheLoaded);
                String statsString = statsJson.toString();
                if (adObject != null) {
                    adObject.setStats(statsJson);
                }
                // Adapter info is included only when the request has a stored adapter.
                new StatsRequest.StatsRequestBuilder(Appodeal.appContext, adRequestUid, "stats").setData(statsString).setRequestId(videoRequest.requestId)
                        .setAdObject(adObject).setSegment(videoRequest.segment)
                        .setAdapterInfo(videoRequest.adapter != null ? videoRequest.adapter.getAdapterInfo() : null).build().send();
            } catch (JSONException e) {
                Appodeal.logException(e);
            }
        } catch (Exception e2) {
            Appodeal.logException(e2);
        }
    }
}
