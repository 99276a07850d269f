package com.elrinex.sdk.network.requestBody;

/**
 * Adds warnLevel and preStatus to the glucose fields. All fields are public and stay at their
 * defaults until assigned.
 */
public class UploadGluDataRequestBody extends BaseRequestBody {

    // 血糖测量值
    public float gluData;
    // 测量时间
    public long measureTime;
    // 预警级别 （病人血糖状态）
    public int warnLevel;
    // 传感器状态
    public int sensorStatus;
    // 测量前状态
    public int preStatus;
    // 测量值单位
    public int unit;
    // 设备mac
    public String macAddress;
    // 时区
    public String timeZone;
    // 序号
    public int seqNumber;

    /**
     * 测量来源
     */
    public int type;

    /**
     * 测量位置
     */
    public int location;


    public UploadGluDataRequestBody(String appid) {
        super(appid);
    }

}
