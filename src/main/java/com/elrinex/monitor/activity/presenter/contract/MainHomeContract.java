/*
 * Declares the home screen contract. The presenter loads devices and banners, binds a friend's
 * device, and reads service info through a ContentResolver. It also checks measurement plans,
 * device updates and permissions, and sets an alarm from an Activity. The view receives the device
 * and banner lists and is driven through measurement calls such as onStartMeasure,
 * continueMeasure, changeMeasureView and showCharging.
 */
package com.elrinex.monitor.activity.presenter.contract;

import android.app.Activity;
import android.content.ContentResolver;

import com.elrinex.monitor.activity.model.bean.BannerHomeBean;
import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.elrinex.sdk.model.device.ECGMeasurePlan;
import com.pellefen.common.base.BaseContract;

import java.util.List;

public interface MainHomeContract {

    interface View extends BaseContract.BaseView {

        void receivedDeviceList(List<DeviceBean> deviceBeanList);

        void receivedBannerList(List<BannerHomeBean> bannerHomeBeanList);

        void onStartMeasure(int type);

        void continueMeasure();

        void changeMeasureView();

        void showSyncDialog(int type);

        void showCharging(boolean isCharging);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void requestBannerList();

        void requestDeviceList();

        void updateBindState(String friendId, String deviceId);

        void getServiceInfo(ContentResolver mContentResolver);

        /**
         * A measureType of 0 or less only checks the plan and starts no measurement.
         */
        void checkMeasurePlan(ECGMeasurePlan ecgMeasurePlan, int measureType);

        /**
         * The only method in this contract that returns a value, so the permission check answers
         * at once rather than through a View callback.
         */
        boolean checkRequiredPermissions();

        void onSetAlarmManager(Activity mActivity);

        /**
         * Takes the same ECGMeasurePlan and measureType pair as checkMeasurePlan.
         */
        void checkDeviceUpdate(ECGMeasurePlan ecgMeasurePlan, int measureType);
    }


}
