/*
 * Shows one doctor's profile, fetched from the server by the id passed in the launch intent.
 * initData reads that id, puts the state layout into loading and starts the request. On success
 * the name, phone, title, hospital, department and description views are filled and the layout
 * shows finished; on error it shows the message. The subscription is handed to addDisposable.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DoctorBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.SystemBarUtils;

import io.reactivex.disposables.Disposable;

public class DoctorDetailActivity extends BaseActivity {

  @BindView(R.id.rl_system_bar) RelativeLayout mSystemBar;
  @BindView(R.id.state_layout) MyStateLayout mStateLayout;
  @BindView(R.id.tv_title) TextView mTitleTv;
  @BindView(R.id.iv_doctor_header) ImageView mHeadIv;
  @BindView(R.id.tv_doctor_name) TextView mNameTv;
  @BindView(R.id.tv_doctor_sex) TextView mSexTv;
  @BindView(R.id.tv_doctor_phone) TextView mPhoneTv;
  @BindView(R.id.tv_doctor_level) TextView mLevelTv;
  @BindView(R.id.tv_doctor_hosp) TextView mHospTv;
  @BindView(R.id.tv_doctor_dep) TextView mDepTv;
  @BindView(R.id.tv_doctor_desc) TextView mDescTv;
  private String mDoctorId;

  public static void showActivity(Activity activity, String id) {
    Intent intent = new Intent(activity, DoctorDetailActivity.class);
    // The id travels under the "param_id" key, which initData reads back.
    intent.putExtra("param_id", id);
    activity.startActivity(intent);
  }

  @Override protected void initData(Bundle bundle) {
    // A missing extra yields null, which is passed to the request unchanged.
    mDoctorId = this.getIntent().getStringExtra("param_id");
    // This uses bound views, so it depends on the binding having already run.
    mStateLayout.showLoading();
    requestData(mDoctorId);
  }

  @Override protected void initWidget() {
    super.initWidget();
    SystemBarUtils.transparentStatusBar(this);
    ViewGroup.LayoutParams layoutParams = mSystemBar.getLayoutParams();
    // The placeholder bar under the transparent status bar is sized to the status bar's height, so
    // the content starts below it.
    layoutParams.height = getStatusBarHeight();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_doctor_detail;
  }

  @OnClick({R.id.iv_back_btn }) public void OnClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back_btn:
        finish();
      default:
        break;
    }
  }

  private void requestData(String doctorId) {
    Disposable disposable = RemoteRepository.getInstance()
        .creat()
        .getDoctorData(UserUtil.getToken(), doctorId)
        .compose(RemoteUtils.schedulerHelper())
        .compose(RemoteUtils.handleResult())
        .subscribeWith(new RemoteSubcriber<DoctorBean>() {
          @Override public void onSuccess(DoctorBean o) {
            // The title bar shows the doctor's name as well as the name field.
            mTitleTv.setText(o.getDoctorName());
            mNameTv.setText(o.getDoctorName());
            mPhoneTv.setText(o.getDoctorMobile());
            mLevelTv.setText(o.getDoctorProfessional());
            mHospTv.setText(o.getHospitalName());
            mDepTv.setText(o.getDepartmentName());
            mDescTv.setText(o.getDoctorGood());
            mStateLayout.showFinish();
          }

          @Override protected void onError(int code, String errorMessage) {
            super.onError(code, errorMessage);
            mStateLayout.showError(errorMessage);
          }
        });
    // Handed to the base class through addDisposable rather than kept in this class.
    addDisposable(disposable);
  }
}
