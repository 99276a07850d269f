package com.cyberix.dfth_threeinone.network.requestbody;

/**
 * 绑定设备请求参数
 */

public class BindDeviceRequestBody{

    //亲友Id
     public String mId;
    //使用地址所在城市
     public String useAddrCity;
    //使用地址所在省
     public String useAddrProvince;
    //设备mac地址
     public String macAddr;
    //设备型号
     public String devType;
    //设置版本号
     public String devVersion;
    //绑定时间
     public long bindTime;
    //使用时间
     public long useTime;
}
