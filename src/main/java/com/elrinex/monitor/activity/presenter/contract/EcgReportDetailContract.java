/*
 * Pairs a request to load an ECG report's PDF by id with a view callback that receives a path
 * String.
 */
package com.elrinex.monitor.activity.presenter.contract;

import com.pellefen.common.base.BaseContract;

public interface EcgReportDetailContract {

    interface View extends BaseContract.BaseView {

        void onPdfPath(String path);

    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void onLoadPdf(String ecgId);

    }


}
