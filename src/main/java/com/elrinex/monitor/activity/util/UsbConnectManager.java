/*
 * Watches USB attach and detach broadcasts, and when a device is plugged in, opens it and syncs
 * its stored ECG record with the server. registerUsbReceiver installs a UsbReceiver. Its attach
 * event goes through handleUsbDeviceAttached (permission, then open) to syncEcgDataFromUsb, and
 * its detach event closes any error dialog and reports a disconnection. UI work and listener calls
 * are posted to a main-looper Handler, and the shared remindDialog field keeps one error dialog at
 * a time. Call registerUsbReceiver and unregisterUsbReceiver in pairs, and call release last,
 * because it drops the context and the listener.
 */
package com.elrinex.monitor.activity.util;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;

import com.cyberix.dfth_threeinone.network.DfthNetworkManager;
import com.elrinex.monitor.activity.receiver.UsbReceiver;
import com.elrinex.monitor.activity.view.common.dialog.CommonRemindDialog;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.device.usb.YSStoreSingECGUsbDevice;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ToastUtils;

/**
 * USB连接管理器，监听USB设备插拔并同步设备中的心电数据
 * @see #handleUsbDeviceAttached(UsbDevice)
 */
public class UsbConnectManager {

    /**
     * Used to register the receiver, request permission and build dialogs; permission is requested
     * only when this is an Activity, and release sets it to null.
     */
    private Context context;
    /**
     * Bound to the main looper, so dialog and listener calls run on the UI thread whatever thread
     * the USB or network callback arrives on.
     */
    private Handler mainHandler;
    /**
     * Holds the connection error dialog currently shown, or null; the detach handler,
     * showConnectionErrorDialog and release all share it.
     */
    private CommonRemindDialog remindDialog;
    private UsbReceiver usbReceiver;
    private UsbConnectionListener listener;
    /**
     * Prevents a second registration and skips unregistering a receiver that was never registered.
     */
    private boolean isRegistered = false;

    public interface UsbConnectionListener {
        /**
         * 当USB连接状态变化时回调
         * @param connected true表示已连接，false表示已断开
         */
        void onUsbConnectionChanged(boolean connected);

        /**
         * 当USB连接成功并需要同步数据时回调
         */
        void onShowSyncDataDialog();
    }

    public UsbConnectManager(Context context) {
        //保留传入的上下文，请求USB权限和显示对话框需要Activity
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 设置USB连接监听器
     */
    public UsbConnectManager setUsbConnectionListener(UsbConnectionListener listener) {
        // Returns this so the listener can be chained after the constructor.
        this.listener = listener;
        return this;
    }

    /**
     * 注册USB监听
     */
    public void registerUsbReceiver() {
        // A call made while already registered is ignored, so only one receiver is attached at a
        // time.
        if (isRegistered) {
            return;
        }

        usbReceiver = new UsbReceiver();
        usbReceiver.setOnUsbListener(new UsbReceiver.OnUsbListener() {
            @Override
            public void usbAttached(UsbDevice usbDevice) {
                handleUsbDeviceAttached(usbDevice);
            }

            @Override
            public void usbDetached() {
                // The detach handler also clears the dialog field, so a later failure can show a
                // fresh dialog.
                mainHandler.post(() -> {
                    ToastUtils.show("设备已拔出");
                    if (remindDialog != null && remindDialog.isShowing()) {
                        remindDialog.dismiss();
                        remindDialog = null;
                    }
                    if (listener != null) {
                        listener.onUsbConnectionChanged(false);
                    }
                });
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);

        // If registration throws, isRegistered stays false and a later call tries again.
        try {
            context.registerReceiver(usbReceiver, filter);
            isRegistered = true;
            LogUtils.i("USBReceiver Registered Success");
        } catch (Exception e) {
            LogUtils.e("USBReceiver Registered Failed:" + e);
        }
    }

    /**
     * 注销USB监听
     */
    public void unregisterUsbReceiver() {
        if (!isRegistered || usbReceiver == null) {
            return;
        }

        // On IllegalArgumentException the flag and the receiver are left as they were, and the
        // exception is only logged.
        try {
            context.unregisterReceiver(usbReceiver);
            isRegistered = false;
            usbReceiver = null;
            LogUtils.i("USBReceiver Unregistered Success");
        } catch (IllegalArgumentException e) {
            LogUtils.e("USBReceiver Already Unregistered:" + e);
        }
    }

    /**
     * 处理USB设备接入
     */
    private void handleUsbDeviceAttached(UsbDevice usbDevice) {
        LogUtils.i("USB Device Attached: "
                + usbDevice.getDeviceName()
                + " - VendorID: "
                + usbDevice.getVendorId()
                + " - ProductID: "
                + usbDevice.getProductId());

        //请求USB权限需要Activity上下文
        if (context instanceof Activity) {
            // A new device wrapper is built for each attach event, and the permission result
            // decides between syncing and the error dialog.
            YSStoreSingECGUsbDevice mDevice = new YSStoreSingECGUsbDevice(usbDevice);
            mDevice.requestUsbPermission(context, (boolean isGrant) -> {
                if (isGrant) {
                    // A denied permission and a failed open both lead to the same error dialog.
                    if (mDevice.openDevice()) {
                        String eid = mDevice.getRawFileEid();
                        // The mid and eid read from the device identify which ECG record to fetch
                        // from the server.
                        syncEcgDataFromUsb(mDevice.getRawFileMid(), eid);
                    } else {
                        showConnectionErrorDialog();
                    }
                } else {
                    showConnectionErrorDialog();
                }
            });
        } else {
            LogUtils.e("Context is not an Activity, cannot request USB permission");
        }
    }

    private void syncEcgDataFromUsb(String mId, String eid) {
        // Two async calls are chained: first the ECG result is fetched, then the raw file status
        // is checked; if the first call fails, the sync ends silently.
        DfthSDKManager.getManager()
                .getDfthService()
                .getECGData(mId, eid)
                .asyncExecute(disretEcgResult -> {
                    if (disretEcgResult.mResult == 0
                            && disretEcgResult.mData != null) {
                        ECGResult ecgResult = DfthSDKManager.getManager()
                                .getDatabase()
                                .getECGResultByEid(eid);
                        // Saves only when no result with this eid is stored yet, so plugging the
                        // same device in again doesn't duplicate the record.
                        if (ecgResult == null) {
                            DfthSDKManager.getManager()
                                    .getDatabase()
                                    .saveECGResult(disretEcgResult.mData);
                        }
                        DfthNetworkManager.getManager()
                                .getService()
                                .getRawFileInfo(eid)
                                .asyncExecute(rawResult -> {
                                    // Only a successful call whose data reports result 0 skips the
                                    // prompt; a failed or empty raw-file response also asks the
                                    // listener to show the sync dialog.
                                    if (rawResult.mResult == 0
                                            && rawResult.mData != null
                                            && rawResult.mData.result == 0) {
                                        LogUtils.i("usbReceiver - checkMeasurePlan - 不需要同步");
                                    } else {
                                        LogUtils.i("usbReceiver - Show Sync Data Dialog");
                                        if (listener != null) {
                                            mainHandler.post(() -> {
                                                // Checked again inside the posted task because
                                                // release may clear the listener before the task
                                                // runs.
                                                if (listener != null) {
                                                    listener.onShowSyncDataDialog();
                                                }
                                            });
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * 显示连接错误对话框
     */
    private void showConnectionErrorDialog() {
        mainHandler.post(() -> {
            // An already visible dialog takes precedence, so repeated failures don't stack
            // dialogs; a null context means release has already run.
            if (remindDialog != null && remindDialog.isShowing()) {
                return;
            }
            if (context == null) {
                return;
            }
            remindDialog = new CommonRemindDialog(context);
            remindDialog.show("设备连接失败", "请开启OTG，或确认是否允许USB权限");
        });
    }

    /**
     * 释放资源
     */
    public void release() {
        // Unregistering first stops new attach and detach events before the dialog and the
        // references are dropped.
        unregisterUsbReceiver();
        dismissRemindDialog();
        context = null;
        listener = null;
    }

    private void dismissRemindDialog() {
        if (remindDialog != null && remindDialog.isShowing()) {
            // The field is cleared at once and the dismissal is posted, so the dialog itself is
            // closed on the main thread.
            final CommonRemindDialog dialog = remindDialog;
            remindDialog = null;
            mainHandler.post(() -> {
                dialog.dismiss();
            });
        }
    }

    /**
     * 检查广播是否已注册
     */
    public boolean isRegistered() {
        return isRegistered;
    }
}
