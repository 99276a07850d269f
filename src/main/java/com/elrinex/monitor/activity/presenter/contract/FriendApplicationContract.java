/*
 * Declares loading friend applications filtered by a status String, delivered as a FriendBean
 * list, and agreeing to one application by its friend data id.
 */
package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.FriendBean;
import com.pellefen.common.base.BaseContract;

import java.util.List;

public interface FriendApplicationContract {

    interface View extends BaseContract.BaseView {

        void onLoadList(List<FriendBean> friendBeanList);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void requestList(String status);

        /**
         * No View callback in this contract pairs with this request.
         */
        void requestAgreeAdd(String friendDataId);
    }


}
