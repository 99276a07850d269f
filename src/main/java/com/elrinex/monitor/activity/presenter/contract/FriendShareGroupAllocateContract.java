/*
 * Declares loading a share group's detail by int id and saving a new allocation of its members as
 * a FriendGroupUserBean list.
 */
package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.FriendGroupBean;
import com.elrinex.monitor.activity.model.bean.FriendGroupUserBean;
import com.pellefen.common.base.BaseContract;

import java.util.List;

public interface FriendShareGroupAllocateContract {

    interface View extends BaseContract.BaseView {

        void showGroupDetail(FriendGroupBean friendGroupBean);

    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getGroupDetail(int groupId);

        /**
         * Takes no group id, and no View callback in this contract reports its outcome.
         */
        void updateAllocate(List<FriendGroupUserBean> userList);

    }


}
