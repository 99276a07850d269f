package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.FriendBean;
import com.pellefen.common.base.BaseContract;

import java.util.List;

public interface FriendShareGroupDelContract {

    interface View extends BaseContract.BaseView {

        void receivedList(List<FriendBean> result);

    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        /**
         * Keyed by group type, like the list request in the add contract.
         */
        void requestDelFriendList(int groupType);

        void removeToGroup(int groupType, List<FriendBean> result);
    }


}
