/*
 * Opens the ECG data sync screen and inflates its layout; no extras are passed or read, and both
 * setup hooks only call their base versions.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elrinex.monitor.activity.R;
import com.pellefen.common.base.BaseActivity;

/**
 * Ecg-数据同步界面
 */
public class ECGSyncDataActivity extends BaseActivity {

    /**
     * 显示界面
     *
     * @param activity 调用者上下文
     */
    public static void showActivity(Activity activity) {
        Intent intent = new Intent(activity, ECGSyncDataActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ecg_sync_data;
    }
}
