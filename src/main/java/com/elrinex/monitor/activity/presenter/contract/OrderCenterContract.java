/*
 * Declares a paged, searchable order list returned as an OrderListPackage, a PDF lookup per order
 * answered by receivedPdfId, and deleting an order.
 */
package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.pkg.OrderListPackage;
import com.pellefen.common.base.BaseContract;

public interface OrderCenterContract {

    interface View extends BaseContract.BaseView {

        void receiveData(OrderListPackage data);

        void receivedPdfId(String data);

    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void requestListData(String searchKey, int page);

        void requestPdfUrl(String orderId);

        /**
         * No View callback in this contract confirms the deletion.
         */
        void delRecord(String orderId);

    }


}
