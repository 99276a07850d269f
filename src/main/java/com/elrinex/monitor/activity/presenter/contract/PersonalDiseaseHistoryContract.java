/*
 * Declares one disease history request that takes no arguments; the View adds no callbacks to
 * BaseContract.BaseView.
 */
package com.elrinex.monitor.activity.presenter.contract;

import com.pellefen.common.base.BaseContract;

public interface PersonalDiseaseHistoryContract {

    interface View extends BaseContract.BaseView {

    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void requestDiseaseHistory();

    }


}
