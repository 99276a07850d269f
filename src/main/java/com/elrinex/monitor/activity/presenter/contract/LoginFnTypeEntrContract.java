/*
 * Declares only a verification code request; its View adds no methods to BaseContract.BaseView.
 */
package com.elrinex.monitor.activity.presenter.contract;

import com.pellefen.common.base.BaseContract;

public interface LoginFnTypeEntrContract {

    interface View extends BaseContract.BaseView {

    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void requestVerifyCode(String phone);

    }


}
