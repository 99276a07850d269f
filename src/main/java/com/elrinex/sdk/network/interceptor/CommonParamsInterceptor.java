/*
 * Adds shared query parameters to outgoing OkHttp requests: the current access token and the SDK
 * language go on the URL of every request except those whose URL contains the auth URL or the
 * access-token URL. A POST whose body is form-urlencoded also gets an appid form field holding the
 * client id. Apart from that, the rebuilt request keeps the original method and body.
 */
package com.elrinex.sdk.network.interceptor;

import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.network.DfthNetwork;
import com.elrinex.sdk.network.OauthManager;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 公共参数拦截器
 * 添加公共参数
 */
public class CommonParamsInterceptor extends BasicInterceptor {

    public CommonParamsInterceptor(DfthNetwork dfthNetwork) {
        super(dfthNetwork, "公共参数拦截器");
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The skip checks below are plain substring matches on this full URL string, so any URL
        // that contains either endpoint is passed through untouched.
        String url = request.url().url().toString();
        //获取认证的时候不能添加公共参数
        if (url.contains(mDfthNetwork.getAuthUrl())) {
            return chain.proceed(request);
        }
        if (url.contains(mDfthNetwork.getAccessTokenUrl())) {
            return chain.proceed(request);
        }

        //修改公共参数,修改Url的参数
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        // The token is read from OauthManager on every request, so a refreshed token is used from
        // the next call on.
        urlBuilder.addQueryParameter("access_token", OauthManager.getOauthInfo().getAccessToken());
        urlBuilder.addQueryParameter("language", SdkApp.getLanguage());

        //修改body,如果requestMethod为post使用的是表单的方式
        RequestBody requestBody = request.body();
        // All four conditions must hold; a JSON or multipart POST, a GET, or a body with no
        // content type keeps its body unchanged and only gets the URL parameters.
        if (request.method().equalsIgnoreCase("post") && request.body() != null &&
                request.body().contentType() != null && request.body().contentType().subtype().equalsIgnoreCase("x-www-form-urlencoded")) {
            requestBody = this.insertBody(requestBody);
        }

        //通过旧的request生成新的request
        Request newRequest = request.newBuilder().url(urlBuilder.build())
                .method(request.method(), requestBody).build();
        return chain.proceed(newRequest);
    }


    /**
     * Rebuilds a FormBody with each existing pair plus appid; any other body type comes back
     * unchanged.
     */
    private RequestBody insertBody(RequestBody body) {
        if (body != null && body instanceof FormBody) {
            FormBody.Builder retBuilder = new FormBody.Builder();

            for (int i = 0; i < ((FormBody) body).size(); i++) {
                String key = ((FormBody) body).encodedName(i);
                String value = ((FormBody) body).encodedValue(i);
                // addEncoded reuses the already-encoded name and value, so copied fields are not
                // percent-encoded a second time.
                retBuilder.addEncoded(key, value);
            }
            retBuilder.addEncoded("appid", mDfthNetwork.getClientId());
            return retBuilder.build();
        }
        return body;
    }
}
