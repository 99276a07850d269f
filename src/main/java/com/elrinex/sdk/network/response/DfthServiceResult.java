/*
 * Generic envelope that maps the errcode, result, msg, data and page keys onto public fields
 * through Gson's SerializedName, with T as the per-call payload type.
 */
package com.elrinex.sdk.network.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 服务端返回结构统一，此类用于解析通用结构
 * @param <T> 除去通用结构后，具体的数据
 */
public class DfthServiceResult<T> implements Serializable {
    /**
     * No constructor assigns this, so locally built instances always carry error code 0.
     */
    @SerializedName("errcode")
    public int mErrorCode;
    @SerializedName("result")
    public int mResult;
    @SerializedName("msg")
    public String mMessage;
    @SerializedName("data")
    public T mData;
    @SerializedName("page")
    public PageInfo mPage;

    /**
     * Paging counters, left as null in mPage by every constructor except the four-argument one.
     */
    public static final class PageInfo {
        public int pageSize;
        public int pageNum;
        public int pages;
        public int total;
    }

    public DfthServiceResult(int result, String msg, T data, PageInfo page) {
        mResult = result;
        mMessage = msg;
        mData = data;
        mPage = page;

    }

    /**
     * Each shorter constructor chains down to the four-argument one. For example, new
     * DfthServiceResult<>(1) yields result 1, msg "", data null and page null.
     */
    public DfthServiceResult(int result, String msg, T data) {
        this(result, msg, data, null);

    }

    public DfthServiceResult(int result, String msg) {
        this(result, msg, null);
    }

    public DfthServiceResult(int result) {
        this(result, "");

    }
}
