/*
 * Runs a developer screen whose four buttons all go through a single OnClick. The buttons are
 * back, a firmware update from a fixed file, a firmware version query and an LED command. The
 * version query and the LED command go to the device DfthDeviceManager reports as connected. Their
 * results come back asynchronously, as a toast and a log line.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.cyberix.dfth_threeinone.manager.DfthDeviceManager;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.util.FileUtil;
import com.elrinex.monitor.activity.view.sync.SyncUpdateActivity;
import com.elrinex.sdk.device.YSStoreSingleECGDevice;
import com.elrinex.sdk.dispatch.DfthCallBack;
import com.elrinex.sdk.dispatch.DfthResult;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import java.io.File;

public class DeveloperModeActivity extends BaseActivity {

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so the caller must be an Activity.
     */
    public static void showActivity(Activity context) {
        Intent intent = new Intent(context,DeveloperModeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_developer_mode;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this,R.color.white);
    }

    @OnClick({R.id.iv_back_btn, R.id.btn_dev_firmware_update, R.id.btn_dev_check_info, R.id.btn_dev_close_led})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;

            case R.id.btn_dev_firmware_update:
                String filesPath = FileUtil.getFilesPath();
                // The update file is expected at <files path>/firmware/developer_update.zip. Its
                // path goes to SyncUpdateActivity as param_path only when the file exists;
                // otherwise a toast says it is missing.
                String filePath = filesPath + "/firmware/developer_update.zip";
                File file = new File(filePath);
                if (file.exists()) {
                    Intent intent = new Intent(this, SyncUpdateActivity.class);
                    intent.putExtra("param_path",filePath);
                    startActivity(intent);
                } else {
                    ToastUtils.show("更新文件不存在，请检查");
                }
                break;

            case R.id.btn_dev_check_info:
                // The connected device is used without a null check, so a device must already be
                // connected. The response data is cast to String and shown as the firmware
                // version.
                DfthDeviceManager.getInstance().getHaveConnecttedDevice().queryDeviceVersion().asyncExecute(new DfthCallBack() {
                    @Override
                    public void onResponse(DfthResult dfthResult) {
                        String version = (String) dfthResult.getReturnData();
                        ToastUtils.show("固件版本：" + version);
                    }
                });
                //此处不break，继续执行下面的LED控制

            case R.id.btn_dev_close_led:
                // This case is reached from the LED button and also by fall-through from the info
                // button, so checking info also sends controlECGLed(1). The cast requires the
                // connected device to be a YSStoreSingleECGDevice; any other type throws
                // ClassCastException.
                YSStoreSingleECGDevice connectedDevice = (YSStoreSingleECGDevice) DfthDeviceManager.getInstance().getHaveConnecttedDevice();
                connectedDevice.controlECGLed(1).asyncExecute(new DfthCallBack<Boolean>() {
                    @Override
                    public void onResponse(DfthResult<Boolean> dfthResult) {
                        LogUtils.i("LED 结果：" + dfthResult.getReturnData());
                    }
                });
                break;

            default:
                break;
        }
    }
}
