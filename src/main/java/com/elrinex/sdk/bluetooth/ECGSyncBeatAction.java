/*
 * Pulls a window of stored ECG from the device and turns it into beat results. It first reads the
 * stored data length and the file header, then converts the requested start time into an offset
 * from the header's base time and transfers at most the remaining bytes. The received bytes are
 * decoded in 256-byte blocks, passed through a fresh ECGProc, and written out: every sample to the
 * .ecg file and selected beat results to the .dat file. Progress runs 0–80 during transfer and
 * 80–100 during decoding. Both streams are closed in the finally block on every path.
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.mobliemonitor.measure.ecg.ECGProc;
import com.elrinex.mobliemonitor.measure.ecg.ECGResult;
import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.sdk.Others.Utils.IOUtils;
import com.elrinex.watch.Logger.Logger;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.file.ECGFiles;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.listener.SyncDataProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ECGSyncBeatAction extends Action<SyncDataProgress, List<ECGStroageResult>> implements SyncDataProgress {
    private DeviceActionHandle mHandle;
    private FileOutputStream fos = null;
    private FileOutputStream datFos = null;
    private int mStartTime;
    private int mLength;

    public ECGSyncBeatAction(SyncDataProgress progress, DeviceActionHandle handle, int startTime, int length) {
        super("", Integer.MAX_VALUE, progress);
        mHandle = handle;
        mStartTime = startTime;
        mLength = length;
    }

    /*
     * 同步心跳数据
     * */
    @Override
    protected void perform() {
        try {

            //获取数据
            ECGGetSyncFileAction dataLengthAction = new ECGGetSyncFileAction(mHandle);
            dataLengthAction.run();
            if (dataLengthAction.getReturnData() == null) {
                callBackData(null, "不能同步");
                return;
            }
            //获取文件头
            ECGGetSyncFileHeadAction getFileHeadAction = new ECGGetSyncFileHeadAction(mHandle);
            getFileHeadAction.run();
            if (getFileHeadAction.getReturnData() == null) {
                callBackData(null, "不能同步");
                return;
            }

            int dataLength = dataLengthAction.getReturnData();
            // The recording's base time is the int at header offset 16; start times are compared
            // against it.
            int baseTime = MathUtils.bytes2int(getFileHeadAction.getReturnData(), 16, true);
            int offset = 0;
            int size = 0;
            // A start time before the recording start or past its stored data is rejected without
            // any transfer.
            if (mStartTime >= baseTime && mStartTime - baseTime < dataLength) {//发送的offset 是相对值，就是（自己的值-开始的时间）
                // Example: baseTime 1000, dataLength 500, startTime 1200, length 400 gives offset
                // 200 and size min(400, 300) = 300.
                offset = mStartTime - baseTime;
                // The size is capped at the stored data remaining after the offset.
                size = Math.min(mLength, dataLength - offset);
                Logger.e("start sync store data offset=" + offset + "--size=" + size);
                ECGFileTransferAction fileTransferAction = new ECGFileTransferAction(mHandle, offset, size, 0, mLength);
                // Transfer progress comes back through syncDataProgress below, which scales it
                // into the 0–80 range.
                fileTransferAction.bindProgress(this);
                fileTransferAction.run();
                byte[] syncByte = null;
                if (fileTransferAction.getReturnData() != null) {
                    syncByte = fileTransferAction.getReturnData();
                } else {
                    syncByte = null;
                    Logger.e("sync store data failed");
                    callBackData(null, "同步数据失败");
                    return;
                }
                Logger.e("get sync store data size=" + syncByte.length);
                // The output name is built from the current time with the fixed tag "test", not
                // from the recording's base time.
                String pathRoot = ECGFiles.getECGStorePath(System.currentTimeMillis(), "test");
                File file = new File(pathRoot + ".ecg");
                FileUtils.checkFile(file);
                // Both streams must be open before doData, because doFile writes to them without
                // checking.
                if (fos == null) {
                    fos = new FileOutputStream(pathRoot + ".ecg");
                    datFos = new FileOutputStream(pathRoot + ".dat");
                }
                List<ECGStroageResult> list = doData(syncByte);
                callBackData(list, "");
            } else {
                //参数不正确：开始时间早于文件记录的开始时间，或晚于已存数据
                callBackData(null, "参数不正确");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBackData(null, "同步数据失败");
        } finally {
            IOUtils.closeSlient(fos);
            IOUtils.closeSlient(datFos);
        }
    }

    private List<ECGStroageResult> doData(byte[] mData) {
        List<ECGStroageResult> rtlist = new ArrayList<>();
        ECGProc mProc = new ECGProc();
        // A new processor is created for each call, so beat detection starts with no state from
        // earlier syncs.
        mProc.InitECGProc(250, 1, 50, 1500, 999.2888534545899,
                0.88, 20, 1, null);
        int blockSize = 256;//包大小为256，数据体为250
        // Trailing bytes that do not fill a block are ignored; 1000 bytes give 3 blocks and the
        // last 232 bytes are dropped.
        int blockCount = mData.length / 256;
        int dataSize = blockSize - 6;//数据体大小为250
        int index = 0;
        short[] pData = new short[dataSize];
        doProgress(80);
        for (int i = 0; i < blockCount; i++) {
            // Decoding progress is 80 plus the block's share of 20; block 5 of 10 reports 90.
            doProgress((int) (i * 1f / blockCount * 20) + 80);
            index = blockSize * i;
            // 首个点为基准值，其余各点为相对基准值的差值
            int baseData = MathUtils.bytes2short(mData, index + 4, true);
            // pData is reused for every block; all 250 entries are overwritten each time.
            pData[0] = (short) baseData;
            for (int j = 1; j < pData.length; j++) {
                pData[j] = (short) (baseData + mData[index + 4 + j + 1]);
            }


            // pstart is the sample position of this block within the synced data, e.g. block 3
            // starts at 750.
            int pstart = i * dataSize;
            ECGResult[][] result = mProc.ProcessData(pData,
                    pData.length,
                    pstart,
                    1,
                    12.3d);
            ECGStroageResult[] sresult = null;
            if (result != null) {
                // Only the first row of the processor's result is kept.
                sresult = new ECGStroageResult[result[0].length];
                for (int j = 0; j < result[0].length; j++) {
                    sresult[j] = new ECGStroageResult(result[0][j]);
                    rtlist.add(sresult[j]);
                }
            }
            //file
            doFile(pData, sresult);
        }
        return rtlist;
    }

    private void doFile(short data[], ECGStroageResult[] results) {
        try {
            byte[] newByte = new byte[data.length * 2];
            for (int i = 0; i < data.length; i++) {
                MathUtils.short2bytes(data[i], newByte, i * 2, true);
            }
            fos.write(newByte);
            if (results == null || results.length == 0) {
                return;
            }
            for (int i = 0; i < results.length; i++) {
                // Results whose rhythm fields equal 10, or whose peak is -61 or lower, are kept in
                // the returned list but left out of the .dat file.
                if (results[i]._Rhythm != 10 && results[i]._Rhythm2 != 10 &&
                        results[i]._Peak > -61) {
                    byte[] bb = results[i].getByte();
                    datFos.write(bb);
                }
            }
        } catch (Exception e) {
            // Write errors stop the sync and are reported as a failure.
            e.printStackTrace();
            // Wrapping the error lets it reach the catch in perform, which reports the failure and
            // closes both streams.
            throw new RuntimeException(e);
        }
    }

    private void doProgress(final int progress) {
        // Progress is posted to the main thread. With no listener the value is dropped.
        DispatchUtils.performMainThread(new DispatchTask() {
            @Override
            public void accept(Object o) throws Exception {
                if (mInputData != null) {
                    mInputData.syncDataProgress(progress);
                }
            }
        });
    }


    @Override
    public void syncDataProgress(int progress) {
        // Transfer progress is scaled by 0.8, so 100 from the transfer shows as 80 and decoding
        // fills the rest.
        doProgress((int) (progress * 0.8f));
    }

    @Override
    public boolean syncHead(byte[] head) {
        // Headers are reported as not accepted; perform does not call this itself.
        return false;
    }
}
