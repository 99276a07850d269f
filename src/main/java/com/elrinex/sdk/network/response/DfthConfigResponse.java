/*
 * Public-field holder pairing client metadata with a nested DfthConfig in datas and its datasCode
 * string.
 */
package com.elrinex.sdk.network.response;

import com.elrinex.sdk.config.DfthConfig;

public class DfthConfigResponse extends BaseResponse {

    public String clientId;
    public int clientType;
    public String discribe;
    public int id;
    public long saveTime;
    public DfthConfig datas;
    public String datasCode;
}
