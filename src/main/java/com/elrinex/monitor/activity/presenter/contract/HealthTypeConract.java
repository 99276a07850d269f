package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.HealthIndexBean;
import com.pellefen.common.base.BaseContract;

public interface HealthTypeConract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        /**
         * Statistics are requested for one index code and come back as a single HealthIndexBean.
         */
        void getDataStatistics(String indexCode);
    }

    interface View extends BaseContract.BaseView {

        void receivedDataStatistics(HealthIndexBean indexBean);
    }
}
