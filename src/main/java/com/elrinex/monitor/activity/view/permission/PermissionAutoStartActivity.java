/*
 * Guide screen for turning on app auto-start. initWidget shows one of two instruction panels
 * depending on AndroidUtils.isHuawei(), and the confirm button runs the same check to pick where
 * the user is sent. The visible panel and the settings destination therefore always match.
 */
package com.elrinex.monitor.activity.view.permission;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyberix.dfth_threeinone.utils.AndroidUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.util.PermissionUtil;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.SystemBarUtils;

public class PermissionAutoStartActivity extends BaseActivity {
    @BindView(R.id.iv_back_btn)
    ImageView mBackBtn;
    @BindView(R.id.ll_xiaomi)
    LinearLayout mXiaomiLayout;
    @BindView(R.id.sv_huawei)
    ScrollView mHuaweiSc;
    @BindView(R.id.tv_confirm_btn)
    TextView mConfirmBtn;

    /**
     * Starts the screen with a plain explicit intent. No extras are read, so the content comes
     * only from the layout and the device check.
     */
    public static void showActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PermissionAutoStartActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_auto_start;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        // Exactly one panel is visible: the ScrollView when isHuawei() is true, otherwise the
        // LinearLayout. The other is set to GONE so it takes no layout space.
        if (AndroidUtils.isHuawei()) {
            mHuaweiSc.setVisibility(View.VISIBLE);
            mXiaomiLayout.setVisibility(View.GONE);
        } else {
            mHuaweiSc.setVisibility(View.GONE);
            mXiaomiLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        mBackBtn.setOnClickListener(view -> this.finish());
        mConfirmBtn.setOnClickListener(view -> {

            // When isHuawei() is true, this opens the general system settings page; otherwise the
            // choice of page is left to PermissionUtil.openAutoStartSettings.
            if (AndroidUtils.isHuawei()) {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            } else {
                PermissionUtil.openAutoStartSettings(this);
            }
        });
    }
}
