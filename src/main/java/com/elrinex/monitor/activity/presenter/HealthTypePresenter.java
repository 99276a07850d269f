/*
 * Requests statistics for one health index code with the user's token and passes the resulting
 * HealthIndexBean, or the error message, to the view; the subscription is added through
 * addDisposable.
 */
package com.elrinex.monitor.activity.presenter;

import com.elrinex.monitor.activity.model.bean.HealthIndexBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.HealthTypeConract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.pellefen.common.base.BasePresenter;

public class HealthTypePresenter extends BasePresenter<HealthTypeConract.View> implements HealthTypeConract.Presenter {
    @Override
    public void getDataStatistics(String indexCode) {
        // handleResult is used because the response carries a single bean, unlike the list
        // requests that use handleResultList.
        addDisposable(RemoteRepository.getInstance().creat().postHealthDataStatistics(UserUtil.getToken(), indexCode)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<HealthIndexBean>() {

                    @Override
                    public void onSuccess(HealthIndexBean result) {
                        // The view may be null when the asynchronous response arrives, so it is
                        // checked first.
                        if (mView != null) {
                            mView.receivedDataStatistics(result);
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // Base error handling runs before the view shows the message.
                        super.onError(code, msg);
                        if (mView != null) {
                            mView.showError(msg);
                        }
                    }
                }));
    }
}
