/*
 * Syncs the device's stored health ECG into a .RAW file and returns its path. After reading the
 * data length and header, it asks the listener to accept the header through syncHead and stops
 * with an error if it refuses. It then transfers the whole stored data and writes the header. Each
 * 512-byte device block is rewritten as two 256-byte packets, each with its own index, base value
 * and trailing sum byte. The stream is closed in the finally block.
 */
package com.elrinex.sdk.bluetooth;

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
import java.io.IOException;

public class ECGSyncHealthAction extends Action<SyncDataProgress, String> implements SyncDataProgress {
    private DeviceActionHandle mHandle;
    private FileOutputStream fos = null;
    private int mStartTime;
    private int mLength;

    public ECGSyncHealthAction(SyncDataProgress progress, DeviceActionHandle handle, int startTime, int length) {
        super("", Integer.MAX_VALUE, progress);
        mHandle = handle;
        mStartTime = startTime;
        mLength = length;
    }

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
            byte[] dataHeader = getFileHeadAction.getReturnData();
            boolean isSaveResult = syncHead(dataHeader);//同步保存
            if (!isSaveResult) {//如果保存失败，回传错误
                callBackData(null, "同步数据失败");
            } else {
                // The transfer covers the full stored length from offset 0; the start time given
                // to the constructor is not used here.
                ECGFileTransferAction fileTransferAction = new ECGFileTransferAction(mHandle, 0, dataLength, 0, mLength);
                fileTransferAction.bindProgress(this);
                fileTransferAction.run();
                if (fileTransferAction.getReturnData() != null) {
                    byte[] syncByte = fileTransferAction.getReturnData();
                    Logger.e("get sync store data size=" + syncByte.length);
                    // The file name comes from the current time with the tag "health", so each
                    // sync writes a new file.
                    String pathRoot = ECGFiles.getECGStorePath(System.currentTimeMillis(), "health");
                    File file = new File(pathRoot + ".RAW");
                    FileUtils.checkFile(file);
                    if (fos == null) {
                        fos = new FileOutputStream(pathRoot + ".RAW");
                    }
                    doFile(syncByte, dataHeader);
                    callBackData(pathRoot + ".RAW", "");
                } else {
                    Logger.e("sync store data failed");
                    callBackData(null, "同步数据失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBackData(null, "同步数据失败");
        } finally {
            IOUtils.closeSlient(fos);
        }
    }

    private void doFile(byte mData[], byte[] header) throws IOException {
        // The original header goes first, followed by the converted packets in block order.
        fos.write(header);
        int blockSize = 512;//包大小为512
        // A trailing partial block shorter than 512 bytes is not written.
        int blockCount = mData.length / 512;
        for (int i = 0; i < blockCount; i++) {
            fos.write(newRawDataTrans(i * blockSize, mData));
        }
    }

    /*把一个512字节的数据块转换为两个256字节的包，每包最后一个字节为前面字节之和*/
    private byte[] newRawDataTrans(int pos, byte[] data) {
        byte[] newData = new byte[512];
        // The block index at offset 4 is doubled so the two packets are numbered 2k and 2k+1;
        // block 7 yields packets 14 and 15.
        int index = MathUtils.bytes2int(data, pos + 4, true) * 2;

        //第一个包
        newData[0] = data[pos];
        newData[1] = data[pos + 2];
        MathUtils.int2bytes(index, newData, 2, true);
        // Source bytes 10–11 hold the first packet's base value, and packet bytes 6–254 take the
        // 249 differences from source bytes 12–260.
        newData[4] = data[pos + 10];
        newData[5] = data[pos + 11];
        for (int i = 0; i < 249; i++) {
            newData[i + 6] = data[pos + 12 + i];
        }
        // The sum accumulates in a byte, so byte 255 holds the sum of bytes 0–254 modulo 256.
        for (int i = 0; i < 255; i++) {
            newData[255] += newData[i];
        }

        //第二个包，基准值为第一个包的基准值加上其全部差值
        newData[256] = data[pos];
        newData[257] = data[pos + 2];
        MathUtils.int2bytes(index + 1, newData, 258, true);
        // The differences accumulate here: a base of 100 with differences summing to -30 gives a
        // second base of 70. The short wraps on overflow.
        short baseData = MathUtils.bytes2short(data, pos + 10, true);
        for (int i = 0; i < 249; i++) {
            baseData += newData[i + 6];
        }
        MathUtils.short2bytes(baseData, newData, 260, true);
        // Source bytes 262–510 are copied to the same positions, after the new base at 260–261.
        for (int i = 0; i < 249; i++) {
            newData[i + 262] = data[pos + 262 + i];
        }
        // Byte 511 is the byte-wrapped sum of bytes 256–510 of the second packet.
        for (int i = 256; i < 511; i++) {
            newData[511] += newData[i];
        }
        return newData;
    }

    private void doProgress(final int progress) {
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
        // Transfer progress is passed on unscaled, since there is no decoding phase after it.
        doProgress((int) (progress * 1f));
    }

    @Override
    public boolean syncHead(byte[] head) {
        // With no listener, the header counts as accepted and the sync continues.
        if (mInputData != null) {
            return mInputData.syncHead(head);
        } else {
            return true;
        }
    }
}
