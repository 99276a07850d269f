/*
 * Response model for a user's package. It holds code, name, brand, type and status as strings, and
 * createTime, activeTime, inactiveTime and packageLength as longs.
 */
package com.elrinex.pay.model;

import com.elrinex.sdk.network.response.BaseResponse;

/**
 * 套餐的获取对象
 */
public class DfthPackage extends BaseResponse {

    public String id;
    public String packageCode;
    public String packageName;
    public String packageBrand;
    public String packageType;
    public long packageLength;
    public String userId;
    public String userType;
    public long createTime;
    public String status;
    public long inactiveTime;
    public long activeTime;
}
