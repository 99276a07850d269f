/*
 * Response model for a claim goods item. Price, category and isExists are ints; the other fields
 * are strings.
 */
package com.elrinex.pay.model;

import com.elrinex.sdk.network.response.BaseResponse;

/**
 * 商品二维码生成的对象
 */
public class DfthClaimGoods extends BaseResponse {

    public String id;
    public String name;
    public String desc;
    public String code;
    public int price;
    public int category;
    public String type;
    public String brand;
    public int isExists;
}
