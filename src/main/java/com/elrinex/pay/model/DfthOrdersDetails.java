package com.elrinex.pay.model;

import com.elrinex.sdk.network.response.BaseResponse;

public class DfthOrdersDetails extends BaseResponse {
    /**
     * id : 12390122424dlk
     * orderId : 12390122424
     * saleProdId : 12331sddsf
     * saleProdName : 商品名号
     * saleProdDesc : 商品描述
     * saleProdType : 1003
     * unitPrice : 10000
     * quantity : 1
     * amount : 10000
     * createTime : 12349901239103
     */

    public String id;
    public String orderId;
    public String saleProdId;
    public String saleProdName;
    public String saleProdDesc;
    public String saleProdType;
    public int unitPrice;
    public int quantity;
    /**
     * In the sample above, amount is unitPrice times quantity: 10000 × 1 = 10000.
     */
    public int amount;
    /**
     * Long, because the sample value 12349901239103 exceeds the int range.
     */
    public long createTime;
}
