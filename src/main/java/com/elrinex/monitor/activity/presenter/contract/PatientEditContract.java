/*
 * Declares the same verification, update and delete flow as the detail contract, plus adding a
 * patient; both update and add take a whole PatientBean.
 */
package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.PatientBean;
import com.pellefen.common.base.BaseContract;

public interface PatientEditContract {


    interface View extends BaseContract.BaseView {

        void onCountDownTime(int count);

        void onDelSuccess();

    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void requestVerifyCode(String phone);

        void updatePatientInfo(PatientBean mPatientBean);

        void delPatientInfo(String patientId);

        void addPatientInfo(PatientBean mPatientBean);

    }


}
