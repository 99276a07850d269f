/*
 * Declares the main screen's contract: the presenter sets itself up from an AppCompatActivity, and
 * the view exposes scrollToHistoryPage.
 */
package com.elrinex.monitor.activity.presenter.contract;

import androidx.appcompat.app.AppCompatActivity;

import com.pellefen.common.base.BaseContract;

public interface MainContract {

    interface View extends BaseContract.BaseView {

        //切换到历史记录
        void scrollToHistoryPage();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void initConfig(AppCompatActivity mAppCompatActivity);
    }


}
