/*
 * Declares the same two list callbacks as the personal file contract, for living habits and
 * disease history, driven by requestUserData with an int type but with no update method.
 */
package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.UserDiseaseHistoryBean;
import com.elrinex.monitor.activity.model.bean.UserLivingHabitsBean;
import com.pellefen.common.base.BaseContract;

import java.util.List;

public interface PersonalLivingHabitsContract {

    interface View extends BaseContract.BaseView {

        void updategHabits(List<UserLivingHabitsBean> beanList);

        void updategHistory(List<UserDiseaseHistoryBean> historyBeanList);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void requestUserData(int type);

    }


}
