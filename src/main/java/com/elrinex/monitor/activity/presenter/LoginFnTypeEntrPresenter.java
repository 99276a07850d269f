/*
 * Requests a login verification code for a phone number and tells the attached view to continue
 * when the server accepts it. A failure with code 1002 is handled the same as success, while any
 * other failure shows the server message as a toast instead.
 */
package com.elrinex.monitor.activity.presenter;

import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.LoginFnTypeEntrContract;
import com.pellefen.common.base.BasePresenter;
import com.pellefen.common.util.ToastUtils;

public class LoginFnTypeEntrPresenter extends BasePresenter<LoginFnTypeEntrContract.View>
        implements LoginFnTypeEntrContract.Presenter {
    @Override
    public void requestVerifyCode(String phone) {
        addDisposable(RemoteRepository.getInstance().creat().postVerificationCode(phone)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (mView != null) {
                            mView.complete();
                        }
                    }
                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        // Error code 1002 lets the flow go on exactly like a success, calling
                        // complete if a view is attached and showing no toast.
                        if(code==1002){
                            if (mView != null) {
                                mView.complete();
                            }
                        }else{
                            ToastUtils.show(message);
                        }

                    }

                }));
    }
}
