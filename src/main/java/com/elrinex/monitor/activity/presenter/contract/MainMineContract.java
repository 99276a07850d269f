/*
 * Declares the profile tab: the presenter requests VIP user info, delivered to the view as a
 * UserInfoBean, and starts picture selection from an Activity.
 */
package com.elrinex.monitor.activity.presenter.contract;

import android.app.Activity;

import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.pellefen.common.base.BaseContract;

public interface MainMineContract {

    interface View extends BaseContract.BaseView {

        void initUserInfo(UserInfoBean data);

    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void requestUserVipInfo();

        void onSelectPic(Activity mActivity);
    }


}
