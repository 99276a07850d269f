/*
 * Same shape as BaseBeanResponse, but data is a list; Gson leaves it null when the JSON has no
 * data field.
 */
package com.elrinex.monitor.activity.model.remote;

import java.util.List;

/**
 * 网关接口返回列表时的统一结构 {code,msg,data:[...]}
 */
public class BaseListResponse<T> {
    private int code;
    private String msg;
    private List<T> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
