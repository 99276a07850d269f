/*
 * Binds DoctorDetailActivity's eleven view fields by id and wires the back button to the
 * activity's OnClick. Views are looked up under the window's decor view unless another root is
 * passed. Each lookup throws if the id is missing or the view has the wrong type. unbind clears
 * every field, detaches the click listener and can run only once.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;

public class DoctorDetailActivity_ViewBinding implements Unbinder {
  private DoctorDetailActivity target;

  /**
   * Kept so that unbind can remove the listener, since the activity has no field for the back
   * button.
   */
  private View backBtnView;

  public DoctorDetailActivity_ViewBinding(DoctorDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoctorDetailActivity_ViewBinding(DoctorDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mSystemBar = Utils.findRequiredViewAsType(source, R.id.rl_system_bar, "field 'mSystemBar'", RelativeLayout.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_doctor_header, "field 'mHeadIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'mNameTv'", TextView.class);
    target.mSexTv = Utils.findRequiredViewAsType(source, R.id.tv_doctor_sex, "field 'mSexTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_doctor_phone, "field 'mPhoneTv'", TextView.class);
    target.mLevelTv = Utils.findRequiredViewAsType(source, R.id.tv_doctor_level, "field 'mLevelTv'", TextView.class);
    target.mHospTv = Utils.findRequiredViewAsType(source, R.id.tv_doctor_hosp, "field 'mHospTv'", TextView.class);
    target.mDepTv = Utils.findRequiredViewAsType(source, R.id.tv_doctor_dep, "field 'mDepTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_doctor_desc, "field 'mDescTv'", TextView.class);
    // The description names the bound method and is used in the error message if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    backBtnView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled, then calls OnClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DoctorDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSystemBar = null;
    target.mStateLayout = null;
    target.mTitleTv = null;
    target.mHeadIv = null;
    target.mNameTv = null;
    target.mSexTv = null;
    target.mPhoneTv = null;
    target.mLevelTv = null;
    target.mHospTv = null;
    target.mDepTv = null;
    target.mDescTv = null;

    // The listener holds the activity, so it is removed to drop that reference from the button.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
