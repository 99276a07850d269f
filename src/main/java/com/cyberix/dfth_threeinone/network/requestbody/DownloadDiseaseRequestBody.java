/*
 * Plain field holder for a disease entry: code, category hType, name.
 */
package com.cyberix.dfth_threeinone.network.requestbody;

public class DownloadDiseaseRequestBody {

    //亲友编号
    public String code;
    //疾病分类
    public short hType;
    //名称
    public String name;

}
