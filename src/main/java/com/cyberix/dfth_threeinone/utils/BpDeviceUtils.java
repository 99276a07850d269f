/*
 * Checks and drops the blood pressure device's connection through ECGDeviceUtils, matches plans by
 * start time, and copies a plan's results from the device into the local database.
 */
package com.cyberix.dfth_threeinone.utils;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.device.DfthBpDevice;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;

/**
 * 血压计：连接状态、测量计划比对与计划数据的读取。
 */
public class BpDeviceUtils {

    public static boolean isBpDeviceConnected() {
        return ECGDeviceUtils.isConnected(DfthDevice.BpDevice);
    }

    public static void disConnectDevice() {
        ECGDeviceUtils.disConnectDevice(DfthDevice.BpDevice);
    }

    /**
     * 设备上的计划与本地计划开始时间相同即为同一计划
     */
    public static boolean isSamePlan(BpPlan devicePlan, BpPlan plan) {
        // Gives false when either plan is null.
        return devicePlan != null && plan != null && devicePlan.getStartTime() == plan.getStartTime();
    }

    /**
     * 读取设备上该计划的测量结果，未存过的存入本地
     */
    public static void getBpPlanDatas(DfthBpDevice device, BpPlan plan) {
        // Nothing is read unless there is both a device and a plan.
        if (device == null || plan == null) {
            return;
        }
        // The read is asynchronous, so the method returns before any result is saved.
        device.getPlanResult().asyncExecute(result -> {
            if (result.getReturnData() == null) {
                return;
            }
            DfthLocalDatabase database = DfthSDKManager.getManager().getDatabase();
            for (BpResult bpResult : result.getReturnData()) {
                // Each result is tagged with the plan's user and plan id and with the device's MAC
                // before the existence check.
                bpResult.setUserId(plan.getUserId());
                bpResult.setPlanId(plan.getPlanId());
                bpResult.setMacAddress(device.getMacAddress());
                if (!database.isExistBpResult(bpResult)) {
                    database.saveBPResult(bpResult);
                }
            }
            // The current count becomes the number of results the device returned, including
            // results that were already stored.
            plan.setCurrentCount(result.getReturnData().size());
            database.updateBPPlan(plan);
        });
    }
}
