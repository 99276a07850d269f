/*
 * Declares loading the patient list, received as a PatientBean list through receivedPattientList,
 * and updating one patient, which no callback reports.
 */
package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.PatientBean;
import com.pellefen.common.base.BaseContract;

import java.util.List;

public interface PatientManagerContract {

    interface View extends BaseContract.BaseView {

        void receivedPattientList(List<PatientBean> patientBeanList);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void requestPatientList();

        void updatePaientInfo(PatientBean mPatientBean);

    }


}
