package com.cyberix.dfth_threeinone.network.responsebody;

/**
 * 绑定设备信息
 */

public class BindDeviceResponse{


    /**
     * 绑定结果 0为激活过期 1为绑定成功
     */
    public String result_code;
}
