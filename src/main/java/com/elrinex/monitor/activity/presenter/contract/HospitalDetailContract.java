/*
 * Declares loading a hospital's departments by id and a doctor search that takes one String. Each
 * request is answered by its own list callback on the view.
 */
package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.DepartmentBean;
import com.elrinex.monitor.activity.model.bean.DoctorBean;
import com.pellefen.common.base.BaseContract;

import java.util.List;

public interface HospitalDetailContract {


    interface View extends BaseContract.BaseView {

        void onReceivedDepartmentList(List<DepartmentBean> dataList);

        void onReceivedDoctorList(List<DoctorBean> dataList);

    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void requestDepartmentList(String id);

        /**
         * Its results pair with onReceivedDoctorList, while requestDepartmentList pairs with
         * onReceivedDepartmentList.
         */
        void requestSearchDoctor(String seach);
    }


}
