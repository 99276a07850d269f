/*
 * Fetches one of two per-user lists from the remote service, using the token from UserUtil, and
 * passes the result to the attached view. Each request goes through the scheduler helper and the
 * list-result handler, then is registered with addDisposable. Both callbacks check mView for null
 * and drop the outcome when no view is attached.
 */
package com.elrinex.monitor.activity.presenter;

import com.elrinex.monitor.activity.model.bean.UserDiseaseHistoryBean;
import com.elrinex.monitor.activity.model.bean.UserLivingHabitsBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.PersonalLivingHabitsContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.google.gson.Gson;
import com.pellefen.common.base.BasePresenter;

import java.util.List;

/**
 * Loads either the living-habits list or the disease-history list for the current user. Which one
 * is fetched depends only on the type passed to requestUserData.
 */
public class PersonalLivingHabitsPresenter extends BasePresenter<PersonalLivingHabitsContract.View> implements PersonalLivingHabitsContract.Presenter {
    /**
     * Both fields are assigned in attachView and stay null until it has been called.
     */
    private Gson mGson;
    private DBManager mDBManager;

    @Override
    public void attachView(PersonalLivingHabitsContract.View view) {
        super.attachView(view);
        mGson = new Gson();
        mDBManager = DBManager.getInstance();
    }

    @Override
    public void requestUserData(int type) {
         // Only type 1 selects living habits. Every other value, including 0 and negatives,
         // requests disease history.
         if (type == 1) {
             // The response passes through schedulerHelper and then handleResultList, and
             // onSuccess receives it as a List of UserLivingHabitsBean.
             addDisposable(RemoteRepository.getInstance().creat().postLivingHabits(UserUtil.getToken())
                     .compose(RemoteUtils.schedulerHelper())
                     .compose(RemoteUtils.handleResultList())
                     .subscribeWith(new RemoteSubcriber<List<UserLivingHabitsBean>>() {
                         @Override
                         protected void onSuccess(List<UserLivingHabitsBean> userLivingHabitsBeans) {
                             if (mView != null) {
                                 mView.updategHabits(userLivingHabitsBeans);
                             }
                         }
                         @Override
                         protected void onError(int code, String msg) {
                             // The base handler runs first, then only the message is shown on the
                             // view; the numeric code is not passed on.
                             super.onError(code, msg);
                             if (mView != null) {
                                 mView.showError(msg);
                             }
                         }
                     }));
         }else {
             // Same chain as the living-habits branch, differing only in the endpoint and the
             // element type.
             addDisposable(RemoteRepository.getInstance().creat().postDiseaseHistory(UserUtil.getToken())
                     .compose(RemoteUtils.schedulerHelper())
                     .compose(RemoteUtils.handleResultList())
                     .subscribeWith(new RemoteSubcriber<List<UserDiseaseHistoryBean>>() {
                         @Override
                         protected void onSuccess(List<UserDiseaseHistoryBean> diseaseHistoryBeans) {
                             if (mView != null) {
                                 // The list goes to the view unchanged, with nothing stored
                                 // locally.
                                 mView.updategHistory(diseaseHistoryBeans);
                             }
                         }
                         @Override
                         protected void onError(int code, String msg) {
                             super.onError(code, msg);
                             if (mView != null) {
                                 mView.showError(msg);
                             }
                         }
                     }));
         }
    }
}
