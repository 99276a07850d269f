/*
 * Gson fills these fields from the response JSON by name; there are no setters, so instances are
 * only read after parsing.
 */
package com.elrinex.monitor.activity.model.remote;

/**
 * 网关接口的统一返回结构 {code,msg,data}，code 为 200 时成功
 */
public class BaseBeanResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
