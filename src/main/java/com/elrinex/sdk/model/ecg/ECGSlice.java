/*
 * Holds one real-time ECG data slice as an ORM-mapped table row: user, device address, timing,
 * heart rate, rhythm, file location, symptoms and upload state. Fields are exposed through plain
 * getters and setters with no validation. The slice time column is marked unique and serves as the
 * row's identity, so each slice needs a distinct slice time.
 */
package com.elrinex.sdk.model.ecg;

import com.orm.annotation.Column;
import com.orm.annotation.Table;
import com.orm.annotation.Unique;

import java.io.Serializable;

 /**
 * 实时心电数据切片对象
 */
@Table
public class ECGSlice implements Serializable {

    private short[] mEmerDatas;
    
    //表示上传状态 uploaded 字段：
    // 1  已上传动态心电数据
    // 2  已上传动态心电数据且已创建动态心电上传任务
    // 其它  尚未上传动态心电数据

    public static final int UPLOAD_DATA_SUCCESS = 1;
    /**
     * Values for the upload status; any other value, including the default 0, means the data is
     * not uploaded yet.
     */
    public static final int CREATE_TASK_SUCCESS = 2;

    /**
     * 用户 Guid
     */
    @Column(name = "userId")
    private String mUserId;
    /**
     * 开始时间(时间戳)
     * */
    @Column(name = "startTime")
    private long mStartTime;
    /**
     * 心率值
     * */
    @Column(name = "heartRate")
    private int mHeartRate;
    /**
     * 导联lead
     * */
    @Column(name = "leaderCount")
    private int mLeaderCount;
    /**
     * 切片类型
     * */
    @Column(name = "rhythm")
    private int mRhythm;
    /**
     * 上传状态
     * */
    @Column(name = "uploaded")
    private int mUploadStatus;
    /**
     * 文件存放路径
     * */
    @Column(name = "path")
    private String mPath;
    /**
     *mac地址
     * */
    @Column(name = "macAddress")
    private String mMac;
    /**
     *文件大小
     * */
    @Column(name = "size")
    private long mSize;
    /**
     *偏移值
     * */
    @Column(name = "offset")
    private long mOffset;
    /**
     *数据切片时间 slice_time (timestamp) 是数据的唯一标示，没有用id
     * */
    @Column(name = "slice_time")
    @Unique
    private long mSliceTime;
    /**
     * 症状
     * */
    @Column(name = "symptom")
    private String mSymptom;
    /**
     *症状描述
     * */
    @Column(name = "symptomLast")
    private String mSymptomLast;
    /**
     *疾病
     * */
    @Column(name = "diseases")
    private String mDiseases;
    /**
     *数据来源
     * */
    @Column(name = "type")
    private int mType;

    /**
     * 振幅
     */
    @Column(name = "adunit")
    private float mAdunit;
    /**
     * 终端 Guid
     */
    @Column(name = "eid")
    private String mEid;

    /**
     * 是否是体验版
     */
    @Column(name = "isExperience")
    private String mIsExperence;

    /**
     * 时区
     */
    @Column(name = "timeZone")
    private String mTimeZone;

    public String getUserId()
    {
        return mUserId;
    }

    public void setUserId(String user_id)
    {
        this.mUserId = user_id;
    }

    public long getStartTime()
    {
        return mStartTime;
    }

    public void setStartTime(long time)
    {
        this.mStartTime = time;
    }

    public int getRhythm()
    {
        return mRhythm;
    }

    public void setRhythm(int rhythm)
    {
        this.mRhythm = rhythm;
    }

    public int getHeartRate()
    {
        return mHeartRate;
    }

    public void setHeartRate(int heart_rate)
    {
        this.mHeartRate = heart_rate;
    }

    public int getLeaderCount()
    {
        return mLeaderCount;
    }

    public void setLeaderCount(int lead_count)
    {
        this.mLeaderCount = lead_count;
    }

    public int getUploadStatus()
    {
        return mUploadStatus;
    }

    /**
     * The setter accepts any int. Only UPLOAD_DATA_SUCCESS and CREATE_TASK_SUCCESS carry a
     * meaning, and every other value reads as not uploaded.
     */
    public void setUploadStatus(int upload_status)
    {
        this.mUploadStatus = upload_status;
    }

    public String getPath()
    {
        return mPath;
    }

    public void setPath(String path)
    {
        this.mPath = path;
    }

    public String getMac()
    {
        return mMac;
    }

    public void setMac(String mac)
    {
        this.mMac = mac;
    }

    public long getSize()
    {
        return mSize;
    }

    public void setSize(long size)
    {
        this.mSize = size;
    }

    public long getOffset()
    {
        return mOffset;
    }

    public void setOffset(long offset)
    {
        this.mOffset = offset;
    }

    public long getSliceTime()
    {
        return mSliceTime;
    }

    /**
     * This is the unique column, so each slice saved needs its own value.
     */
    public void setSliceTime(long slice_time)
    {
        this.mSliceTime = slice_time;
    }

    public String getSymptom()
    {
        return mSymptom;
    }

    public void setSymptom(String symptom)
    {
        this.mSymptom = symptom;
    }

    public String getSymptomLast()
    {
        return mSymptomLast;
    }

    public void setSymptomLast(String symptom_last)
    {
        this.mSymptomLast = symptom_last;
    }

    public String getDiseases()
    {
        return mDiseases;
    }

    public void setDiseases(String diseases)
    {
        this.mDiseases = diseases;
    }

    public int getType()
    {
        return mType;
    }

    public void setType(int type)
    {
        this.mType = type;
    }

    public float getAdunit()
    {
        return mAdunit;
    }

    public void setAdunit(float adunit)
    {
        this.mAdunit = adunit;
    }

    public String getEid()
    {
        return mEid;
    }

    public void setEid(String eid)
    {
        this.mEid = eid;
    }

    /**
     * The experience flag is kept as a String rather than a boolean, so callers compare text.
     */
    public String getIsExperence()
    {
        return mIsExperence;
    }

    public void setIsExperence(String isExperence)
    {
        this.mIsExperence = isExperence;
    }

    public String getTimeZone() {
        return mTimeZone;
    }

    public void setTimeZone(String timeZone) {
        this.mTimeZone = timeZone;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show in this slice.
     */
    public short[] getEmerDatas() {
        return mEmerDatas;
    }

    /**
     * Keeps the caller's array reference without copying it, so later changes by the caller show
     * here.
     */
    public void setEmerDatas(short[] emerDats) {
        this.mEmerDatas = emerDats;
    }


    /**
     * Fields start at Java defaults, with null strings and zero numbers, so a new slice reads as
     * not uploaded.
     */
    public ECGSlice()
    {
        super();
    }
}
