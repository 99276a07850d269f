/*
 * Fetches the list of member services with the stored token and passes it to the attached view, or
 * passes the error text to showError when the request fails. Nothing is cached locally.
 */
package com.elrinex.monitor.activity.presenter;

import com.elrinex.monitor.activity.model.bean.MemberServiceBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.MemberServiceContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.pellefen.common.base.BasePresenter;

import java.util.List;

public class MemberServicePresenter extends BasePresenter<MemberServiceContract.View> implements MemberServiceContract.Presenter {

    /**
     * 获取会员服务列表
     */
    @Override
    public void requestServiceList() {
        // handleResultList unwraps a list response, so onSuccess receives the service entries
        // directly.
        addDisposable(RemoteRepository.getInstance().creat().postMemberService(UserUtil.getToken())
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResultList())
                .subscribeWith(new RemoteSubcriber<List<MemberServiceBean>>() {
                    @Override
                    protected void onSuccess(List<MemberServiceBean> beanList) {
                        // The list goes to the view as returned; if the view has already detached,
                        // the result is dropped.
                        if (mView != null) {
                            mView.receivedServiceList(beanList);
                        }
                    }

                    @Override
                    protected void onError(int statusCode, String errorMsg) {
                        // The base handling runs first, and after it the view gets the error
                        // message if it is still attached.
                        super.onError(statusCode, errorMsg);
                        if (mView != null) {
                            mView.showError(errorMsg);
                        }
                    }
                }));
    }

}
