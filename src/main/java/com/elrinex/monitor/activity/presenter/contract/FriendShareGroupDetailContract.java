/*
 * Fetches a share group by int id and shows it as a FriendGroupBean; unlike the allocate contract,
 * it has no method that changes the group.
 */
package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.FriendGroupBean;
import com.pellefen.common.base.BaseContract;

public interface FriendShareGroupDetailContract {

    interface View extends BaseContract.BaseView {

        void showGroupDetail(FriendGroupBean friendGroupBean);

    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getGroupDetail(int groupId);

    }


}
