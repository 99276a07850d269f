/*
 * Contract for a health history screen. The presenter loads history records for a number and sends
 * or deletes conversation comments. The view receives the records, and a single boolean outcome
 * for comment actions.
 */
package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.HealthRecordBean;
import com.pellefen.common.base.BaseContract;

import java.util.HashMap;
import java.util.List;

public interface HealthHistoryContract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getDataHistorty(int number);

        void sendConverstaion(HashMap<String, String> hashMap);

        void delConverstaion(String msgId);
    }

    interface View extends BaseContract.BaseView {

        void receivedData(List<HealthRecordBean> list);

        void sendConverstation(boolean success);
    }
}
