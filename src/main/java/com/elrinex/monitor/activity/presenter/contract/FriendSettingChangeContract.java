package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.pellefen.common.base.BaseContract;

import java.util.List;

public interface FriendSettingChangeContract {

    interface View extends BaseContract.BaseView {


        /**
         * Receives a list position, not a user id, so the screen has to map the position back to
         * the row that started the update.
         */
        void updateSuccess(int position);

        void receivedDeviceList(List<DeviceBean> mDeviceBeanList);

    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void updateRemark(String userId, String remark);

        void updateDataShareState(String userId, int isShare);

        void updateDeviceShareState(String userId, int isShare, String deviceId, String deviceModelSeriesId);

        void requestMyDeviceList(String userId);
    }


}
