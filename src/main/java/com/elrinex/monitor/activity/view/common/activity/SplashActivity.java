/*
 * Launch screen that gates entry on the stored privacy consent, initializes the IDaaS SDK and then
 * routes to setup, main or login. When consent is already stored, entry starts at once and the
 * application's initUM is called. Otherwise the privacy dialog is shown and entry starts when it
 * is dismissed. IDaaS success and failure both lead to the same delayed jump, which keeps the
 * splash on screen for about one second from the start of init.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyberix.dfth_threeinone.dialog.DialogFactory;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.login.LoginActivity;
import com.elrinex.monitor.activity.view.widget.FetchAccessTokenCallBackImpl;
import com.elrinex.sdk.Others.Utils.PreferenceHandle;
import com.idsmanager.doraemonlibrary.DoraemonManager;
import com.idsmanager.doraemonlibrary.callback.DoraemonCallback;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.LogUtils;

public class SplashActivity extends BaseActivity {

    private Handler mHandler;
    private static Dialog mPrivacyDialog;

    @Override
    protected int getLayoutId() {
        // isTaskRoot is false when the task already holds other activities, as when a running app
        // is reopened from the launcher.
        if (!isTaskRoot()) {
            finish();
        }
        return R.layout.activity_splash;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // A splash over a running task has already finished in getLayoutId and opens nothing.
        if (isFinishing()) {
            return;
        }
        // A main-looper handler makes the delayed jump run on the UI thread, whichever thread the
        // SDK callbacks arrive on.
        mHandler = new Handler(Looper.getMainLooper());
        // The default is false, so a first launch with no stored preference shows the dialog.
        boolean isAgreePrivacy = PreferenceHandle.getBoolean("privacy_statement", false);
        if (isAgreePrivacy) {
            onEnter();
            ThreeInOneApplication.getInstance().initUM();
            return;
        }

        Dialog privacyDialog = DialogFactory.getPrivacyDialog(this);
        // Entry starts on any dismissal, whichever way the dialog is closed.
        privacyDialog.setOnDismissListener(dialogInterface -> {
            onEnter();
        });
        privacyDialog.show();
    }

    private void onEnter() {
        if (UserUtil.isLogin()) {
            //用户已登录
        }
        initIDaaS();
    }

    private void initIDaaS() {
        LogUtils.i("initIDaaS - init");
        // Start time for the minimum splash duration computed in both callbacks.
        final long time = System.currentTimeMillis();
        DoraemonManager.init(this, "com.elrinex.monitor.activity", "YOUR_IDAAS_SECRET", new FetchAccessTokenCallBackImpl(), new DoraemonCallback() {
            @Override
            public void onFailure(Exception e) {
                LogUtils.e("initIDaaS - onFailure:" + e);
                // Failure still moves on, so the splash does not stay up when init fails. If init
                // took 300 ms, the jump is posted 700 ms later; past 1000 ms the delay is negative
                // and Handler runs it as soon as possible.
                long pauseTime = System.currentTimeMillis() - time;
                mHandler.postDelayed(() -> jumpNextPage(), 1000 - pauseTime);
            }

            @Override
            public void onSuccess(Object o) {
                // Same timing as on failure.
                long pauseTime = System.currentTimeMillis() - time;
                mHandler.postDelayed(() -> jumpNextPage(), 1000 - pauseTime);
            }
        });
    }

    private void jumpNextPage() {
        //跳转或者初始化一些东西
        ThreeInOneApplication.getInstance().initAll(ThreeInOneApplication.getContext());
        if (UserUtil.isLogin()) {
            UserInfoBean userInfo = DBManager.getInstance().getUserInfo(UserUtil.getUserID());
            // A signed-in user missing any one of name, height, weight or birth goes to setup
            // instead of the main screen.
            if (TextUtils.isEmpty(userInfo.getUserName())
                || TextUtils.isEmpty(userInfo.getUserHeight())
                || TextUtils.isEmpty(userInfo.getUserWeight())
                || TextUtils.isEmpty(userInfo.getUserBirth())) {
                BootSetupActivity.showActivity(this);
            } else {
                MainActivity.showActivity(this);
            }
        } else {
            LoginActivity.showActivity(this);
        }
        // Finishing removes the splash from the back stack, so back from the next screen does not
        // return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPrivacyDialog != null && mPrivacyDialog.isShowing()) {
            mPrivacyDialog.dismiss();
        }
        mPrivacyDialog = null;
    }
}
