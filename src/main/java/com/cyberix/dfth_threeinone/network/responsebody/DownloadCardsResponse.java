package com.cyberix.dfth_threeinone.network.responsebody;

/**
 * type uses the same values as UpdateCardsRequestBody.type.
 */
public class DownloadCardsResponse {

    public String id; // 编号
    public String mid; // 用户编号
    public String type; // 类型：medicine（药品） hospital（就诊） attachment（附加信息）
    public String contents; // 详细内容
    public String link; // 链接
    public long updateTime; // 更新时间
    public long saveTime;

}
