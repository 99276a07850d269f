/*
 * Contract for a health history overview: the presenter loads health indices, and the view
 * receives them as one list.
 */
package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.HealthIndexBean;
import com.pellefen.common.base.BaseContract;

import java.util.List;

public interface MainHealthHistoryConract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getIndexData();
    }

    interface View extends BaseContract.BaseView{

        void receivedIndex(List<HealthIndexBean> list);
    }
}
