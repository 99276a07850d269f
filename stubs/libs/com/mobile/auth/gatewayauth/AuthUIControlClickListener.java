package com.mobile.auth.gatewayauth;

import android.content.Context;

/** Stand-in (Aliyun phone-number auth SDK): clicks on the login page's own controls. */
public interface AuthUIControlClickListener {

    void onClick(String code, Context context, String jsonString);
}
