package com.cyberix.dfth_threeinone.network.requestbody;

/**
 * type takes medicine, hospital or attachment, the same values as DownloadCardsResponse.type.
 */
public class UpdateCardsRequestBody {

    //类型：medicine（药品） hospital（就诊） attachment（附加信息）
    public String type;
    //详细内容
    public String contents;
    //链接
    public String link;
}
