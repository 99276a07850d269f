/*
 * Provides one form for both adding and editing a patient record, and picks the mode by whether a
 * PatientBean came in the launch intent. On confirm, the fields are validated in order, copied
 * into the shared mBean, and sent to the presenter as an add or an update. Delete and
 * verification-code requests also go through the presenter. Results come back through complete,
 * onDelSuccess and onCountDownTime, and complete and onDelSuccess both close the screen.
 */
package com.elrinex.monitor.activity.view.greenMedicalChannel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyberix.dfth_threeinone.utils.LoginUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.PatientBean;
import com.elrinex.monitor.activity.presenter.PatientEditPresenter;
import com.elrinex.monitor.activity.presenter.contract.PatientEditContract;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

public class PatientEditActivity extends BaseMVPActivity<PatientEditContract.Presenter>
    implements PatientEditContract.View {

    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_del_btn)
    TextView mDelBtn;
    @BindView(R.id.et_user_name)
    EditText mUserNameEt;
    @BindView(R.id.tv_id_type)
    TextView mIdTypeTv;
    @BindView(R.id.et_id_num)
    EditText mIdNumEt;
    @BindView(R.id.et_user_phone)
    EditText mPhoneEt;
    @BindView(R.id.et_verifiy_code)
    EditText mCodeEt;
    @BindView(R.id.tv_code_countdown)
    TextView mCodeCdTv;
    @BindView(R.id.tv_confirm_btn)
    TextView mConfirmBtn;


    /**
     * Passing null as the bean opens the form in add mode; a non-null bean travels as a
     * Serializable extra under "param_bean" and opens edit mode.
     */
    public static void showActivity(Activity c, PatientBean bean) {
        Intent i = new Intent(c, PatientEditActivity.class);
        i.putExtra("param_bean", bean);
        c.startActivity(i);
    }

    @Override
    protected PatientEditContract.Presenter bindPresenter() {
        return new PatientEditPresenter();
    }

    /** 1添加，2编辑 */
    private int mType = 1;
    /**
     * Holds the record being edited, or a fresh bean in add mode; confirm writes the form values
     * into this same object before handing it to the presenter.
     */
    private PatientBean mBean;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The key must match the one showActivity uses; a missing extra yields null and selects
        // add mode.
        mBean = (PatientBean) getIntent().getSerializableExtra("param_bean");
        if (mBean == null) {
            mBean = new PatientBean();
            mType = 1;

            mTitleTv.setText("添加就诊人");
            // The delete button is hidden in add mode, so the delete branch in OnClick only runs
            // for a bean that came from the intent.
            mDelBtn.setVisibility(View.GONE);
            mConfirmBtn.setText("完成");

        } else {
            mType = 2;

            mTitleTv.setText("编辑就诊人");
            mDelBtn.setVisibility(View.VISIBLE);
            mConfirmBtn.setText("修改");

            // Only name, ID number and phone are prefilled; the verification code must be entered
            // again, since confirm rejects an empty code in both modes.
            initPatientData(mBean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_edit;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
    }

    @OnClick({R.id.iv_back_btn, R.id.tv_del_btn,
            R.id.tv_code_countdown, R.id.tv_confirm_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.tv_del_btn:
                mPresenter.delPatientInfo(mBean.getUserPatientId());
                break;
            case R.id.tv_code_countdown:
                // The code request only checks that the phone field is non-empty; confirm also
                // checks the number's format with LoginUtils.
                String phone = mPhoneEt.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                mPresenter.requestVerifyCode(phone);
                break;
            case R.id.tv_confirm_btn:
                String userName = mUserNameEt.getText().toString();
                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.show("请输姓名");
                    return;
                }

                String idNumber = mIdNumEt.getText().toString();
                LogUtils.i("idNumber:" + idNumber.length());
                if (TextUtils.isEmpty(idNumber)) {
                    ToastUtils.show("请输证件号码");
                    return;
                }
                // Together with the next check this accepts exactly 18 characters: 14 fails here,
                // 15 passes here but fails the next check, 18 passes both, and both failures show
                // the same toast.
                if (idNumber.length() < 15) {
                    ToastUtils.show("请输正确的证件号码");
                    return;
                }
                if (idNumber.length() != 18) {
                    ToastUtils.show("请输正确的证件号码");
                    return;
                }

                String phoneNumber = mPhoneEt.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                if (!LoginUtils.isPhoneNum(phoneNumber)) {
                    ToastUtils.show("请输入正确的手机号");
                    return;
                }
                String code = mCodeEt.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show("请输入验证码");
                    return;
                }

                // The values are written only after every check has passed, so a rejected form
                // leaves mBean as it was.
                mBean.setUserPatientName(userName);
                mBean.setUserPatientCard(idNumber);
                mBean.setUserPatientPhone(phoneNumber);
                mBean.setVerifyCode(code);

                // mType 1 adds; any other value, which is 2 in edit mode, updates the existing
                // record.
                if (mType == 1) {
                    mPresenter.addPatientInfo(mBean);
                } else {
                    mPresenter.updatePatientInfo(mBean);
                }
                break;
        }
    }

    private void initPatientData(PatientBean bean) {
        mUserNameEt.setText(bean.getUserPatientName());
        mIdNumEt.setText(bean.getUserPatientCard());
        mPhoneEt.setText(bean.getUserPatientPhone());
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void complete() {
        ToastUtils.show("提交成功");
        finish();
    }

    @Override
    public void onCountDownTime(int seconds) {
        // Both 0 and 60 count as the idle state, in which the button is enabled with the retry
        // text; any other value, e.g. 45, disables it and shows "45秒".
        if (seconds == 0 || seconds == 60) {
            mCodeCdTv.setEnabled(true);
            mCodeCdTv.setText("重新获取");
        } else {
            mCodeCdTv.setEnabled(false);
            mCodeCdTv.setText(seconds +"秒");
        }
    }

    @Override
    public void onDelSuccess() {
        ToastUtils.show("删除成功");
        finish();
    }
}
