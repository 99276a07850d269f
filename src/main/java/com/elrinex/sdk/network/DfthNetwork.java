/*
 * Builds and holds the HTTP stack for the service API. Builder collects URLs, client credentials
 * and three feature flags and copies them into a new instance; init then turns them into an OkHttp
 * client with interceptors, a Retrofit instance and a RealDfthService. Each interceptor and the
 * service receive this instance, so they can read its settings through its getters. getConfig uses
 * the service to pull remote configuration and store it through DfthConfigReadAndSave, with
 * mIsRequest guarding against overlapping fetches.
 */
package com.elrinex.sdk.network;

import com.elrinex.sdk.config.DfthConfigReadAndSave;
import com.elrinex.sdk.network.interceptor.AuthenticationInterceptor;
import com.elrinex.sdk.network.interceptor.CommonParamsInterceptor;
import com.elrinex.sdk.network.interceptor.HttpsInterceptor;
import com.elrinex.sdk.network.interceptor.LoggerInterceptor;
import com.elrinex.sdk.network.response.DfthConfigResponse;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class DfthNetwork {
    private String mBaseUrl;
    private String mAuthUrl;
    private String mAccessTokenUrl;
    private String mClientId;
    private String mClientSecret;
    private OkHttpClient mHttpClient;
    private boolean mIsAutoCheck;
    private boolean mIsAutoAddAccessToken;
    private boolean mIsAutoAddClientId;
    /**
     * Not set by the Builder; it stays null until setUserId is called.
     */
    private String mUserId;
    private Retrofit mRetrofit;
    private DfthService mService;
    /**
     * True while getConfig has a fetch outstanding; setRequest lets callers set it directly.
     */
    private boolean mIsRequest;

    /**
     * Private, so instances come only from Builder.build, which always runs init.
     */
    private DfthNetwork(){
        mIsRequest = false;
    }

    /**
     * 通过建造者模式构建Network,不允许自己实例化
     *
     */
    public static class Builder{
        private String mBaseUrl;
        private String mAuthUrl;
        private String mAccessTokenUrl;
        private String mClientId;
        private String mClientSecret;
        private boolean mIsAutoCheck;
        private boolean mIsAutoAddClientId;
        private boolean mIsAutoAddAccessToken;

        /**
         * Defaults are relative authorization and token paths with all three flags on; the base
         * URL has no default and must be set before build.
         */
        public Builder(){
            mAuthUrl = "oauth/authorize";
            mAccessTokenUrl = "oauth/accessToken";
            mClientId = "YOUR_CLIENT_ID";
            mClientSecret = "YOUR_CLIENT_SECRET";
            mIsAutoCheck = true;
            mIsAutoAddClientId = true;
            mIsAutoAddAccessToken = true;
        }

        public Builder setBaseUrl(String baseUrl){
            this.mBaseUrl = baseUrl;
            return this;
        }

        public Builder setAuthUrl(String authUrl){
            this.mAuthUrl = authUrl;
            return this;
        }

        public Builder setAccessTokenUrl(String accessTokenUrl){
            this.mAccessTokenUrl = accessTokenUrl;
            return this;
        }

        public Builder setClientId(String clientId){
            this.mClientId = clientId;
            return this;
        }

        public Builder setSecret(String secret){
            this.mClientSecret = secret;
            return this;
        }

        public Builder openAuthCheck(boolean open){
            this.mIsAutoCheck = open;
            return this;
        }

        public Builder openAddAccessToken(boolean open){
            this.mIsAutoAddAccessToken = open;
            return this;
        }

        public Builder openAddClient(boolean open){
            this.mIsAutoAddClientId = open;
            return this;
        }

        /**
         * The values are copied in before init because init reads the flags and base URL to
         * assemble the client; calling the instance setters later does not rebuild it.
         */
        public DfthNetwork build(){
            DfthNetwork network = new DfthNetwork();
            network.setAccessTokenUrl(mAccessTokenUrl);
            network.setAuthUrl(mAuthUrl);
            network.setClientId(mClientId);
            network.setBaseUrl(mBaseUrl);
            network.setClientSecret(mClientSecret);
            network.setIsAutoAddAccessToken(mIsAutoAddAccessToken);
            network.setIsAutoAddClientId(mIsAutoAddClientId);
            network.setIsAutoCheck(mIsAutoCheck);
            network.init();
            return network;
        }
    }

    private void init(){
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit rejects a null base URL and one that does not end in '/', so build() fails in
        // those cases. Converter factories are tried in order, so scalar types such as String go
        // to the scalars converter before Gson.
        retrofitBuilder.baseUrl(mBaseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Application interceptors run in the order they are added, so HttpsInterceptor always
        // sees a request first, followed by whichever optional interceptors are enabled.
        clientBuilder.addInterceptor(new HttpsInterceptor(this));
        if(mIsAutoCheck)
            clientBuilder.addInterceptor(new AuthenticationInterceptor(this));
        if(mIsAutoAddClientId)
            clientBuilder.addInterceptor(new CommonParamsInterceptor(this));
        // The access-token flag controls whether LoggerInterceptor is added.
        if(mIsAutoAddAccessToken)
            clientBuilder.addInterceptor(new LoggerInterceptor(this));
        // Connect, write and read each time out after 30 seconds, and OkHttp may retry a request
        // after a connection failure.
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30,TimeUnit.SECONDS);
        clientBuilder.readTimeout(30,TimeUnit.SECONDS);
        clientBuilder.retryOnConnectionFailure(true);
        mHttpClient = clientBuilder.build();
        retrofitBuilder.client(mHttpClient);
        mRetrofit = retrofitBuilder.build();
        // Created last, after mHttpClient and mRetrofit are assigned, so getRetrofit already
        // returns the built Retrofit when the service receives this instance.
        mService = new RealDfthService(this);
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.mBaseUrl = baseUrl;
    }

    public String getAuthUrl() {
        return mAuthUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.mAuthUrl = authUrl;
    }

    public String getAccessTokenUrl() {
        return mAccessTokenUrl;
    }

    public void setAccessTokenUrl(String accessTokenUrl) {
        this.mAccessTokenUrl = accessTokenUrl;
    }

    public String getClientId() {
        return mClientId;
    }

    public void setClientId(String clientId) {
        this.mClientId = clientId;
    }

    public String getClientSecret() {
        return mClientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.mClientSecret = clientSecret;
    }

    public boolean isAutoCheck() {
        return mIsAutoCheck;
    }

    /**
     * Changing these flags after build does not add or remove interceptors; it only changes what
     * the getters report.
     */
    public void setIsAutoCheck(boolean autoCheck) {
        this.mIsAutoCheck = autoCheck;
    }

    public boolean isAutoAddAccessToken() {
        return mIsAutoAddAccessToken;
    }

    public void setIsAutoAddAccessToken(boolean autoAddAccessToken) {
        this.mIsAutoAddAccessToken = autoAddAccessToken;
    }

    public boolean isAutoAddClientId() {
        return mIsAutoAddClientId;
    }

    public void setIsAutoAddClientId(boolean autoAddClientId) {
        this.mIsAutoAddClientId = autoAddClientId;
    }

    public DfthService getService(){
        return mService;
    }


    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public void setRequest(boolean request){
        mIsRequest = request;
    }

    /**
     * Returns false at once while another fetch is marked in progress, and true without any
     * request when DfthConfigReadAndSave reports that it is already updated.
     */
    public boolean getConfig(){
        if(mIsRequest)
            return false;
        if(DfthConfigReadAndSave.isUpdated())
            return true;
        mIsRequest = true;
        // The fetch runs through syncExecute on the calling thread, and its result is read right
        // away.
        DfthServiceResult result = mService.getConfig().syncExecute();
        // A nonzero mResult, null data or an empty list counts as failure: the flag is cleared and
        // false is returned, with no updateConfig call.
        if(result.mResult != 0 || result.mData == null ||((List<DfthConfigResponse>)result.mData).size() <= 0){
            mIsRequest = false;
            return false;
        } else {
            // Each entry's data, code and save time are passed to updateConfig in list order; for
            // two responses, updateConfig runs twice before true is returned.
            for(DfthConfigResponse response: (List<DfthConfigResponse>)result.mData){
                DfthConfigReadAndSave.updateConfig(response.datas,response.datasCode,response.saveTime);
            }
            mIsRequest = false;
            return true;
        }
    }

}
