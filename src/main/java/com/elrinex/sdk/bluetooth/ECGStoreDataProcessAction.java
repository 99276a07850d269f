/*
 * Runs one received ECG packet through analysis and, once the recording header is in place,
 * persists it. The processor updates the storage info from the packet, the info copies extra
 * fields from it, and the packet goes to the callback before anything is saved. Saving writes the
 * files, grows the recorded size and, for a device whose user id is not "-1", hands the packet to
 * the service task.
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.sdk.Protocol.Ecg.ECGProcessor;
import com.elrinex.sdk.Protocol.Ecg.ECGServiceStrategy;
import com.elrinex.sdk.Protocol.WorkThread.EcgFilesWriter;
import com.elrinex.sdk.device.BaseECGBluetoothDevice;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.model.ecg.EcgConfig;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.model.ecg.EcgStorageInfo;

public class ECGStoreDataProcessAction extends ECGDataProcessAction {
    public ECGStoreDataProcessAction(ECGParamsConfig ecgParamsConfig,
                                     EcgConfig ecgConfig,
                                     ECGProcessor ecgProcessor,
                                     EcgStorageInfo ecgStorageInfo,
                                     ECGServiceStrategy serviceStrategy,
                                     EcgDataTransmitted ecgData,
                                     BaseECGBluetoothDevice device) {
        super(ecgParamsConfig, ecgConfig, ecgProcessor, ecgStorageInfo, serviceStrategy, ecgData, device);
    }

    @Override
    protected void perform() {
        mProcessor.process(mInputData, mInfo, mECGParamsConfig);
        mInfo.setECGOtherInfo(mInputData);
        //回传数据
        callBackData(mInputData, "");
        if (mECGConfig.isHeaderOK()) {
            /*保存文件*/
            EcgFilesWriter filesWriter = new EcgFilesWriter(mInputData, mInfo);
            // Each sample point is counted as two bytes, so a packet of 250 points adds 500 to the
            // file size.
            mECGParamsConfig.setFileSize(mECGParamsConfig.getFileSize() + (mInputData.getEcgData().pts() * 2));
            // run() is called directly, so the files are written on this thread before the task
            // below sees the packet.
            filesWriter.run();
            if (!mDevice.getUserId().equals("-1")) {
                //任务处理
                mServiceStrategy.processTask(mInputData, mECGParamsConfig, mProcessor);
            }
        }
    }
}
