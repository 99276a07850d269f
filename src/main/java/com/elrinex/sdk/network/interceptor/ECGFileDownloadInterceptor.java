/*
 * Adds the access token as a URL query parameter, then wraps the response body in
 * ECGFileDownloadResponse. The listener then gets percentage progress while the caller reads the
 * download.
 */
package com.elrinex.sdk.network.interceptor;

import com.elrinex.sdk.listener.ECGFileDownloadListener;
import com.elrinex.sdk.network.OauthManager;
import com.elrinex.sdk.network.requestBody.ECGFileDownloadResponse;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ECGFileDownloadInterceptor extends BasicInterceptor {

    private ECGFileDownloadListener mListener;

    public ECGFileDownloadInterceptor(ECGFileDownloadListener listener) {
        // No DfthNetwork is passed here, unlike the other interceptors in this package.
        super(null, "心电文件下载");
        mListener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        urlBuilder.addQueryParameter("access_token", OauthManager.getOauthInfo().getAccessToken());
        RequestBody requestBody = request.body();

        //通过旧的request生成新的request
        Request newRequest = request.newBuilder().url(urlBuilder.build())
                .method(request.method(), requestBody).build();

        Response response = chain.proceed(newRequest);
        // Progress only fires as the wrapped body is consumed, not when the response arrives.
        return response.newBuilder().body(new ECGFileDownloadResponse(response.body(), mListener)).build();
    }
}
