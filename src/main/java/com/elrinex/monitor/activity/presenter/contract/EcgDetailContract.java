/*
 * Declares the view callbacks and presenter requests for an ECG event's detail screen. It covers a
 * payment check, a payment request and a result lookup, each keyed by an event id.
 */
package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.OrderPayBean;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.pellefen.common.base.BaseContract;

public interface EcgDetailContract {


    interface View extends BaseContract.BaseView {

        /**
         * Reports payment state as two Strings, an id and a date, with the same types as the
         * arguments of requestCheckPayment.
         */
        void onReceivedPaymentState(String id, String date);

        void onReceivedPaymentData(OrderPayBean data);

        void onReceivedECGResult(ECGResult result);

    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void requestCheckPayment(String eventId, String date);

        void checkECGResult(String eventId);

        void requestPayment(boolean type, String eventId);

    }


}
