/*
 * Narrows the parent's callbacks to ad handling: ad units go to showUnit without headers, every
 * error goes to showError, and frame lists are ignored by an empty override.
 */
package com.mobvista.msdk.reward.handler;

import com.mobvista.msdk.base.entity.CampaignUnit;
import com.mobvista.msdk.out.Frame;

import java.util.List;

import org.apache.http.Header;

public abstract class RewardResponseHandler extends CampaignResponseHandler {

    @Override
    public void showUnit(Header[] headers, CampaignUnit unit) {
        showUnit(unit);
    }

    @Override
    public void onFramesReceived(List<Frame> listFrames) {
    }

    @Override
    public void onRequestError(int errorCode, String msg) {
        showError(errorCode, msg);
    }

    public abstract void showUnit(CampaignUnit unit);

    public abstract void showError(int errorCode, String msg);

}
