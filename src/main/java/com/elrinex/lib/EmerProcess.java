/*
 * Buffers the latest 7500 ECG samples from small incoming chunks, flags a near-flat trace as
 * asystole, and builds an emergency ECG slice for the upload manager. addData fills the shared
 * buffer and advances count, and isAsystoly reads the whole buffer. upload runs only once count is
 * past the buffer size and 30 seconds have passed since its last run. clear only resets count and
 * leaves the samples in place.
 */
package com.elrinex.lib;

import com.elrinex.sdk.Others.Utils.JSONUtils;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.model.ecg.ECGSlice;
import com.elrinex.sdk.model.ecg.ECGSyncStorageInfo;
import com.elrinex.sdk.model.ecg.EcgStorageInfo;

public class EmerProcess {
    /**
     * Total samples reported through addData since the last clear, including chunks over 500 that
     * are not stored; it keeps growing past the buffer size.
     */
    private int count;

    private final float adunit = 81.243f;

    /**
     * Starts at 0, so the first upload is not held back by the 30-second throttle.
     */
    private long mLastUploadTime = 0;

    private short[] cacheData = new short[7500];

    public void addData(short[] shorts) {
        int writeOffset = count;
        if (shorts.length > 500) {
            count += shorts.length;
            return;
        }
        // Once the chunk would overflow, older samples slide left just enough and the new chunk
        // fills the tail.
        if (count + shorts.length > cacheData.length) {
            // Example: count 7400 plus a 250-sample chunk gives shift 150, so samples 150..7399
            // move to 0..7249 and the chunk lands at 7250..7499; once the buffer is full, shift
            // equals the chunk length.
            int shift = Math.min(shorts.length, count + shorts.length - cacheData.length);
            System.arraycopy(cacheData, shift, cacheData, 0, cacheData.length - shift);
            writeOffset = cacheData.length - shorts.length;
        }
        System.arraycopy(shorts, 0, cacheData, writeOffset, shorts.length);
        count += shorts.length;
    }

    public boolean isAsystoly() {
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        int stableCount = 0;
        // Scans all 7500 slots regardless of count, so unfilled slots and slots from before a
        // clear are included.
        for (int i = 0; i < cacheData.length; i++) {
            if (cacheData[i] > max) {
                max = cacheData[i];
            }
            if (cacheData[i] < min) {
                min = cacheData[i];
            }
            if (cacheData[i] == -100 || cacheData[i] == 40) {
                stableCount += 1;
            }
        }
        double range = Math.abs(max - min);
        // 振幅极小且填充值不多时视为停搏
        return range <= 12.186449432373047 && stableCount < 850;
    }

    public void clear() {
        count = 0;
    }

    public void upload(long time, ECGParamsConfig config, EcgStorageInfo storageInfo, int uploadNum){
        if (count <= cacheData.length) { // 缓存未满暂不上传
            return;
        }

        if (System.currentTimeMillis() - mLastUploadTime < 30 * 1000) {
            return;
        }

        ECGSlice ecgSlice = new ECGSlice();
        ecgSlice.setMac(config.getMacAddress());
        ecgSlice.setUserId(storageInfo.getUserId());
        ecgSlice.setLeaderCount(1);
        ecgSlice.setHeartRate(0);
        ecgSlice.setStartTime(time);
        ecgSlice.setRhythm(10);
        ecgSlice.setType(1);
        int[] diseases = new int[4]; // 仅仅用于紧急分析上传
        diseases[0] = 10;
        ecgSlice.setDiseases(JSONUtils.intArrayToJson(diseases));
        ecgSlice.setSymptom(config.getSymptom());
        ecgSlice.setSymptomLast(config.getSymptomLast());
        ecgSlice.setAdunit((float) storageInfo.getConfig().getAdUnit());
        ecgSlice.setIsExperence(config.getMeasureType().toString());
        ecgSlice.setTimeZone(TimeUtils.getTimeZone());
        if (storageInfo instanceof ECGSyncStorageInfo) {
            ecgSlice.setEmerDatas(cacheData);
            // Sync storage sends the buffered samples directly; for example, uploadNum 2 gives a
            // slice time of now plus 1000 ms and an offset of 1536.
            ecgSlice.setSliceTime(System.currentTimeMillis() + uploadNum * 500L);
            ecgSlice.setOffset((uploadNum + 1) * 512L);
            ecgSlice.setSize(15000L);
        } else{
            // count exceeds 7500 here, so delay is positive: count 8000 gives a delay of 1000, a
            // slice time of time plus 2000, and an offset of 1100 into the stored file.
            long delay = Math.max(0, (count - 7500) * 2);
            long slcieTime = time + ((delay / 2) * 4);
            ecgSlice.setOffset(100 + delay);
            ecgSlice.setSize(15000L);
            ecgSlice.setSliceTime(slcieTime);
            ecgSlice.setPath(storageInfo.getDataFilename());
        }
        if (ecgSlice.getOffset() > 0) {
            ECGFileUploadManager.getManager().processECGPiece(ecgSlice, config);
        }

        // Set even when the slice was not handed over, so the throttle restarts either way.
        mLastUploadTime = System.currentTimeMillis();
    }

}
