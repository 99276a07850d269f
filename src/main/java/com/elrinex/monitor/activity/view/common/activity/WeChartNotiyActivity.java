/*
 * Shows a fixed information page with a white status bar and a back button that closes it. It
 * takes no extras and returns no result.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.app.Activity;
import android.content.Intent;

import com.elrinex.monitor.activity.R;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.SystemBarUtils;

/**
 * 微信公众号
 */
public class WeChartNotiyActivity extends BaseActivity {

    public static void showActivity(Activity activity) {
        // Started with plain startActivity, so no result is expected.
        activity.startActivity(new Intent(activity, WeChartNotiyActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wechat_notify;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
    }

    @Override
    protected void initClick() {
        super.initClick();
        // The back button is wired by a direct lookup; nothing else on the page reacts to taps.
        findViewById(R.id.iv_back_btn).setOnClickListener(v -> finish());
    }
}
