/*
 * Response model for a remaining count: an integer amount for an integer category.
 */
package com.elrinex.pay.model;

import com.elrinex.sdk.network.response.BaseResponse;

/**
 * 剩余次数的对象
 */
public class DfthRemainCount extends BaseResponse {
    public int category;
    public int amount;
}
