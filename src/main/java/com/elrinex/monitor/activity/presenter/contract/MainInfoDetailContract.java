/*
 * Contract for the message detail screen served by MsgInfoDetailPresenter. Detail requests answer
 * through the two list callbacks and the payment check through receivePaymentState. Both sending
 * and deleting a comment answer through sendConverstation.
 */
package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.ECGDataBean;
import com.elrinex.monitor.activity.model.bean.HealthRecordBean;
import com.elrinex.monitor.activity.util.PayUtil;
import com.pellefen.common.base.BaseContract;

import java.util.HashMap;
import java.util.List;

public interface MainInfoDetailContract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        void requestECGDetail(String msgId);

        void requestHealthDetai(String msgId, String msgClass);

        void requestCheckPayment(String orderId, ECGDataBean bean);

        /**
         * The flag is named isVip here, while MsgInfoDetailPresenter names it isFree and treats
         * true as an order that needs no WeChat payment.
         */
        void requestPayment(boolean isVip, String orderId, PayUtil payUtil);

        void sendConverstaion(HashMap<String, String> hashMap);

        void delConverstaion(String msgId);
    }

    interface View extends BaseContract.BaseView{

        void receivedHealthList(List<HealthRecordBean> list);

        void receivedHistoryList(List<ECGDataBean> list);

        void receivePaymentState(String state, ECGDataBean bean);

        void sendConverstation(boolean success);
    }
}
