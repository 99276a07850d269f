/*
 * Wires HospitalDetailActivity's annotated view fields and its two click targets to views found by
 * id. The one-argument constructor searches the activity's decor view. The two-argument
 * constructor does the lookups, requiring each view to exist with the declared type, and routes
 * back and search clicks to the activity's OnClick. unbind reverses this: it detaches the
 * activity, nulls each view field and removes both click listeners.
 */
package com.elrinex.monitor.activity.view.greenMedicalChannel;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HospitalDetailActivity_ViewBinding implements Unbinder {
  private HospitalDetailActivity target;

  /**
   * This reference is kept only so unbind can clear the listener installed on the back button.
   */
  private View backBtnView;

  private View searchBtnView;

  public HospitalDetailActivity_ViewBinding(HospitalDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HospitalDetailActivity_ViewBinding(final HospitalDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, quoting the field name, when the id is missing from the
    // layout or the view has another type. A layout change therefore fails at bind time instead of
    // as a later NullPointerException.
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEt'", EditText.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mContentCl = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'mContentCl'", CoordinatorLayout.class);
    target.mPicIv = Utils.findRequiredViewAsType(source, R.id.iv_hospital_pic, "field 'mPicIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'mNameTv'", TextView.class);
    target.mLevelTv = Utils.findRequiredViewAsType(source, R.id.tv_hospital_level, "field 'mLevelTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_hospital_time, "field 'mTimeTv'", TextView.class);
    target.mWorkBeginTv = Utils.findRequiredViewAsType(source, R.id.tv_hospital_work_begin, "field 'mWorkBeginTv'", TextView.class);
    target.mWorkEndTv = Utils.findRequiredViewAsType(source, R.id.tv_hospital_work_end, "field 'mWorkEndTv'", TextView.class);
    target.mNavBar = Utils.findRequiredViewAsType(source, R.id.departemnt_nav_bar, "field 'mNavBar'", MagicIndicator.class);
    target.mDoctorVp = Utils.findRequiredViewAsType(source, R.id.doctor_vp, "field 'mDoctorVp'", ViewPager.class);
    target.mDoctorRv = Utils.findRequiredViewAsType(source, R.id.rv_doctor_List, "field 'mDoctorRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    backBtnView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap does not run
    // OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_btn, "method 'OnClick'");
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HospitalDetailActivity target = this.target;
    // A second unbind call fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEt = null;
    target.mStateLayout = null;
    target.mContentCl = null;
    target.mPicIv = null;
    target.mNameTv = null;
    target.mLevelTv = null;
    target.mTimeTv = null;
    target.mWorkBeginTv = null;
    target.mWorkEndTv = null;
    target.mNavBar = null;
    target.mDoctorVp = null;
    target.mDoctorRv = null;

    // Both listeners are removed so the button views no longer point back into the activity after
    // unbinding.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
