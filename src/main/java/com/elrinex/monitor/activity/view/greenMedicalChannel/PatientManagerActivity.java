/*
 * Lists patient records in a RecyclerView placed in a state layout that shows loading, error or
 * finished. The list is requested from the presenter in every onResume, so coming back from
 * PatientEditActivity after an add, edit or delete sends a new request. Results arrive in
 * receivedPattientList and failures in showError. Item taps either open the editor or ask the
 * presenter to update the tapped record, depending on the tap type the adapter reports.
 */
package com.elrinex.monitor.activity.view.greenMedicalChannel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.PatientBean;
import com.elrinex.monitor.activity.presenter.PatientManagerPresenter;
import com.elrinex.monitor.activity.presenter.contract.PatientManagerContract;
import com.elrinex.monitor.activity.view.greenMedicalChannel.adapter.PatientListAdapter;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import java.util.List;

public class PatientManagerActivity extends BaseMVPActivity<PatientManagerContract.Presenter>
    implements PatientManagerContract.View {

    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.rv_patient)
    RecyclerView mPatientRv;
    /**
     * Created in initWidget and filled by receivedPattientList.
     */
    private PatientListAdapter mPatientAdapter;


    public static void showActivity(Activity c) {
        c.startActivity(new Intent(c, PatientManagerActivity.class));
    }

    @Override
    protected PatientManagerContract.Presenter bindPresenter() {
        return new PatientManagerPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_managerl;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);

        mPatientAdapter = new PatientListAdapter();
        mPatientRv.setLayoutManager(new LinearLayoutManager(this));
        mPatientRv.setAdapter(mPatientAdapter);

        // Loading stays on screen until receivedPattientList calls showFinish or showError
        // replaces it.
        mStateLayout.showLoading();

        mPatientAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<PatientBean>() {
            @Override
            public void onItemClick(PatientBean bean, int type, int position) {
                // Type 1 opens the editor with this bean; every other type goes to the presenter's
                // updatePaientInfo without leaving the screen.
                if (type == 1) {
                    PatientEditActivity.showActivity(PatientManagerActivity.this, bean);
                } else {
                    mPresenter.updatePaientInfo(bean);
                }
            }
        });
    }

    @OnClick({R.id.iv_back_btn, R.id.iv_patient_add_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.iv_patient_add_btn:
                // A null bean makes PatientEditActivity start in add mode.
                PatientEditActivity.showActivity(this, null);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on first display and on each return to this screen, so changes made in the
        // editor are requested again.
        mPresenter.requestPatientList();
    }

    @Override
    public void showError(String msg) {
        mStateLayout.showError(msg);
        ToastUtils.show(msg);
    }

    @Override
    public void complete() {

    }

    @Override
    public void receivedPattientList(List<PatientBean> dataList) {
        // Each result is handed to addItems, and showFinish then replaces the loading view.
        mPatientAdapter.addItems(dataList);
        mStateLayout.showFinish();
    }
}
