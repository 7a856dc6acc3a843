package com.appodeal.ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 광고 요청과 관련하여 광고에 대한 데이터를 담아둔다.
 */
public class VideoRequest extends BaseAdRequest {
    public VideoAdapter adapter;
    JSONObject pendingOffer = null;
    public String sessionId;

    public VideoRequest(String adType) {
        this.adType = adType;
    }

    /**
     비디오 타입 설정
     @param isRewarded : Rewarded 여부
     */
    void setVideoType(boolean isRewarded) {
        try {
            // typeParams is replaced, not merged, on each call.
            this.typeParams = new JSONObject();
            JSONObject params = this.typeParams;
            String key = "type";
            String type = isRewarded ? "rewarded_video" : "video";
            params.put(key, type);
        } catch (JSONException e) {
            Appodeal.logException(e);
        }
    }

    @Override
    boolean isDebug() {
        // Only the two debug types count; any other adType is a normal request.
        return this.adType.equals("debug_rewarded_video") || this.adType.equals("debug_video");
    }

    /**
     통계 전송이 끝난 요청의 오퍼, 요청 목록과 로드된 광고 정보를 초기화한다.
     */
    void reset() {
        // Does nothing until stats were sent, so the lists reported in stats are kept until then;
        // cleared marks that the reset happened.
        if (this.statsSent) {
            this.precacheOffers.clear();
            this.offers.clear();
            this.precacheRequestIds.clear();
            this.requestIds.clear();
            this.loadedNetwork = null;
            this.adapter = null;
            this.auction = null;
            this.cleared = true;
        }
    }
}
