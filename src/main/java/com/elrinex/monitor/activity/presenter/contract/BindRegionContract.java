/*
 * Contract between a region-binding screen and its presenter: the presenter requests the region
 * list, and the view receives it as RegionBean objects.
 */
package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.RegionBean;
import com.pellefen.common.base.BaseContract;

import java.util.List;

public interface BindRegionContract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        void postRegionList();
    }

    interface View extends BaseContract.BaseView {

        void reveivedList(List<RegionBean> list);
    }
}
