/*
 * Turns a campaign server reply into callbacks: onStart stamps the start time, and onSuccess hands
 * the JSON body to dispatchResponse, which picks the ad or frame parser by mode. Each parser
 * accepts only status 1 with a non-empty list, reports the elapsed time, then calls showUnit or
 * onFramesReceived. Every other outcome, including transport failures from onFailed, ends in
 * onRequestError.
 */
package com.mobvista.msdk.reward.handler;

import com.mobvista.msdk.base.common.net.handler.CommonJSONObjectResponseHandler;
import com.mobvista.msdk.base.entity.CampaignUnit;
import com.mobvista.msdk.base.utils.CommonLogUtil;
import com.mobvista.msdk.out.Frame;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public abstract class CampaignResponseHandler extends CommonJSONObjectResponseHandler {
    /**
     * Set in onStart and read by both parsers, so the elapsed time is only meaningful if onStart
     * ran before the reply arrived.
     */
    private long startTime;
    // 0: ads response, 1: frames response
    private int mode;

    @Override
    public void onSuccess(Header[] headers, Object response) {
        dispatchResponse(headers, (JSONObject) response);
    }

    @Override
    public void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    public void dispatchResponse(Header[] headers, final JSONObject data) {
        // A mode other than 0 or 1 drops the reply with no callback at all.
        if (mode == 0) {
            parseAds(headers, data);
        } else if (mode == 1) {
            parseFrames(headers, data);
        }
    }

    private void parseFrames(final Header[] headers, final JSONObject data) {
        int status = data.optInt("status");
        if (1 == status) {
            onResponseTime(System.currentTimeMillis() - startTime);
            // 返回正确
            CampaignUnit unit = CampaignUnit.parseCampaignUnit(data.optJSONObject("data"));
            // An error here carries status 1 and the server msg, or an empty string if msg is
            // absent, since optString defaults to it.
            if (unit == null || unit.getListFrames() == null || unit.getListFrames().size() <= 0) {
                // 数据解析异常
                onRequestError(status, data.optString("msg"));
            } else {
                onFramesReceived(unit.getListFrames());
            }
        } else {
            // 返回数据异常
            onRequestError(status, data.optString("msg"));
        }
    }

    private void parseAds(Header[] headers, JSONObject data) {
        int status = data.optInt("status");
        if (1 == status) {
            onResponseTime(System.currentTimeMillis() - startTime);
            // 返回正确
            CampaignUnit unit = CampaignUnit.parseCampaignUnit(data.optJSONObject("data"));
            if (unit == null || unit.getAds() == null || unit.getAds().size() <= 0) {
                // 数据解析异常
                onRequestError(status, data.optString("msg"));
            } else {
                showUnit(headers, unit);
            }
        } else {
            // 返回数据异常
            onRequestError(status, data.optString("msg"));
        }
    }

    @Override
    public void onFailed(int errorCode) {
        CommonLogUtil.e("", "errorCode = " + errorCode);
        // Transport failures reuse onRequestError, passing the error code in place of a server
        // status.
        onRequestError(errorCode, getErrorMessage(errorCode));
    }

    public void onResponseTime(long time) {

    }

    public abstract void onFramesReceived(List<Frame> frames);

    public abstract void showUnit(Header[] headers, CampaignUnit unit);

    public abstract void onRequestError(int errorCode, String msg);
}
