/*
 * Response to a claim request that adds a status string to the base response.
 */
package com.elrinex.pay.model;

import com.elrinex.sdk.network.response.BaseResponse;

/**
 * 索赔请求后返回刷新状态
 */
public class ChaimReponse extends BaseResponse {
    public String status;
}
