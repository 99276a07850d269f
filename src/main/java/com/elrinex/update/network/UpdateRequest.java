/*
 * Declares the Retrofit endpoints for looking up the latest app version and for streaming an APK
 * download. It also provides a factory that binds them to the SDK's shared Retrofit instance,
 * which has no download interceptor.
 */
package com.elrinex.update.network;

import com.elrinex.monitor.activity.model.bean.DeviceUpdateBean;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.network.RealDfthService;
import com.elrinex.sdk.network.response.DfthServiceResult;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface UpdateRequest {
    @GET("open/1.0/apps/{appId}/versions/get/latest")
    Call<DfthServiceResult<ApkUpdateInfoResponse>> getApkUpdateInfo(@Path("appId") String appKey, @Query("orgId") String orgId);

    /**
     * Same endpoint without the orgId query, parsed into a DeviceUpdateBean instead.
     */
    @GET("open/1.0/apps/{appId}/versions/get/latest")
    Call<DfthServiceResult<DeviceUpdateBean>> getApkUpdateInfo(@Path("appId") String appId);

    @GET
    @Streaming
    Call<ResponseBody> downloadApk(@Url String url);

    class UpdateRequestFactory {
        public static UpdateRequest create() {
            RealDfthService dfthService = (RealDfthService) DfthSDKManager.getManager().getDfthService();
            Retrofit retrofit = dfthService.getDfthNetwork().getRetrofit();
            return retrofit.create(UpdateRequest.class);
        }
    }
}
