/*
 * Declares reminder settings: the presenter loads the user's remind config and the list of
 * interval options, and saves a changed UserRemindConfigBean.
 */
package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.UserRemindConfigBean;
import com.pellefen.common.base.BaseContract;

import java.util.List;

public interface SettingRemindContract {

    interface View extends BaseContract.BaseView {

        void receivedRemindConfig(UserRemindConfigBean data);

        /**
         * Interval options arrive as a list of plain Strings, not numbers.
         */
        void receivedIntevalList(List<String> inteval);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void updateUserRemindConifg(UserRemindConfigBean data);

        void requestRemindInteval();

        void requestRemindConfig();


    }


}
