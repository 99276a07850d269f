/*
 * Calls networkPoint(chain, 2) from the base class. If that returns a response, it is used as is;
 * otherwise the untouched request proceeds down the chain.
 */
package com.elrinex.sdk.network.interceptor;

import com.elrinex.sdk.network.DfthNetwork;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 日志拦截器
 */
public class LoggerInterceptor extends BasicInterceptor {

    private static final String TAG = "LoggerInterceptor";

    public LoggerInterceptor(DfthNetwork dfthNetwork) {
        super(dfthNetwork, "日志拦截器");
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = networkPoint(chain, 2);
        if (response != null) {
            return response;
        }
        return chain.proceed(chain.request());
    }

}
