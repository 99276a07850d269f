/*
 * Wraps the BP_PLAN_RESULT query. The result list stored under BpPlanResult in the response is
 * reported, and a timeout reports null with an error message.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.model.bp.BpResult;

import java.util.ArrayList;

public class BPPlanResultAction extends CommandAction<ArrayList<BpResult>> {

    public BPPlanResultAction(DeviceActionHandle commandHandle) {
        super("血压查询计划测量结果任务", CommandCode.BP_PLAN_RESULT, commandHandle);
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            ArrayList<BpResult> bpResults = (ArrayList<BpResult>) bundle.getSerializable("BpPlanResult");
            // Unlike the manual result flow, no delete command is written after this report.
            callBackData(bpResults, "");
        }
    }

    @Override
    protected void onTimeout() {
        callBackData(null, "操作失败");
    }
}
