/*
 * Standard ECG scenario built on ECGDeviceUseScenario. Stopping shuts down the service strategy
 * and the storage and returns a result. Each incoming packet is wrapped, together with the shared
 * device, config, processor, storage and strategy, into a processing action.
 */
package com.elrinex.sdk.scenario;

import com.elrinex.sdk.bluetooth.ECGDataProcessAction;
import com.elrinex.sdk.bluetooth.ECGResultAction;
import com.elrinex.sdk.device.BaseECGBluetoothDevice;
import com.elrinex.sdk.model.ecg.EcgConfig;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;

/**
 * @description 正常流程
 */
public class ECGNormalUseScenario extends ECGDeviceUseScenario{



    public ECGNormalUseScenario(BaseECGBluetoothDevice device, EcgConfig config) {
        super(device, config);
    }

    /**
     * 测量结束
     * @return 测量结果
     */
    @Override
    public ECGResultAction measureStop() {
        super.measureStop();
        // Runs after the base stop; storage is closed before getInfo is read for the result.
        mServiceStrategy.stop();
        mEcgStorageInfo.close();
        return new ECGResultAction(mDevice.getECGParamsConfig(),mMeasureInfo,mProcessor,mEcgStorageInfo.getInfo(),mDevice.getUserId());
    }

    /**
     * 处理ecg数据
     *
     * @param data 数据
     * @return action
     */
    @Override
    public ECGDataProcessAction ecgDataHandle(EcgDataTransmitted data) {
        // Stamps each packet with the measurement start time held in mEcgStorageInfo before the
        // action is built.
        data.setStartTime(mEcgStorageInfo.getMeasureStartTime());
        return new ECGDataProcessAction(mDevice.getECGParamsConfig(),mConfig,mProcessor,mEcgStorageInfo,mServiceStrategy,data,mDevice);
    }

}
