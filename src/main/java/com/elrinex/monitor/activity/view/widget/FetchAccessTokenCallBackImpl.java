/*
 * Supplies one-click-login access tokens to the library. It calls the backend synchronously with
 * the request's mobile parameters, signature, user id and application id, then copies the returned
 * access token, refresh token and expiry into an AccessTokenInfoResult. Any exception gives a
 * failed result that carries the exception message instead of propagating it.
 */
package com.elrinex.monitor.activity.view.widget;

import android.text.TextUtils;

import com.elrinex.monitor.activity.model.bean.LoginTokenBean;
import com.elrinex.monitor.activity.model.remote.BaseBeanResponse;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.idsmanager.doraemonlibrary.callback.FetchAccessTokenCallBack;
import com.idsmanager.doraemonlibrary.dto.AccessTokenInfo;
import com.idsmanager.doraemonlibrary.dto.AccessTokenInfoResult;
import com.idsmanager.doraemonlibrary.dto.FetchAccessTokenRequest;
import com.pellefen.common.util.LogUtils;

/**
 * 一键登录获取accessToken回调
 */
public class FetchAccessTokenCallBackImpl implements FetchAccessTokenCallBack {

    @Override
    public AccessTokenInfoResult fetchAccessToken(FetchAccessTokenRequest fetchAccessTokenRequest) {
        AccessTokenInfoResult accessTokenInfoResult = new AccessTokenInfoResult();
        try {
            AccessTokenInfo accessTokenInfo = new AccessTokenInfo();

            // execute() runs the request on the caller's thread; an empty or null user id is sent
            // as the literal string "null".
            BaseBeanResponse<LoginTokenBean> response = RemoteRepository.getInstance().creat()
                .getQLoginToken(fetchAccessTokenRequest.getMobileExtendParamsJson(),
                    fetchAccessTokenRequest.getMobileExtendParamsJsonSign(),
                    TextUtils.isEmpty(fetchAccessTokenRequest.getUserId()) ? "null" : fetchAccessTokenRequest.getUserId(),
                    fetchAccessTokenRequest.getApplicationExternalId())
                .execute().body();

            LoginTokenBean data = response.getData();
            accessTokenInfo.setAccess_token(data.getAccessToken());
            accessTokenInfo.setRefresh_token(data.getRefreshToken());
            // expiresIn arrives as a string; Long.parseLong throws NumberFormatException on a null
            // or non-numeric value, which the catch below turns into a failed result.
            accessTokenInfo.setExpires_in(Long.parseLong(data.getExpiresIn()));

            accessTokenInfoResult.setSuccess(true);
            accessTokenInfoResult.setMessage("获取accessToken成功。");
            accessTokenInfoResult.setAccessTokenInfo(accessTokenInfo);
        } catch (Exception e) {
            LogUtils.e("fetchAccessToken - Exception:" + e);
            accessTokenInfoResult.setSuccess(false);
            accessTokenInfoResult.setMessage(e.getMessage());
        }
        return accessTokenInfoResult;
    }
}
