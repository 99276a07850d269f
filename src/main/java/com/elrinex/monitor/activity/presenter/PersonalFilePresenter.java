/*
 * Backs the personal file screen: it loads either the living-habit or the disease-history list and
 * saves the user's profile. Saving is a chain of two requests. updateUserInfo flattens the
 * UserInfoBean into a map with getDataHashMap and posts it as JSON. Only if that succeeds does
 * getBaseUserInfo fetch the server's copy, copy its age into the local bean, store the bean
 * through DBManager and tell the view to complete. attachView must run first, because it creates
 * the Gson and DBManager used by these steps.
 */
package com.elrinex.monitor.activity.presenter;

import android.text.TextUtils;

import com.elrinex.monitor.activity.model.bean.UserDiseaseHistoryBean;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.bean.UserLivingHabitsBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.PersonalFileContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.google.gson.Gson;
import com.pellefen.common.base.BasePresenter;
import com.pellefen.common.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/***
 * 个人档案
 */

public class PersonalFilePresenter extends BasePresenter<PersonalFileContract.View> implements PersonalFileContract.Presenter {

    private Gson mGson;
    private DBManager mDBManager;

    @Override
    public void attachView(PersonalFileContract.View view) {
        super.attachView(view);
        mGson = new Gson();
        mDBManager = DBManager.getInstance();
    }

    @Override
    public void requestUserData(int type) {
        // Only type 1 loads living habits. Any other value, such as 0 or 2, loads the disease
        // history.
        if (type == 1) {
            addDisposable(RemoteRepository.getInstance().creat().postLivingHabits(UserUtil.getToken())
                    .compose(RemoteUtils.schedulerHelper()).compose(RemoteUtils.handleResultList())
                    .subscribeWith(new RemoteSubcriber<List<UserLivingHabitsBean>>() {
                        @Override
                        protected void onSuccess(List<UserLivingHabitsBean> bean) {
                            if (mView != null) {
                                mView.updategHabits(bean);
                            }
                        }

                        @Override
                        protected void onError(int code, String msg) {
                            super.onError(code, msg);
                            ToastUtils.show(msg);
                        }
                    }));
        } else {
            addDisposable(RemoteRepository.getInstance().creat().postDiseaseHistory(UserUtil.getToken())
                    .compose(RemoteUtils.schedulerHelper()).compose(RemoteUtils.handleResultList())
                    .subscribeWith(new RemoteSubcriber<List<UserDiseaseHistoryBean>>() {
                        @Override
                        protected void onSuccess(List<UserDiseaseHistoryBean> bean) {
                            if (mView != null) {
                                mView.updategHistory(bean);
                            }
                        }

                        @Override
                        protected void onError(int code, String msg) {
                            super.onError(code, msg);
                            ToastUtils.show(msg);
                        }
                    }));
        }

    }

    @Override
    public void updateUserInfo(UserInfoBean mUserInfoBean) {
        HashMap<String, String> hashMap = getDataHashMap(mUserInfoBean);
        // Posted as a JSON body built by Gson, using the snake_case keys that getDataHashMap
        // produces.
        addDisposable(RemoteRepository.getInstance().creat().postUpdateUserInfo(UserUtil.getToken(), RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), mGson.toJson(hashMap)))
                .compose(RemoteUtils.schedulerHelper()).compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                      // The string response of the update is not used. The profile is fetched
                      // again in a second request before anything is saved locally.
                      getBaseUserInfo(mUserInfoBean);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        ToastUtils.show(msg);
                    }
                }));
    }

    private void getBaseUserInfo(UserInfoBean bean) {
        addDisposable(RemoteRepository.getInstance().creat().getUserBaseInfo(UserUtil.getToken())
                .compose(RemoteUtils.schedulerHelper()).compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<UserInfoBean>() {
                    @Override
                    protected void onSuccess(UserInfoBean t) {
                        // Only the age is taken from the server copy. Every other field keeps the
                        // value passed in, and this merged bean is what DBManager saves.
                        bean.setUserAge(t.getUserAge());
                        mDBManager.saveUserInfo(bean);
                        if (mView != null) {
                            // complete is signalled only after both requests have succeeded and
                            // saveUserInfo has been called.
                            mView.complete();
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        ToastUtils.show(msg);
                    }
                }));
    }


    /**
     * getLivingHabits and getIllnessHistory must both return non-null lists, and each item's
     * getIsDisable must be non-null, because the loops and the equals call run on them.
     */
    private static HashMap<String, String> getDataHashMap(UserInfoBean mUserInfoBean) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", mUserInfoBean.getUserId());
        hashMap.put("user_mobile", mUserInfoBean.getMobile());
        hashMap.put("user_name", mUserInfoBean.getUserName());
        hashMap.put("user_sex", mUserInfoBean.getUserSex());
        hashMap.put("user_height", mUserInfoBean.getUserHeight());
        hashMap.put("user_weight", mUserInfoBean.getUserWeight());
        hashMap.put("user_birth", mUserInfoBean.getUserBirth());
        hashMap.put("user_first", mUserInfoBean.getUserFirst());
        hashMap.put("user_first_mobile", mUserInfoBean.getUserFirstMobile());
        hashMap.put("user_second", mUserInfoBean.getUserSecond());
        hashMap.put("user_second_mobile", mUserInfoBean.getUserSecondMobile());

        String livingHabitId = "";
        List<UserLivingHabitsBean> userLivingHabitsBean = mUserInfoBean.getLivingHabits();
        for (UserLivingHabitsBean livingHabitsBean : userLivingHabitsBean) {
            // Items whose isDisable is "1" are collected as comma-joined ids. For ids 3 and 7 this
            // builds "3,7,".
            if (livingHabitsBean.getIsDisable().equals("1")) {
                livingHabitId += livingHabitsBean.getId() + ",";
            }
        }
        if (!TextUtils.isEmpty(livingHabitId)) {
            // Drops the trailing comma, so "3,7," becomes "3,7". When nothing matched, the string
            // stays empty and is sent as an empty value.
            livingHabitId = livingHabitId.substring(0, livingHabitId.length() - 1);
        }
        hashMap.put("user_living_habit", livingHabitId);

        String diseaseHistoryId = "";
        List<UserDiseaseHistoryBean> userDiseaseHistoryBean = mUserInfoBean.getIllnessHistory();
        for (UserDiseaseHistoryBean diseaseHistoryBean : userDiseaseHistoryBean) {
            // Same joining rule as the habits above: the ids of items whose isDisable is "1",
            // separated by commas, with the trailing comma removed.
            if (diseaseHistoryBean.getIsDisable().equals("1")) {
                diseaseHistoryId += diseaseHistoryBean.getId() + ",";
            }
        }
        if (!TextUtils.isEmpty(diseaseHistoryId)) {
            diseaseHistoryId = diseaseHistoryId.substring(0, diseaseHistoryId.length() - 1);
        }
        hashMap.put("user_illness_history", diseaseHistoryId);
        return hashMap;
    }


}
