/*
 * Shows the health record screen with a white status bar and dark status text, and closes it when
 * the back button is tapped. Nothing is passed through the intent.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.SystemBarUtils;

/**
 * @description: 健康档案
 */
public class HealthRecordActivity extends BaseActivity {

    /**
     * 显示界面
     *
     * @param activity 调用者上下文
     */
    public static void showActivity(Activity activity) {
        Intent intent = new Intent(activity, HealthRecordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);//白底黑色字体
        SystemBarUtils.setStatusBarColor(this, R.color.white);
    }

    @OnClick({R.id.iv_back_btn})
    public void OnClick(View view) {
        // Only the back button is wired here, so any other id falls through the switch and does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_record;
    }
}
