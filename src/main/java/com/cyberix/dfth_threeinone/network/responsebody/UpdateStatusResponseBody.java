/*
 * Response returning realtimeEcg, a real-time ECG duration in minutes.
 */
package com.cyberix.dfth_threeinone.network.responsebody;

import com.elrinex.sdk.network.response.BaseResponse;

public class UpdateStatusResponseBody extends BaseResponse {

    //实时心频时间 分钟
    public int realtimeEcg;
}
