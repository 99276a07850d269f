/*
 * Holds one ECG measurement record as a Serializable bean with plain setters. It carries device
 * and report identifiers, service states and prices, an SDK analysis result, read and upload
 * flags, user profile text and reply data. Most String getters return an empty string where the
 * field is null, so callers can display them without null checks. The heart-beat and three
 * heart-rate getters instead return "--" when the value is null or parses to an integer at or
 * below zero, and they return non-numeric text unchanged. Fields are declared both before and
 * after the accessors, and none is transient, so every one belongs to the serialized state.
 */
package com.elrinex.monitor.activity.model.bean;

import com.elrinex.sdk.model.ecg.ECGResult;

import java.io.Serializable;

/**
 * @className ECGDataBean
 * @description ECG实体类
 */
public class ECGDataBean implements Serializable {

    private String line;
    /**
     * Measurement start and end are longs that default to 0, and no accessor checks that begin
     * comes before end.
     */
    private long measuringBegin;
    private long measuringEnd;
    private String spCount;// sp出现次数
    private String pvcCount;// pvc出现次数
    /**
     * The heart-beat count and the three heart-rate values are kept as text. Their getters, not
     * the setters, turn null or non-positive numbers into "--".
     */
    private String heartBeatCount;
    private String heartRateMax;
    private String heartRateMin;
    private String heartRateAvg;

    /**
     * The identifiers, analysis text and times from here down to sn are all Strings, and their
     * getters return an empty string when the field is null.
     */
    private String id;
    private String mac;
    private String diseases;
    private String score;
    private String symptom;
    private String symptomLast;
    private String analysisTime;
    private String analysis;
    private String saveTime;
    private String sn;

    /**
     * These four service states pair by prefix with the four Money fields below. Each is plain
     * text whose getter returns an empty string for null, so to callers an unset state looks the
     * same as one explicitly set to empty.
     */
    private String ysfxState;
    private String xdbgState;
    private String dhjdState;
    private String zxjdState;
    private String ysfxMoney;
    private String xdbgMoney;
    private String dhjdMoney;
    private String zxjdMoney;

    /**
     * The getter returns this SDK analysis result as stored, so it can be null. When it is
     * non-null it is written during Java serialization, so its runtime class must be serializable
     * at that time.
     */
    private ECGResult ecgResult;
    /**
     * The read flag and the upload state are ints that default to 0, and their values are not
     * interpreted here.
     */
    private int isRead;

    private int uploadState;

    public String getId() {
        return null != id ? id : "";
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLine() {
        return null != line ? line : "";
    }

    public void setLine(String line) {
        this.line = line;
    }

    public long getMeasuringBegin() {
        return measuringBegin;
    }

    public void setMeasuringBegin(long measuringBegin) {
        this.measuringBegin = measuringBegin;
    }

    public long getMeasuringEnd() {
        return measuringEnd;
    }

    public void setMeasuringEnd(long measuringEnd) {
        this.measuringEnd = measuringEnd;
    }

    public String getSpCount() {
        return null != spCount ? spCount : "";
    }

    public void setSpCount(String spCount) {
        this.spCount = spCount;
    }

    public String getPvcCount() {
        return null != pvcCount ? pvcCount : "";
    }

    public void setPvcCount(String pvcCount) {
        this.pvcCount = pvcCount;
    }

    /**
     * Trace: null gives "--", and "72" parses to 72 and comes back as "72". "0" or "-5" give "--".
     * Text such as "abc", " 72" or "72.5" makes parseInt throw, and the catch returns that text
     * unchanged; a number beyond int range also fails to parse and comes back as given.
     */
    public String getHeartBeatCount() {
        if (null == heartBeatCount)
            return "--";
        int count = 0;
        try {
            // Any exception from parsing ends the method with the raw text, so only well-formed
            // integers reach the sign check below.
            count = Integer.parseInt(heartBeatCount);
        } catch (Exception e) {
            return heartBeatCount;
        }
        // Zero is treated like a missing value, so a count of 0 shows as "--" and not as "0".
        if (count <= 0)
            return "--";
        return heartBeatCount;
    }

    public void setHeartBeatCount(String heartBeatCount) {
        this.heartBeatCount = heartBeatCount;
    }

    /**
     * The maximum rate follows the same rule as getHeartBeatCount: null or an integer at or below
     * 0 gives "--", and any other text is returned as stored.
     */
    public String getHeartRateMax() {
        if (null == heartRateMax)
            return "--";
        int count = 0;
        try {
            count = Integer.parseInt(heartRateMax);
        } catch (Exception e) {
            return heartRateMax;
        }
        if (count <= 0)
            return "--";
        return heartRateMax;
    }

    public void setHeartRateMax(String heartRateMax) {
        this.heartRateMax = heartRateMax;
    }

    /**
     * The minimum rate gets the same null, non-numeric and non-positive handling, so a minimum of
     * "0" displays as "--".
     */
    public String getHeartRateMin() {
        if (null == heartRateMin)
            return "--";
        int count = 0;
        try {
            count = Integer.parseInt(heartRateMin);
        } catch (Exception e) {
            return heartRateMin;
        }
        if (count <= 0)
            return "--";
        return heartRateMin;
    }

    public void setHeartRateMin(String heartRateMin) {
        this.heartRateMin = heartRateMin;
    }

    /**
     * The average rate follows the same rule, so a decimal such as "71.5" fails integer parsing
     * and is returned as given instead of "--".
     */
    public String getHeartRateAvg() {
        if (null == heartRateAvg)
            return "--";
        int count = 0;
        try {
            count = Integer.parseInt(heartRateAvg);
        } catch (Exception e) {
            return heartRateAvg;
        }
        if (count <= 0)
            return "--";
        return heartRateAvg;
    }

    public void setHeartRateAvg(String heartRateAvg) {
        this.heartRateAvg = heartRateAvg;
    }

    public String getDiseases() {
        return null != diseases ? diseases : "";
    }

    public void setDiseases(String diseases) {
        this.diseases = diseases;
    }

    public String getScore() {
        return null != score ? score : "";
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSymptom() {
        return null != symptom ? symptom : "";
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public String getSymptomLast() {
        return null != symptomLast ? symptomLast : "";
    }

    public void setSymptomLast(String symptomLast) {
        this.symptomLast = symptomLast;
    }

    public String getAnalysisTime() {
        return null != analysisTime ? analysisTime : "";
    }

    public void setAnalysisTime(String analysisTime) {
        this.analysisTime = analysisTime;
    }

    public String getAnalysis() {
        return null != analysis ? analysis : "";
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getMac() {
        return null != mac ? mac : "";
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSaveTime() {
        return null != saveTime ? saveTime : "";
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    /**
     * Reads the wid field, which is declared further down together with wname; a null value comes
     * back as an empty string.
     */
    public String getWid() {
        return null != wid ? wid : "";
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public String getWname() {
        return null != wname ? wname : "";
    }

    public void setWname(String wname) {
        this.wname = wname;
    }

    /**
     * userSex and userAge are ints returned as stored, defaulting to 0 when never set, and no
     * codes are mapped here.
     */
    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public int getUserAge() {
        return userAge;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }

    public String getUserName() {
        return null != userName ? userName : "";
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserLivingHabit() {
        return null != userLivingHabit ? userLivingHabit : "";
    }

    public void setUserLivingHabit(String userLivingHabit) {
        this.userLivingHabit = userLivingHabit;
    }

    public String getUserIllness_history() {
        return null != userIllness_history ? userIllness_history : "";
    }

    public void setUserIllness_history(String userIllness_history) {
        this.userIllness_history = userIllness_history;
    }

    public String getSn() {
        return null != sn ? sn : "";
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getYsfxMoney() {
        return null != ysfxMoney ? ysfxMoney : "";
    }

    public void setYsfxMoney(String ysfxMoney) {
        this.ysfxMoney = ysfxMoney;
    }

    public String getXdbgMoney() {
        return null != xdbgMoney ? xdbgMoney : "";
    }

    public void setXdbgMoney(String xdbgMoney) {
        this.xdbgMoney = xdbgMoney;
    }

    public String getDhjdMoney() {
        return null != dhjdMoney ? dhjdMoney : "";
    }

    public void setDhjdMoney(String dhjdMoney) {
        this.dhjdMoney = dhjdMoney;
    }

    public String getZxjdMoney() {
        return null != zxjdMoney ? zxjdMoney : "";
    }

    public void setZxjdMoney(String zxjdMoney) {
        this.zxjdMoney = zxjdMoney;
    }

    public String getYsfxState() {
        return null != ysfxState ? ysfxState : "";
    }

    public void setYsfxState(String ysfxState) {
        this.ysfxState = ysfxState;
    }

    public String getXdbgState() {
        return null != xdbgState ? xdbgState : "";
    }

    public void setXdbgState(String xdbgState) {
        this.xdbgState = xdbgState;
    }

    public String getDhjdState() {
        return null != dhjdState ? dhjdState : "";
    }

    public void setDhjdState(String dhjdState) {
        this.dhjdState = dhjdState;
    }

    public String getZxjdState() {
        return null != zxjdState ? zxjdState : "";
    }

    public void setZxjdState(String zxjdState) {
        this.zxjdState = zxjdState;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public ECGResult getEcgResult() {
        return ecgResult;
    }

    public void setEcgResult(ECGResult ecgResult) {
        this.ecgResult = ecgResult;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /**
     * The user profile fields, the PDF status and the report fields are declared after the
     * accessors that use them, which Java permits. They still belong to each instance and to its
     * serialized state.
     */
    private int userSex;
    private int userAge;
    private String userName;
    private String userLivingHabit;//用户生活习惯
    private String userIllness_history;//用户疾病史
    private String statusPdf;
    private String wid, wname; // 报告信息id和项目名称

    public String getMid() {
        return null != mid ? mid : "";
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    private String mid;

    public String getUnscrambleState() {
        return null != unscrambleState ? unscrambleState : "";
    }

    public void setUnscrambleState(String unscrambleState) {
        this.unscrambleState = unscrambleState;
    }

    private String unscrambleState;

    public String getStatusPdf() {
        return null != statusPdf ? statusPdf : "";
    }

    public void setStatusPdf(String statusPdf) {
        this.statusPdf = statusPdf;
    }

    /**
     * status and statusPdf are separate fields with separate accessors, so setting one leaves the
     * other unchanged.
     */
    public String getStatus() {
        return null != status ? status : "";
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String status;

    private ConversationBean replayBean;      //回复消息
    private String replayContent;   //回复内容

    /**
     * Unlike the String getters above, this returns replayBean as stored and may return null.
     */
    public ConversationBean getReplayBean() {
        return replayBean;
    }

    /**
     * replayContent is also returned without the empty-string fallback, so callers must handle
     * null here.
     */
    public String getReplayContent() {
        return replayContent;
    }
}
