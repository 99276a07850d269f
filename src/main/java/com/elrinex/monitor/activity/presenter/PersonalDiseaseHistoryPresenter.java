/*
 * Requests the user's disease-history list from the server with the stored token.
 */
package com.elrinex.monitor.activity.presenter;

import com.elrinex.monitor.activity.model.bean.UserDiseaseHistoryBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.PersonalDiseaseHistoryContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.pellefen.common.base.BasePresenter;

import java.util.List;

/***
 * 个人病历库
 */

public class PersonalDiseaseHistoryPresenter extends BasePresenter<PersonalDiseaseHistoryContract.View> implements PersonalDiseaseHistoryContract.Presenter {


    @Override
    public void requestDiseaseHistory() {
        // The list payload goes through handleResultList, and the subscription is registered with
        // addDisposable like the other presenters.
        addDisposable(RemoteRepository.getInstance().creat().postDiseaseHistory(UserUtil.getToken())
                .compose(RemoteUtils.schedulerHelper()).compose(RemoteUtils.
                        handleResultList())
                .subscribeWith(new RemoteSubcriber<List<UserDiseaseHistoryBean>>() {
                    @Override
                    protected void onSuccess(List<UserDiseaseHistoryBean> bean) {

                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // Errors get only the base subscriber's handling. Nothing is shown by this
                        // presenter.
                        super.onError(code, msg);
                    }
                }));
    }
}
