/*
 * Carries one glucose reading and its device details as public fields. The constructor only hands
 * appid to the base class, so the caller assigns every reading field afterwards.
 */
package com.elrinex.sdk.network.requestBody;

public class GluDataRequestBody extends BaseRequestBody {

    /**
     * 设备mac
     */
    public String macAddress;
    /**
     * 序号
     */
    public int seqNumber;
    /**
     * 时区
     */
    public String timeZone;
    /**
     * 测量时间
     */
    public long measureTime;
    /**
     * 数据单位:-1=mmol/L,1=mg/dL
     */
    public int unit;
    /**
     * 血糖值,保留一位小数
     */
    public float gluData;
    /**
     * 传感器状态
     */
    public int sensorStatus;
    /**
     * 测量位置
     */
    public int location;
    /**
     * 血糖类型
     */
    public int type;


    public GluDataRequestBody(String appid) {
        super(appid);
    }
}
