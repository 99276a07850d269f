/*
 * Help page opened through showActivity that colors the status bar white and closes when its back
 * button, wired by its ButterKnife binding class, is tapped.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.SystemBarUtils;

public class UseHelpActivity extends BaseActivity {

    public static void showActivity(Activity context) {
        context.startActivity(new Intent(context, UseHelpActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_use_help;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Status bar styling runs after super.initWidget, so it is applied after the base
        // activity's own setup.
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
    }

    @OnClick({R.id.iv_back_btn})

    public void OnClick(View view) {
        // The id check keeps other ids from closing the page if more are added to the annotation.
        if (view.getId() == R.id.iv_back_btn) {
            finish();
        }
    }
}
