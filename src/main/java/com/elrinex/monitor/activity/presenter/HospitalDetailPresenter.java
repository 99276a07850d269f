/*
 * Runs two independent lookups for a hospital screen: the departments of a hospital by its id, and
 * the doctors matching a keyword. Each lookup posts with the UserUtil token, unwraps a list
 * result, and reports to its own view callback. Both share showError for failures. Nothing is
 * stored between calls, so the two requests can be made in either order and may overlap.
 */
package com.elrinex.monitor.activity.presenter;

import com.elrinex.monitor.activity.model.bean.DepartmentBean;
import com.elrinex.monitor.activity.model.bean.DoctorBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.HospitalDetailContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.pellefen.common.base.BasePresenter;

import java.util.List;

public class HospitalDetailPresenter extends BasePresenter<HospitalDetailContract.View>
        implements HospitalDetailContract.Presenter {


    @Override
    public void requestDepartmentList(String hospitalId) {
        addDisposable(RemoteRepository.getInstance().creat()
                .postDepartmentList(UserUtil.getToken(),hospitalId)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResultList())
                .subscribeWith(new RemoteSubcriber<List<DepartmentBean>>() {
                    @Override
                    protected void onSuccess(List<DepartmentBean> result) {
                        // Departments arrive through onReceivedDepartmentList, a separate callback
                        // from the doctor results.
                        if (mView != null) {
                            mView.onReceivedDepartmentList(result);
                        }
                    }
                    @Override
                    protected void onError(int code, String msg) {
                        // Base subscriber handling runs before the message reaches the view. With
                        // no view attached, only the base handling happens.
                        super.onError(code, msg);
                        if (mView != null) {
                            mView.showError(msg);
                        }
                    }
                }));
    }

    @Override
    public void requestSearchDoctor(String keyword) {
        addDisposable(RemoteRepository.getInstance().creat()
                .postSearchDoctor(UserUtil.getToken(),keyword)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResultList())
                .subscribeWith(new RemoteSubcriber<List<DoctorBean>>() {
                    @Override
                    protected void onSuccess(List<DoctorBean> result) {
                        if (mView != null) {
                            // Doctors arrive through onReceivedDoctorList, so the view can tell
                            // them apart from departments.
                            mView.onReceivedDoctorList(result);
                        }
                    }
                    @Override
                    protected void onError(int code, String msg) {
                        // Same order as the department lookup: base handling first, then showError
                        // if a view is attached.
                        super.onError(code, msg);
                        if (mView != null) {
                            mView.showError(msg);
                        }
                    }
                }));
    }
}
