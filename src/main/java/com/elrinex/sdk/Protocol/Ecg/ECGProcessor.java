/*
 * Runs each incoming ECG packet through an ECGProc-based pipeline and writes the results back onto
 * the same packet object. The first usable packet sets up the processor with its channel count,
 * sampling rate and gain. Each later call filters the samples in place if enabled, runs beat
 * analysis, and turns the last beat into a shown rhythm code and a heart rate. Beat storage
 * results, QT/QTc arrays and respiration rate are also set on the packet. A running sample
 * counter, the last heart rate and the ST baseline samples carry over between calls, and release()
 * frees the processors.
 */
package com.elrinex.sdk.Protocol.Ecg;

import com.elrinex.lib.ECGRealProcess;
import com.elrinex.lib.EmerProcess;
import com.elrinex.lib.RRProcess;
import com.elrinex.lib.RespProcess;
import com.elrinex.mobliemonitor.measure.ecg.BeatResult;
import com.elrinex.mobliemonitor.measure.ecg.ECGProc;
import com.elrinex.mobliemonitor.measure.ecg.ECGResult;
import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.Others.Constant.EcgConstant;
import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.model.ecg.ECGMeasureData;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.model.ecg.EcgStorageInfo;

import java.util.ArrayList;
import java.util.List;

public class ECGProcessor {
    private static final String TAG = "ECGProcessor";
    /**
     * Set from the first usable packet and kept for the life of the processor; later packets only
     * refresh mBlockSize.
     */
    private int mChan;
    private int mBlockSize;
    private ECGRealProcess mRealProcess;
    private int mStartPackageId;
    private float mAdunit;
    private int mLastHr;
    private int mSampling;
    /**
     * Running total of sample points per channel. Its value before the current block is the start
     * offset given to ProcessData.
     */
    private int mCount = 0;
    /**
     * Counts beats returned in lead row 0 across all calls.
     */
    private int mResultCount = 0;
    /**
     * Compared with System.currentTimeMillis() in setSTBaseValue, so it must be wall-clock
     * milliseconds.
     */
    private long mMeasureStartedTime = 0;
    /**
     * Replaced on the first packet by 1000 / adunit (adunit 5 gives 200). The scale passed to
     * InitECGProc, adunit * mGain, therefore comes to about 1000 for any adunit.
     */
    private double mGain = 12.3;
    private boolean mFilterStatus = false;//滤波器开关
    private boolean mAlgorithm = false;//算法开关
    /**
     * Reused across calls and reallocated only when the packet's total sample count changes.
     */
    private short[] mFilterDataBuf = null;//滤波后的数据

    private DiagnoseShowStrategy mStrategy = new DiagnoseShowStrategy();
    private ECGProc mProc = null;
    private RRProcess mRRProc = null;
    private EmerProcess mEmerProcess;
    private RespProcess mRespProcess = null;
    /**
     * Beats gathered between 20 and 60 seconds into the measurement for the ST baseline.
     */
    private List<BeatResult> mResults = new ArrayList<>();
    /**
     * Multiplies the gain given to ProcessData in process(); doResult does not apply it.
     */
    private int mRatio = 1;
    private boolean Filter2 = false;

    public ECGProcessor(boolean isFilter, boolean isAlgorithm, long mMeasureStartedTime) {
        mFilterStatus = isFilter;
        mAlgorithm = isAlgorithm;
        this.mMeasureStartedTime = mMeasureStartedTime;
        mEmerProcess = new EmerProcess();
    }

    public void process(EcgDataTransmitted ecg, EcgStorageInfo ecgStorageInfo, ECGParamsConfig paramsConfig) {
        if (ecg == null) {
            return;
        }
        if (ecg.getEcgData() == null) {
            return;
        }
        // Empty packets are dropped unless marked as supply data. Empty supply packets still
        // advance mCount and go through ProcessData.
        if (ecg.isEmptyData() && !ecg.isSupplyData()) {
            return;
        }
        if (mProc == null) {
            mProc = new ECGProc();
            if (mStrategy == null) {
                mStrategy = new DiagnoseShowStrategy();
            }
            mChan = ecg.getEcgData().chan();
            mBlockSize = ecg.getEcgData().pts();
            mSampling = ecg.getEcgData().sampling();
            mAdunit = ecg.getEcgData().adunit();
            mGain = 1000.0 / ecg.getEcgData().adunit();
            mStartPackageId = ecg.getPackageId();
            mProc.InitECGProc(ecg.getEcgData().sampling(), mChan, 50
                    , 100 * 15, ecg.getEcgData().adunit() * mGain
                    , 0.88, 20
                    , 1, null);

        } else {
            // Points per block may vary between packets, but channel count, sampling and gain stay
            // as read from the first packet.
            mBlockSize = ecg.getEcgData().pts();
        }
        // Turning Filter2 off drops the real-time processor, so turning it on again builds a fresh
        // one at the current packet's sampling rate.
        if (Filter2) {
            if (mRealProcess == null) {
                int sample = ecg.getEcgData().sampling();
                mRealProcess = new ECGRealProcess(sample);
            }
        } else {
            mRealProcess = null;
        }
        // The asystole check runs only for single-channel data with storage info, so the
        // one-argument process overload never uses it. Samples are added before filtering, even
        // for empty or lead-off packets, but upload happens only for real signal.
        if (ecgStorageInfo != null && ecg.getEcgData().chan() == 1) {
            mEmerProcess.addData(ecg.getEcgData().datas());
            if (!ecg.isEmptyData() && !ecg.isLeadOff() && mEmerProcess.isAsystoly()) {
                mEmerProcess.upload(ecg.getStartTime(), paramsConfig, ecgStorageInfo, ecg.getPackageId());
            }
        }

        // Created once, only while the SDK flag is set. The RR step further down is guarded by the
        // same flag.
        if (mRRProc == null && SdkApp.OPEN_JAVA_ALGORITHM) {
            mRespProcess = new RespProcess(25);
            mRRProc = new RRProcess();
            mRRProc.createProcess();
        }

        ECGMeasureData p_ecg_data = ecg.getEcgData();
        // Flattening happens before the filters, which skip lead-off packets anyway.
        if (ecg.isLeadOff()) {//脱落时,波形是一条直线
            ECGUtils.formatLeadoutData(p_ecg_data);
        }
        // Sized to size(), all channels together, not pts().
        if (mFilterDataBuf == null || mFilterDataBuf.length != p_ecg_data.size()) {
            mFilterDataBuf = new short[p_ecg_data.size()];
        }

        //60Hz滤波(总开关: mAlgorithm)
        if (mAlgorithm && !ecg.isEmptyData() && !ecg.isLeadOff()) {
            // The filtered output is copied back into the packet, so the high-pass step and later
            // consumers see 60 Hz-filtered samples.
            mProc.Filter_60Hz(p_ecg_data.datas(), mChan, mBlockSize, mFilterDataBuf);
            System.arraycopy(mFilterDataBuf, 0, p_ecg_data.datas(), 0, p_ecg_data.size());
        }
        //高通滤波(总开关: mFilterStatus)
        if (mFilterStatus && !ecg.isEmptyData() && !ecg.isLeadOff()) {
            mProc.Filter(p_ecg_data.datas(), mChan, mBlockSize, mFilterDataBuf);
            System.arraycopy(mFilterDataBuf, 0, p_ecg_data.datas(), 0, p_ecg_data.size());
        }
        // With 250-point blocks, the first call passes offset 0 and the second passes 250; after
        // the second call mCount is 500.
        int peak = mCount;
        mCount += p_ecg_data.pts();
        ECGResult[][] mResult;
        // After any filter has run, the buffer holds the same samples that were copied into the
        // packet.
        if (!ecg.isEmptyData() && !ecg.isLeadOff() && (mAlgorithm || mFilterStatus)) {
            mResult = mProc.ProcessData(mFilterDataBuf, mFilterDataBuf.length, peak, mChan, mGain * mRatio);
        } else {
            mResult = mProc.ProcessData(p_ecg_data.datas(), p_ecg_data.size(), peak, mChan, mGain * mRatio);
        }
        // Only the last beat in row 0 drives the rhythm code and heart rate.
        if (mResult != null && !ecg.isLeadOff()) {
            mResultCount += mResult[0].length;
            int mRhythm_Code2 = mResult[0][mResult[0].length - 1]._diagnose._Classify2;// 暂不使用
            int T_Peak = mResult[0][mResult[0].length - 1]._diagnose._TPeak;// 暂不使用
            int rhythmCode = mResult[0][mResult[0].length - 1]._diagnose._Rhythm;//显示诊断
            mLastHr = mResult[0][mResult[0].length - 1]._beat.MeanHR;//筛查心率

            if (rhythmCode > 12) {
                rhythmCode = 13;
            }
            // Waveform 54 overrides the rhythm code and forces the heart rate to 0.
            if (mResult[0][mResult[0].length - 1]._diagnose._Waveform == 54) {//房颤时心率置0
                rhythmCode = mStrategy.getShowDiagnose(54);
                mLastHr = 0;
            } else if (rhythmCode > 1 && rhythmCode < 24) {
                rhythmCode = mStrategy.getShowDiagnose(rhythmCode);
                if (rhythmCode == 10) {//房性早搏
                    mLastHr = 0;
                }
            } else {// 诊断里面暂时没有 其它诊断也要保存 暂时设置个值1
                rhythmCode = 0;
            }
            ecg.setRhythm(!EcgConstant.DISEASE_LIST.contains((short) rhythmCode) ? 1 : rhythmCode);

            ECGStroageResult[] datResult = null;
            // A 12-channel packet stores row 1, otherwise row 0, but the loop length always comes
            // from row 0.
            int leadNumber = (mChan == 12) ? 1 : 0;//12导联或3导联
            datResult = new ECGStroageResult[mResult[0].length];
            List<ECGStroageResult> results = new ArrayList<>();
            for (int i = 0; i < datResult.length; i++) {
                datResult[i] = new ECGStroageResult(mResult[leadNumber][i]);
                if (datResult[i]._beat_type != -1) {//剔除beat_type=-1的点 防止导致服务器保存错误
                    results.add(datResult[i]);
                }
            }
            // If every beat had type -1, the packet's stored results, QT and QTc are left
            // untouched.
            if (results.size() > 0) {
                datResult = new ECGStroageResult[results.size()];
                int[] QTs = new int[results.size()];
                int[] QTCs = new int[results.size()];
                for (int i = 0; i < results.size(); i++) {
                    QTs[i] = results.get(i)._beat_result.QT;
                    QTCs[i] = results.get(i)._beat_result.QTc;
                    datResult[i] = results.get(i);
                }
                ecg.setDatData(datResult);
                ecg.setQT(QTs);
                ecg.setQTC(QTCs);
                if (ecg.getEcgData().chan() == 1) {
                    setSTBaseValue(mMeasureStartedTime, mResult[0]);
                }
            }

        }
        // When enabled, this heart rate replaces the one from the beat analysis and is also stored
        // as the second heart rate.
        if (mRealProcess != null) {
            mRealProcess.doProcess(ecg.getEcgData(), ecg.isLeadOff(), false);
            ecg.setHeartRate2(mRealProcess.getShowHeartRate());
            mLastHr = mRealProcess.getShowHeartRate();
        }
        if (ecg.getEcgData().chan() == 1) {
            List<Boolean> leaders = ecg.getLeadersInfo();
            if (leaders.size() > 0) {
                if (leaders.get(0)) {
                    mLastHr = 0;
                }
            }
        }
        if (ecg.getEcgData().chan() == 12) {
            List<Boolean> leaders = ecg.getLeadersInfo();
            if (leaders.size() > 0) {
                // The non-short-circuit `|` means all four entries are read, so a non-empty list
                // for 12 channels needs at least four flags.
                if (leaders.get(1) || leaders.get(2) || leaders.get(3)
                        | leaders.get(0)) {
                    mLastHr = 0;
                }
            }
        }
        // Applied last, so empty or lead-off packets always report 0 whatever the earlier steps
        // chose.
        if (ecg.isEmptyData() || ecg.isLeadOff()) {
            mLastHr = 0;
        }
        if (SdkApp.OPEN_JAVA_ALGORITHM && ecg.getRRData() != null) {
            int value = mRRProc.processData(ecg.getRRData().datas());
            mRespProcess.doProcess(ecg.getRRData(), ecg.isLeadOff());
            ecg.setRRate(value);
        }
        // The peak is the sample count after this block.
        ecg.setPeak(mCount);
        ecg.setHeartRate(mLastHr);
    }

    /**
     * Block variant driven by the SDK-wide flags: OPEN_HIGH_FILTER forces the high-pass filter and
     * suppresses the 60 Hz filter. Output is copied into the packet at the given offset, and gain
     * is used without mRatio.
     */
    private ECGResult[][] doResult(EcgDataTransmitted ecg, int offset, int blockSize) {
        ECGMeasureData p_ecg_data = ecg.getEcgData();
        if (mFilterDataBuf == null || mFilterDataBuf.length != blockSize) {
            mFilterDataBuf = new short[blockSize];
        }
        if (SdkApp.OPEN_ALGORITHM && !SdkApp.OPEN_HIGH_FILTER && mAlgorithm && !ecg.isEmptyData()) {
            mProc.Filter_60Hz(p_ecg_data.datas(), mChan, blockSize, mFilterDataBuf);
            System.arraycopy(mFilterDataBuf, 0, p_ecg_data.datas(), offset, blockSize);
        }
        if (SdkApp.OPEN_ALGORITHM && (SdkApp.OPEN_HIGH_FILTER || (mFilterStatus && !ecg.isEmptyData()))) {
            mProc.Filter(p_ecg_data.datas(), mChan, blockSize, mFilterDataBuf);
            System.arraycopy(mFilterDataBuf, 0, p_ecg_data.datas(), offset, blockSize);
        }
        int peak = mCount;
        mCount += blockSize;
        ECGResult[][] mResult;
        if (SdkApp.OPEN_ALGORITHM && !ecg.isEmptyData()) {
            mResult = mProc.ProcessData(mFilterDataBuf, mFilterDataBuf.length, peak, mChan, mGain);
        } else {
            mResult = mProc.ProcessData(p_ecg_data.datas(), p_ecg_data.size(), peak, mChan, mGain);
        }
        return mResult;
    }

    /**
     * Without storage info or params, the asystole check is skipped.
     */
    public void process(EcgDataTransmitted ecg) {
        process(ecg, null, null);
    }

    /**
     * Beats are gathered only between 20 and 60 s, keeping those with |ST_Max| < 1000. On the
     * first call after 60 s, their ST_Max values are averaged into the first collected BeatResult
     * in place (10, 20, 30 give 20), and the template is set. Clearing the list means this happens
     * once.
     */
    private void setSTBaseValue(long start, ECGResult[] result) {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - start;
        if (timeDiff >= 1000 * 20 && timeDiff <= 1000 * 60) {//20秒-60秒
            for (ECGResult anArr_rem : result) {
                if (Math.abs(anArr_rem._beat.ST_Max) < 1000) {
                    mResults.add(anArr_rem._beat);// 稳定数据
                }
            }
        }

        if (timeDiff > 1000 * 60 && mResults.size()>0) {
            BeatResult[] rem = new BeatResult[]{mResults.get(0)};
            for (int i = 1; i < mResults.size(); i++) {
                rem[0].ST_Max += mResults.get(i).ST_Max;
            }
            rem[0].ST_Max /= mResults.size();

            mProc.setTemplate(rem);
            mResults.clear();
        }

    }

    /**
     * Requires mProc, which exists only after the first processed packet and before release().
     */
    public void setStBaseValue(BeatResult result) {
        if (result == null) {
            return;
        }
        BeatResult[] rem = new BeatResult[]{result};
        mProc.setTemplate(rem);
    }

    /**
     * The ratio scales the analysis gain, and the flag switches the real-time heart-rate processor
     * on the next packet.
     */
    public void setGainRatio(int ratio, boolean isfilter2) {
        mRatio = ratio;
        Filter2 = isfilter2;
    }

    /**
     * Null before the first usable packet and after release().
     */
    public ECGProc getProc() {
        return mProc;
    }

    /**
     * The next process() call rebuilds ECGProc from that packet, but mCount and mResultCount are
     * not reset.
     */
    public void release() {
        if (mProc != null) {
            mProc.ReleaseECGProc();
        }
        if (mRRProc != null) {
            mRRProc.releaseProcess();
        }
        mRRProc = null;
        mProc = null;
        mStrategy = null;
        mEmerProcess.clear();
    }

    public int getCount() {
        return mCount;
    }

    public int getResultCount() {
        return mResultCount;
    }

    class DiagnoseShowStrategy {

        /**
         * Returns the code unchanged, so shown diagnoses equal the raw codes.
         */
        public int getShowDiagnose(int mRhythm_Code) {
            return mRhythm_Code;
        }

    }

    public class STDiagnose {
        public int mmST;
        public int mmLead;
        public int mCount;
    }

    /**
     * These getters return values captured at first-packet initialisation and are zero before it.
     */
    public int getChan() {
        return mChan;
    }

    public int getSampling() {
        return mSampling;
    }

    public float getAdunit() {
        return mAdunit;
    }

    public int getStartPackageId() {
        return mStartPackageId;
    }
}
