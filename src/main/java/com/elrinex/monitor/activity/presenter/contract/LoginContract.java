package com.elrinex.monitor.activity.presenter.contract;

import com.pellefen.common.base.BaseContract;

public interface LoginContract {

    interface View extends BaseContract.BaseView {

        void onLoginSuccess(int type);

        void onConfirmLogOff(int type);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void requestVerifyCode(String phone);

        /**
         * Argument order matters: mobile, then password, then verifyCode. All three are
         * Strings, so a swap still compiles.
         */
        void requestLoginAuth(String mobile, String password, String verifyCode);

        void requestJwtToken(String token);

        void requestCancelLogff();

    }


}
