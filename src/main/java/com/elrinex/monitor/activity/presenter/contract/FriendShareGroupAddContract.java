package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.FriendBean;
import com.pellefen.common.base.BaseContract;

import java.util.List;

public interface FriendShareGroupAddContract {

    interface View extends BaseContract.BaseView {

        void receivedList(List<FriendBean> result);

    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        /**
         * The group type is an int here, unlike the String user ids in
         * FriendSettingChangeContract.
         */
        void requestAddFriendList(int groupType);

        void addToGroup(int groupType, List<FriendBean> result);

    }


}
