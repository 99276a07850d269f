/*
 * Shows the doctors of one hospital department. getInstance stores the hospital and department ids
 * in the fragment arguments, and initData reads them back into fields. initWidget then shows a
 * loading state, wires the adapter and requests the list. requestDoctorList relies on initData
 * having filled both ids first. The result fills the adapter and switches the state layout to
 * finished, or to an error view and a toast.
 */
package com.elrinex.monitor.activity.view.greenMedicalChannel.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DoctorBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.greenMedicalChannel.DoctorDetailActivity;
import com.elrinex.monitor.activity.view.greenMedicalChannel.adapter.HospitalDoctorListAdapter;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.pellefen.common.base.BaseFragment;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.util.ToastUtils;

import java.util.List;

public class HospitalDepartmentFragment extends BaseFragment {
    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.doctor_rv)
    RecyclerView mDoctorRv;

    //医院科室医生列表适配器
    private HospitalDoctorListAdapter mDoctorAdapter;
    private String mHospitalId;
    private String mDepartmentId;

    /**
     * The bundle keys written here must match the ones initData reads. A null id is stored as it
     * is and ends up in the request.
     */
    public static HospitalDepartmentFragment getInstance(String hospitalId,String departmentId){
        Bundle bundle = new Bundle();
        bundle.putString("param_hospId",hospitalId);
        bundle.putString("param_depId",departmentId);
        HospitalDepartmentFragment fragment = new HospitalDepartmentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
         mHospitalId = getArguments().getString("param_hospId");
         mDepartmentId = getArguments().getString("param_depId");
    }

    @Override
    protected void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        // Loading is shown before the request starts. onSuccess or onError replaces it when the
        // call ends.
        mStateLayout.showLoading();
        mDoctorAdapter = new HospitalDoctorListAdapter();
        mDoctorRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mDoctorRv.setAdapter(mDoctorAdapter);
        mDoctorAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DoctorBean>() {
            @Override
            public void onItemClick(DoctorBean data, int action, int pos) {
                // Only action 1 opens the doctor detail screen; any other action from the adapter
                // is ignored.
                if (action==1){
                    DoctorDetailActivity.showActivity(HospitalDepartmentFragment.this.getActivity(),data);
                }
            }
        });
        requestDoctorList();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_hosp_department;
    }

    private void requestDoctorList() {
        // The call passes the token, the hospital id, a fixed "2", the department id and an empty
        // string. Both compose steps run before subscribing, and the returned subscription is
        // handed to addDisposable.
        addDisposable(RemoteRepository.getInstance().creat()
                .postDoctorList(UserUtil.getToken(),mHospitalId,"2",mDepartmentId,"")
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResultList())
                .subscribeWith(new RemoteSubcriber<List<DoctorBean>>() {
                    @Override
                    protected void onSuccess(List<DoctorBean> list) {
                        // addItems appends, so running requestDoctorList again would add the list
                        // after the rows already shown.
                        mDoctorAdapter.addItems(list);
                        mStateLayout.showFinish();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        // The error view joins code and message with a colon, e.g. code 500 and
                        // "timeout" give "500:timeout". The message alone is also toasted.
                        mStateLayout.showError(code+":"+msg);
                        ToastUtils.show(msg);
                    }
                }));
    }
}
