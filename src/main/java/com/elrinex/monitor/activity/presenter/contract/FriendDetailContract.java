package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.ECGDataBean;
import com.pellefen.common.base.BaseContract;

import java.util.List;

public interface FriendDetailContract {

    interface View extends BaseContract.BaseView {

        void receivedHistoryList(List<ECGDataBean> mEcgDataList);

    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        /**
         * Takes both an id and a name; the history list comes back through receivedHistoryList.
         */
        void requestHistoryList(String userId, String userName);

    }


}
