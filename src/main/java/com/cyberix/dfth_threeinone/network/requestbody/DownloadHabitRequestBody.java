/*
 * Plain field holder for a habit entry: code, category hType, name.
 */
package com.cyberix.dfth_threeinone.network.requestbody;

public class DownloadHabitRequestBody {

    //亲友编号
    public String code;
    //习惯分类
    public short hType;
    //名称
    public String name;

}
