/*
 * Connects the views of HealthRecordManualAactivity's layout to its fields, and sends clicks on
 * four views to its OnClick method. It undoes both on unbind. The two-argument constructor does
 * all lookups against one root view. The one-argument form passes the window's decor view, so it
 * must run after the content view is set. The binder keeps the target and each clicked view so
 * that unbind can null the target's fields and detach the listeners. Unbind may run only once.
 */
package com.elrinex.monitor.activity.view.health;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class HealthRecordManualAactivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here marks the bindings as already
   * cleared.
   */
  private HealthRecordManualAactivity target;

  /**
   * Each of these four view fields holds a view that the constructor gives a click listener, kept
   * so that unbind can remove that listener again.
   */
  private View view2131298190;

  private View view2131298018;

  private View view2131297132;

  private View view2131298006;

  public HealthRecordManualAactivity_ViewBinding(HealthRecordManualAactivity target) {
    // Searches from the decor view, so every bound id must exist somewhere in the window's view
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public HealthRecordManualAactivity_ViewBinding(final HealthRecordManualAactivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the quoted field, when the id is
    // absent or the view has the wrong type. A layout missing any of these ids therefore fails at
    // bind time rather than later with a null field.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mRecordTypeLayout = Utils.findRequiredViewAsType(source, R.id.rl_record_type, "field 'mRecordTypeLayout'", RelativeLayout.class);
    target.mRecordTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_record_type, "field 'mRecordTypeTv'", TextView.class);
    target.mValueEt = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'mValueEt'", EditText.class);
    target.mUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mUnitTv'", TextView.class);
    target.mBpLayout = Utils.findRequiredViewAsType(source, R.id.ll_bp, "field 'mBpLayout'", LinearLayout.class);
    target.mSpEt = Utils.findRequiredViewAsType(source, R.id.et_sp_value, "field 'mSpEt'", EditText.class);
    target.mDpEt = Utils.findRequiredViewAsType(source, R.id.et_dp_value, "field 'mDpEt'", EditText.class);
    target.mBfLayout = Utils.findRequiredViewAsType(source, R.id.ll_bf, "field 'mBfLayout'", LinearLayout.class);
    target.mTcEt = Utils.findRequiredViewAsType(source, R.id.et_tc_value, "field 'mTcEt'", EditText.class);
    target.mTgEt = Utils.findRequiredViewAsType(source, R.id.et_tg_value, "field 'mTgEt'", EditText.class);
    target.mHdlEt = Utils.findRequiredViewAsType(source, R.id.et_hdl_value, "field 'mHdlEt'", EditText.class);
    target.mLdlTv = Utils.findRequiredViewAsType(source, R.id.tv_ldl_value, "field 'mLdlTv'", TextView.class);
    target.mRatioTv = Utils.findRequiredViewAsType(source, R.id.tv_ratio, "field 'mRatioTv'", TextView.class);
    target.mTimeSlotTitle = Utils.findRequiredViewAsType(source, R.id.tv_time_slot_title, "field 'mTimeSlotTitle'", TextView.class);
    // A view that is both a field and a click target is looked up once, cast for the field, stored
    // for unbind and then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_bs_time_slot, "field 'mTimeSlotTv' and method 'OnClick'");
    target.mTimeSlotTv = Utils.castView(view, R.id.tv_bs_time_slot, "field 'mTimeSlotTv'", TextView.class);
    view2131298006 = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread re-enables it
    // after the current one, so a fast double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record_time, "field 'mRecordTimeTv' and method 'OnClick'");
    target.mRecordTimeTv = Utils.castView(view, R.id.tv_record_time, "field 'mRecordTimeTv'", TextView.class);
    view2131298190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The back and confirm buttons only need a listener, so no target field is assigned for them.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    view2131297132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "method 'OnClick'");
    view2131298018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HealthRecordManualAactivity target = this.target;
    // A second unbind finds target null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected once the activity drops them, and makes any
    // later use of a field fail fast.
    target.mTitleTv = null;
    target.mRecordTypeLayout = null;
    target.mRecordTypeTv = null;
    target.mValueEt = null;
    target.mUnitTv = null;
    target.mBpLayout = null;
    target.mSpEt = null;
    target.mDpEt = null;
    target.mBfLayout = null;
    target.mTcEt = null;
    target.mTgEt = null;
    target.mHdlEt = null;
    target.mLdlTv = null;
    target.mRatioTv = null;
    target.mTimeSlotTitle = null;
    target.mTimeSlotTv = null;
    target.mRecordTimeTv = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity through the captured target.
    view2131298006.setOnClickListener(null);
    view2131298006 = null;
    view2131298190.setOnClickListener(null);
    view2131298190 = null;
    view2131297132.setOnClickListener(null);
    view2131297132 = null;
    view2131298018.setOnClickListener(null);
    view2131298018 = null;
  }
}
