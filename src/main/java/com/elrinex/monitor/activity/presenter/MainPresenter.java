/*
 * Runs startup setup for the main screen in the fixed order that initConfig calls. First it starts
 * the SDK time service, uploads device info for a known user, fetches disease and habit lists only
 * when none are stored locally, and switches the task-card user. Then it makes sure the polling
 * service is running, loads reminder settings from the server and checks for an app update. The
 * update manager is created lazily and released in detachView.
 */
package com.elrinex.monitor.activity.presenter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.cyberix.dfth_threeinone.card.TaskCardManager;
import com.cyberix.dfth_threeinone.entity.Disease;
import com.cyberix.dfth_threeinone.network.DfthNetworkManager;
import com.cyberix.dfth_threeinone.network.DfthService;
import com.cyberix.dfth_threeinone.service.TimeService;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.monitor.activity.model.bean.UserRemindConfigBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.MainContract;
import com.elrinex.monitor.activity.service.PollingCheckService;
import com.elrinex.monitor.activity.util.RemindConfigUtil;
import com.elrinex.monitor.activity.util.UpdateManager;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.util.remind.RemindManager;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.watch.Logger.Logger;
import com.pellefen.common.base.BasePresenter;
import com.pellefen.common.util.LogUtils;
import com.orm.SugarRecord;

import java.util.List;

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {

    /**
     * Set in attachView, so initDfth needs an attached view before it can upload device info.
     */
    private DfthSDKManager mDfthSDKManager;
    private UpdateManager mUpdateManager;

    @Override
    public void attachView(MainContract.View view) {
        super.attachView(view);
        mDfthSDKManager = DfthSDKManager.getManager();
    }

    @Override
    public void initConfig(AppCompatActivity activity) {
        // The steps below run in this order; none of them waits for the asynchronous calls started
        // by an earlier one.
        initDfth(activity);
        initPollingCheckService(activity);
        initRemindConfig();
        checkAppVersion(activity);
    }

    /**
     * 初始化DfthService
     */
    public void initDfth(Context context) {
        try {
            // Kept in its own try so that a failure to start the time service still lets the
            // remaining setup run.
            TimeService.start(context);
        } catch (Exception e) {
            LogUtils.e("initDfth - Exception:" + e);
        }
        try {
            // 上传手机信息
            String userId = UserUtil.getMID();
            // Device info is uploaded only when a MID is stored; the result is ignored.
            if (!TextUtils.isEmpty(userId)) {
                mDfthSDKManager.getDfthService().uploadDeviceInfo(userId).asyncExecute(result -> {
                });
            }
            // 本地没有时获取疾病列表和习惯列表
            List<Disease> diseaseList = SugarRecord.find(Disease.class, "type = 1");
            List<Disease> habitList = SugarRecord.find(Disease.class, "type = 2");
            DfthService dfthService = DfthNetworkManager.getManager().getService();
            if (diseaseList.isEmpty()) {
                dfthService.getDiseaseList().asyncExecute(result -> {
                    if (result.mResult == 0) {
                        LogUtils.i("initDfth - Get disease success!");
                    }
                });
            }
            if (habitList.isEmpty()) {
                dfthService.getHabitList().asyncExecute(result -> {
                    if (result.mResult == 0) {
                        Logger.i("initDfth - Get habit success!");
                    }
                });
            }
            // 切换用户
            TaskCardManager.getManager().changeUser();
        } catch (Exception e) {
            LogUtils.e("initDfth - Exception:" + e);
        }
    }

    /**
     * 启动后台轮询检测服务
     */
    private void initPollingCheckService(AppCompatActivity activity) {
        // The service is started as a foreground service only when no running service has the same
        // class name, so repeated calls do not start it twice.
        if (!isServiceRunning(activity, PollingCheckService.class)) {
            Intent intent = new Intent(activity, PollingCheckService.class);
            activity.startForegroundService(intent);
        }
    }

    /**
     * 获取后台提醒配置
     */
    public void initRemindConfig() {
        addDisposable(RemoteRepository.getInstance().creat().getUserRemind(UserUtil.getToken())
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<UserRemindConfigBean>() {
                    @Override
                    public void onSuccess(UserRemindConfigBean bean) {
                        RemindConfigUtil.updateConfig(bean);
                        // Reminder intervals are refreshed only after the new configuration has
                        // been stored; on error the previous configuration stays in place.
                        RemindManager.getInstance(ThreeInOneApplication.getContext()).updateRemindIntervals();
                    }

                    @Override
                    protected void onError(String message) {
                        super.onError(message);
                        LogUtils.e("requestRemindConfig - onError:" + message);
                    }
                }));
    }

    public void checkAppVersion(AppCompatActivity activity) {
        // One UpdateManager is reused for every version check while the presenter lives.
        if (mUpdateManager == null) {
            mUpdateManager = new UpdateManager();
        }
        mUpdateManager.checkAppVersion(activity);
    }

    /**
     * 判定服务状态
     */
    private static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system will report, and the match
        // is made on the fully qualified class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }

    @Override
    public void detachView() {
        if (mUpdateManager != null) {
            // The update manager is released before the base class detaches the view.
            mUpdateManager.release();
        }
        super.detachView();
    }

}
