package com.idsmanager.doraemonlibrary.config;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * Stand-in (IDaaS sign-in SDK): base of the app's one-key login page configurations.
 */
public abstract class BaseUIConfig {

    protected Activity mActivity;

    public BaseUIConfig(Activity activity) {
        mActivity = activity;
    }

    public abstract void configAuthPage(PhoneNumberAuthHelper authHelper);

    /** The "other login" link placed marginTop dp below the top of the page body. */
    protected View initSwitchView(int marginTop) {
        TextView view = new TextView(mActivity);
        view.setText("切换到其他方式");
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginTop,
                mActivity.getResources().getDisplayMetrics());
        view.setLayoutParams(params);
        return view;
    }
}
