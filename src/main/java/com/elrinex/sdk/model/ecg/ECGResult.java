/*
 * Holds one ECG measurement result as a local database row, mapping each field to a named column
 * through ORM annotations. It adds device, heart-rate, QT, doctor-analysis and upload-state data
 * on top of DfthDataResult. transform fills a result from a server record, and copyOf overwrites
 * one result with another's values, so a server copy can replace local data. The nested
 * DoctorResultStatus enum turns the string kept in the status column into a status with display
 * text, falling back to the uploaded state.
 */
package com.elrinex.sdk.model.ecg;

import android.text.TextUtils;

import com.elrinex.sdk.model.result.DfthDataResult;
import com.elrinex.sdk.network.response.GetECGGroupResponse;
import com.orm.annotation.Column;

import java.io.Serializable;

/**
 * 一次心电测量的结果（本地库一行）。post：0 未上传，1 上传中，2 已上传，3 已有医生结果或报告。
 */
public class ECGResult extends DfthDataResult implements Serializable {

    /**
     * Server record id. transform fills it from the response's id.
     */
    @Column(name = "eid")
    private String mEid;
    @Column(name = "path")
    private String mPath;
    /**
     * Upload state from 0 to 3 as listed above. transform leaves it unchanged, while copyOf takes
     * the other result's value.
     */
    @Column(name = "post")
    private int mPost;
    /**
     * transform fills the lead count from the response's line value.
     */
    @Column(name = "leaders")
    private int mLeaders;
    @Column(name = "mac_address")
    private String mMacAddress;
    @Column(name = "time_zone")
    private String mTimeZone;
    @Column(name = "isExperience")
    private String mIsExperience;
    @Column(name = "aver_hr")
    private int mAverHr;
    @Column(name = "max_hr")
    private int mMaxHr;
    @Column(name = "min_hr")
    private int mMinHr;
    @Column(name = "beat_count")
    private int mBeatCount;
    @Column(name = "pvc_count")
    private int mPvcCount;
    @Column(name = "sp_count")
    private int mSpCount;
    @Column(name = "disease")
    private String mDisease;
    @Column(name = "qt")
    private int mQT;
    @Column(name = "qtc")
    private int mQTC;
    @Column(name = "interval")
    private int mInterval;
    @Column(name = "interval_heart_rate")
    private int mIntervalHeartRate;
    @Column(name = "interval_heart_rate_time")
    private long mIntervalHeartRateTime;
    /**
     * Conclusion texts. transform fills the first from analysis and the English one from
     * oAnalysis.
     */
    @Column(name = "doctor_result")
    private String mDoctorResult;
    @Column(name = "doctor_result_en")
    private String mDoctorResultEN;
    /**
     * Column status holds the doctor-analysis code as a string. Read it back through
     * DoctorResultStatus.create, which treats null or unknown codes as uploaded.
     */
    @Column(name = "status")
    private String mDoctorAnalysisStatus;
    /**
     * Starts at -1 until a setter, transform or copyOf supplies a value.
     */
    @Column(name = "status_pdf")
    private int mStatusPdf = -1;
    @Column(name = "last_modify_time")
    private long mLastNodifyTime;
    @Column(name = "service_time")
    private long mServiceTime;
    /**
     * transform fills this from the server's saveTime. It is kept apart from the inherited measure
     * start time, which sorting and upload-task equality use.
     */
    @Column(name = "measure_time")
    private long mMeasureTime;
    @Column(name = "ecg_index")
    private int mECGIndex;
    @Column(name = "tkbtn_sn_inner")
    private String mTkbtnSnInner;
    @Column(name = "data_source")
    private int mDataSource;

    /** 用服务器返回的记录填充。 */
    public ECGResult transform(GetECGGroupResponse r) {
        // Copies the response field by field. The id becomes eid, mId becomes the inherited user
        // id, score becomes the ECG index and saveTime becomes the measure time. Path, post, QT,
        // QTc, the interval values, the inner serial and the data source are not in the response,
        // so they keep whatever this object already held. mProcessDone is forced to 1 and this is
        // returned, so new ECGResult().transform(r) works in one expression.
        mEid = r.id;
        mUserId = r.mId;
        mMeasureStartTime = r.measuringBegin;
        mMeasureEndTime = r.measuringEnd;
        mLeaders = r.line;
        mMaxHr = r.heartRateMax;
        mMinHr = r.heartRateMin;
        mAverHr = r.heartRateAvg;
        mBeatCount = r.heartBeatCount;
        mPvcCount = r.pvcCount;
        mSpCount = r.spCount;
        mDoctorAnalysisStatus = r.status;
        mDoctorResult = r.analysis;
        mDoctorResultEN = r.oAnalysis;
        mServiceTime = r.analysisTime;
        mTimeZone = r.timeZone;
        mDisease = r.diseases;
        mStatusPdf = r.statusPdf;
        mMacAddress = r.mac;
        mIsExperience = r.isExperience;
        mECGIndex = r.score;
        mLastNodifyTime = r.lastModifyTime;
        mMeasureTime = r.saveTime;
        mProcessDone = 1;
        return this;
    }

    /** 取 other 的全部值（服务器记录覆盖本地记录时用）。 */
    public void copyOf(ECGResult other) {
        // Assigns every field declared in this class plus the four inherited ones named here. Any
        // other inherited state keeps its current value. Strings are assigned by reference.
        mMeasureStartTime = other.mMeasureStartTime;
        mMeasureEndTime = other.mMeasureEndTime;
        mUserId = other.mUserId;
        mProcessDone = other.mProcessDone;
        mEid = other.mEid;
        mPath = other.mPath;
        mPost = other.mPost;
        mLeaders = other.mLeaders;
        mMacAddress = other.mMacAddress;
        mTimeZone = other.mTimeZone;
        mIsExperience = other.mIsExperience;
        mAverHr = other.mAverHr;
        mMaxHr = other.mMaxHr;
        mMinHr = other.mMinHr;
        mBeatCount = other.mBeatCount;
        mPvcCount = other.mPvcCount;
        mSpCount = other.mSpCount;
        mDisease = other.mDisease;
        mQT = other.mQT;
        mQTC = other.mQTC;
        mInterval = other.mInterval;
        mIntervalHeartRate = other.mIntervalHeartRate;
        mIntervalHeartRateTime = other.mIntervalHeartRateTime;
        mDoctorResult = other.mDoctorResult;
        mDoctorResultEN = other.mDoctorResultEN;
        mDoctorAnalysisStatus = other.mDoctorAnalysisStatus;
        mStatusPdf = other.mStatusPdf;
        mLastNodifyTime = other.mLastNodifyTime;
        mServiceTime = other.mServiceTime;
        mMeasureTime = other.mMeasureTime;
        mECGIndex = other.mECGIndex;
        mTkbtnSnInner = other.mTkbtnSnInner;
        mDataSource = other.mDataSource;
    }

    public String getEid() { return mEid; }
    public void setEid(String eid) { mEid = eid; }
    public String getPath() { return mPath; }
    public void setPath(String path) { mPath = path; }
    public int getPost() { return mPost; }
    public void setPost(int post) { mPost = post; }
    public int getLeaders() { return mLeaders; }
    public void setLeaders(int leaders) { mLeaders = leaders; }
    public String getMacAddress() { return mMacAddress; }
    public void setMacAddress(String macAddress) { mMacAddress = macAddress; }
    public String getTimeZone() { return mTimeZone; }
    public void setTimeZone(String timeZone) { mTimeZone = timeZone; }
    public String getIsExperience() { return mIsExperience; }
    public void setIsExperience(String isExperience) { mIsExperience = isExperience; }
    public int getAverHr() { return mAverHr; }
    public void setAverHr(int averHr) { mAverHr = averHr; }
    public int getMaxHr() { return mMaxHr; }
    public void setMaxHr(int maxHr) { mMaxHr = maxHr; }
    public int getMinHr() { return mMinHr; }
    public void setMinHr(int minHr) { mMinHr = minHr; }
    public int getBeatCount() { return mBeatCount; }
    public void setBeatCount(int beatCount) { mBeatCount = beatCount; }
    public int getPvcCount() { return mPvcCount; }
    public void setPvcCount(int pvcCount) { mPvcCount = pvcCount; }
    public int getSpCount() { return mSpCount; }
    public void setSpCount(int spCount) { mSpCount = spCount; }
    public String getDisease() { return mDisease; }
    public void setDisease(String disease) { mDisease = disease; }
    public int getQT() { return mQT; }
    public void setQT(int qt) { mQT = qt; }
    public int getQTC() { return mQTC; }
    public void setQTC(int qtc) { mQTC = qtc; }
    public int getInterval() { return mInterval; }
    public void setInterval(int interval) { mInterval = interval; }
    public int getIntervalHeartRate() { return mIntervalHeartRate; }
    public void setIntervalHeartRate(int intervalHeartRate) { mIntervalHeartRate = intervalHeartRate; }
    public long getIntervalHeartRateTime() { return mIntervalHeartRateTime; }
    public void setIntervalHeartRateTime(long time) { mIntervalHeartRateTime = time; }
    public String getDoctorResult() { return mDoctorResult; }
    public void setDoctorResult(String doctorResult) { mDoctorResult = doctorResult; }
    public String getDoctorResultEN() { return mDoctorResultEN; }
    public void setDoctorResultEN(String doctorResultEN) { mDoctorResultEN = doctorResultEN; }
    public String getDoctorAnalysisStatus() { return mDoctorAnalysisStatus; }
    public void setDoctorAnalysisStatus(String status) { mDoctorAnalysisStatus = status; }
    public int getStatusPdf() { return mStatusPdf; }
    public void setStatusPdf(int statusPdf) { mStatusPdf = statusPdf; }
    public long getLastNodifyTime() { return mLastNodifyTime; }
    public void setLastNodifyTime(long time) { mLastNodifyTime = time; }
    public long getServiceTime() { return mServiceTime; }
    public void setServiceTime(long serviceTime) { mServiceTime = serviceTime; }
    public long getMeasureTime() { return mMeasureTime; }
    public void setMeasureTime(long measureTime) { mMeasureTime = measureTime; }
    public int getECGIndex() { return mECGIndex; }
    public void setECGIndex(int index) { mECGIndex = index; }
    public String getTkbtnSnInner() { return mTkbtnSnInner; }
    public void setTkbtnSnInner(String sn) { mTkbtnSnInner = sn; }
    public int getDataSource() { return mDataSource; }
    public void setDataSource(int dataSource) { mDataSource = dataSource; }

    /**
     * 医生分析状态（服务器记录的 status）。有医生结果的状态 hasService 为 true。
     */
    public enum DoctorResultStatus {
        /**
         * Each constant pairs the code stored in the status column with its display text. Only
         * codes 2 to 5 set hasService to true, marking states that come with a doctor conclusion.
         */
        ECG_DATA_NOT_YET_UPLOAD("0", "数据尚未上传", false),
        ECG_DATA_UPLOADED("1", "数据已上传，等待医生分析", false),
        ECG_DOCTOR_ANALYSIS_NORMAL("2", "医生分析：正常", true),
        ECG_DOCTOR_ANALYSIS_EXCEPTION("3", "医生分析：异常", true),
        ECG_DOCTOR_WARN("4", "医生分析：请及时就医", true),
        ECG_DOCTOR_OAUTH_EXCEPTION("5", "医生分析：需授权查看", true),
        ECG_ORGANIZATION_OVER("6", "机构服务已结束", false),
        ECG_SERVICE_OVER("7", "分析服务次数已用完", false),
        ECG_TIME_LESS_THAN_ANALYSIS_TIME("8", "测量时间不足，无法进行医生分析", false),
        ECG_DOCTOR_INVALID("9", "数据无效，无法分析", false);

        private final String mCode;
        private final String mText;
        private final boolean mService;

        DoctorResultStatus(String code, String text, boolean service) {
            mCode = code;
            mText = text;
            mService = service;
        }

        public String getCode() {
            return mCode;
        }

        public boolean hasService() {
            return mService;
        }

        /** 有医生结论时显示结论，否则显示状态说明。 */
        public String getDoctorAnalysis(String doctorResult) {
            // Example: status 2 with a non-empty doctorResult returns that result. Status 2 with
            // an empty or null result returns its own text. Status 7 returns its own text even
            // when a result is given, because hasService is false.
            return mService && !TextUtils.isEmpty(doctorResult) ? doctorResult : mText;
        }

        /** 未知或为空的状态按“已上传”处理。 */
        public static DoctorResultStatus create(String code) {
            for (DoctorResultStatus s : values()) {
                // Calling equals on the constant's non-null code means a null argument matches
                // nothing and does not throw.
                if (s.mCode.equals(code)) {
                    return s;
                }
            }
            // Fallback for null, empty or unrecognized codes such as "10".
            return ECG_DATA_UPLOADED;
        }
    }
}
