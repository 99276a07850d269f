/*
 * Runs one search-then-connect sequence at a time, with its state in static fields: the pending
 * search and connect calls, an optional connect dialog and a serial number. Each new sequence
 * first calls cancel, which raises the serial. Every callback carries the serial it started with
 * and stops reporting once that serial is no longer current. search hands a found device to
 * connect, which binds and saves it, asks a blood pressure device about its plan and can start a
 * measurement. finish then reports the outcome and clears the state.
 */
package com.cyberix.dfth_threeinone.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.cyberix.dfth_threeinone.manager.DfthDeviceManager;
import com.cyberix.dfth_threeinone.widget.ConnectDialogView;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.device.BindedDevice;
import com.elrinex.sdk.device.DfthBpDevice;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthCallBack;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.permission.DfthPermissionException;
import com.pellefen.common.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备搜索与连接：经SDK设备工厂搜索（mac为空时搜该类型任意设备），连接成功后记下绑定设备。
 */
public class DeviceUtils {

    /**
     * The pending search, kept so that cancel can stop it.
     */
    private static DfthCall<?> sSearchCall;
    private static DfthCall<?> sConnectCall;
    /**
     * The connect dialog of the running sequence, or null when none is shown.
     */
    private static Dialog sDialog;
    /** 每次搜索加一；被取消或被新搜索替代的旧回调不再回报 */
    private static int sSerial;

    public static void autoConnectOrMeasure(Context context, int type, String mac, boolean isMeasure, DfthCallBack<Boolean> callBack) {
        autoConnectOrMeasure(context, type, mac, isMeasure, true, callBack);
    }

    /**
     * @param isMeasure    连接后开始测量
     * @param isShowDialog 连接期间显示可取消的连接框
     * @param callBack     结果始终为非null的Boolean
     */
    public static void autoConnectOrMeasure(Context context, int type, String mac, boolean isMeasure, boolean isShowDialog,
                                            DfthCallBack<Boolean> callBack) {
        // Stops any earlier sequence and silences its callbacks before this sequence takes the new
        // serial.
        cancel();
        // Read after cancel's increment, so it identifies this sequence; for example, sSerial goes
        // from 4 to 5 and this sequence is 5.
        final int serial = sSerial;
        // The dialog needs a live Activity. With another context, or with an activity that is
        // finishing, the sequence runs with no dialog.
        if (isShowDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
            ConnectDialogView view = new ConnectDialogView(context);
            view.setOnCancelClickListener(v -> {
                // cancel has already raised the serial, so finish would drop the result; the
                // callback is therefore called directly.
                cancel();
                callBack.onResponse(new DfthResult<>(false, ""));
            });
            sDialog = new Dialog(context);
            sDialog.setContentView(view);
            sDialog.setCancelable(false);
            sDialog.show();
        }
        DfthCall<? extends DfthDevice> call;
        // A null mac becomes the empty string, which asks the factory for any device of the type
        // and lets search call equalsIgnoreCase on it.
        String address = mac == null ? "" : mac;
        try {
            call = DfthDeviceManager.getInstance().createDevice(type, address);
        } catch (DfthPermissionException e) {
            // A missing permission ends the sequence at once with false.
            finish(serial, callBack, false, "缺少蓝牙权限");
            return;
        }
        search(call, address, serial, isMeasure, callBack);
    }

    private static <T extends DfthDevice> void search(DfthCall<T> call, String mac, int serial, boolean isMeasure, DfthCallBack<Boolean> callBack) {
        // Stored before the call starts, so that cancel can reach it.
        sSearchCall = call;
        call.asyncExecute(result -> {
            T device = result.getReturnData();
            // 同类设备未断开时工厂不搜索，答以该设备和提示：它不是所找的设备，提示交给用户
            if (device != null && !TextUtils.isEmpty(result.getErrorMessage()) && !mac.equalsIgnoreCase(device.getMacAddress())) {
                // Only a live sequence shows the toast.
                if (serial == sSerial) {
                    ToastUtils.show(result.getErrorMessage());
                }
                device = null;
            }
            // A failed search, or a device set aside above, ends the sequence with the factory's
            // message.
            if (device == null) {
                finish(serial, callBack, false, result.getErrorMessage());
                return;
            }
            // A device found after a cancel is neither stored nor connected.
            if (serial != sSerial) {
                return;
            }
            // The found device becomes the manager's device of its type, which isDeviceMeasuring
            // and ECGDeviceUtils look up.
            DfthDeviceManager.getInstance().putDevice(device.getDeviceType(), device);
            // Subscribers hear of the discovery, by device type, before the connect starts.
            EventBus.getDefault().post(DfthMessageEvent.create("device_discover", device.getDeviceType()));
            connect(device, serial, isMeasure, callBack);
        });
    }

    private static void connect(DfthDevice device, int serial, boolean isMeasure, DfthCallBack<Boolean> callBack) {
        DfthCall<Boolean> call = device.connect();
        sConnectCall = call;
        call.asyncExecute(result -> {
            // A failed connect, or any connect result that arrives after a cancel, goes to finish,
            // which reports only for the live serial.
            if (!Boolean.TRUE.equals(result.getReturnData()) || serial != sSerial) {
                finish(serial, callBack, false, result.getErrorMessage());
                return;
            }
            // Only a successful connect in the live sequence binds the device to the current user
            // and saves it, with its software version, as the bound device.
            device.bindUserId(UserUtil.getMID());
            BindedDevice.save(BindedDevice.create(device.getDeviceType(), device.getMacAddress(), device.getDeviceName(),
                    device.getParamsConfig().getSoftVersion()));
            // A blood pressure device is also asked about its plan. The query runs alongside the
            // steps below and finish does not wait for it.
            if (device instanceof DfthBpDevice) {
                ((DfthBpDevice) device).queryPlanStatus().asyncExecute(planResult -> {
                    BpPlan bpPlan = planResult.getReturnData();
                    // 设备中有已完成、手机中没有的计划：询问是否读取计划数据
                    if (bpPlan != null && BpPlanUtils.checkIsPlanOver(bpPlan)
                            && DfthSDKManager.getManager().getDatabase().getDefaultBPPlan(UserUtil.getMID()) == null) {
                        EventBus.getDefault().post(DfthMessageEvent.create("bp_plan_finish_is_exist", device));
                    } else {
                        // Otherwise the device's plan, which may be null, is posted as it is.
                        EventBus.getDefault().post(DfthMessageEvent.create("bp_plan_is_exist", bpPlan));
                    }
                });
            }
            if (isMeasure) {
                // The outcome is whatever startMeasure reports; a null return counts as false.
                device.startMeasure().asyncExecute(r -> finish(serial, callBack, Boolean.TRUE.equals(r.getReturnData()), r.getErrorMessage()));
            } else {
                // A connect without a measurement counts as success, with an empty message.
                finish(serial, callBack, true, "");
            }
        });
    }

    private static void finish(int serial, DfthCallBack<Boolean> callBack, boolean ok, String message) {
        // Callbacks from a cancelled or replaced sequence stop here.
        if (serial != sSerial) {
            return;
        }
        // The calls are only forgotten here, not cancelled.
        sSearchCall = null;
        sConnectCall = null;
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
        callBack.onResponse(new DfthResult<>(ok, message));
    }

    /**
     * 停止正在进行的搜索或连接，其回调不再回报
     */
    public static void cancel() {
        // Raising the serial first makes every callback of the old sequence stale, including
        // callbacks already queued.
        sSerial++;
        if (sSearchCall != null) {
            // Cancelling the SDK calls stops the work itself; the serial check covers any results
            // that arrive anyway.
            sSearchCall.cancel();
            sSearchCall = null;
        }
        if (sConnectCall != null) {
            sConnectCall.cancel();
            sConnectCall = null;
        }
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
    }

    public static boolean isDeviceMeasuring(int type) {
        DfthDevice device = DfthDeviceManager.getInstance().getDevice(type);
        // Only the manager's stored device of that type is checked; when none is stored, the
        // answer is not measuring.
        return device != null && device.getDeviceState() == DfthDevice.MEASURING;
    }
}
