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
         * Takes the friend's mid and a date; the history list comes back through
         * receivedHistoryList.
         */
        void requestHistoryList(String mid, String date);

    }


}
