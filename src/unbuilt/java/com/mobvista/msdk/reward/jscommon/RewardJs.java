/*
 * Exposes methods called through the WindVane bridge, each taking a callback handle and a
 * parameter string. When mContext is an MVRewardVideoActivity, they act on that activity: changing
 * its orientation, closing it, showing its end-card close image, recording a click or reading its
 * campaign. They answer through WindVaneCallJs with Base64-encoded JSON text. getEndScreenInfo
 * stores its handle in callbackTarget so that notifyNoData can reply to the same call.
 */
package com.mobvista.msdk.reward.jscommon;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Base64;

import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.base.utils.CommonLogUtil;
import com.mobvista.msdk.mvjscommon.windvane.WindVaneCallJs;
import com.mobvista.msdk.mvjscommon.windvane.WindVanePlugin;
import com.mobvista.msdk.reward.player.MVRewardVideoActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ExceptionLogger;

public class RewardJs extends WindVanePlugin {

    /**
     * Holds the handle of the latest getEndScreenInfo call; a later call replaces it, so
     * notifyNoData answers only the most recent one.
     */
    private Object callbackTarget;

    public void setOrientation(Object object, String data) {
        // An empty or unparsable data string, or one without state, leaves state empty and ends in
        // callFailure at the bottom.
        String state = "";
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject jo = new JSONObject(data);
                state = jo.getString("state");
            }
        } catch (Throwable e) {
            CommonLogUtil.e("RewardJs", "setOrientation PARSER ERROR");
        }

        if ("landscape".equals(state)) {
            try {
                if (mContext == null) {
                    // A null context returns without any reply to the caller, unlike the failure
                    // path below.
                    return;
                }
                if (mContext instanceof MVRewardVideoActivity) {
                    MVRewardVideoActivity context = (MVRewardVideoActivity) mContext;
                    if (context != null) {
                        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }

                // Success is reported even when mContext is not the reward activity and nothing
                // was rotated.
                WindVaneCallJs.getInstance().callSuccess(object, buildResultCode(0));
                return;
            } catch (Exception e) {
                // An exception here falls through to the shared callFailure call.
                ExceptionLogger.log(e);
            }
        } else if ("portrait".equals(state)) {
            try {
                if (mContext == null) {
                    return;
                }
                if (mContext instanceof MVRewardVideoActivity) {
                    MVRewardVideoActivity context = (MVRewardVideoActivity) mContext;
                    if (context != null) {
                        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }

                WindVaneCallJs.getInstance().callSuccess(object, buildResultCode(0));
                return;
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        }

        WindVaneCallJs.getInstance().callFailure(object, buildResultCode(1));
    }

    public void triggerCloseBtn(Object object, String data) {
        CommonLogUtil.i("com.mobvista.msdk", "triggerCloseBtn state:" + data);
        try {
            // As in setOrientation, a null context returns with no reply.
            if (mContext == null) {
                return;
            }
            if (mContext instanceof MVRewardVideoActivity) {
                MVRewardVideoActivity context = (MVRewardVideoActivity) mContext;
                if (context != null) {
                    context.finish();
                }
            }
            // The reply is sent right after finish is requested, so the caller is answered while
            // the activity is closing.
            WindVaneCallJs.getInstance().callSuccess(object, buildResultCode(0));
        } catch (Exception e) {
            ExceptionLogger.log(e);
            WindVaneCallJs.getInstance().callFailure(object, buildResultCode(1));
        }
    }

    public void toggleCloseBtn(Object object, String data) {
        CommonLogUtil.i("com.mobvista.msdk", "toggloCloseBtn state:" + data);
        try {
            if (mContext == null) {
                return;
            }
            if (mContext instanceof MVRewardVideoActivity) {
                MVRewardVideoActivity context = (MVRewardVideoActivity) mContext;
                if (context != null) {
                    context.showH5EndCardCloseImg();
                }
            }
            WindVaneCallJs.getInstance().callSuccess(object, buildResultCode(0));
        } catch (Exception e) {
            ExceptionLogger.log(e);
            WindVaneCallJs.getInstance().callFailure(object, buildResultCode(1));
        }
    }

    /**
     * Wraps the code as a JSON object with a single code key, turns it into text and
     * Base64-encodes it without line breaks; callers pass 0 for success and 1 for failure. On a
     * JSON error it returns an empty string.
     */
    private String buildResultCode(int code) {
        String result = "";
        try {
            JSONObject object = new JSONObject();
            object.put("code", code);
            String json = object.toString();

            if (!TextUtils.isEmpty(json)) {
                result = Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
            }
        } catch (Throwable e) {
            CommonLogUtil.e("RewardJs", "code to string is error");
        }
        return result;
    }

    /**
     * Records a click on the activity via clickTracking(false) and never replies to the caller, on
     * success or failure.
     */
    public void install(Object object, String data) {
        try {
            CommonLogUtil.i("RewardJs", "======前端调用 install()  params:" + data);
            if (mContext == null) {
                CommonLogUtil.e("RewardJs", "install() context 为空 return");
                return;
            }

            if (mContext instanceof MVRewardVideoActivity) {
                CommonLogUtil.i("RewardJs", "触发点击监听");
                ((MVRewardVideoActivity) mContext).clickTracking(false);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    public void getEndScreenInfo(Object object, String data) {
        try {
            CommonLogUtil.i("RewardJs", "getEndScreenInfo params:" + data);
            // Stored before any check, so every notifyNoData call below answers this request.
            callbackTarget = object;
            if (mContext == null) {
                CommonLogUtil.e("RewardJs", "getEndScreenInfo activity is null");
                notifyNoData();
                return;
            }

            if (mContext instanceof MVRewardVideoActivity) {
                MVRewardVideoActivity context = (MVRewardVideoActivity) mContext;

                if (context.mCampaign == null) {
                    CommonLogUtil.e("RewardJs", "getEndScreenInfo campaiing is null return");
                    notifyNoData();
                    return;
                }
                List<CampaignEx> list = new ArrayList<>();
                list.add(context.mCampaign);
                // The single current campaign is wrapped in a list and sent with the activity's
                // unit id and a fixed sdk_info string.
                String campListJson = buildCampaignListJson(list, context.mUnitId, "MAL_8.3.7,3.0.1");
                if (TextUtils.isEmpty(campListJson)) {
                    CommonLogUtil.e("RewardJs", "getEndScreenInfo campListJson is null return");
                    notifyNoData();
                    return;
                }
                // On success the reply is the Base64 text from buildCampaignListJson; every other
                // path, including exceptions, replies with an empty string via notifyNoData.
                WindVaneCallJs.getInstance().callSuccess(object, campListJson);
            } else {
                notifyNoData();
            }

        } catch (Exception e) {
            ExceptionLogger.log(e);
            notifyNoData();
        }

    }

    /**
     * Reports no data as a success with an empty payload, so a caller tells no data apart only by
     * the empty string, not by a failure callback.
     */
    private void notifyNoData() {
        try {
            CommonLogUtil.i("RewardJs", "通知h5 没有数据");
            WindVaneCallJs.getInstance().callSuccess(callbackTarget, "");
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Builds an object with campaignList, unit_id and sdk_info from the list, logs it, and returns
     * it Base64-encoded without line breaks; a null or empty list, or any exception, yields an
     * empty string.
     */
    private String buildCampaignListJson(List<CampaignEx> campgainlist, String unit_id, String sdk_info) {
        String result = "";
        try {
            if (campgainlist != null && campgainlist.size() > 0) {

                JSONArray jsonArray = CampaignEx.parseCamplistToJson(campgainlist);
                JSONObject campListObject = new JSONObject();
                campListObject.put("campaignList", jsonArray);
                campListObject.put("unit_id", unit_id);
                campListObject.put("sdk_info", sdk_info);
                if (campListObject != null) {
                    String campListJson = campListObject.toString();
                    CommonLogUtil.i("RewardJs", "===========campListJson:" + campListJson);
                    if (!TextUtils.isEmpty(campListJson)) {
                        result = Base64.encodeToString(campListJson.getBytes(), Base64.NO_WRAP);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return result;
    }
}
