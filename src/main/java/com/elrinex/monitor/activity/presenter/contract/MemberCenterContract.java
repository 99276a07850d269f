/*
 * Declares the member center. User VIP info is requested with a type String and returned as a
 * UserInfoBean, and membership types are returned as a VipTypeBean list.
 */
package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.bean.VipTypeBean;
import com.pellefen.common.base.BaseContract;

import java.util.List;

public interface MemberCenterContract {

    interface View extends BaseContract.BaseView {

        void receivedUserInfo(UserInfoBean data);

        void receivedMemberList(List<VipTypeBean> dataList);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void requestUserVipInfo(String type);

        void requestMemberType();
    }


}
