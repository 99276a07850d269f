/*
 * Declares a friend list request that takes no arguments, whose result reaches the view as one
 * FriendListPackage rather than a plain list.
 */
package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.pkg.FriendListPackage;
import com.pellefen.common.base.BaseContract;

public interface FriendListContract {

    interface View extends BaseContract.BaseView {

        void receivedFriendList(FriendListPackage friendListData);

    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void requestFriendList();

    }


}
