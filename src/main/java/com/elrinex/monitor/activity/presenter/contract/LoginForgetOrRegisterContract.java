package com.elrinex.monitor.activity.presenter.contract;

import com.pellefen.common.base.BaseContract;

public interface LoginForgetOrRegisterContract {

    interface View extends BaseContract.BaseView {

        void onLoginSuccess(int type);

        void onCountDownTime(int count);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        /**
         * forget and register share one signature of mobile, verifyCode and password. All are
         * Strings, so swapped arguments still compile.
         */
        void forget(String mobile, String verifyCode, String password);

        void register(String mobile, String verifyCode, String password);

        void requestVerifyCode(String phone);

        void starCountDown();

    }


}
