/*
 * Uploads measurement data and tells the view either that the upload finished or the error
 * message; the subscription is added through addDisposable.
 */
package com.elrinex.monitor.activity.presenter;

import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.HealthRecordContract;
import com.pellefen.common.base.BasePresenter;
import com.pellefen.common.util.LogUtils;

import java.util.HashMap;

public class HealthRecordPresenter extends BasePresenter<HealthRecordContract.View> implements HealthRecordContract.Presenter{
    @Override
    public void uploadData(HashMap<String, ?> params) {
        // params is forwarded unchanged to postMeasureData; no token is added here.
        addDisposable(RemoteRepository.getInstance().postMeasureData(params)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {

                    @Override
                    protected void onSuccess(String result) {
                        if (mView != null){
                            // The String result is ignored; complete() only signals success.
                            mView.complete();
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        // Error code and message are logged before the view shows the message; the
                        // view is skipped if it is already null.
                        LogUtils.i("onError - code:"+code + " - msg:"+msg);
                        if (mView != null){
                            mView.showError(msg);
                        }
                    }
                }));
    }
}
