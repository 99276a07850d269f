/*
 * Drives a firmware update for one ECG device: it reads the firmware path from the "param_path"
 * intent extra, looks up the device once, reconnects it if it is disconnected, switches it into
 * DFU mode, then hands the file to the DFU manager, which reports messages, progress and errors
 * back. The stop button's label is the flow's state: "固件升级中" while busy, "重试" after any failure
 * and "完成" after success. Status text and failures go through onSyncStateChanged and onSyncFailed,
 * which post to the UI thread so that SDK callbacks can call them.
 */
package com.elrinex.monitor.activity.view.sync;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyberix.dfth_threeinone.manager.DfthDeviceManager;
import com.cyberix.dfth_threeinone.widget.CircleProgressView;
import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.device.YSStoreSingleECGDevice;
import com.elrinex.sdk.device.dfu.YSDeviceDfuManage;
import com.elrinex.sdk.device.dfu.YSDeviceDfuMessage;
import com.elrinex.sdk.device.dfu.YSDeviceDfuMessageListener;
import com.elrinex.sdk.dispatch.DfthCallBack;
import com.elrinex.sdk.dispatch.DfthResult;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import java.io.File;

/**
 * 固件升级
 */
public class SyncUpdateActivity extends BaseActivity {

    /**
     * Filled by SyncUpdateActivity_ViewBinding from these layout ids; textSwitcher is the circular
     * progress view, fed by DFU progress and set to 100 on completion.
     */
    @BindView(R.id.iv_back_btn)
    ImageView mBackIv;
    @BindView(R.id.sync_d)
    CircleProgressView textSwitcher;
    @BindView(R.id.tv_sync_state)
    TextView mSyncState;
    @BindView(R.id.stop_sync)
    Button mStopBtn;

    private String mPath;
    /**
     * Read once in initData; null makes checkDeviceState show a toast and close the screen.
     */
    private YSStoreSingleECGDevice mDevice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sync_update;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // 获取传入的参数
        mPath = getIntent().getStringExtra("param_path");
        // The cast assumes the manager returns a YSStoreSingleECGDevice for this key.
        mDevice = (YSStoreSingleECGDevice) DfthDeviceManager.getInstance().getDevice(32);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        // The first update attempt starts as soon as the widgets are set up, with no tap needed.
        checkDeviceState();
    }

    @Override
    protected void initClick() {
        super.initClick();

        // Any other label, including "固件升级中", makes the tap do nothing, so a running update can't
        // be restarted or left through this button.
        mStopBtn.setOnClickListener(v -> {
            String text = mStopBtn.getText().toString();
            if (!"固件升级中".equals(text)) {
                if ("重试".equals(text)) {
                    checkDeviceState();
                } else if ("完成".equals(text)) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Posted to the UI thread because it is called from connect, DFU-start and DFU-manager
     * callbacks.
     */
    public void onSyncStateChanged(String state) {
        runOnUiThread(() -> mSyncState.setText(state));
    }

    /**
     * After failure the button keeps the grey background set in checkDeviceState; only completion
     * switches it to green.
     */
    public void onSyncFailed(String message) {
        runOnUiThread(() -> {
            mStopBtn.setText("重试");
            ToastUtils.showLong(message);
        });
    }

    /**
     * The busy label is set first, so a retry from "重试" ignores further taps until the next
     * success or failure.
     */
    private void checkDeviceState() {
        mStopBtn.setText("固件升级中");
        mStopBtn.setBackgroundResource(R.drawable.bg_shape_7f7f7f_corner_21);

        // 设备不存在
        if (mDevice == null) {
            ToastUtils.show("没有检测到设备连接");
            finish();
            return;
        }

        // 设备断开连接则尝试连接，其他状态通知设备启动DFU模式
        if (mDevice.getDeviceState() == DfthDevice.DISCONNECTED) {
            onSyncStateChanged("设备重连中");
            mDevice.connect().asyncExecute(result -> {
                if (result.getReturnData()) {
                    startDfuMode();
                } else {
                    onSyncStateChanged("蓝牙已断开连接");
                    onSyncFailed("蓝牙已断开连接");
                }
            });
            return;
        }
        startDfuMode();
    }

    // 启动DFU模式
    private void startDfuMode() {
        if (mDevice != null) {
            onSyncStateChanged("固件更新 启动中……");
            // Sets a static field in SdkApp to this activity class before DFU is started.
            SdkApp.DFU_NOTIFICATION_CLASS = SyncUpdateActivity.class;
            mDevice.startDFU().asyncExecute(new DfthCallBack<Boolean>() {
                @Override
                public void onResponse(DfthResult<Boolean> result) {
                    LogUtils.i("开启DFU模式：" + (result.getReturnData() ? "成功" : "失败"));
                    if (result.getReturnData()) {
                        onSyncStateChanged("固件更新 启动成功");
                        // Handler() with no argument uses the Looper of the thread running this
                        // callback; updateFirmware runs 2000 ms after a successful switch.
                        new Handler().postDelayed(() -> updateFirmware(), 2000);
                    } else {
                        onSyncStateChanged("固件更新 启动失败");
                        onSyncFailed("固件更新启动失败");
                    }
                }
            });
        }
    }

    // 更新固件
    private void updateFirmware() {
        // Only logs whether the file exists; a missing file is not caught here and is left to the
        // DFU manager to report.
        LogUtils.i("固件文件是否存在：" + new File(mPath).exists() + " - " + mPath);
        onSyncStateChanged("开始固件更新");
        YSDeviceDfuManage.getManager().startDfu(mDevice, mPath, SyncUpdateActivity.this, new YSDeviceDfuMessageListener() {

            @Override
            public void onDfuMessage(YSStoreSingleECGDevice device, YSDeviceDfuMessage message) {
                LogUtils.i("DFU模式 消息：" + message);
                // Only DFU_COMPLETE changes anything; every other message is only logged.
                if (message.equals(YSDeviceDfuMessage.DFU_COMPLETE)) {
                    YSDeviceDfuManage.getManager().stopDfu(SyncUpdateActivity.this);
                    onSyncStateChanged("固件更新 更新完成");
                    textSwitcher.setIndex(100);
                    mStopBtn.setText("完成");
                    mStopBtn.setBackgroundResource(R.drawable.bg_shape_26ccb2_corner_21);
                }
            }

            @Override
            public void onDfuProgress(YSStoreSingleECGDevice device, int progress) {
                textSwitcher.setIndex(progress);
            }

            @Override
            public void onDfuError(YSStoreSingleECGDevice device, int error, int errorType, String errorMessage) {
                LogUtils.e("DFU模式 Error:" + error + " - ErrorType:" + errorType + " - Error：" + errorMessage);
                // On error the status shows the SDK's message, the button turns to "重试", and the
                // DFU session is stopped.
                onSyncStateChanged("固件更新失败:" + errorMessage);
                onSyncFailed("固件更新错误");
                YSDeviceDfuManage.getManager().stopDfu(SyncUpdateActivity.this);
            }
        });
    }

}
