/*
 * The presenter drives the home screen. It loads the device list from the server or the local
 * cache, and it uses an ECG measurement plan to decide whether to start, continue or offer to sync
 * a measurement, with a firmware check that can come first. It also schedules a daily alarm and
 * fetches banners, service contacts and VIP info. Server calls are RemoteRepository streams
 * wrapped by the scheduler and result transformers and registered through addDisposable. Results
 * reach the view through mView, which is checked for null before every use, and attachView must
 * run first because it sets both database fields.
 */
package com.elrinex.monitor.activity.presenter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;

import com.cyberix.dfth_threeinone.broadcastreceiver.AlarmBroadcastReceiver;
import com.cyberix.dfth_threeinone.manager.NetworkCheckReceiver;
import com.cyberix.dfth_threeinone.network.DfthNetworkManager;
import com.cyberix.dfth_threeinone.network.responsebody.RawFileInfoResponse;
import com.elrinex.monitor.activity.model.bean.BannerHomeBean;
import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.elrinex.monitor.activity.model.bean.DeviceUpdateBean;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.bean.YcServiceInfoBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.MainHomeContract;
import com.elrinex.monitor.activity.util.ContactHelper;
import com.elrinex.monitor.activity.util.PermissionUtil;
import com.elrinex.monitor.activity.util.UpdateManager;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.activity.UpdateDeviceActivity;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.model.device.ECGMeasurePlan;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.permission.DfthPermissionManager;
import com.pellefen.common.base.BasePresenter;
import com.pellefen.common.util.ExitUtil;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ToastUtils;

import java.util.List;

public class MainHomePresenter extends BasePresenter<MainHomeContract.View> implements MainHomeContract.Presenter {

    /**
     * App-local store that caches the device list. It is only set in attachView, so until then it
     * holds null.
     */
    private DBManager mDBManager;
    /**
     * SDK database of ECG results, looked up and filled by measurement Eid in checkMeasurePlan.
     */
    private DfthLocalDatabase mDfthDBManager;

    @Override
    public void attachView(MainHomeContract.View view) {
        super.attachView(view);
        mDBManager = DBManager.getInstance();
        mDfthDBManager = DfthSDKManager.getManager().getDatabase();
    }

    @Override
    public void requestDeviceList() {
        // When offline, no request is made and the VIP refresh at the end is skipped. The cached
        // list is shown, and an error appears only when the cache is empty.
        if (!NetworkCheckReceiver.getNetwork()) {
            List<DeviceBean> deviceList = mDBManager.getDeviceList();
            if (deviceList.isEmpty()) {
                if (mView != null) {
                    mView.showError("\u8bf7\u68c0\u67e5\u7f51\u7edc");
                }
            } else {
                if (mView != null) {
                    mView.receivedDeviceList(deviceList);
                }
            }
            return;
        }
        // Online path. requestUserVipInfo runs right after this subscription is made, so the two
        // requests run side by side rather than one after the other.
        addDisposable(RemoteRepository.getInstance().creat().getHomeDeviceList(UserUtil.getToken())
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResultList())
                .subscribeWith(new RemoteSubcriber<List<DeviceBean>>() {
                    @Override
                    protected void onSuccess(List<DeviceBean> deviceBeans) {
                        // Every device is stamped with the current user's MID and a home title.
                        // Share type "1" gets one fixed title, and any other type gets a
                        // shared-device prefix followed by getDeviceShareFriend().
                        for (DeviceBean deviceBean : deviceBeans) {
                            deviceBean.setUserId(UserUtil.getMID());
                            deviceBean.setHomeTitle("1".equals(deviceBean.getDeviceShareType()) ? "\u6211\u7684\u8bbe\u5907" : "\u5171\u4eab\u8bbe\u5907 - " + deviceBean.getDeviceShareFriend());
                        }
                        // Saved before the view is updated, so the offline branch and the onError
                        // fallback can serve this list later.
                        mDBManager.saveDeviceList(deviceBeans);
                        if (mView != null) {
                            mView.receivedDeviceList(deviceBeans);
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);

                        // Fall back to the cached device list
                        List<DeviceBean> deviceList = mDBManager.getDeviceList();

                        LogUtils.e("requestDeviceList - onError:" + ("DeviceList isEmpty:" + deviceList.isEmpty()));

                        // Same rule as the offline branch: a non-empty cache is shown instead of
                        // the error, and the message reaches the view only when nothing is cached.
                        if (deviceList.isEmpty()) {
                            if (mView != null) {
                                mView.showError(msg);
                            }
                        } else {
                            if (mView != null) {
                                mView.receivedDeviceList(deviceList);
                            }
                        }
                    }
                }));
        requestUserVipInfo();
    }

    @Override
    public void checkMeasurePlan(ECGMeasurePlan measurePlan, int measureType) {
        // With no plan, a measureType above 0 starts a measurement. Zero or below returns without
        // touching the view.
        if (measurePlan == null) {
            LogUtils.i("checkMeasurePlan - \u6ca1\u6709\u6d4b\u91cf\u8ba1\u5212" + " - MeasureType:" + measureType);
            // No measure plan: start measuring directly
            if (measureType > 0) {
                if (mView != null) {
                    mView.onStartMeasure(measureType);
                }
            }
            return;
        }
        String measureMid = measurePlan.getMId();
        String currentMid = UserUtil.getMID();
        // A null plan MID also lands in this branch. It fails the all-zero match below, so it ends
        // in the start-measure path.
        if (!currentMid.equals(measureMid)) { // plan belongs to another user
            LogUtils.i("checkMeasurePlan - \u6d4b\u91cf\u8ba1\u5212\u4e0d\u5c5e\u4e8e\u5f53\u524d\u7528\u6237" + " - MeasureType:" + measureType);
            LogUtils.i("checkMeasurePlan - \u5f53\u524d\u7528\u6237MID\uff1a" + currentMid + " - \u6d4b\u91cf\u8ba1\u5212MID:" + measurePlan.getMId());
            // An all-zero MID means the device is charging
            if (measureMid != null && measureMid.matches("^0+$")) {
                LogUtils.i("checkMeasurePlan - \u76d1\u6d4b\u5230\u5145\u7535\u4e2d");
                if (mView != null) {
                    mView.showCharging(true);
                }
                return;
            }
            // The plan belongs to another user and is not all zeros, so the charging state is
            // cleared and the current user may start a new measurement.
            if (mView != null) {
                mView.showCharging(false);
                if (measureType > 0) {
                    mView.onStartMeasure(measureType);
                }
            }
        } else { // plan belongs to the current user
            if (mView != null) {
                mView.showCharging(false);
            }
            LogUtils.i("checkMeasurePlan - \u6d4b\u91cf\u8ba1\u5212\u4e2d\u7684\u6d4b\u91cf\u72b6\u6001\uff1a" + measurePlan.getFlag());
            // Flag 0 or 1 leads only to continueMeasure. Every other flag goes through two cloud
            // lookups before anything is offered.
            if (measurePlan.getFlag() == 1 || measurePlan.getFlag() == 0) {
                if (mView != null) {
                    mView.continueMeasure();
                }
            } else {
                LogUtils.i("checkMeasurePlan - \u6d4b\u91cf\u8ba1\u5212Eid\uff1a" + measurePlan.getEid());
                // First lookup fetches the cloud ECG result for this MID and Eid. A non-zero
                // result or missing data ends with a toast only, so neither a measurement nor a
                // sync dialog follows.
                DfthSDKManager.getManager().getDfthService().getECGData(measurePlan.getMId(), measurePlan.getEid()).asyncExecute((result -> {
                    LogUtils.i("checkMeasurePlan - \u4e91\u7aef\u7ed3\u679c\uff1a" + result.mResult + " - \u662f\u5426\u6709Data\uff1a" + (result.mData != null));
                    if (result.mResult != 0 || result.mData == null) {
                        LogUtils.e("checkMeasurePlan -" + "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                        ToastUtils.show("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                        return;
                    }

                    // Store the cloud result locally if missing
                    if (mDfthDBManager.getECGResultByEid(measurePlan.getEid()) == null) {
                        boolean isOk = mDfthDBManager.saveECGResult(result.mData);
                        LogUtils.w("checkMeasurePlan - \u672c\u5730ECG\u4e3a\u7a7a\uff0c\u5b58\u50a8\u4e91\u7aef\u6570\u636e\uff1a" + isOk);
                    }

                    // This changes the caller's plan object, giving it the cloud measurement start
                    // time.
                    measurePlan.setStartTime(result.mData.getMeasureStartTime());

                    // Second lookup fetches the raw file info for the Eid. A failed call, missing
                    // data or a non-zero inner result are all handled the same way, as the case
                    // that needs syncing.
                    DfthNetworkManager.getManager().getService().getRawFileInfo(measurePlan.getEid()).asyncExecute(result1 -> {
                        if (result1.mResult != 0 || result1.mData == null || result1.mData.result != 0) { // sync needed
                            // Read again after the save above, so a record just stored from the
                            // cloud is found here.
                            ECGResult ecgResult = DfthSDKManager.getManager().getDatabase().getECGResultByEid(measurePlan.getEid());
                            LogUtils.i("checkMeasurePlan - \u9700\u8981\u540c\u6b65 - ECGResult\uff1a" + (ecgResult != null));
                            if (ecgResult != null) {
                                // End time 0 counts as syncable. Otherwise the span decides: start
                                // 1000 and end 7000 gives 6000, which is over 5000, so the sync
                                // path is taken. Start 1000 and end 5500 gives 4500, so a new
                                // measurement starts instead.
                                if (ecgResult.getMeasureEndTime() == 0 || (ecgResult.getMeasureEndTime() - ecgResult.getMeasureStartTime()) > 5000) {
                                    LogUtils.i("checkMeasurePlan - Post\uff1a" + ecgResult.getPost());
                                    // Returns without any view call, so an already-posted result
                                    // produces neither a dialog nor a new measurement.
                                    if (ecgResult.getPost() >= 1) { // already uploaded
                                        return;
                                    }
                                    if (mView != null) {
                                        mView.showSyncDialog(measureType);
                                    }
                                } else { // measurement of 5 seconds or less
                                    if (measureType > 0) {
                                        if (mView != null) {
                                            mView.onStartMeasure(measureType);
                                        }
                                    }
                                }
                            } else {
                                // With no local record at all, the sync dialog is still offered.
                                if (mView != null) {
                                    mView.showSyncDialog(measureType);
                                }
                            }
                        } else {
                            // The raw file info came back successfully, so no sync is needed and a
                            // new measurement starts if one was asked for.
                            LogUtils.i("checkMeasurePlan - \u4e0d\u9700\u8981\u540c\u6b65 - MeasureType\uff1a" + measureType);
                            if (measureType > 0) {
                                if (mView != null) {
                                    mView.onStartMeasure(measureType);
                                }
                            }
                        }
                    });
                }));
            }
        }
    }

    @Override
    public void checkDeviceUpdate(ECGMeasurePlan measurePlan, int measureType) {
        // measurePlan must not be null here, because its MID and flag are read without a check.
        String currentMid = UserUtil.getMID();

        // Unlike checkMeasurePlan, a non-charging plan from another user only clears the charging
        // state here. It then falls through to the flag check below instead of starting a
        // measurement.
        if (!currentMid.equals(measurePlan.getMId())) { // plan belongs to another user
            LogUtils.i("checkDeviceUpdate - \u6d4b\u91cf\u8ba1\u5212\u4e0d\u5c5e\u4e8e\u5f53\u524d\u7528\u6237" + " - MeasureType:" + measureType);
            LogUtils.i("checkDeviceUpdate - \u5f53\u524d\u7528\u6237MID\uff1a" + currentMid + " - \u6d4b\u91cf\u8ba1\u5212MID:" + measurePlan.getMId());
            // An all-zero MID means the device is charging
            if (measurePlan.getMId() != null && measurePlan.getMId().matches("^0+$")) {
                LogUtils.i("checkDeviceUpdate - \u76d1\u6d4b\u5230\u5145\u7535\u4e2d");
                if (mView != null) {
                    mView.showCharging(true);
                }
                return;
            }
            if (mView != null) {
                mView.showCharging(false);
            }
        }
        // A running measurement is continued and the firmware query is skipped for this call.
        if (measurePlan.getFlag() == 1 || measurePlan.getFlag() == 0) {
            if (mView != null) {
                mView.continueMeasure();
            }
            LogUtils.e("checkDeviceUpdate -" + "\u8bbe\u5907\u6b63\u5728\u6d4b\u91cf\u4e2d\uff0c\u7a0d\u540e\u68c0\u67e5\u66f4\u65b0");
        } else {
            // The firmware query uses a fixed id string. If an update exists, the update screen
            // opens. If not, checkMeasurePlan runs with the same arguments, so one call leads to
            // either the update screen or the measurement flow, never both.
            UpdateManager.getDeviceFirmwareInfo("db93b9937cec4dd9856bc844cfe9e4c8", new UpdateManager.DeviceUpdateCallback() {
                @Override
                public void onUpdateAvailable(DeviceUpdateBean bean) {
                    // The presenter holds no Activity, so the topmost one tracked by ExitUtil
                    // launches the update screen and carries the bean under "param_bean".
                    Activity activity = ExitUtil.getInstance().getTop();
                    Intent intent = new Intent(activity, UpdateDeviceActivity.class);
                    intent.putExtra("param_bean", bean);
                    activity.startActivity(intent);
                }

                @Override
                public void onNoNeedToUpdate(int errorCode, String message) {
                    checkMeasurePlan(measurePlan, measureType);
                }
            });
        }
    }

    @Override
    public boolean checkRequiredPermissions() {
        // All five checks run before the && chain, and the result is true only when every one of
        // them is granted.
        boolean hasBluetooth = DfthPermissionManager.checkBluetoothPermission();
        boolean hasLocation = DfthPermissionManager.checkBluetoothFinePermission();
        boolean hasScan = DfthPermissionManager.checkBluetoothScanPermission();
        boolean hasConnect = DfthPermissionManager.checkBluetoothConnectPermission();
        boolean hasNotify = PermissionUtil.checkNotifyPermission();
        return hasBluetooth && hasLocation && hasScan && hasConnect && hasNotify;
    }

    @Override
    public void onSetAlarmManager(Activity activity) {
        // Any exception is swallowed, so a failure leaves the caller with no error and possibly no
        // alarm.
        try {
            // Cancelling first means repeated calls leave at most this one alarm. It also means
            // the early returns below leave no alarm at all.
            cancelAlarm(activity);
            AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(activity, AlarmBroadcastReceiver.class);
            intent.setAction("Action.Alarm");
            PendingIntent pendingIntent;
            // On Android S and later a PendingIntent must declare its mutability, so
            // FLAG_IMMUTABLE is added. Without exact-alarm permission the method stops after the
            // cancel.
            if (DfthPermissionManager.isOverAndroidS()) {
                if (!DfthPermissionManager.checkAlarmPermission()) {
                    return;
                }
                // Request code 0 plus the same class and action as in cancelAlarm is what lets a
                // later cancel match this alarm.
                pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // Scheduling also needs storage permission. The delay is 86400 * 1000 + 60 * 1000 =
            // 86,460,000 ms, which fits in an int before it is added to the long current time.
            if (DfthPermissionManager.checkStoragePermission()) {
                // Fire one day and one minute from now
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 86400 * 1000 + 60 * 1000, pendingIntent);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void updateBindState(String friendId, String deviceId) {
        // On success the list is reloaded through requestDeviceList, so the home screen drops the
        // unbound device. That reload follows the same offline cache rules and also refreshes the
        // VIP info.
        addDisposable(RemoteRepository.getInstance().creat().postUnbindState(UserUtil.getToken(), friendId, deviceId)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        ToastUtils.show("\u89e3\u9664\u7ed1\u5b9a\u6210\u529f");
                        requestDeviceList();
                    }

                    @Override
                    protected void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        // The server message goes straight to a toast, and the device list is left
                        // as it was.
                        ToastUtils.show(msg);
                    }
                }));
    }

    @Override
    public void requestBannerList() {
        addDisposable(RemoteRepository.getInstance().creat().postBannerList(UserUtil.getToken())
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResultList())
                .subscribeWith(new RemoteSubcriber<List<BannerHomeBean>>() {
                    @Override
                    protected void onSuccess(List<BannerHomeBean> bannerHomeBeans) {
                        // An empty banner list leaves the view untouched, so any banners it
                        // already shows stay in place.
                        if (mView != null && !bannerHomeBeans.isEmpty()) {
                            mView.receivedBannerList(bannerHomeBeans);
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        LogUtils.e("requestBannerList - onError\uff1a" + msg);
                    }
                }));
    }

    @Override
    public void getServiceInfo(ContentResolver contentResolver) {
        addDisposable(RemoteRepository.getInstance().creat().getServiceInfoBean(UserUtil.getToken())
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResultList())
                .subscribeWith(new RemoteSubcriber<List<YcServiceInfoBean>>() {
                    @Override
                    protected void onSuccess(List<YcServiceInfoBean> ycServiceInfoBeans) {
                        // Each service entry is written as a phone contact with its name and phone
                        // number. An empty list adds nothing, and errors are only logged.
                        for (YcServiceInfoBean ycServiceInfoBean : ycServiceInfoBeans) {
                            ContactHelper.addContact(contentResolver, ycServiceInfoBean.getServiceName(), ycServiceInfoBean.getServicePhone());
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        LogUtils.e("getServiceInfo - onError\uff1a" + msg);
                    }
                }));
    }

    /**
     * Static so it can be called without a presenter. It rebuilds the same class, action and
     * request code 0 that onSetAlarmManager uses, which is what makes the cancel match the
     * scheduled alarm.
     */
    public static void cancelAlarm(Context context) {
        Intent intent = new Intent(context, AlarmBroadcastReceiver.class);
        intent.setAction("Action.Alarm");
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    // Fetches the user's VIP info
    public void requestUserVipInfo() {
        addDisposable(RemoteRepository.getInstance().creat().getUserVipInfo(UserUtil.getToken(), "")
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<UserInfoBean>() {
                    @Override
                    protected void onSuccess(UserInfoBean userInfoBean) {
                        // The stored record is looked up by getUserID, not by getMID, which the
                        // rest of the class uses. Four VIP fields from the server are copied onto
                        // it.
                        DBManager dbManager = DBManager.getInstance();
                        String mID = UserUtil.getUserID();
                        UserInfoBean infoBean = dbManager.getUserInfo(mID);
                        infoBean.setUserVip(userInfoBean.getUserVip());
                        infoBean.setVipGrade(userInfoBean.getVipGrade());
                        infoBean.setVipGradeId(userInfoBean.getVipGradeId());
                        infoBean.setVipCumulativeEconomy(userInfoBean.getVipCumulativeEconomy());
                        // The flag is true when the VIP value is "1" or the locally stored service
                        // surplus is above 9999. For example, VIP "0" with surplus 10000 gives
                        // true, and surplus 9999 gives false.
                        UserUtil.saveCreatTaskStatus("1".equals(infoBean.getUserVip()) || infoBean.getServiceSurplus() > 9999);
                    }

                    @Override
                    protected void onError(int errorCode, String msg) {
                        // Only the base subscriber's handling runs, so the local user info is left
                        // unchanged.
                        super.onError(errorCode, msg);
                    }
                }));
    }
}
