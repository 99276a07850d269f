/*
 * Declares a member service request that takes no arguments; the view receives the services as a
 * list of MemberServiceBean.
 */
package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.MemberServiceBean;
import com.pellefen.common.base.BaseContract;

import java.util.List;

public interface MemberServiceContract {


    interface View extends BaseContract.BaseView {

        void receivedServiceList(List<MemberServiceBean> dataList);

    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void requestServiceList();

    }


}
