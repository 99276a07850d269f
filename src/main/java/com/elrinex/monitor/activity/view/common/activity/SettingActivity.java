/*
 * Runs the settings screen. Depending on the id, a click opens another screen, calls the presenter
 * (update check, log upload), or runs a local action such as account logout, cache clearing or
 * sign-out. The cached ECG size is read through SDK storage when storage permission is held.
 * Without it, a permission dialog opens, and the size is read from onRequestPermissionsResult once
 * the first result is granted. Cache clearing and sign-out both refuse while a device is
 * measuring, and onShowDialog and onHideDialog drive one shared loading dialog.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyberix.dfth_threeinone.activity.AgreementActivity;
import com.cyberix.dfth_threeinone.activity.PrivacyActivity;
import com.cyberix.dfth_threeinone.dialog.DialogFactory;
import com.cyberix.dfth_threeinone.manager.DataCleanManager;
import com.cyberix.dfth_threeinone.manager.DfthDeviceManager;
import com.cyberix.dfth_threeinone.utils.DeviceUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.SettingPresenter;
import com.elrinex.monitor.activity.presenter.contract.SettingContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.dialog.CancelAccountDialog;
import com.elrinex.monitor.activity.view.common.dialog.CommonRemindDialog;
import com.elrinex.monitor.activity.view.common.dialog.LoadingDialog;
import com.elrinex.monitor.activity.view.permission.PermissionRequestActivity;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.permission.DfthPermissionManager;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.util.FastClickUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

public class SettingActivity extends BaseMVPActivity<SettingContract.Presenter> implements SettingContract.View {
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_cach_size)
    TextView mCachSizeTv;
    @BindView(R.id.tv_cur_version)
    TextView mCurVersionTv;

    /**
     * Created in initWidget, and recreated in onShowDialog if it is null there.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Both confirmation dialogs are created on first use and then reused. Their listeners are
     * replaced each time they are opened.
     */
    private CommonRemindDialog mRemindDialog;
    private CancelAccountDialog mCancelDialog;
    /**
     * Counts title taps for the developer page. It resets to 0 only on reaching 5.
     */
    private int mComboClick = 0;

    public static void showActivity(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The click handler calls checkUpdate and uploadLog on mPresenter.
     */
    @Override
    protected SettingContract.Presenter bindPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);

        mLoadingDialog = new LoadingDialog(this);

        //显示当前版本号
        mCurVersionTv.setText("10.0.7");
        // Reads the cache size on open. Without storage permission, this opens the permission
        // dialog instead.
        checkCachSize();

        //5连击显示调试页面
        mTitleTv.setOnClickListener(v -> {
            // Only taps for which isFastClick() returns true are counted. On the fifth, the
            // developer page opens and the count restarts. Any other tap leaves the count
            // unchanged.
            if (FastClickUtils.isFastClick()) {
                mComboClick++;
                if (mComboClick == 5) {
                    DeveloperModeActivity.showActivity(SettingActivity.this);
                    mComboClick = 0;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_new;
    }

    @OnClick({R.id.iv_back_btn, R.id.rl_change_pwd, R.id.rl_check_update, R.id.rl_feed_back, R.id.rl_log_off, R.id.rl_permission_manager
            , R.id.rl_privacy_us, R.id.rl_agreement_us, R.id.rl_about_us, R.id.rl_clean_cach,R.id.rl_gain_speed, R.id.tv_logout_btn})
    public void OnClick(View v) {
        // Clicks for which isFastClick(400) returns true are dropped before any id is handled.
        if (FastClickUtils.isFastClick(400)) {
            return;
        }

        // Every case returns, so one click performs at most one action, and ids not listed here do
        // nothing.
        switch (v.getId()) {
            case R.id.iv_back_btn:
                finish();
                return;
            case R.id.rl_change_pwd:
                SettingChangePwdActivity.showActivity(this);
                return;
            case R.id.rl_check_update:
                mPresenter.checkUpdate(this);
                return;
            case R.id.rl_feed_back:
                mPresenter.uploadLog();
                return;
            case R.id.rl_log_off:
                if (mCancelDialog == null) {
                    mCancelDialog = new CancelAccountDialog(this);
                }
                // The listener is set on every open, so only the latest one runs. Declining does
                // nothing.
                mCancelDialog.setOnClickListener((isOk)->{
                    if (isOk){
                        // Posts the logout request with the user's token. The local logout happens
                        // only on success, and a failure just shows the server message.
                        addDisposable(
                                RemoteRepository.getInstance().creat().postLogOut(UserUtil.getToken())
                                        .compose(RemoteUtils.schedulerHelper())
                                        .compose(RemoteUtils.handleResult())
                                        .subscribeWith(new RemoteSubcriber<String>() {
                                            @Override
                                            protected void onSuccess(String s) {
                                                UserUtil.Logout();
                                            }

                                            @Override
                                            protected void onError(int code, String msg) {
                                                super.onError(code, msg);
                                                ToastUtils.show(msg);
                                            }
                                        }));
                    }
                }).show();
                return;
            case R.id.rl_permission_manager:
                PermissionRequestActivity.showActivity(this, false);
                return;
            case R.id.rl_privacy_us:
                PrivacyActivity.showActivity(this);
                return;
            case R.id.rl_agreement_us:
                AgreementActivity.showActivity(this);
                return;
            case R.id.rl_about_us:
                AboutUsActivity.showActivity(this);
                return;
            case R.id.rl_gain_speed:
                SettingGainSpeedActivity.showActivity(this);
                return;
                //清除缓存
            case R.id.rl_clean_cach:
                // Clearing is offered only when no measuring device is reported. Otherwise the
                // stop-measuring message is shown.
                if (!DfthDeviceManager.getInstance().isHaveMeasuringDevice()) {
                    if (mRemindDialog == null) {
                        mRemindDialog = new CommonRemindDialog(this);
                    }
                    mRemindDialog.setOnClickListener((isOk) -> {
                        if (isOk) {
                            // Deletion runs asynchronously for the user's MID. A true result shows
                            // a toast and refreshes the size, and a false one shows the same
                            // stop-measuring message.
                            DfthSDKManager.getManager().getStorage().deleteAllECGFile(UserUtil.getMID()).asyncExecute(result -> {
                                if (result.getReturnData()){
                                    ToastUtils.showLong("清除成功");
                                    checkCachSize();
                                }else {
                                    ToastUtils.showLong(ContextCompat.getString(SettingActivity.this, R.string.stop_measure_clean));
                                }
                            });
                        }
                    }).show("确认清除心电图缓存吗？",
                            "不会删除平台存在历史及已收到的心电图报告");
                } else {
                    ToastUtils.showLong(ContextCompat.getString(SettingActivity.this, R.string.stop_measure_clean));
                }
                return;
            case R.id.tv_logout_btn:
                //退出登录
                if (isExistMeasuring()) {
                    return;
                }
                // Reached only when isExistMeasuring found no measuring device. That check shows
                // its own toast when it blocks.
                UserUtil.Logout();
                return;
        }
    }

    public void checkCachSize() {
        // Without storage permission, this opens the permission dialog and returns. The size is
        // read again from onRequestPermissionsResult once permission is granted.
        if (!DfthPermissionManager.checkStoragePermission()) {
            DialogFactory.openStoragePerDialog(SettingActivity.this);
            return;
        }
        DfthSDKManager.getManager().getStorage().getECGFilesSize(UserUtil.getMID()).asyncExecute(result -> {
            // A null result leaves the previous text in place. Otherwise the value is formatted by
            // DataCleanManager.getFormatSize.
            if (result.getReturnData() != null){
                mCachSizeTv.setText(DataCleanManager.getFormatSize(result.getReturnData().longValue()));
            }
        });
    }

    @Override
    public void onShowDialog() {
        // Built here if it was never created. A dialog that is already showing is left alone, so
        // repeated calls show it only once.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        if (mLoadingDialog.isShowing()) {
            return;
        }
        mLoadingDialog.show("上传中");
    }

    @Override
    public void onHideDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void complete() {
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code REQUEST_STORAGE is handled, and only the first permission result is
        // checked before reading the size.
        if (requestCode == DialogFactory.REQUEST_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkCachSize();
            }
        }
    }

    /**
     * Checks device codes 6, 8 and 7 in that order and stops at the first one that is measuring,
     * so at most one toast is shown. A true result means the caller must abort.
     */
    private boolean isExistMeasuring() {
        //血压设备
        if (DeviceUtils.isDeviceMeasuring(6)) {
            ToastUtils.showLong(ContextCompat.getString(SettingActivity.this, R.string.slide_menu_bp_measuring));
            return true;
        }
        //单点
        if (DeviceUtils.isDeviceMeasuring(8)) {
            ToastUtils.showLong(ContextCompat.getString(SettingActivity.this, R.string.slide_menu_single_measuring));
            return true;
        }
        //心电图
        if (DeviceUtils.isDeviceMeasuring(7)) {
            ToastUtils.showLong(ContextCompat.getString(SettingActivity.this, R.string.slide_menu_ecg_measuring));
            return true;
        }
        return false;
    }
}
