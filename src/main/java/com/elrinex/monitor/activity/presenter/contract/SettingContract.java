/*
 * Declares settings actions, checking for an update from an Activity and uploading logs, while the
 * view exposes only onShowDialog and onHideDialog.
 */
package com.elrinex.monitor.activity.presenter.contract;

import android.app.Activity;

import com.pellefen.common.base.BaseContract;

public interface SettingContract {

    interface View extends BaseContract.BaseView {

        void onShowDialog();

        void onHideDialog();

    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void checkUpdate(Activity mContext);

        void uploadLog();


    }


}
