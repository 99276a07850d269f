/*
 * Response holder whose vericode key maps onto mVericode through SerializedName.
 */
package com.elrinex.sdk.network.response;

import com.google.gson.annotations.SerializedName;

public class SmsResponse extends BaseResponse {

    @SerializedName("vericode")
    public String mVericode;

}
