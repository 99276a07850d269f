/*
 * Declares the personal file screen. requestUserData takes an int type, and the view receives
 * living habits or disease history lists through two callbacks. updateUserInfo saves a whole
 * UserInfoBean.
 */
package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.UserDiseaseHistoryBean;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.bean.UserLivingHabitsBean;
import com.pellefen.common.base.BaseContract;

import java.util.List;

public interface PersonalFileContract {

    interface View extends BaseContract.BaseView {

        void updategHabits(List<UserLivingHabitsBean> livingHabitsBeans);

        void updategHistory(List<UserDiseaseHistoryBean> historyBeanList);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void requestUserData(int type);

        void updateUserInfo(UserInfoBean userInfo);

    }


}
