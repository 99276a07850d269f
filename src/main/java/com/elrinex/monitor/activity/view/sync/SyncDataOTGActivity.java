/*
 * Reads a recording from a USB-attached ECG device over OTG, pairs it with the cloud analysis
 * record, stores the result locally and returns it to the caller. initData registers a USB
 * attach/detach receiver. initWidget builds the progress listener and calls checkConnectedDevices,
 * which either takes the first attached device or shows a dialog that repeats the check.
 * handleUsbDeviceAttached chains the steps: permission request, device open, cloud lookup by the
 * device's mid and eid, then the raw-data read. Each step runs only if the previous one succeeded.
 * mTransState tracks progress through that chain, and the button label acts as the retry or finish
 * state.
 */
package com.elrinex.monitor.activity.view.sync;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyberix.dfth_threeinone.manager.NetworkCheckReceiver;
import com.cyberix.dfth_threeinone.widget.CircleProgressView;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.receiver.UsbReceiver;
import com.elrinex.monitor.activity.view.common.dialog.CommonRemindDialog;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.device.usb.YSStoreSingECGUsbDevice;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.listener.SimpleSyncDataProgress;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import java.util.HashMap;

/**
 * @Des 只针对OTG数据同步
 */
public class SyncDataOTGActivity extends BaseActivity {

    @BindView(R.id.iv_back_btn)
    ImageView mBackIv;

    @BindView(R.id.sync_d)
    CircleProgressView textSwitcher;

    @BindView(R.id.tv_sync_state)
    TextView mSyncState;

    @BindView(R.id.stop_sync)
    Button mStopBtn;

    private SimpleSyncDataProgress mDataProgress;
    /**
     * Highest percentage shown so far, kept so the circle never moves backwards. It is reset to 0
     * on each attempt and set to 100 by stateFinish.
     */
    private int mLastProgress = 0;

    private CommonRemindDialog mRemindDialog;
    private UsbManager mUsbManager;

    private YSStoreSingECGUsbDevice mDevice;

    // UsbReceiver
    private UsbReceiver usbReceiver;
    /**
     * A detach offers a retry only while this value is below 2. A failed read or a failed network
     * request sets it back to 0.
     */
    private int mTransState = 0;// 传输 0：开始 ,1：中转，2：完成

    public static void showActivity(Activity activity) {
        Intent intent = new Intent(activity, SyncDataOTGActivity.class);
        activity.startActivityForResult(intent, 769);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sync_data;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The receiver registered here is unregistered in onDestroy.
        registerUsbReceiver();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mStopBtn.setOnClickListener(view -> {
            String str = mStopBtn.getText().toString();
            // The button label serves as the state. Only the two "点击重试" labels and "完成" react;
            // clicks on "同步中" are ignored.
            if ("设备已拔出,点击重试".equals(str) || "网络请求失败,点击重试".equals(str)) {
                // 重试
                checkConnectedDevices();
            } else if ("完成".equals(str)) {
                // 完成
                finish();
            }
        });
    }

    private void registerUsbReceiver() {
        usbReceiver = new UsbReceiver();
        usbReceiver.setOnUsbListener(new UsbReceiver.OnUsbListener() {
            @Override
            public void usbDetached() {
                // 如果数据同步正在进行中，且没有完成，显示断开连接提示
                if (mTransState < 2) {
                    // States 0 and 1 both match, so a detach before or during a transfer switches
                    // the label to one the click handler treats as a retry.
                    mStopBtn.setEnabled(true);
                    mStopBtn.setText("设备已拔出,点击重试");
                    mStopBtn.setBackgroundResource(R.drawable.bg_shape_26ccb2_corner_21);
                }
            }

            @Override
            public void usbAttached(UsbDevice usbDevice) {
            }
        });
        // Attach events are received, but their handler is empty, so plugging a device in does not
        // start a sync. The user starts it from the retry button or the dialog.
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        registerReceiver(usbReceiver, filter);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        mBackIv.setOnClickListener(view -> finish());

        //USB manager
        mUsbManager = (UsbManager) getSystemService(Context.USB_SERVICE);

        // DataProgress
        mDataProgress = new SimpleSyncDataProgress() {
            @Override
            public boolean syncHead(byte[] bytes) {
                return true;
            }

            @Override
            public void syncDataProgress(int progress) {
                //传输的时候 预留一部分。 分析完毕后再完成
                int showProgress = (int) (progress * 0.99f);
                // For example, SDK progress 50 gives 49 (from 49.5) and 100 gives 99, leaving the
                // last step for stateFinish after analysis. The circle is updated only when the
                // scaled value rises, and never after stateFinish has set 100.
                if (mLastProgress < showProgress && mLastProgress <= 99) {
                    textSwitcher.setIndex(showProgress);
                    mLastProgress = showProgress;
                }
            }
        };

        //check Devices
        checkConnectedDevices();
    }

    @Override
    protected void onDestroy() {
        // usbReceiver is null only if registerUsbReceiver never ran, which avoids unregistering a
        // receiver that was never registered.
        super.onDestroy();
        if (null != usbReceiver) {
            unregisterReceiver(usbReceiver);
        }
    }

    // 同步完成, 返回结果
    public void stateFinish(ECGResult ecgResult) {
        // Setting mLastProgress to 100 stops late progress callbacks from lowering the circle. The
        // result contract is code 770 with "param_data", and the screen stays open until "完成" is
        // tapped.
        textSwitcher.setIndex(100);
        mLastProgress = 100;
        mStopBtn.setText("完成");
        mStopBtn.setBackgroundResource(R.drawable.bg_shape_26ccb2_corner_21);

        Intent intent = new Intent();
        intent.putExtra("param_data", ecgResult);
        setResult(770, intent);
    }

    public void checkConnectedDevices() {
        // getDeviceList is keyed by device name. Only the first value in iteration order is used,
        // and HashMap order is unspecified, so with several devices attached the choice is
        // arbitrary.
        HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
        if (!deviceList.isEmpty()) {
            // 只处理第一个连接的设备
            UsbDevice device = deviceList.values().iterator().next();
            handleUsbDeviceAttached(device);
        } else {
            LogUtils.e("initWidget -Error:No USB Device");
            // A new dialog is built on each empty check. Confirming re-runs this method, which can
            // show yet another dialog; declining finishes the screen.
            mRemindDialog = new CommonRemindDialog(this);
            mRemindDialog.setOnClickListener(confirmed -> {
                if (confirmed) {
                    LogUtils.i("No USB Device - checkConnectedDevices");
                    checkConnectedDevices();
                } else {
                    LogUtils.e("No USB Device - Finish");
                    finish();
                }
            }).show("提示", "请先用数据线连接设备和手机");
        }
    }

    /**
     * 处理USB设备连接事件
     */
    private void handleUsbDeviceAttached(UsbDevice device) {
        LogUtils.e("handleUsbDeviceAttached");
        LogUtils.i("handleUsbDeviceAttached - Has Device");
        // "同步中" is not a label the click handler reacts to, so clicks are ignored while the
        // attempt runs.
        mStopBtn.setText("同步中");
        mStopBtn.setBackgroundResource(R.drawable.bg_shape_7f7f7f_corner_21);
        mLastProgress = 0;

        // mDevice is replaced on each attempt. The callbacks below read the field, not the
        // parameter, so they act on the most recent device.
        mDevice = new YSStoreSingECGUsbDevice(device);
        mDevice.requestUsbPermission(this, granted -> {
            LogUtils.i("handleUsbDeviceAttached - requestUsbPermission：" + granted);
            // Because of short-circuit evaluation, openDevice is called only after permission is
            // granted. The else branch then tells an open failure apart from a refusal.
            if (granted && mDevice.openDevice()) {
                LogUtils.i("handleUsbDeviceAttached - openDevice：true");
                //正在解析中转下数据
                mTransState = 1;
                String eid = mDevice.getRawFileEid();
                // The cloud record is fetched first. The raw-data read starts only when mResult is
                // 0 and mData is non-null.
                DfthSDKManager.getManager().getDfthService().getECGData(mDevice.getRawFileMid(), eid)
                        .asyncExecute(result -> {
                            LogUtils.i("handleUsbDeviceAttached - getECGData - 云端结果：" + result.mResult + " - 是否有Data：" + (result.mData != null));
                            if (result.mResult == 0 && null != result.mData) {
                                // Saves only when no local record has this eid, so an existing
                                // record and its flags are kept.
                                if (DfthSDKManager.getManager().getDatabase().getECGResultByEid(eid) == null) {
                                    DfthSDKManager.getManager().getDatabase().saveECGResult(result.mData);
                                }
                                // mDataProgress drives the circle during the read. The callback's
                                // return data is the file path, and an empty path means the read
                                // failed.
                                mDevice.getRawData(mDataProgress).asyncExecute(r -> {
                                    String path = r.getReturnData();
                                    LogUtils.i("handleUsbDeviceAttached - mPath：" + path);
                                    if (TextUtils.isEmpty(path)) {
                                        // 读取数据失败
                                        ToastUtils.show(r.getErrorMessage());
                                        LogUtils.e("handleUsbDeviceAttached - Error：" + r.getErrorMessage());
                                        mTransState = 0;
                                    } else {
                                        // 解析完毕
                                        mTransState = 2;
                                        // The record is read back from the database by eid rather
                                        // than taken from the cloud response, so the stored
                                        // record, whether it existed before or was just saved, is
                                        // the one updated.
                                        ECGResult ecgResult = DfthSDKManager.getManager().getDatabase().getECGResultByEid(mDevice.getRawFileEid());
                                        LogUtils.i("getHealthData - Result：" + (ecgResult != null));
                                        if (null == ecgResult) {
                                            //还没有收到配置文件
                                            mSyncState.setText("遇到错误：未能获取 配置信息");
                                            ToastUtils.show("遇到错误：未能获取 配置信息");
                                        } else {
                                            // 完成
                                            if (ecgResult.getPost() < 2){
                                                // Values below 2 become 1, and 2 or above are kept.
                                                // For example, post 0 becomes 1 while post 3 stays
                                                // 3.
                                                ecgResult.setPost(1);
                                            }
                                            ecgResult.setProcessDone(1);
                                            // processDone and post are saved before the screen
                                            // shows completion.
                                            DfthSDKManager.getManager().getDatabase().updateECGResult(ecgResult);
                                            stateFinish(ecgResult);
                                            // Uploads only with a network connection and a post
                                            // value still below 2. After the step above, that
                                            // means post equals 1.
                                            if (NetworkCheckReceiver.getNetwork() && ecgResult.getPost() < 2) {
                                                ECGFileUploadManager.getManager().processECGResultV2(ecgResult, null);
                                            }
                                        }
                                    }
                                });
                            } else {
                                // 网络请求失败
                                ToastUtils.show("网络请求失败，请稍后再试");
                                mTransState = 0;
                                // This label must match the literal the click handler checks for a
                                // retry.
                                mStopBtn.setText("网络请求失败,点击重试");
                                mStopBtn.setBackgroundResource(R.drawable.bg_shape_26ccb2_corner_21);
                            }
                        });
            } else {
                if (granted) {
                    LogUtils.i("handleUsbDeviceAttached - openDevice：false");
                    // The device opened no connection even though permission was granted. Only a
                    // decline acts, by finishing the screen.
                    mRemindDialog = new CommonRemindDialog(this);
                    mRemindDialog.setOnClickListener(confirmed -> {
                        if (!confirmed) {
                            finish();
                        }
                    }).show("设备连接失败", "请开启OTG，或确认是否允许USB权限");
                } else {
                    mRemindDialog = new CommonRemindDialog(this);
                    mRemindDialog.setOnClickListener(confirmed -> {
                        if (!confirmed) {
                            finish();
                        }
                    }).show("获取权限失败", "请开启OTG，或确认是否允许USB权限");
                }
            }
        });
    }
}
