/*
 * Declares patient detail actions: a verification code with a countdown, updating a PatientBean,
 * and deleting a patient by id, which the view learns of through onDelSuccess.
 */
package com.elrinex.monitor.activity.presenter.contract;

import com.elrinex.monitor.activity.model.bean.PatientBean;
import com.pellefen.common.base.BaseContract;

public interface PatientDetailContract {


    interface View extends BaseContract.BaseView {

        void onCountDownTime(int count);

        void onDelSuccess();

    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void requestVerifyCode(String phone);

        void updatePaientInfo(PatientBean mPatientBean);

        void delPaient(String patientId);

    }


}
