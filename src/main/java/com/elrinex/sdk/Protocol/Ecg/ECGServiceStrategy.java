/*
 * Turns each batch of stored ECG beat results into uploads of short ECG slices around abnormal
 * beats. processTask drops batches that are empty, lead-off or within 30 s of the last such batch,
 * queues qualifying beats in mDiseaseQueue and handles symptom and template uploads directly. The
 * queue's onLoop callback sorts kept beats into rhythm, ST, HR and RR-distance buckets, and doStat
 * runs 20 ms later to pick the buckets whose share passes the configured ratio. sendECGType then
 * delays sendPieceTask, which works out the slice's byte window and hands it to
 * ECGFileUploadManager. processTask sets mConfig and mProcessor, which the threshold getters,
 * setTemplate and checkPeak read later.
 */
package com.elrinex.sdk.Protocol.Ecg;

import android.text.TextUtils;

import com.elrinex.mobliemonitor.measure.ecg.BeatResult;
import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.Others.Constant.EcgConstant;
import com.elrinex.sdk.Others.Utils.ArrayUtils;
import com.elrinex.sdk.Others.Utils.JSONUtils;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.collections.DiseaseQueue;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.config.EmergencyECGConfig;
import com.elrinex.sdk.config.EmergencyPrivateConfig;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.model.ecg.ECGSlice;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.model.ecg.EcgStorageInfo;
import com.elrinex.util.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class ECGServiceStrategy implements Observer {

    /**
     * A queued beat: its storage result, the batch it came from and the sequence number
     * processTask gave it; checkPeak fills mPreResult with the previous beat when it records an RR
     * distance.
     */
    public static class ECGDisease {
        ECGStroageResult mResult;
        ECGStroageResult mPreResult;
        EcgDataTransmitted mData;
        int mIndex;

        @Override
        public String toString() {
            return String.format("rhythm-->%d,st-->%d,hr-->%d,peak-->%d，心拍类型-->%d",
                    mResult._Rhythm, mResult._ST[0], mResult._hr, mResult._Peak, mResult._beat_type);
        }
    }

    /**
     * Set by stop(); sendPieceTask checks it, so uploads scheduled earlier do nothing once the
     * strategy has stopped.
     */
    protected boolean mStop;
    /**
     * Up to 11 recent valid results, averaged into the ST baseline by setTemplate and then
     * cleared.
     */
    protected LinkedList<ECGStroageResult> mResults; // 进行ST基线的平均
    protected EcgStorageInfo mInfo;
    /**
     * Lets the template slice go out at most once per instance.
     */
    protected boolean mIsSendTemp;
    /**
     * Makes the rhythm-10 entry in checkPeak happen only once per instance.
     */
    protected boolean mNonSend ;

    protected ECGParamsConfig mConfig;
    /**
     * Set by update when a symptom is chosen, and cleared by the next isECGException call that
     * reads it.
     */
    protected boolean mIsSelectBody;
    /**
     * Time of the last empty or lead-off batch; alarms stay off until 30 s have passed since then.
     */
    protected long mEmptyTime;
    protected ECGProcessor mProcessor;

    protected String mUserId;
    /**
     * Raised for each queued beat, so checkPeak can tell whether two kept beats were queued back
     * to back.
     */
    protected int mIndex;
    protected DiseaseQueue<ECGDisease> mDiseaseQueue;

    public ECGServiceStrategy(String userId, EcgStorageInfo ecgStorageInfo) {
        mNonSend=false;
        mIsSendTemp = false;
        mResults = new LinkedList<>();
        // The loop callback gets an iterator over every queued beat, classifies them and leaves
        // the queue changes to doStat.
        mDiseaseQueue = new DiseaseQueue<ECGDisease>() {
            @Override
            protected void onLoop(Iterator<ECGDisease> iterator) {
                List<ECGDisease> deletes = new ArrayList<>();
                List<ECGDisease> leaves = new ArrayList<>();
                EmergencyECGConfig config = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig;
                int remain = config.distrubRemain;
                //最近一个无效心拍在保留列表中的位置，其后remain个心拍也被移除
                int preIndex = Integer.MIN_VALUE;
                // Invalid beats go to deletes and set preIndex to the current kept count. A valid
                // beat is kept only when the kept count is above preIndex + remain, and is deleted
                // otherwise; before any invalid beat, preIndex is Integer.MIN_VALUE, so the test
                // passes for a non-negative remain.
                while (iterator.hasNext()) {
                    ECGDisease disease = iterator.next();
                    if (isInvalidDisease(disease)) {
                        preIndex = leaves.size();
                        deletes.add(disease);
                        continue;
                    }
                    if (preIndex + remain < leaves.size()) {
                        leaves.add(disease);
                    } else {
                        deletes.add(disease);
                    }
                }

                // Keys 29/27 hold ST high/low, 100/101 HR high/low and 200/201 RR distance
                // long/short; checkRhythm adds rhythm-code keys as needed.
                Map<Integer, List<ECGDisease>> maps = initDiseaseMap();
                long currentTime = System.currentTimeMillis();

                //紧急缓存保留时间 与存储时间有3s偏差
                long cacheTime = config.emergencyCacheRemain + 3000L;
                // Last usable beat in this pass, passed to checkPeak to measure the distance
                // between consecutive beats.
                ECGDisease preDisease = null;
                for (ECGDisease disease : leaves) {
                    // Peak time in ms, for example a batch start T, Peak 500 and 250 Hz give T +
                    // 2000.
                    long peakTime = calculatePeakTime(disease);
                    // 是否异常
                    checkRhythm(disease, maps);
                    // ST段是否异常
                    checkST(disease, maps.get(29), maps.get(27));
                    //是否hr过高或过低
                    checkHR(disease, maps.get(100), maps.get(101));
                    //是否peak异常
                    checkPeak(disease, preDisease, maps.get(200), maps.get(201));
                    //更新preDisease
                    preDisease = updatePreDisease(disease);

                    // 超过缓存时间
                    if (currentTime - peakTime >= cacheTime) {
                        // Old beats are still classified in this pass, then removed so they are
                        // not counted again.
                        deletes.add(disease);
                    }
                }

                // doStat runs on the dispatcher 20 ms later; it removes deletes from the queue and
                // uses the kept count as the ratio denominator.
                DispatchUtils.performDelay(new DispatchTask() {
                    @Override
                    public void accept(Object o) throws Exception {
                        doStat(maps, deletes, leaves.size());
                    }
                }, 20);
            }

            // Rhythm 54 or a negative beat type marks a beat as unusable.
            private boolean isInvalidDisease(ECGDisease disease){
                //对于异常的数据不做存储
                // 1、心律异常是54时，不做存储
                // 2、心跳类型小于0时 也不做存储
                return disease.mResult._Rhythm == 54 || disease.mResult._beat_type < 0;
            }

            // Creates the six fixed buckets so the check calls can add to them without null
            // checks.
            private Map<Integer, List<ECGDisease>> initDiseaseMap() {
                return new HashMap<Integer, List<ECGDisease>>() {
                    {
                        int[] integers = {29, 27, 100, 101, 200, 201};
                        for (int integer : integers) {
                            put(integer, new ArrayList<>());
                        }
                    }
                };
            }

            private long calculatePeakTime(ECGDisease disease) {
                // Converts the peak sample index to ms after the batch start time.
                return disease.mData.getStartTime() + (disease.mResult._Peak * 1000L) / disease.mData.getEcgData().sampling();
            }

            // Returns null for beats that checkPeak must not use as the previous beat.
            private ECGDisease updatePreDisease(ECGDisease disease) {
                //更新preDisease
                if (disease.mResult._Rhythm == 54 || disease.mResult._Rhythm == 10 || disease.mResult._beat_type < 0) {
                    return null;
                }

                return disease;
            }
        };
        mInfo = ecgStorageInfo;
        mUserId = userId;
        mStop = false;
        // Starts the queue loop, passing emergencyCache and its difference from
        // emergencyCacheRemain as the loop's two settings.
        mDiseaseQueue.startLoop(DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.emergencyCache, DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.emergencyCache - DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.emergencyCacheRemain);

    }

    //停止
    public void stop() {
        // Stops the loop and unregisters from the config, so no further work or symptom updates
        // arrive.
        mStop = true;
        mDiseaseQueue.stopLoop();
        if (mConfig != null) {
            mConfig.deleteObserver(this);
        }
    }


    /**
     * Works out one delay from all entries but uploads only the first one. The delay for each
     * entry is half its interval minus the time since its fault, for example a 20000 ms interval
     * and a fault 4000 ms ago give 6000. A negative result becomes 1, the largest value wins, and
     * 10 s is added on top.
     */
    private void sendECGType(List<ECG_TYPE> typeList) {
        long delay = 0L;
        for (ECG_TYPE ecg_type : typeList) {
            // For single-channel data with an ST entry (key 29 or 27), the cached ST results are
            // first averaged into the processor's baseline; with none cached it is left unchanged.
            if (ecg_type.mModel != EcgConstant.MODEL_NO_EXCEPTION) {
                //上传心电数据
                if (ecg_type.mDisease.mData.getEcgData().chan() == 1 && (ecg_type.mType[1] == 29 || ecg_type.mType[1] == 27)) {
                    // 设置模板
                    setTemplate(mProcessor);
                }
                float tempPeak = ecg_type.mDisease.mResult._Peak;
                // Peaks of 50 samples or fewer fall back to the current time as the fault time.
                long timeFault = tempPeak > 50 ? (long) (ecg_type.mDisease.mData.getStartTime() + ((tempPeak / (ecg_type.mDisease.mData.getEcgData().sampling())) * 1000f)) : System.currentTimeMillis();
                long delayInterval = ecg_type.mIntervalTime / 2L - (System.currentTimeMillis() - timeFault);
                delayInterval = Math.max(delayInterval < 0 ? 1 : delayInterval, delay);
                delay = delayInterval;
            }
        }
        //开始上传任务
        if (typeList.size() > 0) {
            ECG_TYPE ecg_type = typeList.get(0);
            DispatchUtils.performDelay(new DispatchTask() {
                @Override
                public void accept(Object o) throws Exception {
                    sendPieceTask(ecg_type);
                }
            }, delay + 10000);
        }

    }

    // 存储异常时调用
    public void processTask(EcgDataTransmitted ecgData, ECGParamsConfig config, ECGProcessor processor) {
        // Kept even when the method returns early, because the threshold getters, setTemplate and
        // checkPeak read these fields.
        mProcessor = processor;
        mConfig = config;
        //若没有登录 则不进行上发
        if (TextUtils.isEmpty(mUserId)) {
            return;
        }

        //判断是否需要分段上传
        if (!DfthConfig.getConfig().ecgConfig.ecgUploadConfig.uploadPieceECG) {
            return;
        }

        //判断是否开始了实时流 若开始了，则上传一段心电数据
        if (config.isRealUpload() && ecgData.getDatData() != null) {
            config.setRealUpload(false);
            ECGDisease ecgDisease = new ECGDisease();
            ecgDisease.mResult = ecgData.getDatData()[0];
            ecgDisease.mData = ecgData;
            ECG_TYPE ecg_type = new ECG_TYPE();
            ecg_type.mDisease = ecgDisease;
            ecg_type.mModel = 1;
            ecg_type.mIntervalTime = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.st.intervalTime;
            ecg_type.mType[0] = 22;
            //20s 后执行上传任务
            DispatchUtils.performDelay(new DispatchTask() {
                @Override
                public void accept(Object o) throws Exception {
                    sendPieceTask(ecg_type);
                }
            }, 20 * 1000L);
        }

        // 若是未戴设备或者脱落 则不进行报警检测
        if (ecgData.isEmptyData() || ecgData.isLeadOff()) {
            // Resets the 30 s warm-up that the check further down enforces.
            mEmptyTime = System.currentTimeMillis();
            return;
        }

        // 若存在异常导联 则不进行报警
        if (ecgData.getEcgData().chan() == 1) {
            List<Boolean> leadOffs = ecgData.getLeadersInfo();
            if (leadOffs.size() > 0 && leadOffs.get(0)) {
                return;
            }

        } else if (ecgData.getEcgData().chan() == 12) {
            List<Boolean> leadOffs = ecgData.getLeadersInfo();
            for (boolean leaderOff : leadOffs) {
                if (leaderOff) {
                    return;
                }
            }
        }

        // 但戴上设备满30s才可以开启
        if (System.currentTimeMillis() - mEmptyTime <= 30 * 1000) {
            return;
        }

        // 添加观察者
        config.addObserver(this);

        ECGStroageResult[] results = ecgData.getDatData();

        if (results != null) {
            for (ECGStroageResult result : results) {
                // 存储超过指定时间开始报警
                if (result != null && ((((result._Peak / ecgData.getEcgData().sampling())) * 1000L)
                        > DfthConfig.getConfig().ecgConfig.ecgUploadConfig.startUploadEmergencyECGTime
                        || result._Rhythm == 10)) {

                    // Only peaks past sample 100, or rhythm 10, enter the queue, each with the
                    // next sequence number.
                    if (result._Peak > 100 || result._Rhythm == 10) {
                        ECGDisease disease = new ECGDisease();
                        disease.mResult = result;
                        disease.mData = ecgData;
                        disease.mIndex = ++mIndex;
                        mDiseaseQueue.add(disease);
                    }

                    // 有效心拍加入ST基线缓存
                    if (result._Peak > 0) {
                        addResult(result);
                    }

                    //针对身体不适与模板事件插入数据
                    ECG_TYPE ecg_type = isECGException(ecgData);
                    if (ecg_type.mModel > EcgConstant.MODEL_NO_EXCEPTION) {
                        ecg_type.mDisease = new ECGDisease();
                        ecg_type.mDisease.mData = ecgData;
                        ecg_type.mDisease.mResult = result;
                        sendECGType(Arrays.asList(ecg_type));
                    }

                }

            }
        }
    }

    // 实时上传任务
    protected void sendPieceTask(ECG_TYPE type) {
        // Computes the slice window in bytes, using 2 bytes per sample per channel. For example,
        // Peak 5000, 1 channel, 250 Hz and a 20000 ms interval give temp 10000 and dataSize 10000.
        // The offset is then 5000, sliceTime is start + 10000 ms and the stored offset becomes
        // 5100.
        if (mStop) {
            return;
        }

        EcgDataTransmitted data = type.mDisease.mData;
        long temp = type.mDisease.mResult._Peak * 2 * data.getEcgData().chan();
        // For RR-distance entries the window is centred halfway between the previous and current
        // peaks.
        if ((type.mType[3] == 201 || type.mType[3] == 200)) {
            if (type.mDisease.mPreResult != null) {
                temp = (type.mDisease.mPreResult._Peak + (type.mDisease.mResult._Peak - type.mDisease.mPreResult._Peak) / 2) * 2 * data.getEcgData().chan();
            }
        }
        long dataSize = (type.mIntervalTime / 1000) * data.getEcgData().sampling() * 2 * data.getEcgData().chan();
        long offset = temp - dataSize / 2;
        // Clamped to 0 so a peak near the batch start does not produce a negative offset.
        offset = offset > 0 ? offset : 0;
        long sliceTime = data.getStartTime() + (long) (((offset / 2 / data.getEcgData().chan()) * 1.0 / data.getEcgData().sampling()) * 1000.0);
        // The 100-byte shift is added after sliceTime is computed, so sliceTime does not include
        // it.
        offset += 100;
        ECGSlice ecgSlice = new ECGSlice();
        ecgSlice.setMac(mConfig.getMacAddress());
        ecgSlice.setUserId(mInfo.getUserId());
        ecgSlice.setLeaderCount(data.getEcgData().chan());
        ecgSlice.setHeartRate(data.getHeartRate());
        ecgSlice.setStartTime(data.getStartTime());
        ecgSlice.setPath(mInfo.getDataFilename());
        ecgSlice.setRhythm(data.getRhythm());
        ecgSlice.setType(type.mModel);
        ecgSlice.setDiseases(JSONUtils.intArrayToJson(type.mType));
        ecgSlice.setSymptom(mConfig.getSymptom());
        ecgSlice.setSymptomLast(mConfig.getSymptomLast());
        ecgSlice.setAdunit((float) mInfo.getConfig().getAdUnit());
        ecgSlice.setIsExperence(mConfig.getMeasureType().toString());
        ecgSlice.setTimeZone(TimeUtils.getTimeZone());
        ecgSlice.setOffset(offset);
        ecgSlice.setSize(dataSize);
        ecgSlice.setSliceTime(sliceTime);
        if (ecgSlice.getOffset() > 0) {
            ECGFileUploadManager.getManager().processECGPiece(ecgSlice, mConfig);
        }
    }

    /**
     * A pending symptom wins and is consumed. Otherwise the template slice is requested once,
     * after startUploadTime ms have passed since the batch start; if neither applies the model
     * stays MODEL_NO_EXCEPTION.
     */
    private ECG_TYPE isECGException(EcgDataTransmitted data) {

        long currentTime = System.currentTimeMillis();
        long midTime = data.getStartTime();
        ECG_TYPE ecg_type = new ECG_TYPE();
        ecg_type.mModel = EcgConstant.MODEL_NO_EXCEPTION;

        //判断是否选择身体不适
        if (mIsSelectBody) {
            mIsSelectBody = false;
            ecg_type.mModel = EcgConstant.SYMPTOM_ECG;
            ecg_type.mIntervalTime = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.physicalSymptomConfig.intervalTime;
            return ecg_type;
        }

        //是否需要上传模板
        boolean shouldSetTemplate = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.ecgTemplateConfig.upload;
        long delayTime = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.ecgTemplateConfig.startUploadTime;
        if (shouldSetTemplate && currentTime - midTime > delayTime && !mIsSendTemp) {
            mIsSendTemp = true;
            ecg_type.mIntervalTime = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.ecgTemplateConfig.intervalTime;
            ecg_type.mModel = EcgConstant.MODEL_ECG;

        }

        return ecg_type;
    }

    // 判断心律
    private boolean checkRhythm(ECGDisease disease, Map<Integer, List<ECGDisease>> maps) {
        if (disease.mResult._Rhythm == 54 || disease.mResult._Rhythm == 10 || disease.mResult._beat_type < 0) {
            return false;
        }
        //判断是否在上发的心律之中
        if (ArrayUtils.containsRhythm(disease.mResult._Rhythm, DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.rhythms)) {
            int rhythm = disease.mResult._Rhythm;
            List<ECGDisease> list = maps.get(rhythm);
            if (list == null) {
                list = new ArrayList<>();
                maps.put(rhythm, list);
            }
            list.add(disease);

        }
        return false;
    }


    /**
     * 判断ST段是否过高或过低
     *
     * @param disease    当前心拍
     * @param hightMaps  所有ST升高的
     * @param lowMaps    所有ST降低的
     */
    private boolean checkST(ECGDisease disease, List<ECGDisease> hightMaps, List<ECGDisease> lowMaps) {
        if (disease.mResult._Rhythm == 54 || disease.mResult._Rhythm == 10 || disease.mResult._beat_type < 0) {
            return false;
        }
        int stHigh = getSTHighThreshold();
        int stLow = getSTLowThreshold();
        float stMaxN = disease.mResult._beat_result.ST_Max / DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.stFactor;

        if (stMaxN >= (float) stHigh) {

            hightMaps.add(disease);

        } else if (stMaxN <= (float) stLow) {

            lowMaps.add(disease);

        }
        return false;
    }

    /**
     * Compares the beat's heart rate with the private or global limits, and a value equal to a
     * limit counts as beyond it.
     */
    private boolean checkHR(ECGDisease disease, List<ECGDisease> hightMaps, List<ECGDisease> lowMaps) {
        if (disease.mResult._Rhythm == 54 || disease.mResult._Rhythm == 10 || disease.mResult._beat_type < 0) {
            return false;
        }
        int hrHigh = getMaxHRThreshold();
        int hrLow = getMinHRThreshold();
        short hr = disease.mResult._hr;
        if (hr >= hrHigh) {

            hightMaps.add(disease);

        } else if (hr <= hrLow) {

            lowMaps.add(disease);

        }
        return false;
    }

    /**
     * The first rhythm-10 beat has its Peak rewritten to the processor's sample count minus 15 s
     * of samples, so its slice covers the latest data, and it is filed as type 200.
     */
    private boolean checkPeak(ECGDisease disease, ECGDisease preDisease, List<ECGDisease> hightMaps, List<ECGDisease> lowMaps) {
        //心律为10时只上传一次，取最近15s的数据
        if (disease.mResult._Rhythm == 10 && !mNonSend) {
            disease.mResult._Peak = mProcessor.getCount() - disease.mData.getEcgData().sampling() * 15;
            hightMaps.add(disease);
            mNonSend = true;
            return true;
        }

        if (preDisease == null) {
            return false;
        }
        // Only beats queued back to back are compared, so dropped beats in between do not make one
        // long distance.
        if (preDisease.mIndex + 1 != disease.mIndex) {
            return false;
        }

        if (preDisease.mResult._Peak >= disease.mResult._Peak) {
            return false;
        }
        if (disease.mResult._Rhythm == 54 || disease.mResult._beat_type < 0) {
            return false;
        }

        // Distance in samples, for example peaks at 1000 and 1300 give 300, compared with the peak
        // thresholds.
        int distance = disease.mResult._Peak - preDisease.mResult._Peak;
        int maxR = getMaxPeakThreshold();
        int minR = getMinPeakThreshold();
        if (distance >= maxR) {

            disease.mPreResult = preDisease.mResult;
            hightMaps.add(disease);

        } else if (distance <= minR) {

            disease.mPreResult = preDisease.mResult;
            lowMaps.add(disease);

        }
        return false;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof ECGParamsConfig) {
            if (!DfthConfig.getConfig().ecgConfig.ecgUploadConfig.physicalSymptomConfig.upload) {
                return;
            }
            ECGParamsConfig config = (ECGParamsConfig) o;
            // Symptom codes "-1" and "0" are taken as no selection.
            boolean selectSymptom = !config.getSymptom().equals("-1") && !config.getSymptom().equals("0");
            if (selectSymptom) {
                mIsSelectBody = true;

            }

        }

    }


    // 缓存用于ST基线平均的心拍结果，最多保留11个
    protected void addResult(ECGStroageResult result) {
        // 数据无效则不缓存
        if (result == null || result._beat_result == null) {
            return;
        }
        if (Math.abs(result._beat_result.ST_Max) >= 1000) {
            return;
        }
        if (mResults.size() > 10) {
            mResults.remove(0);
        }

        mResults.add(result);

    }

    /**
     * Averages ST_Max with integer division, for example 20, 30 and 40 give 30. The average is
     * written into the first cached result's BeatResult object, passed to the processor as the ST
     * base, and the cache is then cleared.
     */
    private void setTemplate(ECGProcessor processor) {
        if (mResults.isEmpty()) {
            return;
        }
        BeatResult per = mResults.get(0)._beat_result;
        int sum = 0;
        for (ECGStroageResult result : mResults) {
            sum += result._beat_result.ST_Max;
        }
        per.ST_Max = (short) (sum / mResults.size());
        processor.setStBaseValue(per);
        mResults.clear();
    }

    // 统计各类异常并上传
    private void doStat(Map<Integer, List<ECGDisease>> maps, List<ECGDisease> removes, int totalIndex) {
        if (maps.isEmpty()) {
            return;
        }
        mDiseaseQueue.remove(removes);

        EmergencyECGConfig config = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig;
        List<ECG_TYPE> buffer = new ArrayList<>();
        maps.forEach((type, diseases) -> {
            if (diseases.isEmpty()) {
                return;
            }
            ECG_TYPE ecg_type = createEcgType(type, diseases, totalIndex, config);
            if (ecg_type != null) {
                addECGType(ecg_type, buffer, true);
            }

        });
        if (!buffer.isEmpty()) {
            sendECGType(buffer);
        }
    }

    private ECG_TYPE createEcgType(int type, List<ECGDisease> diseases, int totalIndex, EmergencyECGConfig config) {
        // The share of kept beats in this bucket, for example 6 of 40 gives 0.15. The denominator
        // is non-zero because a non-empty bucket implies kept beats.
        float per = (float) (diseases.size()) / totalIndex;
        ECG_TYPE ecg_type = new ECG_TYPE();
        ecg_type.mModel = EcgConstant.EXCEPTION_ECG;
        ecg_type.mDisease = diseases.get(0);
        // Each category fills only its own mType slot and takes its interval from the matching
        // config section.
        if (isRhythmCategory(type)) {
            EmergencyECGConfig.Rhythm rhythm = ArrayUtils.getRhythm(type, config.rhythms);
            if (per > rhythm.percent) {
                LogUtils.i("createEcgType - 心律异常");
                ecg_type.mType[0] = type;
                ecg_type.mIntervalTime = rhythm.intervalTime;
                return ecg_type;
            }
        } else if (isStCategory(type)) {
            EmergencyECGConfig.ST st = config.st;
            if (per > (type == 29 ? st.highPercent : st.lowPercent)) {
                LogUtils.i("createEcgType - ST段过高或过低");
                ecg_type.mType[1] = type;
                ecg_type.mIntervalTime = st.intervalTime;
                return ecg_type;
            }
        } else if (isHrCategory(type)) {
            EmergencyECGConfig.HR hr = config.hr;
            if (per > (type == 100 ? hr.highPercent : hr.lowPercent)) {
                LogUtils.i("createEcgType - 心率过高或过低");
                ecg_type.mType[2] = type;
                ecg_type.mIntervalTime = hr.intervalTime;
                return ecg_type;
            }
        } else if (isPeakCategory(type)) {
            EmergencyECGConfig.Peak peak = config.peak;
            if (per > (type == 200 ? peak.highPercent : peak.lowPercent)) {
                LogUtils.i("createEcgType - RR间期过长或过短");
                ecg_type.mType[3] = type;
                ecg_type.mIntervalTime = peak.intervalTime;
                return ecg_type;
            }
        }
        return null;

    }

    /**
     * With check set, skips a request whose peak matches one already in the buffer or whose four
     * type slots all match one already there.
     */
    private void addECGType(ECG_TYPE ecg_type, List<ECG_TYPE> buffer, boolean check) {
        boolean flag = false;
        if (!check) {
            //不检测重复与否，直接存入
            buffer.add(ecg_type);
            return;
        }
        for (ECG_TYPE type : buffer) {
            if (type.mDisease.mResult._Peak == ecg_type.mDisease.mResult._Peak) {
                //同一心拍不重复上传
                flag = true;
                break;
            }
            int len = type.mType.length;
            boolean deter = false;
            for (int i = 0; i < len; i++) {
                if (type.mType[i] != ecg_type.mType[i]) {
                    deter = true;
                    break;
                }
            }
            if (!deter) {
                flag = true;
                break;
            }
        }

        if (!flag) {
            buffer.add(ecg_type);
        }
    }

    /**
     * A non-zero private setting overrides the global emergency config.
     */
    private int getMaxHRThreshold() {
        EmergencyPrivateConfig config = mConfig.getPrivateConfig();
        if (config != null && config.maxHR != 0) {
            return config.maxHR;
        }
        return DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.hr.maxHR;
    }

    public int getMinHRThreshold() {
        EmergencyPrivateConfig config = mConfig.getPrivateConfig();
        if (config != null && config.minHR != 0) {
            return config.minHR;
        }
        return DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.hr.minHR;
    }

    /**
     * A private value in ms is turned into samples at a fixed 250 Hz, for example 1200 ms gives
     * 300. The global value is used as it is.
     */
    public int getMaxPeakThreshold() {
        EmergencyPrivateConfig config = mConfig.getPrivateConfig();
        if (config != null && config.maxPeak != 0) {
            return (int) (config.maxPeak / 1000f * 250);
        }
        return DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.peak.maxPeak;
    }

    public int getMinPeakThreshold() {
        EmergencyPrivateConfig config = mConfig.getPrivateConfig();
        if (config != null && config.minPeak != 0) {
            return (int) (config.minPeak / 1000f * 250);

        }
        return DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.peak.minPeak;
    }

    /**
     * A private low limit is negated. A global value above 10 is replaced by -30, and any other
     * value is used as it is.
     */
    public int getSTLowThreshold() {
        EmergencyPrivateConfig config = mConfig.getPrivateConfig();
        if (config != null && config.stLow != 0) {
            return -config.stLow;
        }
        return DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.st.stLow > 10 ? -30 : DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.st.stLow;
    }

    public int getSTHighThreshold() {
        EmergencyPrivateConfig config = mConfig.getPrivateConfig();
        if (config != null && config.stHigh != 0) {
            return config.stHigh;
        }
        // A global high limit above 10 is capped at 30; a private non-zero value is returned
        // unchanged.
        return DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.st.stHigh > 10 ? 30 : DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.st.stHigh;
    }

    private boolean isHrCategory(int type) {
        return type == 100 || type == 101;
    }

    private boolean isPeakCategory(int type) {
        return type == 200 || type == 201;
    }

    private boolean isRhythmCategory(int type) {
        // Rhythm codes are 1–24 and 32–64; codes 25–31 belong to the ST category.
        return (type >= 1 && type < 25) || (type > 31 && type <= 64);
    }

    private boolean isStCategory(int type) {
        return type >= 25 && type <= 31;
    }

    /**
     * One upload request. mType has one slot per category: [0] rhythm (or 22 for the real-time
     * slice), [1] ST key, [2] HR key and [3] peak key; createEcgType fills only one. mModel
     * MODEL_NO_EXCEPTION means nothing to send.
     */
    public static class ECG_TYPE {
        int mModel;
        /**
         * Slice length in ms, used both for the slice size and for the upload delay.
         */
        long mIntervalTime;
        int[] mType = new int[4];
        ECGDisease mDisease;

        @Override
        public String toString() {
            return String.format("model-->%d,type-->%d,%d,%d,%d", mModel, mType[0], mType[1], mType[2], mType[3]);
        }
    }
}
