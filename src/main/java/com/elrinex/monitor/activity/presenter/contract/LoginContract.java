package com.elrinex.monitor.activity.presenter.contract;

import com.pellefen.common.base.BaseContract;

public interface LoginContract {

    interface View extends BaseContract.BaseView {

        void onLoginSuccess(int type);

        void onConfirmLogOff(int type);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void requestVerifyCode(String userAgreementVersion);

        /**
         * Argument order matters: text, then text1, then the agreement version. All three are
         * Strings, so a swap still compiles.
         */
        void requestLoginAuth(String text, String text1, String userAgreementVersion);

        void requestJwtToken(String url);

        void requestCancelLogff();

    }


}
