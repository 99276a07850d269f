package com.elrinex.sdk.device;

import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthBpDeviceDataListener;
import com.elrinex.sdk.model.BpParamsConfig;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;
import com.elrinex.sdk.model.bp.BpStatus;

import java.util.ArrayList;

/**
 * 血压设备
 */
public interface DfthBpDevice extends DfthDevice<DfthBpDeviceDataListener, BpParamsConfig> {

    /**
     * 是否支持语音
     */
    DfthCall<Boolean> isSupportVoice();

    /**
     * 关闭语音
     */
    DfthCall<Boolean> closeVoice();

    /**
     * 开启语音
     */
    DfthCall<Boolean> openVoice();

    /**
     * 设备当前的语音开关状态
     */
    DfthCall<Integer> deviceVoiceStatus();

    /**
     * 创建测量计划
     */
    DfthCall<Boolean> createMeasurePlan(BpPlan plan);

    /**
     * 查询血压仪当前测量状态
     */
    DfthCall<BpStatus> queryDeviceStatus();

    /**
     * 查询血压计测量计划
     */
    DfthCall<BpPlan> queryPlanStatus();

    /**
     * 查询血压计手动测量数据
     */
    DfthCall<ArrayList<BpResult>> getManualResult();

    /**
     * 查询血压计测量计划的结果
     */
    DfthCall<ArrayList<BpResult>> getPlanResult();

    /**
     * 删除血压计手动测量数据
     */
    DfthCall<Boolean> deleteManualResult();
}
