package com.idsmanager.doraemonlibrary.dto;

/** Stand-in (IDaaS sign-in SDK): what the SDK hands the app to fetch its access token. */
public class FetchAccessTokenRequest {

    private String mobileExtendParamsJson;
    private String mobileExtendParamsJsonSign;
    private String userId;
    private String applicationExternalId;

    public String getMobileExtendParamsJson() {
        return mobileExtendParamsJson;
    }

    public String getMobileExtendParamsJsonSign() {
        return mobileExtendParamsJsonSign;
    }

    public String getUserId() {
        return userId;
    }

    public String getApplicationExternalId() {
        return applicationExternalId;
    }
}
