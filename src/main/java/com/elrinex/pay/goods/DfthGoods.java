/*
 * Goods record whose fields Gson binds through @SerializedName to the JSON keys id, code, name,
 * desc, price, type, brand and ownership. It extends BaseResponse and exposes getters only.
 */
package com.elrinex.pay.goods;

import com.elrinex.sdk.network.response.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class DfthGoods extends BaseResponse {

    @SerializedName("id")
    private String mId;

    @SerializedName("code")
    private String mCode;

    @SerializedName("name")
    private String mName;

    @SerializedName("desc")
    private String mDesc;

    /**
     * Price stays the string that was received and is never parsed as a number.
     */
    @SerializedName("price")
    private String mPrice;

    @SerializedName("type")
    private int mType;

    @SerializedName("brand")
    private String mBrand;

    @SerializedName("ownership")
    private int mOwnership;

    public String getId() {
        return mId;
    }

    public String getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getPrice() {
        return mPrice;
    }

    /**
     * PayOrderRequestbodyFactory turns this value into a string and sends it as the sale product
     * type.
     */
    public int getType() {
        return mType;
    }

    public String getBrand() {
        return mBrand;
    }

    public int getOwnership() {
        return mOwnership;
    }
}
