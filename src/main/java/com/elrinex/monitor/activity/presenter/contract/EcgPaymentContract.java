/*
 * Declares the payment step for a stored ECG record. The presenter checks an order's payment or
 * starts one through a PayUtil, and the view receives the order id with its ECGDataBean.
 */
package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.ECGDataBean;
import com.elrinex.monitor.activity.util.PayUtil;
import com.pellefen.common.base.BaseContract;

public interface EcgPaymentContract {


    interface View extends BaseContract.BaseView {

        void receivePaymentState(String orderId, ECGDataBean ecgData);

    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        /**
         * Takes the same ECGDataBean type that receivePaymentState hands back.
         */
        void requestCheckPayment(String orderId, ECGDataBean result);

        void requestPayment(boolean type, String orderId, PayUtil payUtil);

    }


}
