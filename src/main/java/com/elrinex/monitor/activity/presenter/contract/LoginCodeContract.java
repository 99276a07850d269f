/*
 * Declares code-based login: requesting a verification code for a phone, a countdown the view
 * shows through onCountDownTime, and authentication with mobile, password and code.
 */
package com.elrinex.monitor.activity.presenter.contract;

import com.pellefen.common.base.BaseContract;

public interface LoginCodeContract {

    interface View extends BaseContract.BaseView {

        void onCountDownTime(int count);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void requestVerifyCode(String phone);

        void requestLoginAuth(String mobile, String password, String verifyCode);

        void starCountDown();
    }


}
