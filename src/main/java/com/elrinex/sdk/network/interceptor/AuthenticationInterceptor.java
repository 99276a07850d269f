/*
 * Checks each outgoing request before it is sent. When offline, it answers at once with a
 * synthetic failure response. Auth, access-token and findListByClient URLs go straight through.
 * Other requests first need OauthManager to report success, with an oauth call tried if it does
 * not. They then need stored oauth info with an access token, which is refreshed from the stored
 * code when it is missing. Only then does it ask DfthNetwork for config and forward the request.
 */
package com.elrinex.sdk.network.interceptor;

import android.util.Log;

import com.elrinex.sdk.database.OauthInfo;
import com.elrinex.sdk.network.DfthNetwork;
import com.elrinex.sdk.network.NetworkCode;
import com.elrinex.sdk.network.NetworkUtils;
import com.elrinex.sdk.network.OauthManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 服务接口认证拦截器
 */
public class AuthenticationInterceptor extends BasicInterceptor {

    public AuthenticationInterceptor(DfthNetwork dfthNetwork) {
        super(dfthNetwork, "服务认证拦截器");
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String requestUrl = request.url().url().toString();
        // 日志中不输出查询参数，避免泄露access_token
        Log.w(AuthenticationInterceptor.class.getName(), "request->" + request.url().newBuilder().query(null).build());
        boolean isNetworkOnline = NetworkUtils.isNetworkAvailable();
        // Offline requests never reach the server. Availability is checked again when the failure
        // is built, so the result normally carries NETWORK_UNAVALIABLE.
        if (!isNetworkOnline) {
            networkPoint(chain, 0);
            return createOauthFailed(NetworkUtils.isNetworkAvailable(), request);
        }

        // Matching is by substring of the full URL, so any URL containing one of these pieces is
        // forwarded with no authentication checks.
        if (requestUrl.contains(mDfthNetwork.getAuthUrl())) {
            //权限认证就不用走拦截器了
            return chain.proceed(request);
        } else if (requestUrl.contains(mDfthNetwork.getAccessTokenUrl())) {
            return chain.proceed(request);
        } else if(requestUrl.contains("findListByClient")) {
            return chain.proceed(request);
        } else {
            // oAuth is tried only when OauthManager does not already report success, and a failed
            // attempt ends the request with a synthetic failure.
            if (!OauthManager.isNetworkOauthSuccess() && !oAuth()) {
                networkPoint(chain, 1);
                return createOauthFailed(NetworkUtils.isNetworkAvailable(), request);
            }

            OauthInfo oauthInfo = OauthManager.getOauthInfo();
            if (oauthInfo == null) {
                networkPoint(chain, 1);   //get oauth info failed
                return createOauthFailed(NetworkUtils.isNetworkAvailable(),request);
            }

            // A null token is refreshed using the stored code. A present token is used as is, with
            // no expiry check here.
            if (oauthInfo.getAccessToken() == null) {
                if (!refreshToken()) {
                    networkPoint(chain, 1);   //refresh access token failed
                    return createOauthFailed(NetworkUtils.isNetworkAvailable(),request);
                }
            }

            //更新配置文件
            mDfthNetwork.getConfig();

            return chain.proceed(request);
        }
    }

    /**
     * 权限认证失败
     */
    private Response createOauthFailed(boolean isOnline,Request request) {
        Response.Builder builder = new Response.Builder();
        builder.body(ResponseBody.create(MediaType.parse("text/plain"), ""));
        builder.request(request);
        builder.protocol(Protocol.HTTP_1_0);
        // NETWORK_ERROR and NETWORK_UNAVALIABLE lie outside HTTP status codes, so callers can tell
        // these failures from server replies. NETWORK_UNAVALIABLE means offline when the failure
        // was built.
        builder.code(isOnline?NetworkCode.NETWORK_ERROR:NetworkCode.NETWORK_UNAVALIABLE);
        builder.message("");
        return builder.build();
    }

    /**
     * 刷新accessToken
     */
    private boolean refreshToken() {
        // A result code of 0 counts as success. The oauth info is fetched again here, so it must
        // still be non-null after the check in intercept.
        return mDfthNetwork.getService().getAccessToken(OauthManager.getOauthInfo().getCode()).syncExecute().mResult == 0;
    }

    private boolean oAuth() {
        return mDfthNetwork.getService().oauth().syncExecute().mResult == 0;
    }

}
