/*
 * Guide screen for background protection, with the instructions carried by two layout panels and a
 * back button as its only control. It takes no input from the caller and returns no result.
 */
package com.elrinex.monitor.activity.view.permission;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.cyberix.dfth_threeinone.utils.AndroidUtils;
import com.elrinex.monitor.activity.R;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.SystemBarUtils;

public class PermissionBgProtectActivity extends BaseActivity {
    @BindView(R.id.ll_xiaomi)
    LinearLayout mXiaomiLayout;
    @BindView(R.id.ll_huawei)
    LinearLayout mHuaweiLayout;

    @BindView(R.id.iv_back_btn)
    ImageView mBackBtn;

    /**
     * Explicit intent with no extras; nothing in the screen depends on caller input.
     */
    public static void showActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PermissionBgProtectActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_bg_protect;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Recolours the status bar to R.color.white and passes true to setStatusBarTextColor, the
        // same as the other permission guide screens.
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        if (AndroidUtils.isHuawei()) {
            mHuaweiLayout.setVisibility(View.VISIBLE);
            mXiaomiLayout.setVisibility(View.GONE);
        } else {
            mHuaweiLayout.setVisibility(View.VISIBLE);
            mXiaomiLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Back only finishes this activity, returning to whichever screen started it; no result is
        // set.
        mBackBtn.setOnClickListener(view -> this.finish());
    }
}
