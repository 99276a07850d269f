/*
 * Scans a QR or Data Matrix code with the HMS scan kit RemoteView and takes a device serial number
 * from it. It then looks up, connects, confirms and binds the device the way the manual-input
 * screen does. initData builds the scan view inside R.id.rim, processLogic installs the result
 * callback, and each lifecycle call is passed on to remoteView. Scanning pauses on the first
 * usable result. Every failure path (bad code, lookup error, no device found, declined dialog,
 * bind error) resumes it after a delay posted on mHandler, while a successful bind finishes the
 * activity.
 */
package com.elrinex.monitor.activity.view.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import com.cyberix.dfth_threeinone.card.CardType;
import com.cyberix.dfth_threeinone.card.TaskCardManager;
import com.cyberix.dfth_threeinone.manager.DfthDeviceManager;
import com.cyberix.dfth_threeinone.utils.DeviceUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.ScanUtils;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.dialog.BindConfirmRemindDialog;
import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.dispatch.DfthCallBack;
import com.elrinex.sdk.dispatch.DfthResult;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ScreenUtil;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

public class DeviceBindScanActivity extends BaseActivity {

    private RemoteView remoteView;
    /**
     * Width of the scan box in dp; it is multiplied by the display density to get pixels.
     */
    private final int SCAN_FRAME_SIZE = 240;
    private int mScreenWidth;
    private BindConfirmRemindDialog mRemindDialog;
    private int mDevType;
    /**
     * Created in initData; it carries the delayed scan resumes, and onDestroy removes everything
     * still queued on it.
     */
    private Handler mHandler;

    public static void showActivity(Activity context) {
        Intent intent = new Intent(context, DeviceBindScanActivity.class);
        context.startActivity(intent);
    }

    public static void showActivity(Activity context, int devType) {
        Intent intent = new Intent(context, DeviceBindScanActivity.class);
        intent.putExtra("param_type", devType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_add_scan;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        mDevType = intent.getIntExtra("param_type", -1);
        mHandler = new Handler();
        LogUtils.i("param_type:" + mDevType);
        FrameLayout frameLayout = this.findViewById(R.id.rim);
        float density = getResources().getDisplayMetrics().density;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        Rect rect = new Rect();
        // The box is centred horizontally. With width 1080 px and density 3, 240 × 3 = 720, so
        // left = 540 − 360 = 180 and right = 540 + 360 = 900. The box runs from 60 dp to 300 dp
        // down, so its height of 240 dp matches its width.
        rect.left = mScreenWidth / 2 - (int) (SCAN_FRAME_SIZE * density) / 2;
        rect.right = mScreenWidth / 2 + (int) (SCAN_FRAME_SIZE * density) / 2;
        rect.top = ScreenUtil.dpToPx(60);
        rect.bottom = ScreenUtil.dpToPx(300);
        // Only QR and Data Matrix codes are decoded; other formats are not reported.
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE).build();
        // The saved state is handed on so the scan view's lifecycle starts here, before onStart
        // and onResume forward their calls.
        remoteView.onCreate(savedInstanceState);
        // Define the layout parameter.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.addView(remoteView, params);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
    }

    @OnClick({R.id.iv_back_btn, R.id.tv_search_btn, R.id.tv_enter_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.tv_search_btn:
                // Both the search and manual routes pass mDevType along and close this screen, so
                // pressing back does not return to the scanner.
                DeviceBindSearchEcgActivity.showActivity(this, mDevType);
                finish();
                break;
            case R.id.tv_enter_btn:
                DeviceBindManualInputActivity.showActivity(this, mDevType);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Assign listeners to the continuous scanning mode to continuously determine the scanning results.
     */
    @Override
    protected void processLogic() {
        super.processLogic();
        remoteView.setOnResultCallback(results -> {
            // Only the first result is used, and only when it has a non-empty original value.
            if (results != null && results.length > 0 && results[0] != null && !TextUtils.isEmpty(results[0].getOriginalValue())) {
                // Pausing first stops later frames from starting more lookups while this one is
                // handled; every failure path resumes scanning later.
                remoteView.pauseContinuouslyScan();
                parseQRCode(results[0].getOriginalValue());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Call the onStart lifecycle method to process the lifecycle of the customized view.
        remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Call the onResume lifecycle method to process the lifecycle of the customized view.
        remoteView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Call the onPause lifecycle method to process the lifecycle of the customized view.
        remoteView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Call the onStop lifecycle method to process the lifecycle of the customized view.
        remoteView.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pending delayed resumes are dropped before the scan view is destroyed, so none of them
        // runs on a destroyed view.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Call the onDestroy lifecycle method to process the lifecycle of the customized view.
        remoteView.onDestroy();
    }

    private void parseQRCode(String scanResult) {
        // Null, empty and codes that ScanUtils.isBarCode accepts are all rejected, and scanning
        // resumes after 2000 ms.
        if (scanResult == null || scanResult.isEmpty() || ScanUtils.isBarCode(scanResult)) {
            LogUtils.e("parseQRCode 二维码不正确1");
            ToastUtils.showLong("二维码不正确，请检查");
            mHandler.postDelayed(() -> remoteView.resumeContinuouslyScan(), 2000);
            return;
        }
        // ScanUtils.isUDICode returns the serial number it extracts, or null when the text does
        // not match; null falls through to the second rejection.
        String deviceSN = ScanUtils.isUDICode(scanResult);
        if (deviceSN != null) {
            LogUtils.e("parseQRCode deviceSN:" + deviceSN);
            // The hardware and firmware versions are sent empty because the scanned text gives
            // only the serial number.
            requestDevInfo(deviceSN, "", "");
            return;
        }
        LogUtils.e("parseQRCode 二维码不正确2");
        ToastUtils.showLong("二维码不正确，请检查");
        mHandler.postDelayed(() -> remoteView.resumeContinuouslyScan(), 2000);
    }

    /**
     * 请求设备信息
     */
    private void requestDevInfo(String deviceSn, String devDeviceHndwareVer, String devFirmwareVer) {
        addDisposable(RemoteRepository
                .getInstance()
                .creat()
                .getDeviceInfo(UserUtil.getToken(), deviceSn, devDeviceHndwareVer, devFirmwareVer, "")
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<DeviceBean>() {
                    @Override
                    protected void onSuccess(DeviceBean bean) {
                        int type = SupportedDevice.getDeviceTypeByName(bean.getDeviceTypeName());
                        // Unlike the manual screen, the MAC address from the server response is
                        // passed so the connection can target that device.
                        DeviceUtils.autoConnectOrMeasure(DeviceBindScanActivity.this, type, bean.getDeviceMac(), false, new DfthCallBack<Boolean>() {
                            @Override
                            public void onResponse(DfthResult<Boolean> result) {
                                if (result.getReturnData()) {
                                    confirmBind(bean);
                                    TaskCardManager.getManager().updateDevice(CardType.createByDeviceType(type));
                                } else {
                                    ToastUtils.showLong(ContextCompat.getString(DeviceBindScanActivity.this, R.string.No_available_device_was_found));
                                    // Scanning restarts 2 seconds after the "no device" message so
                                    // the user can try another code.
                                    mHandler.postDelayed(() -> remoteView.resumeContinuouslyScan(), 2000);
                                }
                            }
                        });
                    }

                    @Override
                    protected void onError(int errCode, String errMessage) {
                        super.onError(errCode, errMessage);
                        ToastUtils.show(errMessage);
                        // A lookup error also restarts scanning after 2 seconds.
                        mHandler.postDelayed(() -> remoteView.resumeContinuouslyScan(), 2000);
                    }
                }));
    }

    private void confirmBind(DeviceBean deviceBean) {
        if (mRemindDialog == null) {
            mRemindDialog = new BindConfirmRemindDialog(this);
        }
        // A declined confirmation disconnects any connected device and then resumes scanning 1000
        // ms after the disconnect reports back, or after 2000 ms when nothing was connected.
        mRemindDialog.setOnClickListener((state, device) -> {
            if (state) {
                postBindDevice(device.getDeviceSn());
            } else {
                DfthDevice connectedDevice = DfthDeviceManager.getInstance().getHaveConnecttedDevice();
                if (connectedDevice != null) {
                    connectedDevice.disconnect().asyncExecute(result -> {
                        mHandler.postDelayed(() -> remoteView.resumeContinuouslyScan(), 1000);
                    });
                } else {
                    mHandler.postDelayed(() -> remoteView.resumeContinuouslyScan(), 2000);
                }
            }
        }).show(deviceBean);
    }

    /**
     * 绑定设备
     *
     * @param deviceSn
     */
    private void postBindDevice(String deviceSn) {
        // Success closes the screen. A failed bind shows the message and restarts scanning after 2
        // seconds.
        addDisposable(RemoteRepository
                .getInstance()
                .creat()
                .postBindDevice(UserUtil.getToken(), deviceSn)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        ToastUtils.show("绑定成功");
                        finish();
                    }

                    @Override
                    protected void onError(int errCode, String errMessage) {
                        super.onError(errCode, errMessage);
                        ToastUtils.show(errMessage);
                        mHandler.postDelayed(() -> remoteView.resumeContinuouslyScan(), 2000);
                    }
                }));
    }
}
