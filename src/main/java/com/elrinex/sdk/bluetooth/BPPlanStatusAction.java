/*
 * Wraps the BP_PLAN_STATUS query. The BpPlan stored under QueryPlanAck in the response is
 * reported, and a timeout reports null with an error message.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.model.bp.BpPlan;

public class BPPlanStatusAction extends CommandAction<BpPlan> {


    public BPPlanStatusAction(DeviceActionHandle commandHandle) {
        super("血压计划查询任务", CommandCode.BP_PLAN_STATUS, commandHandle);
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            // A missing QueryPlanAck entry gives null, which is reported with the same empty
            // message as a plan that was found.
            BpPlan bpPlan = (BpPlan) bundle.getSerializable("QueryPlanAck");
            callBackData(bpPlan, "");
        }
    }

    @Override
    protected void onTimeout() {
        callBackData(null, "操作失败");
    }
}
