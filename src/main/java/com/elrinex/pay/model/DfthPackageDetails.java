package com.elrinex.pay.model;

import com.elrinex.sdk.network.response.BaseResponse;

/**
 * 套餐详情的对象
 */
public class DfthPackageDetails extends BaseResponse {
    /**
     * id : 12390122424dlk
     * prodCode : 1239012
     * prodName : 4gbao
     * packageType : 1239012
     * packageInsId : 18230121
     * packageName : 套餐名称
     * usedTimes : 10
     * totalTimes : 20
     * lastBalance : 200000
     * userId : sdljkl12009
     * userType : 1
     * createTime : 12390129
     * periodBalance : 300
     * periodLimit : 200
     * totalUnFreeze : 10000
     * freezeBalance : 10000
     * packageCode : 12390135
     */

    public String id;
    public String prodCode;
    public String prodName;
    public String packageType;
    public String packageInsId;
    public String packageName;
    /**
     * Counts and balances are long. In the sample, 10 of 20 times are used, which leaves 10.
     */
    public long usedTimes;
    public long totalTimes;
    public long lastBalance;
    public String userId;
    public String userType;
    public long createTime;
    /**
     * In the sample, periodBalance is 300 and periodLimit is 200, so neither value bounds the
     * other.
     */
    public long periodBalance;
    public long periodLimit;
    public long totalUnFreeze;
    public long freezeBalance;
    public String packageCode;
}
