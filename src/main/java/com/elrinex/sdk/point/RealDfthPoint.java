/*
 * Sends ECG push events to the TCAgent analytics SDK when enabled; network events are accepted but
 * ignored.
 */
package com.elrinex.sdk.point;

import android.text.TextUtils;

import com.elrinex.sdk.Others.Utils.SdkApp;
import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

public class RealDfthPoint implements DfthPoint {

    private boolean mEnable;

    public RealDfthPoint(boolean enable,String gId,String channel) {
        this.mEnable = enable;
        if (mEnable) {
            // Both gId and channel must be non-empty to initialise the agent; if either is empty,
            // mEnable still stays true.
            if (!TextUtils.isEmpty(gId) && !TextUtils.isEmpty(channel)) {
                TCAgent.init(SdkApp.getContext(), gId, channel);
                TCAgent.setReportUncaughtExceptions(true);
            }
        }
    }

    @Override
    public void addNetworkEvent(Map<String, String> map) {
    }

    @Override
    public void addPushEcgEvent(String id, String label, ECGPoint point) {
        if (mEnable) {
            // A null point throws here when enabled, because its getParams map is passed as the
            // event parameters.
            TCAgent.onEvent(SdkApp.getContext(), id, label, point.getParams());
        }
    }
}
