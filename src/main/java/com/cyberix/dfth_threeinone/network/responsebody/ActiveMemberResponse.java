package com.cyberix.dfth_threeinone.network.responsebody;

import com.elrinex.sdk.network.response.BaseResponse;

/**
 * 激活亲友返回参数
 */

public class ActiveMemberResponse extends BaseResponse {

    /**
     * 激活结果标识: body中status为0时有效 1为成功 0为失败
     */
    public int result;
}
