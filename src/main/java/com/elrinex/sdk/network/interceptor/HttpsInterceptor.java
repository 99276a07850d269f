/*
 * Rewrites the scheme of each request URL to https or http according to the deviceConfig.https
 * flag. The flag is read on every request, so a config change applies to later calls. Method and
 * body are carried over unchanged.
 */
package com.elrinex.sdk.network.interceptor;

import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.network.DfthNetwork;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 *  用来判断使用https链接还是http链接
 */
public class HttpsInterceptor extends BasicInterceptor {

    public HttpsInterceptor(DfthNetwork dfthNetwork) {
        super(dfthNetwork, "Https服务器");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        //如果需要使用https的话，修改request
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        boolean isHttps = DfthConfig.getConfig().deviceConfig.https;
        urlBuilder.scheme(isHttps ? "https" : "http");

        RequestBody requestBody = request.body();
        //通过旧的request生成新的request
        Request newRequest = request.newBuilder().url(urlBuilder.build())
                .method(request.method(), requestBody).build();
        return chain.proceed(newRequest);
    }


}
