package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.ECGDataBean;
import com.elrinex.monitor.activity.util.PayUtil;
import com.pellefen.common.base.BaseContract;

import java.util.List;

public interface MainHistoryContract {

    interface View extends BaseContract.BaseView {

        void receivePaymentState(String orderId, ECGDataBean ecgData);

        void receivedHistoryList(List<ECGDataBean> dataList);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void requestCheckPayment(String orderId, ECGDataBean result);

        void requestPayment(boolean type, String orderId, PayUtil payUtil);

        /**
         * Takes the date as a String and the page number as an int. The history
         * comes back through receivedHistoryList.
         */
        void requestHistoryList(String time, int pageNum);
    }


}
