/*
 * Checks the app version and the device firmware version against remote services, and decides
 * whether to prompt the user. The app check runs from checkAppVersion through checkVersionInternal
 * to handleVersionCheckResult. That step either hands the result to a caller's UpdateCallback or,
 * with no callback, builds a DownloadManager dialog through showUpdateDialog. The firmware check
 * is static: getDeviceFirmwareInfo uses compare and needUpgrade to weigh the server's firmware
 * name against the bound YSSingleECGDevice's version. It then reports to a DeviceUpdateCallback or
 * opens UpdateDeviceActivity on the top activity. Pending app checks sit in a CompositeDisposable
 * that release disposes, and the date of the daily firmware reminder is kept in shared
 * preferences.
 */
package com.elrinex.monitor.activity.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.azhon.appupdate.manager.DownloadManager;
import com.elrinex.sdk.device.BindedDevice;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DeviceUpdateBean;
import com.elrinex.monitor.activity.model.bean.pkg.AppVersionBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.view.common.activity.UpdateDeviceActivity;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.update.network.UpdateRequest;
import com.google.gson.Gson;
import com.pellefen.common.util.ExitUtil;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SharedPreferenceUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateManager {

    //设备升级提醒记录
    public static final String FILE_NAME = "sp_service_info";
    /**
     * Holds a yyyy-MM-dd date string that recordRemind writes and checkIsRemind compares with
     * today's date.
     */
    public static final String KEY_HAS_REMIND = "has_dev_update_remind";
    /**
     * A non-null implementation replaces the built-in download dialog: when a newer version
     * exists, only onUpdateAvailable runs and no dialog is shown.
     */
    public interface UpdateCallback {
        void onUpdateAvailable(AppVersionBean bean);
        void onNoUpdate();
        void onCheckFailed(String error);
    }

    /**
     * Receives firmware results from getDeviceFirmwareInfo; onNoNeedToUpdate carries code 0 when
     * the device is current and code 1 when the request or the server result failed.
     */
    public interface DeviceUpdateCallback {
        void onUpdateAvailable(DeviceUpdateBean bean);
        void onNoNeedToUpdate(int code, String msg);
    }

    /**
     * Collects subscriptions from checkVersionInternal so release can cancel a check in flight;
     * once it is disposed, RxJava disposes any Disposable added later straight away, so checks
     * started after release get no result.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();


    /**
     * 检查应用版本并显示更新对话框
     */
    public void checkAppVersion(@NonNull AppCompatActivity activity) {
        // Passing a null callback selects the default path in handleVersionCheckResult, which
        // shows the download dialog when a newer version exists.
        checkAppVersion(activity, null);
    }

    /**
     * 检查应用版本
     */
    public void checkAppVersion(@NonNull AppCompatActivity activity, UpdateCallback callback) {
        checkVersionInternal(activity, callback);
    }

    /**
     * 内部版本检查实现
     */
    private void checkVersionInternal(@NonNull AppCompatActivity activity,
                                      UpdateCallback callback) {
        // The request passes through RemoteUtils' scheduler and result-handling transformers
        // before the onSuccess and onError overrides below receive the outcome; the fixed 238 sent
        // here is the same value handleVersionCheckResult compares with the server's version.
        Disposable disposable = RemoteRepository.getInstance()
                .creat()
                .getAppVersion(UserUtil.getToken(),"2", 238)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<AppVersionBean>() {
                    @Override
                    public void onSuccess(AppVersionBean appVersionBean) {
                        handleVersionCheckResult(activity, appVersionBean, callback);
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        if (callback != null) {
                            callback.onCheckFailed(errorMsg);
                        }
                        LogUtils.e("AppUpdateManager - Version check failed: " + errorMsg);
                    }
                });

        // Tracked so that release can dispose the subscription and stop its callbacks from
        // reaching the activity afterwards.
        compositeDisposable.add(disposable);
    }

    /**
     * 处理版本检查结果
     */
    private void handleVersionCheckResult(@NonNull AppCompatActivity activity,
                                          AppVersionBean appVersionBean,
                                          UpdateCallback callback) {
        if (appVersionBean == null) {
            if (callback != null) {
                callback.onNoUpdate();
            }
            return;
        }

        LogUtils.i(String.format("AppUpdateManager - Current version: %d, Latest version: %d",
                238, appVersionBean.getVersion()));

        // Only a strictly larger server version counts as new: a server version of 239 prompts,
        // while 238 or lower reports no update.
        if (238 < appVersionBean.getVersion()) {
            // 发现新版本
            if (callback != null) {
                callback.onUpdateAvailable(appVersionBean);
            } else {
                // Without a callback the dialog is the only reaction; with one, the caller decides
                // what to do and no dialog appears.
                showUpdateDialog(activity, appVersionBean);
            }
        } else {
            // 已是最新版本
            if (callback != null) {
                callback.onNoUpdate();
            }
            LogUtils.i("AppUpdateManager - App is up to date");
        }
    }

    /**
     * 显示更新对话框
     */
    public void showUpdateDialog(@NonNull AppCompatActivity activity,
                                 @NonNull AppVersionBean appVersionBean) {
        // Any exception while building or starting the download is logged and swallowed, including
        // one from a null update description in createDownloadManager.
        try {
            DownloadManager manager = createDownloadManager(activity, appVersionBean);
            manager.download();

            LogUtils.i("AppUpdateManager - Update dialog shown for version: " +
                    appVersionBean.getVersionName());
        } catch (Exception e) {
            LogUtils.e("AppUpdateManager - Failed to show update dialog", e);
        }
    }

    /**
     * 创建下载管理器
     */
    private DownloadManager createDownloadManager(@NonNull AppCompatActivity activity,
                                                  @NonNull AppVersionBean bean) {
        // Every value comes from the bean. Literal backslash-n sequences in the description become
        // real line breaks. The update is forced only when isForceUpdate is the string "1", so a
        // null flag stays non-forced.
        return new DownloadManager.Builder(activity)
                .apkUrl(bean.getDownloadUrl())
                .apkVersionCode(bean.getVersion())
                .apkName("安心管家.apk")
                .dialogImage(R.mipmap.bg_version_title)
                .dialogButtonColor(Color.parseColor("#00B099"))
                .smallIcon(R.drawable.logo_icon)
                .apkVersionName(bean.getVersionName())
                .apkSize(bean.getApkSize())
                .apkDescription(bean.getUpdateContent().replace("\\n", "\n"))
                .forcedUpgrade("1".equals(bean.getIsForceUpdate()))
                .jumpInstallPage(true)
                .showNotification(true)
                .build();
    }

    /**
     * 释放资源
     */
    public void release() {
        // The guard makes a second release a no-op; the container stays disposed, so this instance
        // can't run further checks.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
            compositeDisposable.clear();
        }
    }

    /**
     * 检查并获取设备升级信息
     */
    public static void getDeviceFirmwareInfo(String devId){
        // With no callback, a needed upgrade opens UpdateDeviceActivity, subject to the once-a-day
        // reminder rule.
        getDeviceFirmwareInfo(devId, null);
    }

    /**
     * A callback is only invoked on some paths. An unsuccessful HTTP status, an empty body, or no
     * bound device for YSSingleECGDevice all end without any call. A null version on either side
     * throws from compare inside onResponse.
     */
    public static void getDeviceFirmwareInfo(String devId, DeviceUpdateCallback callback){
        LogUtils.i("getDeviceUpdateInfo -devId:"+devId);

        // The request is enqueued asynchronously, so this method returns before any result
        // arrives; the outcome comes later in onResponse or onFailure.
        UpdateRequest.UpdateRequestFactory.create().getApkUpdateInfo(
                devId).enqueue(new Callback<DfthServiceResult<DeviceUpdateBean>>() {
            @Override
            public void onResponse(Call<DfthServiceResult<DeviceUpdateBean>> call, Response<DfthServiceResult<DeviceUpdateBean>> response) {
                if(response.isSuccessful() && response.body()!=null){
                    DfthServiceResult<DeviceUpdateBean> result = response.body();
                    // An mResult of 0 with data is the only success case; a non-zero result or
                    // missing data reports code 1, the same as a network failure.
                    if(result.mResult == 0 && result.mData != null){
                        LogUtils.i("getDeviceUpdateInfo - bean:"+new Gson().toJson(result.mData));
                        // Only the bound YSSingleECGDevice is checked, whatever devId was queried;
                        // its reported version is compared with the server's version name.
                        BindedDevice bindedDevice = BindedDevice.getBindedDevice(DfthDevice.YSSingleECGDevice);
                        if(bindedDevice != null){
                            // True only when the server's version name compares higher, for
                            // example 1.0.7 against a device on 1.0.6.
                            boolean isNeedToUpgrade = needUpgrade(bindedDevice.getDeviceVersion(), result.mData.getVersionName());
                            if(isNeedToUpgrade){
                                LogUtils.i("getDeviceUpdateInfo - result:需要升级 - 是否已提示过："+checkIsRemind() + "是否强制："+(result.mData.getUpdateModel() == 2));
                                //有回调通知回调，否则跳转到设备升级页面
                                if(callback != null){
                                    callback.onUpdateAvailable(result.mData);
                                }else{
                                    //每天提示一次, 非强制时
                                    if(!checkIsRemind() || result.mData.getUpdateModel() == 2){
                                        // The page opens over whatever activity ExitUtil reports
                                        // on top, with the bean passed under param_bean; this
                                        // method reads the reminder date but never records one.
                                        Activity topActivity = ExitUtil.getInstance().getTop();
                                        Intent intent = new Intent(topActivity, UpdateDeviceActivity.class);
                                        intent.putExtra("param_bean", result.mData);
                                        topActivity.startActivity(intent);
                                    }
                                }
                            }else{
                                LogUtils.i("getDeviceUpdateInfo - result:无需升级");
                                if(callback != null){
                                    callback.onNoNeedToUpdate(0, "无需升级");
                                }
                            }
                        }
                    }else{
                        if(callback != null){
                            callback.onNoNeedToUpdate(1, "请求失败");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DfthServiceResult<DeviceUpdateBean>> call, Throwable t) {
                if(callback != null){
                    callback.onNoNeedToUpdate(1, "请求失败");
                }
            }
        });
    }

    /**
     * 比较两个版本号的大小
     * @param version1 第一个版本号
     * @param version2 第二个版本号
     * @return 返回值意义:
     |     -1: version1 < version2
     |      0: version1 == version2
     |      1: version1 > version2
     */
    public static int compare(String version1, String version2) {
        // A null on either side throws instead of ordering, so needUpgrade and canShowFunction
        // also throw when a version is missing.
        if (version1 == null || version2 == null) {
            throw new IllegalArgumentException("版本号不能为空");
        }

        // 如果两个版本号相同，直接返回0
        if (version1.equals(version2)) {
            return 0;
        }

        // 分割版本号
        String[] parts1 = version1.split("[.-]");
        String[] parts2 = version2.split("[.-]");

        // 获取较短的长度用于遍历
        int minLength = Math.min(parts1.length, parts2.length);

        // 逐段比较版本号
        for (int i = 0; i < minLength; i++) {
            // 移除非数字字符（只保留数字部分）
            int num1 = parseVersionPart(parts1[i]);
            // Segments compare as numbers, not text: 1.0.10 is greater than 1.0.9 because 10 is
            // greater than 9.
            int num2 = parseVersionPart(parts2[i]);

            if (num1 != num2) {
                return Integer.compare(num1, num2);
            }
        }

        // 如果前面的部分都相同，长度较长的版本号更大
        if (parts1.length != parts2.length) {
            // When every shared segment matches, the version with more segments wins, so 1.2.0
            // counts as greater than 1.2 even though its extra segment is zero.
            return Integer.compare(parts1.length, parts2.length);
        }

        // 所有部分和长度都相同
        return 0;
    }

    /**
     * 解析版本号部分，处理可能包含字母的情况
     */
    private static int parseVersionPart(String part) {
        // A plain integer parses directly. A segment like 2b keeps only its digits and yields 2,
        // while a segment with no digits falls back to its String hash code, an order with no
        // version meaning. A digit run too long for an int throws NumberFormatException out of
        // compare.
        try {
            // 尝试直接解析整数
            return Integer.parseInt(part);
        } catch (NumberFormatException e) {
            // 如果包含非数字字符，尝试提取数字部分
            String numericPart = part.replaceAll("[^0-9]", "");
            if (!numericPart.isEmpty()) {
                return Integer.parseInt(numericPart);
            }
            // 如果完全无法解析，返回哈希码
            return part.hashCode();
        }
    }

    /**
     * 判断是否需要升级设备固件
     */
    public static boolean needUpgrade(String deviceVersion, String bodyVersion) {
        // 比较设备版本和文件版本
        return compare(bodyVersion, deviceVersion) > 0;
    }

    /**
     * 判断是否可以显示功能按钮
     */
    public static boolean canShowFunction(String deviceVersion) {
        // The device must be at 1.0.6 or later: 1.0.6 and 1.0.10 qualify, while 1.0.5 does not.
        return compare(deviceVersion, "1.0.6") >= 0;
    }

    /**
     * 记录提醒
     */
    public static void recordRemind() {
        // Saves today's date, so checkIsRemind returns true for the rest of that day; on a later
        // day the strings differ and the reminder is allowed again.
        SharedPreferenceUtil.save(FILE_NAME,
                KEY_HAS_REMIND,
                DateUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd"));
    }

    /**
     * 检查是否今天已经提醒过
     */
    public static boolean checkIsRemind() {
        String date = SharedPreferenceUtil.getString(FILE_NAME, KEY_HAS_REMIND);
        String currentDate = DateUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd");
        // A missing saved date, or one from another day, means the user hasn't been reminded yet;
        // dates are compared as yyyy-MM-dd strings.
        if (date != null && date.equals(currentDate)) {
            LogUtils.i("checkIsRemind - 今日已经提醒过");
            return true;
        }
        return false;
    }


    /**
     * 简化版本检查回调（仅通知，不显示对话框）
     */
    private static class SimpleUpdateCallback implements UpdateCallback {
        /**
         * Only logs. Because any non-null callback suppresses the dialog, passing this turns a
         * check into a log-only check.
         */
        @Override
        public void onUpdateAvailable(AppVersionBean bean) {
            LogUtils.i("SimpleUpdateCallback - Update available: " + bean.getVersionName());
        }

        @Override
        public void onNoUpdate() {
            LogUtils.i("SimpleUpdateCallback - No update available");
        }

        @Override
        public void onCheckFailed(String error) {
            LogUtils.e("SimpleUpdateCallback - Check failed: " + error);
        }
    }
}
