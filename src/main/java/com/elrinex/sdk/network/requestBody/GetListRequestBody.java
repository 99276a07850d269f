/*
 * Paged list query carrying a measurement time window, the page number, the page size and a sort
 * string. appid is null.
 */
package com.elrinex.sdk.network.requestBody;

public class GetListRequestBody extends BaseRequestBody {

    private long measureBeginTime;//需要监测的起始时间

    private long measureEndTime;//需要监测的终止时间

    private int pageNum;

    private int pageSize;

    private String sort;

    public GetListRequestBody(long measureBeginTime, long measureEndTime, int pageNum, int pageSize, String sort) {
        super(null);
        this.measureBeginTime = measureBeginTime;
        this.measureEndTime = measureEndTime;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.sort = sort;
    }
}
