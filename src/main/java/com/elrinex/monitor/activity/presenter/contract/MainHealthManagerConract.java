/*
 * Contract for the health management screen. getIndexData leads to receivedIndex with the health
 * indices as the first list and the bound devices as the second, which is the order
 * MainHealthManagerPresenter uses.
 */
package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.elrinex.monitor.activity.model.bean.HealthIndexBean;
import com.pellefen.common.base.BaseContract;

import java.util.List;

public interface MainHealthManagerConract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getIndexData();
    }

    interface View extends BaseContract.BaseView{

        void receivedIndex(List<HealthIndexBean> list, List<DeviceBean> list2);
    }
}
