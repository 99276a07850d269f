/*
 * Sends SECG_QUERY_PLAN and resolves to the ECGMeasurePlan serialized under "plan" in the
 * response.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.ActionHandle;

import com.elrinex.sdk.model.device.ECGMeasurePlan;

/**
 * 查询测量计划
 */
public class ECGQueryPlanAction extends CommandAction<ECGMeasurePlan> {

    public ECGQueryPlanAction(ActionHandle handle) {
        super("查询测量计划", CommandCode.SECG_QUERY_PLAN, handle);
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            // A missing key gives null. A value of another type under "plan" throws
            // ClassCastException here.
            callBackData(bundle == null ? null : (ECGMeasurePlan) bundle.getSerializable("plan"), "");
        }
    }
}
