/*
 * Retrofit interface posting one PointModel as a JSON body, with the access token as a query
 * parameter.
 */
package com.elrinex.point;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PointRequest {
    @POST("/store/1.0/tools/spot/save")
    Call<BaseResponse> pointUpload(@Body PointModel body, @Query("access_token") String accessToken);
}
