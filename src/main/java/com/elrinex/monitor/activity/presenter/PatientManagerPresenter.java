/*
 * Loads the current user's patient list and changes which patient is the default, reloading the
 * list after a successful change. Both calls send the stored token. The list call passes through
 * handleResultList because its payload is a list of PatientBean.
 */
package com.elrinex.monitor.activity.presenter;

import com.elrinex.monitor.activity.model.bean.PatientBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.PatientManagerContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.pellefen.common.base.BasePresenter;
import com.pellefen.common.util.ToastUtils;

import java.util.List;

public class PatientManagerPresenter extends BasePresenter<PatientManagerContract.View> implements PatientManagerContract.Presenter{

    @Override
    public void requestPatientList() {

        addDisposable(RemoteRepository.getInstance().creat().postPatientList(UserUtil.getToken(),UserUtil.getUserID())
                .compose(RemoteUtils.schedulerHelper()).compose(RemoteUtils.handleResultList())
                .subscribeWith(new RemoteSubcriber<List<PatientBean>>() {
            @Override
            public void onSuccess(List<PatientBean> patientLists) {
                if (mView != null) {
                    mView.receivedPattientList(patientLists);
                }
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                if (mView != null) {
                    // List errors reach the view through showError, while a failed default change
                    // below only shows a toast.
                    mView.showError(msg);
                }
            }
        }));
    }

    @Override
    public void updatePaientInfo(PatientBean patientData) {
        // Only the patient's id is sent, to the default-patient endpoint. The other fields of
        // patientData are not used.
        addDisposable(RemoteRepository.getInstance().creat().postPatientDefault(UserUtil.getToken(),patientData.getUserPatientId())
                .compose(RemoteUtils.schedulerHelper()).compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        // On success the whole list is fetched again, so the view shows the
                        // server's state after the change.
                        requestPatientList();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        // A failed change only shows a toast, and the list is left as it was.
                        ToastUtils.show(msg);
                    }
                }));
    }
}
