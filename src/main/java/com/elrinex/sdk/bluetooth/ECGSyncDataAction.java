/*
 * Downloads the device's whole stored ECG file and saves it as a .raw file, reporting true or
 * false. It reads the data length and the header, then takes an id from the header and looks up an
 * existing result with that id. If one exists, its path is reused. Otherwise a path is built from
 * the header's base time and the user id. All bytes from offset 0 are then transferred, and the
 * header followed by the data is written. Any exception is reported as false.
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.file.ECGFiles;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.model.ecg.ECGResult;

import java.io.File;
import java.io.FileOutputStream;

public class ECGSyncDataAction extends Action<Void, Boolean> {
    private DeviceActionHandle mHandle;
    private String mUserId;

    public ECGSyncDataAction(DeviceActionHandle handle, String userId) {
        super(Integer.MAX_VALUE);
        mHandle = handle;
        mUserId = userId;
    }

    /*
     * 同步数据
     * */
    @Override
    protected void perform() {
        try {
            ECGGetSyncFileAction dataLengthAction = new ECGGetSyncFileAction(mHandle);
            dataLengthAction.run();
            if (dataLengthAction.getReturnData() == null) {
                callBackData(false, "不能同步");
                return;
            }

            ECGGetSyncFileHeadAction getFileHeadAction = new ECGGetSyncFileHeadAction(mHandle);
            getFileHeadAction.run();
            if (getFileHeadAction.getReturnData() == null) {
                callBackData(false, "不能同步");
                return;
            }

            int dataLength = dataLengthAction.getReturnData();
            byte[] head = getFileHeadAction.getReturnData();
            // The id is the 56 header bytes starting at offset 24, decoded as UTF-8 without
            // trimming.
            String eid = new String(head, 24, 56, "utf-8");
            ECGResult result = DfthSDKManager.getManager().getDatabase().getECGResultByEid(eid);
            String path = null;
            if (result == null) {
                int baseTime = MathUtils.bytes2int(head, 16, true);
                // The header time is in seconds; the long multiply avoids int overflow, e.g.
                // 1,500,000,000 becomes 1,500,000,000,000 ms.
                long time = baseTime * 1000L;
                path = ECGFiles.getECGStorePath(time, mUserId);
            } else {
                path = result.getPath();
            }

            File file = new File(path + ".raw");

            ECGFileTransferAction fileTransferAction = new ECGFileTransferAction(mHandle, 0, dataLength, 0, dataLength);
            fileTransferAction.run();
            if (fileTransferAction.getReturnData() == null) {
                callBackData(false, "不能同步");
                return;
            }
            byte[] dataEcg = fileTransferAction.getReturnData();
            // The file is opened only after the full transfer succeeds, and an existing file at
            // that path is overwritten.
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(head);
                fos.write(dataEcg);
            } finally {
                // The stream is closed even if a write fails; the exception then reaches the outer
                // catch and reports false.
                fos.close();
            }
            callBackData(true, "");
        } catch (Exception e) {
            e.printStackTrace();
            callBackData(false, "不能同步");
        }

    }
}
