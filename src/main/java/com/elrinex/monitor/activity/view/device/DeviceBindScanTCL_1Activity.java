/*
 * Scans a QR or DataMatrix code with the HMS scan view, treats the decoded text as a device
 * serial, connects to that device over Bluetooth, and binds it to the user on the server once the
 * user confirms. initData builds the RemoteView and registers for DeviceManager state callbacks,
 * and processLogic attaches the scan-result callback. Each Activity lifecycle step is forwarded to
 * the RemoteView. A good scan pauses continuous scanning. Each failure path (connect or notify
 * error, disconnect, the user declining, a server error) resumes it. mSN and mBean carry the
 * scanned serial and the passed-in device type across these asynchronous steps.
 */
package com.elrinex.monitor.activity.view.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.DeviceManager;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.dialog.LoadingDialog;
import com.elrinex.monitor.activity.view.device.dialog.BindConfirmRemindDialog;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ScreenUtil;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

public class DeviceBindScanTCL_1Activity extends BaseActivity implements DeviceManager.DeviceStateListener {
    private Handler mHandler;
    /**
     * Width in pixels, used only to centre the scan box horizontally in initData.
     */
    private int mScreenWidth;
    private RemoteView remoteView; //RemoteView同时支持二维码、条形码等多种码制的识别，识别结果为HmsScan类型
    // 控制的识别区域大小
    private final int SCAN_FRAME_SIZE = 240; //default 240dp

    private BindConfirmRemindDialog mRemindDialog;
    private DeviceManager mDeviceManager;
    private LoadingDialog mLoadingDialog;
    /**
     * Serial decoded from the last accepted scan. It is set in requestDevInfo and read on NOTIFYED
     * to build the bean shown in the confirm dialog.
     */
    private String mSN;
    /**
     * Device type and name passed in through the intent. onStateChanged and postBindDevice
     * dereference it, so the screen expects the "param_bean" extra to be present.
     */
    private DeviceBean mBean;

    /**
     * Stores the bean under "param_bean", the same key initData reads back.
     */
    public static void showActivity(Activity activity, DeviceBean deviceBean) {
        Intent intent = new Intent(activity, DeviceBindScanTCL_1Activity.class);
        intent.putExtra("param_bean", deviceBean);
        activity.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        mBean = (DeviceBean) getIntent().getSerializableExtra("param_bean");

        // Posts only the delayed scan resume in confirmBind. onDestroy empties its queue so that
        // resume cannot reach a destroyed RemoteView.
        mHandler = new Handler();
        FrameLayout frameLayout = findViewById(R.id.rim);

        // 获取屏幕密度
        float density = getResources().getDisplayMetrics().density;
        mScreenWidth = this.getResources().getDisplayMetrics().widthPixels;
        Rect rect = new Rect();
        // The box is SCAN_FRAME_SIZE dp wide and centred. For example, width 1080 px and density 3
        // give 720 px, so left = 540 - 360 = 180 and right = 900. Top and bottom are fixed at 60
        // dp and 300 dp, which also gives 240 dp of height.
        rect.left = mScreenWidth / 2 - (int) (SCAN_FRAME_SIZE * density) / 2;
        rect.right = mScreenWidth / 2 + (int) (SCAN_FRAME_SIZE * density) / 2;
        rect.top = ScreenUtil.dpToPx(60);
        rect.bottom = ScreenUtil.dpToPx(300);

        // 初始化RemoteView，并设置相关参数 调用onCreate方法对RemoteView实例化
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE).build();
        remoteView.onCreate(savedInstanceState);
        // 将RemoteView添加到布局文件中
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.addView(remoteView, params);

        mDeviceManager = DeviceManager.getInstance();
        // From here on, connection progress arrives in onStateChanged. onDestroy sets the listener
        // back to null.
        mDeviceManager.setDeviceStateListener(this);

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
    }

    @OnClick({R.id.iv_back_btn, R.id.tv_enter_btn})
    public void OnClick(View view) {
        // Both buttons close this screen. The enter button first opens manual input with the same
        // bean.
        if (view.getId() == R.id.tv_enter_btn) {
            DeviceBindYcManualInputActivity.showActivity(this, mBean);
        }
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_yc_add_scan;
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        remoteView.setOnResultCallback(new OnResultCallback() {
            // 识别成功后的结果返回回调
            @Override
            public void onResult(HmsScan[] result) {
                //判断result是否为空
                if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    // Pausing stops further frames from starting another connection while this one
                    // is in progress. The failure branches and the decline path resume scanning.
                    remoteView.pauseContinuouslyScan();
                    //获取震动服务
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator != null && vibrator.hasVibrator()) {
                        // 震动300毫秒
                        try {
                            // Timings {0, 300, 0} with repeat index -1 play one 300 ms pulse. Any
                            // failure is only logged, so the scan result is still processed.
                            vibrator.vibrate(VibrationEffect.createWaveform(new long[]{0, 300, 0}, -1));
                            LogUtils.d("扫码-震动提醒:");
                        } catch (Exception e) {
                            LogUtils.e("震动失败: " + e.getMessage());
                        }
                    }
                    //处理扫码结果
                    requestDevInfo(result[0].getOriginalValue());
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 调用RemoteView生命周期方法
        remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 调用RemoteView生命周期方法
        remoteView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 调用RemoteView生命周期方法
        remoteView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 调用RemoteView生命周期方法
        remoteView.onStop();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending delayed resumeContinuouslyScan posted by confirmBind.
        mHandler.removeCallbacksAndMessages(null);
        if (mDeviceManager != null) {
            mDeviceManager.setDeviceStateListener(null);
            mDeviceManager.cancelScan();
        }
        super.onDestroy();
        // 调用RemoteView生命周期方法
        remoteView.onDestroy();
    }

    /**
     * Reuses a single loading dialog and connects by name, using the scanned serial and the fixed
     * type string. The outcome comes back asynchronously through onStateChanged, not as a return
     * value.
     */
    private void requestDevInfo(String sn) {
        mSN = sn;
        //启动蓝牙连接
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show("连接设备中，请稍等");
        mDeviceManager.connectByName(mSN, "BJYC-TCL-1");
    }

    /**
     * CONNECTING is ignored. CONNECTED enables notifications. NOTIFYED closes the loading dialog
     * and asks the user to confirm. CONNECT_ERROR, NOTIFY_ERROR and DISCONNECTED show the same
     * toast, close the dialog and resume scanning so another code can be tried.
     */
    @Override
    public void onStateChanged(DeviceManager.DeviceState state) {
        LogUtils.d("onStateChanged - state:" + state);
        if (state == DeviceManager.DeviceState.CONNECTING) {
            // 设备连接中,等待设备连接状态回调
        } else if (state == DeviceManager.DeviceState.CONNECTED) {
            mDeviceManager.enableNotification(null);
        } else if (state == DeviceManager.DeviceState.NOTIFYED) {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            // The dialog bean combines the scanned serial with the type and name from the intent
            // bean.
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setDeviceType(mBean.getType());
            deviceBean.setDeviceSn(mSN);
            deviceBean.setDeviceTypeName(mBean.getDeviceName());
            confirmBind(deviceBean);
        } else if (state == DeviceManager.DeviceState.CONNECT_ERROR || state == DeviceManager.DeviceState.NOTIFY_ERROR) {
            ToastUtils.show("绑定失败请重试");
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            if (remoteView != null) {
                remoteView.resumeContinuouslyScan();
            }
        } else if (state == DeviceManager.DeviceState.DISCONNECTED) {
            ToastUtils.show("绑定失败请重试");
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            if (remoteView != null) {
                remoteView.resumeContinuouslyScan();
            }
        }
    }

    private void confirmBind(DeviceBean deviceBean) {
        if (mRemindDialog == null) {
            mRemindDialog = new BindConfirmRemindDialog(this);
        }
        // The listener is set again on every call, and the dialog instance is reused. Confirming
        // binds using the serial held in the dialog's bean. Declining resumes scanning after 2000
        // ms through mHandler.
        mRemindDialog.setOnClickListener((isConfirm, dialogBean) -> {
            if (isConfirm) {
                postBindDevice(dialogBean.getDeviceSn());
            } else {
                mHandler.postDelayed(() -> {
                    remoteView.resumeContinuouslyScan();
                }, 2000);
            }
        }).show(deviceBean);
    }

    /**
     * 绑定设备
     */
    private void postBindDevice(String deviceNo) {
        LogUtils.d("postBindDevice - MAC:" + deviceNo + " -Type:" + mBean.getType());
        // Sends the token, serial and type. Success closes the screen. On an error the server
        // message is shown and scanning resumes so the user can retry. The subscription is handed
        // to addDisposable from BaseActivity.
        addDisposable(RemoteRepository
                .getInstance()
                .creat()
                .postBindYCDevice(
                        UserUtil.getToken(),
                        deviceNo, mBean.getType()
                )
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        ToastUtils.show("绑定成功");
                        finish();
                    }

                    @Override
                    protected void onError(int errNo, String message) {
                        super.onError(errNo, message);
                        ToastUtils.show(message);
                        remoteView.resumeContinuouslyScan();
                    }
                }));
    }

}
