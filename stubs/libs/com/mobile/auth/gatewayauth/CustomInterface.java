package com.mobile.auth.gatewayauth;

import android.content.Context;

/** Stand-in (Aliyun phone-number auth SDK): click on a view the app adds to the login page. */
public interface CustomInterface {

    void onClick(Context context);
}
