/*
 * Response with return_code, return_msg and an integer payType, each read into a public field
 * under its SerializedName key.
 */
package com.elrinex.pay.model;

import com.elrinex.sdk.network.response.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * 注销套餐的Response
 */

public class PayResult extends BaseResponse {
    @SerializedName("return_code")
    public String mReturnCode;
    @SerializedName("return_msg")
    public String mReturnMsg;
    @SerializedName("payType")
    public int mPayType;
}
