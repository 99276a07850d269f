/*
 * Persistent record of one blood glucose measurement. Each field is mapped to a named column
 * through the ORM @Column annotation, and the shared measurement times, user id and processing
 * flag come from DfthDataResult, whose start time is the unique key. Values are only set and read
 * through plain accessors, with no checks or conversions.
 */
package com.elrinex.sdk.model.glu;

import com.elrinex.sdk.model.result.DfthDataResult;
import com.orm.annotation.Column;

/**
 * File Name: GluResult
 * Fuction: 血糖测量结果
 */

public class GluResult extends DfthDataResult {

    /**
     * The column name, not the field name, defines the stored schema: renaming a field leaves the
     * stored column unchanged, while changing a name string points the field at a different
     * column.
     */
    @Column(name = "glu_data")
    private float mGluData;
    @Column(name = "mac_address")
    private String mMacAddress;
    @Column(name = "is_upload")
    private int mIsUpload;
    @Column(name = "time_zone")
    private String mTimeZone;
    /**
     * The unit is kept as a raw int code beside the float reading; nothing here converts mGluData
     * between units.
     */
    @Column(name = "unit")
    private int mUnit;
    /**
     * A separate string identifier; for this table, uniqueness is enforced only on the inherited
     * start time.
     */
    @Column(name = "result_id")
    private String mResultId;
    @Column(name = "type")
    private int mType;
    @Column(name = "location")
    private int mLocation;
    @Column(name = "sensor_status")
    private int mSensorStatus;
    @Column(name = "seq_number")
    private int mSeqNumber;
    @Column(name = "pre_status")
    private int mPreStatus;
    @Column(name = "level")
    private int mLevel;


    public float getGluData() {
        return mGluData;
    }

    public void setGluData(float mGluData) {
        this.mGluData = mGluData;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public void setMacAddress(String mMacAddress) {
        this.mMacAddress = mMacAddress;
    }

    /**
     * Stored as an int rather than a boolean, and its values are chosen by callers.
     */
    public int getIsUpload() {
        return mIsUpload;
    }

    public void setIsUpload(int mIsUpload) {
        this.mIsUpload = mIsUpload;
    }

    public String getTimeZone() {
        return mTimeZone;
    }

    public void setTimeZone(String mTimeZone) {
        this.mTimeZone = mTimeZone;
    }

    public String getResultId() {
        return mResultId;
    }

    public void setResultId(String mResultId) {
        this.mResultId = mResultId;
    }

    public int getUnit() {
        return mUnit;
    }

    public void setUnit(int mUnit) {
        this.mUnit = mUnit;
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public int getLocation() {
        return mLocation;
    }

    public void setLocation(int mLocation) {
        this.mLocation = mLocation;
    }

    public int getSensorStatus() {
        return mSensorStatus;
    }

    public void setSensorStatus(int mSensorStatus) {
        this.mSensorStatus = mSensorStatus;
    }

    public int getSeqNumber() {
        return mSeqNumber;
    }

    public void setSeqNumber(int mSeqNumber) {
        this.mSeqNumber = mSeqNumber;
    }

    public int getPreStatus() {
        return mPreStatus;
    }

    public void setPreStatus(int mPreStatus) {
        this.mPreStatus = mPreStatus;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int mLevel) {
        this.mLevel = mLevel;
    }
}
