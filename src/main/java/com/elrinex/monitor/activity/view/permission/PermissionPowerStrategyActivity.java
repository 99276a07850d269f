/*
 * Guide screen for power-saving strategy settings. initWidget shows one of two scrollable
 * instruction panels depending on AndroidUtils.isHuawei(). The confirm button opens the general
 * system settings page whichever panel is shown.
 */
package com.elrinex.monitor.activity.view.permission;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyberix.dfth_threeinone.utils.AndroidUtils;
import com.elrinex.monitor.activity.R;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.SystemBarUtils;

public class PermissionPowerStrategyActivity extends BaseActivity {
    @BindView(R.id.iv_back_btn)
    ImageView mBackBtn;
    @BindView(R.id.sv_xiaomi)
    ScrollView mXiaomiSc;
    @BindView(R.id.sv_huawei)
    ScrollView mHuaweiSc;
    @BindView(R.id.tv_confirm_btn)
    TextView mConfirmBtn;

    public static void showActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PermissionPowerStrategyActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_power_strategy;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        // Only one ScrollView is visible at a time. The hidden one is GONE rather than INVISIBLE,
        // so it reserves no space.
        if (AndroidUtils.isHuawei()) {
            mHuaweiSc.setVisibility(View.VISIBLE);
            mXiaomiSc.setVisibility(View.GONE);
        } else {
            mHuaweiSc.setVisibility(View.GONE);
            mXiaomiSc.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        mBackBtn.setOnClickListener(view -> this.finish());
        // Unlike PermissionAutoStartActivity, confirm does not branch on the device check here;
        // both panels lead to Settings.ACTION_SETTINGS.
        mConfirmBtn.setOnClickListener(view -> startActivity(new Intent(Settings.ACTION_SETTINGS)));
    }
}
