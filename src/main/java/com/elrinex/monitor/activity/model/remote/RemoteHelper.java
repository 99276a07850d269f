/*
 * Builds one Retrofit instance on first use, with an OkHttp client and the base URL read at that
 * moment. Later calls return that same instance, so a base URL change made after first use is not
 * picked up.
 */
package com.elrinex.monitor.activity.model.remote;

import com.elrinex.sdk.DfthSDKConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网关接口的 Retrofit，服务器地址与设备 SDK 共用一个设置 (DfthSDKConfig.getBaseUrl)
 */
public class RemoteHelper {
    private static RemoteHelper sInstance;
    private final Retrofit mRetrofit;

    private RemoteHelper() {
        // Connect, read and write each time out after 30 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // Retrofit requires the base URL to end with "/". Converters are tried in the order they
        // are added: the scalars converter takes String and primitive bodies, and Gson takes
        // everything else. The RxJava 2 adapter lets service methods return types such as
        // Observable.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(DfthSDKConfig.getBaseUrl())
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * synchronized stops two threads from each building an instance.
     */
    public static synchronized RemoteHelper getInstance() {
        if (sInstance == null) sInstance = new RemoteHelper();
        return sInstance;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }
}
