/*
 * Holds one blood-oxygen reading (saturation, pulse rate, sensor and measurement status codes,
 * signal strength and measurement time) as plain fields with getters and setters, and can be
 * passed around through Java serialization. isValid is the only method with logic.
 */
package com.elrinex.sdk.model.bo;

import java.io.Serializable;

public class BoData implements Serializable {
    private float mSpo2;                //血氧值
    private float mPR;                  //脉率值
    private int mSensorStatus;          //信号状态
    private int measurementStatus;      //测量状态
    private float mAmplitude;           //信号强度
    private long mMeasureTime;          //测量时间


    public float getSpo2() {
        return mSpo2;
    }

    public void setSpo2(float mSpo2) {
        this.mSpo2 = mSpo2;
    }

    public float getPR() {
        return mPR;
    }

    public void setPR(float mPR) {
        this.mPR = mPR;
    }

    public int getSensorStatus() {
        return mSensorStatus;
    }

    public void setSensorStatus(int mSensorStatus) {
        this.mSensorStatus = mSensorStatus;
    }

    public int getMeasurementStatus() {
        return measurementStatus;
    }

    public void setMeasurementStatus(int measurementStatus) {
        this.measurementStatus = measurementStatus;
    }

    public float getAmplitude() {
        return mAmplitude;
    }

    public void setAmplitude(float mAmplitude) {
        this.mAmplitude = mAmplitude;
    }

    public long getMeasureTime() {
        return mMeasureTime;
    }

    public void setMeasureTime(long mMeasureTime) {
        this.mMeasureTime = mMeasureTime;
    }

    /**
     * True only when both pulse rate and SpO2 are above zero, so an object whose two fields are
     * still at their default 0 is invalid. For example, SpO2 98 with PR 0 gives false. Status,
     * amplitude and time are not checked.
     */
    public boolean isValid(){
        return mPR > 0 && mSpo2 > 0;
    }
}
