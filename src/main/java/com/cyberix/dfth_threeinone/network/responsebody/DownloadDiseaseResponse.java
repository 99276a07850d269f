/*
 * Response fields for a disease entry, mirroring the request: code, hType, name.
 */
package com.cyberix.dfth_threeinone.network.responsebody;

public class DownloadDiseaseResponse {

    //亲友编号
    public String code;

    //疾病分类
    public short hType;
    //名称
    public String name;
}
