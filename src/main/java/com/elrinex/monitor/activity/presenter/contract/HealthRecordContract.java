/*
 * Contract for a health record screen whose presenter uploads a map of values and whose view
 * declares no callbacks of its own.
 */
package com.elrinex.monitor.activity.presenter.contract;

import com.pellefen.common.base.BaseContract;

import java.util.HashMap;

public interface HealthRecordContract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        void uploadData(HashMap<String, ?> hashMap);
    }

    interface View extends BaseContract.BaseView {
    }
}
