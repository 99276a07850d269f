/*
 * Carries one packet of ECG data from the device together with the results attached to it during
 * processing: heart rate, rhythm, QT/QTc, beat results, motion, strength and blood-oxygen data.
 * create builds an empty packet, and later stages fill and read it through setters and getters.
 * Apart from the motion array converter, the leaders-list copy and the lead-off and AD-unit
 * helpers, fields are stored and returned exactly as passed.
 */
package com.elrinex.sdk.model.ecg;

import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.model.bo.BoData;
import com.elrinex.sdk.model.rr.RRMeasureData;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备传来的一包心电数据，以及处理后附上的心率、节律、心搏结果、运动与血氧等。
 */
public class EcgDataTransmitted {
    private ECGMeasureData mEcgData;
    private RRMeasureData mRRData;
    private List<EcgSportData> mSportData;
    private ECGStroageResult[] mDatData;
    private BoData mBoData;
    private byte[] mRawStoreData;
    /**
     * Starts as an empty list, and setLeadersInfo always stores a new list, so getLeadersInfo
     * never returns null.
     */
    private List<Boolean> mLeadersInfo = new ArrayList<>();
    private int mPeak;
    private short mSeq;
    private int mPackageId;
    private long mStartTime;
    private int mHeartRate;
    private int mHeartRate2;
    private int mRRate;
    private int mRhythm;
    private int[] mQT;
    private int[] mQTC;
    private int mSportStatus;
    /**
     * -1 means not yet computed, the same value ECGBpmInfo.getSportStrength returns when it cannot
     * compute a strength.
     */
    private int mSportStrength = -1;
    private String mSportBpm;
    private int mLeadOffFlag;
    private boolean mDiscard;
    private boolean mEmptyData;
    private boolean mSupplyData;

    /**
     * Returns a fresh instance with every field at its default: an empty leaders list, sport
     * strength -1 and everything else zero, false or null.
     */
    public static EcgDataTransmitted create() {
        return new EcgDataTransmitted();
    }

    public ECGMeasureData getEcgData() { return mEcgData; }
    public void setEcgData(ECGMeasureData ecgData) { mEcgData = ecgData; }
    public RRMeasureData getRRData() { return mRRData; }
    public void setRRData(RRMeasureData rrData) { mRRData = rrData; }
    public List<EcgSportData> getSportData() { return mSportData; }
    public void setSportData(List<EcgSportData> sportData) { mSportData = sportData; }

    /** 三轴加速度，依次为 x, y, z, x, y, z ...。 */
    public void setSportData(short[] xyz) {
        List<EcgSportData> list = new ArrayList<>();
        // Reads whole triples only. For example, a 7-element array gives two samples from indices
        // 0 to 2 and 3 to 5, and the last value is dropped. Each call replaces the previous list,
        // and a null array throws.
        for (int i = 0; i + 2 < xyz.length; i += 3) {
            list.add(new EcgSportData(xyz[i], xyz[i + 1], xyz[i + 2]));
        }
        mSportData = list;
    }

    public ECGStroageResult[] getDatData() { return mDatData; }
    public void setDatData(ECGStroageResult[] datData) { mDatData = datData; }
    public BoData getBoData() { return mBoData; }
    public void setBoData(BoData boData) { mBoData = boData; }
    public byte[] getRawStoreData() { return mRawStoreData; }
    public void setRawStoreData(byte[] rawStoreData) { mRawStoreData = rawStoreData; }
    public List<Boolean> getLeadersInfo() { return mLeadersInfo; }
    /**
     * Stores a copy, so later changes to the caller's list do not reach this packet. A null list
     * throws from the ArrayList constructor. getLeadersInfo, by contrast, hands out the stored
     * list itself.
     */
    public void setLeadersInfo(List<Boolean> leadersInfo) { mLeadersInfo = new ArrayList<>(leadersInfo); }
    public int getPeak() { return mPeak; }
    public void setPeak(int peak) { mPeak = peak; }
    public short getSeq() { return mSeq; }
    public void setSeq(short seq) { mSeq = seq; }
    public int getPackageId() { return mPackageId; }
    public void setPackageId(int packageId) { mPackageId = packageId; }
    public long getStartTime() { return mStartTime; }
    public void setStartTime(long startTime) { mStartTime = startTime; }
    public int getHeartRate() { return mHeartRate; }
    public void setHeartRate(int heartRate) { mHeartRate = heartRate; }
    public int getHeartRate2() { return mHeartRate2; }
    public void setHeartRate2(int heartRate2) { mHeartRate2 = heartRate2; }
    public int getRRate() { return mRRate; }
    public void setRRate(int rRate) { mRRate = rRate; }
    public int getRhythm() { return mRhythm; }
    public void setRhythm(int rhythm) { mRhythm = rhythm; }
    /**
     * The QT and QTc arrays are stored and returned as passed, without copying.
     */
    public int[] getQT() { return mQT; }
    public void setQT(int[] qt) { mQT = qt; }
    public int[] getQTC() { return mQTC; }
    public void setQTC(int[] qtc) { mQTC = qtc; }
    public int getSportStatus() { return mSportStatus; }
    public void setSportStatus(int sportStatus) { mSportStatus = sportStatus; }
    public int getSportStrength() { return mSportStrength; }
    public void setSportStrength(int sportStrength) { mSportStrength = sportStrength; }
    public String getSportBpm() { return mSportBpm; }
    public void setSportBpm(String sportBpm) { mSportBpm = sportBpm; }
    public void setLeadOffFlag(int leadOffFlag) { mLeadOffFlag = leadOffFlag; }
    /**
     * Any non-zero flag counts as lead off. The raw flag has no getter.
     */
    public boolean isLeadOff() { return mLeadOffFlag != 0; }
    public boolean isDiscard() { return mDiscard; }
    public void setDiscard(boolean discard) { mDiscard = discard; }
    public boolean isEmptyData() { return mEmptyData; }
    public void setEmptyData(boolean emptyData) { mEmptyData = emptyData; }
    public boolean isSupplyData() { return mSupplyData; }
    public void setSupplyData(boolean supplyData) { mSupplyData = supplyData; }

    /** 数据的 AD 单位（无数据时为 -1）。 */
    public float getAdunit() { return mEcgData == null ? -1 : mEcgData.adunit(); }
}
