package com.elrinex.monitor.activity.presenter.contract;

import com.pellefen.common.base.BaseContract;

public interface LoginForgetOrRegisterContract {

    interface View extends BaseContract.BaseView {

        void onLoginSuccess(int type);

        void onCountDownTime(int count);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        /**
         * forget and register share one signature of phone, code and agreement version. All are
         * Strings, so swapped arguments still compile.
         */
        void forget(String phone, String code, String userAgreementVersion);

        void register(String phone, String code, String userAgreementVersion);

        void requestVerifyCode(String userAgreementVersion);

        void starCountDown();

    }


}
