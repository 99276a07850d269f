/*
 * Pulls a stored ECG file from the device over Bluetooth into a local raw file. On firmware 1.0.6
 * or later it first switches connection parameters and PHY to mode 1. It then asks the device for
 * the file's package count and header, takes the save path from the database record or builds a
 * new one, and writes the 512-byte header when the file is new. Each unsynced block is then
 * requested in package order and written at its offset. Progress and header events reach the
 * caller's SyncDataProgress; the final path or an error message goes out through callBackData, and
 * mFile is shared by perform and doFile and closed in finally.
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.sdk.Others.Utils.IOUtils;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.device.usb.DfthRawHead;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.file.ECGFiles;
import com.elrinex.sdk.file.ecg.ECGYSStorePoint;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.listener.SyncDataProgress;
import com.elrinex.sdk.model.device.ECGMeasurePlan;
import com.elrinex.sdk.model.ecg.DeviceBaseInfo;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.util.LogUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.List;

/**
 * Acts both as the sync action and as the SyncDataProgress bound to each block transfer, so
 * block-level progress and header events pass through the overrides below to the listener given at
 * construction.
 */
public class ECGSyncV2HealthAction extends Action<SyncDataProgress, String> implements SyncDataProgress {
    private ECGMeasurePlan mPlan;
    private DeviceActionHandle mHandle;
    private DeviceBaseInfo mDeviceInfo;
    /**
     * Opened inside perform, written through by doFile, and closed in the finally block.
     */
    private RandomAccessFile mFile = null;

    public ECGSyncV2HealthAction(SyncDataProgress progress, DeviceActionHandle handle, ECGMeasurePlan plan, DeviceBaseInfo deviceInfo) {
        super("", Integer.MAX_VALUE, progress);
        this.mHandle = handle;
        this.mPlan = plan;
        this.mDeviceInfo = deviceInfo;
    }

    @Override
    protected void perform() {
        try {
            // Firmware 1.0.6 or later (see compare) is switched to connection parameter and PHY
            // mode 1 for the transfer; the same check in the finally block sets both back to 0.
            if (canShowFunction(mDeviceInfo.hardVersion)) {
                new ECGUpdateConnectParamAction(mHandle, (byte) 1).run();
                new ECGUpdatePHYAction(mHandle, (byte) 1).run();
            }

            /**
             * 获取同步文件大小
             */
            ECGGetSyncFileAction file = new ECGGetSyncFileAction(mHandle);
            file.run();
            if (file.getReturnData() == null) {
                callBackData(null, "不能同步");
                return;
            }

            if (isStopSync())
                return;

            // Package count of the device file; a non-positive report falls back to the plan's
            // interval time, which then bounds the block loop and the progress math.
            int realSize = file.getReturnData();
            if (realSize <= 0) {
                realSize = mPlan.getIntervalTime();
            }

            /**
             * 同步协议头
             */
            ECGGetSyncFileHeadAction fileHead = new ECGGetSyncFileHeadAction(mHandle);
            fileHead.run();
            if (fileHead.getReturnData() == null) {
                callBackData(null, "不能同步");
                return;
            }

            if (isStopSync())
                return;

            byte[] headData = fileHead.getReturnData();
            // The header goes to the listener first; a false answer aborts the sync before any
            // local file is touched.
            if (!syncHead(headData)) {
                callBackData(null, "同步数据失败");
                return;
            }

            /**
             * 数据库中已有文件路径时使用该路径，否则生成新的保存路径
             */
            ECGResult result = DfthSDKManager.getManager().getDatabase().getECGResultByEid(mPlan.getEid());
            String filePath = null;
            if (result == null || result.getPath() == null) {
                filePath = ECGFiles.getECGStorePath(mPlan.getStartTime(), mPlan.getMId());
            } else {
                filePath = result.getPath();
            }

            // Only an existing record is updated; with no record the new path is used for the file
            // but not stored.
            if (result != null) {
                /**
                 * 保存文件路径
                 */
                result.setPath(filePath);
                //保存文件路径到数据库
                DfthSDKManager.getManager().getDatabase().updateECGResult(result);
            }

            File file2 = new File(filePath + ECGFileFormat.V2_RAW);
            LogUtils.d("FilePath:" + file2.getAbsolutePath());

            DfthRawHead rawFile = new DfthRawHead(headData, 0, headData.length);
            LogUtils.d("FileHead:" + new Gson().toJson(rawFile));

            // When ECGUtils rejects the existing file's header, the file is deleted so a fresh
            // header is written below.
            if (!ECGUtils.checkStoreFileHeader(file2.getAbsolutePath())) {
                file2.delete();
            }

            FileUtils.checkFile(file2);

            mFile = new RandomAccessFile(file2, "rw");

            // A file shorter than 512 bytes has no complete header yet, so the device header is
            // written at offset 0; a longer file keeps its header and only missing blocks are
            // filled in.
            if (file2.length() < 512) {
                // The measure start time, converted from milliseconds to seconds, is put into the
                // header buffer at byte 16 before the write.
                if (result != null) {
                    /**
                     * 将测量开始时间(秒)写入文件头
                     */
                    MathUtils.int2bytes((int) (result.getMeasureStartTime() / 1000), headData, 16, true);
                }
                mFile.write(headData);
            }

            /**
             * 过滤出没有同步的文件列表
             */
            List<ECGYSStorePoint> points = ECGFiles.getStoreV2(file2, realSize);
            // No unsynced blocks means the file is already complete, so success is reported with
            // the path at once.
            if (points.isEmpty()) {
                callBackData(filePath + ECGFileFormat.V2_RAW, "");
                return;
            }

            if (isStopSync())
                return;

            /**
             * 排序所有未同步的文件块
             */
            Collections.sort(points, (v1, v2) -> {
                return Integer.compare(v1.startPackageId, v2.startPackageId);
            });

            /**
             * 请求数据
             */
            for (int i = 0; i < points.size(); i++) {
                ECGYSStorePoint point = points.get(i);
                // Blocks that start at or past the package count are skipped, which also keeps the
                // progress value within range.
                if (point.startPackageId < realSize) {
                    if (isStopSync())
                        return;

                    // Progress is the block start as a share of the total, for example package 250
                    // of 1000 gives 25; multiplying before dividing keeps integer division from
                    // dropping to 0.
                    int progress = (point.startPackageId * 100 / realSize);
                    syncDataProgress(progress);
                    LogUtils.w("PointSize:" + points.size() + " - CurrPoint:" + i + " - CurrPointPkgId:" + point.startPackageId + " - RealSize:" + realSize + " - Progress:" + progress);
                    ECGFileTransferAction action = new ECGFileTransferAction(mHandle, point.startPackageId, point.pointSize, realSize);
                    // Binding this object routes the transfer's own progress and header callbacks
                    // through syncDataProgress and syncHead below.
                    action.bindProgress(this);
                    action.run();
                    // A null return from any block fails the whole sync; blocks already written
                    // stay in the file.
                    if (action.getReturnData() == null) {
                        LogUtils.e("Sync Store Data Failed1");
                        callBackData(null, "同步数据失败");
                        return;
                    }
                    doFile(action.getReturnData(), point);
                }
            }
            callBackData(file2.getAbsolutePath(), "");
        } catch (Exception e) {
            LogUtils.e("Sync Store Data Failed2:" + e);
            callBackData(null, "同步数据失败");
        } finally {
            //写文件关闭
            IOUtils.closeSlient(mFile);

            //恢复连接参数和PHY设置
            if (canShowFunction(mDeviceInfo.hardVersion)) {
                // Runs on every exit, including early returns and exceptions, so the device goes
                // back to mode 0 after being set to 1 at the start.
                new ECGUpdateConnectParamAction(mHandle, (byte) 0).run();
                new ECGUpdatePHYAction(mHandle, (byte) 0).run();
            }
        }
    }

    /**
     * 判断是否是手动停止同步，是的话直接退出同步操作
     *
     * @return 返回是否停止同步
     */
    private boolean isStopSync() {
        // mStop comes from the base Action; when it is set, the manual stop is reported here so
        // each caller only has to return.
        if (mStop) {
            callBackData(null, "同步手动停止");
        }
        return mStop;
    }

    /**
     * Each package takes 512 bytes after a 512-byte header, so package 3 lands at 3 × 512 + 512 =
     * 2048; the long literals keep the offset from overflowing int.
     */
    private void doFile(byte[] result, ECGYSStorePoint point) throws IOException {
        //跳过512字节文件头，定位到数据块位置
        mFile.seek(point.startPackageId * 512L + 512L);
        mFile.write(result);
    }

    @Override
    public boolean syncHead(byte[] data) {
        // With no listener the header is accepted; otherwise the listener decides whether the sync
        // goes on.
        return mInputData == null || mInputData.syncHead(data);
    }

    @Override
    public void syncDataProgress(int progress) {
        // Posted to the main thread, with values above 100 capped at 100 before they reach the
        // listener.
        DispatchUtils.performMainThread(new DispatchTask() {
            @Override
            public void accept(Object value) {
                if (mInputData != null) {
                    if (progress > 100) {
                        mInputData.syncDataProgress(100);
                    } else {
                        mInputData.syncDataProgress(progress);
                    }
                }
            }
        });
    }

    /**
     * True when the version is 1.0.6 or later; compare throws IllegalArgumentException for a null
     * version.
     */
    public static boolean canShowFunction(String str) {
        return compare(str, "1.0.6") >= 0;
    }

    /**
     * Compares parts split on '.' or '-' from left to right and returns negative, zero or
     * positive. For example 1.0.6 against 1.0.10 gives 6 < 10, so negative; when all shared parts
     * match, the one with more parts is greater, so 1.0 is below 1.0.0.
     */
    public static int compare(String version1, String version2) {
        if (version1 == null || version2 == null) {
            throw new IllegalArgumentException("版本号不能为空");
        }

        if (version1.equals(version2)) {
            return 0;
        }

        String[] v1Parts = version1.split("[.-]");
        String[] v2Parts = version2.split("[.-]");

        int length = Math.min(v1Parts.length, v2Parts.length);

        for (int i = 0; i < length; i++) {
            int v1Part = parseVersionPart(v1Parts[i]);
            int v2Part = parseVersionPart(v2Parts[i]);

            if (v1Part != v2Part) {
                return Integer.compare(v1Part, v2Part);
            }
        }

        if (v1Parts.length != v2Parts.length) {
            return Integer.compare(v1Parts.length, v2Parts.length);
        }

        return 0;
    }

    /**
     * Non-numeric parts keep only their digits, so 6b becomes 6; a part with no digits falls back
     * to its string hash code.
     */
    private static int parseVersionPart(String part) {
        try {
            return Integer.parseInt(part);
        } catch (NumberFormatException e) {
            String numericPart = part.replaceAll("[^0-9]", "");
            if (!numericPart.isEmpty()) {
                return Integer.parseInt(numericPart);
            }
            return part.hashCode();
        }
    }
}
