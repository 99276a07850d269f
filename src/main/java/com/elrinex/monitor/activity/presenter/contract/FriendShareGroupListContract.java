package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.FriendGroupBean;
import com.pellefen.common.base.BaseContract;

import java.util.List;

public interface FriendShareGroupListContract {

    interface View extends BaseContract.BaseView {

        void showGroupList(List<FriendGroupBean> result);

    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        /**
         * Takes an int group type; the groups are delivered as a list through showGroupList.
         */
        void getGroupList(int groupType);

    }


}
