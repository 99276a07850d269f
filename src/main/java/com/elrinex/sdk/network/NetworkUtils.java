/*
 * Builds Retrofit DfthNetworkRequest services for ECG downloads, piece uploads and uploads. As a
 * BroadcastReceiver it also turns connectivity broadcasts into an EventBus NETWORK_CHANGED_EVENT.
 * Three static fields cache the upload services. generatePiece fills mPieceNetwork,
 * generateNewUploadRequest fills mNetwork, and both generateUploadRequest overloads share
 * mOldNetwork. Once a cache is set, later calls return it and ignore their new domain, network,
 * result and total. The first call's arguments, timeouts included, therefore fix that service for
 * the rest of the process. Download services are built fresh on each call.
 */
package com.elrinex.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.elrinex.sdk.DfthSDKConfig;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.event.EventName;
import com.elrinex.sdk.listener.ECGFileDownloadListener;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.network.interceptor.AuthenticationInterceptor;
import com.elrinex.sdk.network.interceptor.CommonParamsInterceptor;
import com.elrinex.sdk.network.interceptor.ECGFileDownloadInterceptor;
import com.elrinex.sdk.network.interceptor.GZIPInterceptor;
import com.elrinex.sdk.network.interceptor.LoggerInterceptor;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class NetworkUtils extends BroadcastReceiver {
    public static final int ORDER_DESC = 0;
    public static final int ORDER_ASC = 1;

    /**
     * Shared by both generateUploadRequest overloads, so whichever runs first decides the domain
     * and interceptors for both.
     */
    private static DfthNetworkRequest mOldNetwork;
    private static DfthNetworkRequest mPieceNetwork;
    private static DfthNetworkRequest mNetwork;

    /**
     * SdkApp must already hold a context; a null active network info means there is no default
     * network and yields false.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) SdkApp.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager.getActiveNetworkInfo() != null) {
            return manager.getActiveNetworkInfo().isConnected();
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the connectivity-change action posts, and the event carries no state, so
        // subscribers call isNetworkAvailable for the current status.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            EventBus.getDefault().post(DfthMessageEvent.create(EventName.NETWORK_CHANGED_EVENT));
        }
    }

    public static boolean isWifi(){
        return false;
    }

    public static DfthNetworkRequest generateDownloadRequest(String domain, ECGFileDownloadListener progressListener) {
        Retrofit.Builder builder = new Retrofit.Builder();

        // Retrofit tries converters in the order they are added, so String and primitive bodies go
        // to the scalars converter before Gson sees them.
        builder.baseUrl(domain)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        OkHttpClient.Builder oHttpBuilder = new OkHttpClient.Builder();

        // Only the download interceptor with progressListener is added, with no authentication or
        // common-parameter interceptors, and OkHttp's default timeouts apply.
        oHttpBuilder.addInterceptor(new ECGFileDownloadInterceptor(progressListener));

        builder.client(oHttpBuilder.build());

        Retrofit retrofit = builder.build();

        return retrofit.create(DfthNetworkRequest.class);
    }

    public static DfthNetworkRequest generatePiece(String domain, DfthNetwork network) {
        // Returns the cached service even when domain or network differ from the call that built
        // it.
        if (mPieceNetwork != null) {
            return mPieceNetwork;
        }

        Retrofit.Builder builder = new Retrofit.Builder();

        builder.baseUrl(domain)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        OkHttpClient.Builder oHttpBuilder = new OkHttpClient.Builder();


        //添加认证
        oHttpBuilder.addInterceptor(new AuthenticationInterceptor(network));

        //添加通用请求参数
        oHttpBuilder.addInterceptor(new CommonParamsInterceptor(network));

        oHttpBuilder.addInterceptor(new GZIPInterceptor(network));

        // OkHttp runs application interceptors in the order they are added, so this one receives
        // the request as the three earlier interceptors left it.
        oHttpBuilder.addInterceptor(new LoggerInterceptor(network));

        oHttpBuilder.connectTimeout(10, TimeUnit.SECONDS);
        oHttpBuilder.readTimeout(10, TimeUnit.SECONDS);
        oHttpBuilder.writeTimeout(10, TimeUnit.SECONDS);
        // With retries off, a failed connection reaches the caller, for example as an IO_EXCEPTION
        // result through DfthServiceUtils, instead of being retried silently.
        oHttpBuilder.retryOnConnectionFailure(false);

        builder.client(oHttpBuilder.build());

        Retrofit retrofit = builder.build();

        mPieceNetwork = retrofit.create(DfthNetworkRequest.class);

        return mPieceNetwork;
    }

    public static DfthNetworkRequest generateNewUploadRequest(String domain, DfthNetwork network, ECGResult result, long total) {
        // result and total shape the timeouts only on the first call; later calls get the cached
        // service whatever they pass.
        if (mNetwork != null) {
            return mNetwork;
        }

        Retrofit.Builder builder = new Retrofit.Builder();

        builder.baseUrl(domain)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        OkHttpClient.Builder oHttpBuilder = new OkHttpClient.Builder();


        //添加认证
        oHttpBuilder.addInterceptor(new AuthenticationInterceptor(network));

        //添加通用请求参数
        oHttpBuilder.addInterceptor(new CommonParamsInterceptor(network));
        oHttpBuilder.addInterceptor(new GZIPInterceptor(network));


        oHttpBuilder.addInterceptor(new LoggerInterceptor(network));

        // For example, a getLeaders() of 12 gives 12 × 250 × 5 × 3 = 45000.
        long threshold = result.getLeaders() * 250 * 5 * 3;

        // Strictly below the threshold gets 500 ms timeouts, so with the 45000 example a total of
        // 40000 gets 500 ms and 45000 or more gets 30 s.
        if (total < threshold) {
            oHttpBuilder.connectTimeout(500, TimeUnit.MILLISECONDS);
            oHttpBuilder.readTimeout(500, TimeUnit.MILLISECONDS);
            oHttpBuilder.writeTimeout(500, TimeUnit.MILLISECONDS);
            oHttpBuilder.retryOnConnectionFailure(false);
        } else {
            oHttpBuilder.connectTimeout(30, TimeUnit.SECONDS);
            oHttpBuilder.readTimeout(30, TimeUnit.SECONDS);
            oHttpBuilder.writeTimeout(30, TimeUnit.SECONDS);
            oHttpBuilder.retryOnConnectionFailure(false);
        }

        builder.client(oHttpBuilder.build());

        Retrofit retrofit = builder.build();

        mNetwork = retrofit.create(DfthNetworkRequest.class);

        return mNetwork;
    }

    /**
     * result and total are not read; this build has no GZIP interceptor and fixed 30 s timeouts.
     */
    public static DfthNetworkRequest generateUploadRequest(String domain, DfthNetwork network, ECGResult result, long total) {
        if (mOldNetwork != null) {
            return mOldNetwork;
        }

        Retrofit.Builder builder = new Retrofit.Builder();

        builder.baseUrl(domain)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        OkHttpClient.Builder oHttpBuilder = new OkHttpClient.Builder();


        //添加认证
        oHttpBuilder.addInterceptor(new AuthenticationInterceptor(network));

        //添加通用请求参数
        oHttpBuilder.addInterceptor(new CommonParamsInterceptor(network));

        oHttpBuilder.addInterceptor(new LoggerInterceptor(network));

        oHttpBuilder.connectTimeout(30, TimeUnit.SECONDS);
        oHttpBuilder.readTimeout(30, TimeUnit.SECONDS);
        oHttpBuilder.writeTimeout(30, TimeUnit.SECONDS);
        oHttpBuilder.retryOnConnectionFailure(false);

        builder.client(oHttpBuilder.build());

        Retrofit retrofit = builder.build();

        mOldNetwork = retrofit.create(DfthNetworkRequest.class);

        return mOldNetwork;
    }

    public static DfthNetworkRequest generateUploadRequest(String domain, DfthNetwork network, long total) {
        // Can return a service that the other overload built, since both cache in mOldNetwork.
        if (mOldNetwork != null) {
            return mOldNetwork;
        }

        Retrofit.Builder builder = new Retrofit.Builder();

        builder.baseUrl(domain)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        OkHttpClient.Builder oHttpBuilder = new OkHttpClient.Builder();


        //添加认证
        oHttpBuilder.addInterceptor(new AuthenticationInterceptor(network));

        //添加通用请求参数
        oHttpBuilder.addInterceptor(new CommonParamsInterceptor(network));

        oHttpBuilder.addInterceptor(new LoggerInterceptor(network));

        oHttpBuilder.connectTimeout(30, TimeUnit.SECONDS);
        oHttpBuilder.readTimeout(30, TimeUnit.SECONDS);
        oHttpBuilder.writeTimeout(30, TimeUnit.SECONDS);
        oHttpBuilder.retryOnConnectionFailure(false);

        builder.client(oHttpBuilder.build());

        Retrofit retrofit = builder.build();

        mOldNetwork = retrofit.create(DfthNetworkRequest.class);

        return mOldNetwork;
    }

    /**
     * 普通文件下载（不经认证），url 可为完整地址或相对服务器地址的路径
     */
    public static FileDownloadRequest generateFileDownloadRequest(FileDownloadRequest.FileDownloadListener listener) {
        // Builds a fresh service on every call against DfthSDKConfig's base URL, with a plain
        // OkHttp client, default timeouts and no RxJava call adapter, unlike the other builders.
        return new Retrofit.Builder()
                .baseUrl(DfthSDKConfig.getBaseUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder().build())
                .build()
                .create(FileDownloadRequest.class);
    }

}
