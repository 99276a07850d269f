package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.pellefen.common.base.BaseContract;

import java.util.List;

public interface FriendSettingChangeContract {

    interface View extends BaseContract.BaseView {


        /**
         * Receives an action code, not a user id: 1 for a remark update, 2 for a data or device
         * sharing update.
         */
        void updateSuccess(int action);

        void receivedDeviceList(List<DeviceBean> mDeviceBeanList);

    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void updateRemark(String userId, String remark);

        void updateDataShareState(String userId, int state);

        void updateDeviceShareState(String userId, int state, String type, String deviceId);

        void requestMyDeviceList(String userId);
    }


}
