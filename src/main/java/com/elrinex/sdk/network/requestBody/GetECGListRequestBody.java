/*
 * Payload carrying a list of ECG ids, serialized by Gson under the key "ids"; appid is null.
 */
package com.elrinex.sdk.network.requestBody;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetECGListRequestBody extends BaseRequestBody {

    @SerializedName("ids")
    private List<String> mECGIdList;

    public GetECGListRequestBody(List<String> ecgIdList) {
        super(null);
        mECGIdList = ecgIdList;
    }
}
