/*
 * Fetches the region list with the current user's token and passes either the list or the server's
 * error message to the view; the subscription is added through addDisposable.
 */
package com.elrinex.monitor.activity.presenter;

import com.elrinex.monitor.activity.model.bean.RegionBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.BindRegionContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.pellefen.common.base.BasePresenter;

import java.util.List;

public class BindRegionPresenter extends BasePresenter<BindRegionContract.View> implements BindRegionContract.Presenter {
    @Override
    public void postRegionList() {
        // The request is built on every call; calling twice issues two requests and both results
        // reach the view.
        addDisposable(RemoteRepository.getInstance().creat().potRegionList(UserUtil.getToken())
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResultList())
                .subscribeWith(new RemoteSubcriber<List<RegionBean>>() {
                    @Override
                    public void onSuccess(List<RegionBean> result) {
                        // The view may be null when the asynchronous response arrives, so it is
                        // checked before every call.
                        if (mView != null) {
                            mView.reveivedList(result);
                        }
                    }
                    @Override
                    protected void onError(int code, String msg) {
                        // The base subscriber's error handling runs first, then the view shows the
                        // message.
                        super.onError(code, msg);
                        if (mView != null) {
                            mView.showError(msg);
                        }
                    }
                }));
    }
}
