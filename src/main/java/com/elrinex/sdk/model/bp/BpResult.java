/*
 * Holds one blood pressure reading, with its upload flag, device address, plan and mode, as a
 * stored row whose fields map to columns through @Column. A reading is built either locally
 * through the setters or from a download response by transform, which also marks it as uploaded.
 * Three range checks grade the reading, and copyOf duplicates it, including the inherited timing,
 * user and process fields.
 */
package com.elrinex.sdk.model.bp;

import com.elrinex.sdk.Others.Constant.BpConstant;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.listener.ResponseTransformLocalModel;
import com.elrinex.sdk.model.result.DfthDataResult;
import com.elrinex.sdk.network.response.DownloadBpDataResponse;
import com.orm.annotation.Column;

/**
 * 血压数据的实体类
 */

public class BpResult extends DfthDataResult
        implements ResponseTransformLocalModel<DownloadBpDataResponse, BpResult> {

    /**
     * Values for mIsUpload: new instances start at BP_RESULT_NOT_UPLOAD, and transform sets
     * BP_RESULT_UPLOADED.
     */
    public static final int BP_RESULT_NOT_UPLOAD = 0;//未上传
    public static final int BP_RESULT_UPLOADED = 1;//已上传

    @Column(name = "result_id")
    private String mResultId;//血压id
    @Column(name = "sbp")
    private int mSbp;//高压
    @Column(name = "dbp")
    private int mDbp;//低压
    @Column(name = "pulse_rate")
    private int mPulseRate;//心率
    @Column(name = "measure_time")
    private long mMeasureTime;//测量时间
    @Column(name = "time_zone")
    private String mTimeZone;//时区
    @Column(name = "type")
    private long mType;//测量模式, 练习模式为 100
    @Column(name = "plan_id")
    private String mPlanId;//计划id
    @Column(name = "mac_address")
    private String mMacAddress;//设备mac地址
    @Column(name = "is_upload")
    private int mIsUpload;//是否已上传


    /**
     * A new reading counts as processed (mProcessDone 1) and stays not uploaded until setIsUpload
     * or transform changes the flag.
     */
    public BpResult() {
        mProcessDone = 1;
        mIsUpload = BP_RESULT_NOT_UPLOAD;
    }

    public String getResultId() {
        return mResultId;
    }

    public void setResultId(String resultId) {
        mResultId = resultId;
    }

    public int getSbp() {
        return mSbp;
    }

    public void setSbp(int sbp) {
        mSbp = sbp;
    }

    public int getDbp() {
        return mDbp;
    }

    public void setDbp(int dbp) {
        mDbp = dbp;
    }

    public long getMeasureTime() {
        return mMeasureTime;
    }

    /**
     * Sets the inherited start time together with mMeasureTime, so both stay equal for a reading
     * set through this setter.
     */
    public void setMeasureTime(long measureTime) {
        mMeasureStartTime = measureTime;
        mMeasureTime = measureTime;
    }

    public int getPulseRate() {
        return mPulseRate;
    }

    public void setPulseRate(int pulseRate) {
        mPulseRate = pulseRate;
    }

    public long getType() {
        return mType;
    }

    public void setType(long type) {
        mType = type;
    }

    public String getPlanId() {
        return mPlanId;
    }

    public void setPlanId(String planId) {
        mPlanId = planId;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public void setMacAddress(String macAddress) {
        mMacAddress = macAddress;
    }

    public int getIsUpload() {
        return mIsUpload;
    }

    public void setIsUpload(int isUpload) {
        mIsUpload = isUpload;
    }

    public String getTimeZone() {
        return mTimeZone;
    }

    public void setTimeZone(String timeZone) {
        mTimeZone = timeZone;
    }

    @Override
    public String toString() {
        return "mSbp = " + mSbp + "\n  mDbp = " + mDbp + "\n  mPulseRate = " + mPulseRate
                + "\n  mMeasureTime = " + TimeUtils.getTimeStr(mMeasureTime, "yyyy/MM/dd HH:mm:ss")
                + "\n  mUserId = " + mUserId + "\n\n";
    }

    //是否正常血压数据
    public boolean isCorrectData() {
        // Rejects any reading whose systolic value is not above its diastolic value before the
        // range test. All bounds are exclusive: 120/80 with pulse 70 passes, while 120/80 with
        // pulse 30 fails.
        if (mSbp <= mDbp) return false;
        if (mSbp > 50 && mSbp < 260 && mDbp > 20 && mDbp < 200
                && mPulseRate > 30 && mPulseRate < 200) return true;
        return false;
    }

    //是否有效血压数据
    public boolean isValidData() {
        // Looser check that ignores pulse and uses inclusive bounds: 70/40 and 260/150 both pass,
        // while 69/40 fails.
        if (mSbp <= mDbp) return false;
        return (mSbp >= 70 && mSbp <= 260) && (mDbp >= 40 && mDbp <= 150);
    }

    /**
     * Returns false only when both values sit inside the open ranges 80-160 and 50-100. For
     * example, 120/80 returns false, and 160/90 returns true because 160 is excluded. No
     * systolic-over-diastolic check is made.
     */
    public boolean isUnnormalData() {
        if (mSbp > 80 && mSbp < 160 && mDbp > 50 && mDbp < 100) return false;
        return true;
    }


    /**
     * Fills this instance in place from the server record and returns it, so callers can chain the
     * call. The reading is marked uploaded because it came from the server. mPlanId is left as it
     * was.
     */
    @Override
    public BpResult transform(DownloadBpDataResponse response) {
        mResultId = response.id;
        mUserId = response.mId;
        mSbp = response.systolic;
        mDbp = response.diastolic;
        mPulseRate = response.pulseRate;
        mIsUpload = BP_RESULT_UPLOADED;
        mMacAddress = response.mac;
        mType = response.measureMode;
        mMeasureStartTime = response.measuringTime;
        mMeasureTime = response.measuringTime;
        mTimeZone = response.timeZone;
        // Overwrites the mType set earlier. When isExperience is "1", the record gets practice
        // mode TYPE_EXPERIENCE (100) instead of the measure mode.
        mType = response.isExperience.equals("1") ? BpConstant.TYPE_EXPERIENCE : response.measureMode;
        return this;
    }

    /**
     * Copies field by field from result into this object, including the inherited start, end, user
     * and process fields. String fields share the same objects.
     */
    public void copyOf(BpResult result) {
        this.mResultId = result.mResultId;
        this.mSbp = result.mSbp;
        this.mDbp = result.mDbp;
        this.mPulseRate = result.mPulseRate;
        this.mMeasureTime = result.mMeasureTime;
        this.mType = result.mType;
        this.mPlanId = result.mPlanId;
        this.mMacAddress = result.mMacAddress;
        this.mIsUpload = result.mIsUpload;

        this.mMeasureStartTime = result.mMeasureStartTime;
        this.mMeasureEndTime = result.mMeasureEndTime;
        this.mUserId = result.mUserId;
        this.mProcessDone = result.mProcessDone;
        this.mTimeZone = result.mTimeZone;
    }
}
