package com.idsmanager.doraemonlibrary.callback;

import com.idsmanager.doraemonlibrary.dto.AccessTokenInfoResult;
import com.idsmanager.doraemonlibrary.dto.FetchAccessTokenRequest;

/** Stand-in (IDaaS sign-in SDK): the app fetches the SDK's access token from its own backend. */
public interface FetchAccessTokenCallBack {

    AccessTokenInfoResult fetchAccessToken(FetchAccessTokenRequest request);
}
