/*
 * Wires up the health-record result screen. The two-argument constructor finds each required view
 * in the source tree, stores it in the activity's fields, and attaches debounced click handlers
 * that all forward to the activity's single onClick. unbind undoes this work. The three clickable
 * views are kept in fields so that unbind can detach their listeners. unbind can succeed only
 * once, because it nulls target and a second call throws.
 */
package com.elrinex.monitor.activity.view.health;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

/**
 * 检测结果
 */
public class HealthRecordResultActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private HealthRecordResultActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the time-slot view.
   */
  private View view2131231216;

  /**
   * Kept only so that unbind can remove the click listener from the back button.
   */
  private View view2131230866;

  /**
   * Kept only so that unbind can remove the click listener from the confirm button.
   */
  private View view2131231274;

  public HealthRecordResultActivity_ViewBinding(HealthRecordResultActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set,
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public HealthRecordResultActivity_ViewBinding(final HealthRecordResultActivity target,
      View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id, or a view of another type, makes Utils throw instead
    // of leaving the field null.
    target.mDevStateIv = Utils.findRequiredViewAsType(source, R.id.iv_device_state, "field 'mDevStateIv'", ImageView.class);
    target.mDevStateTv = Utils.findRequiredViewAsType(source, R.id.tv_device_state, "field 'mDevStateTv'", TextView.class);
    target.mStateDescTv = Utils.findRequiredViewAsType(source, R.id.tv_device_state_desc, "field 'mStateDescTv'", TextView.class);
    target.mRecordTypeLayout = Utils.findRequiredViewAsType(source, R.id.rl_record_type, "field 'mRecordTypeLayout'", RelativeLayout.class);
    target.mRecordTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_record_type, "field 'mRecordTypeTv'", TextView.class);
    target.mValueEt = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'mValueEt'", TextView.class);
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
    // This view is both a field and a click source, so it is found once, cast for the field, and
    // then reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_bs_time_slot, "field 'mTimeSlotTv' and method 'onClick'");
    target.mTimeSlotTv = Utils.castView(view, R.id.tv_bs_time_slot, "field 'mTimeSlotTv'", TextView.class);
    view2131231216 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks. The activity's onClick receives the
    // clicked view and must use it to tell the three views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecordTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'mRecordTimeTv'", TextView.class);
    // The back button has no field; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'onClick'");
    view2131230866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "method 'onClick'");
    view2131231274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HealthRecordResultActivity target = this.target;
    // target is read into a local first, so a second unbind call hits the null check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the activity no longer holds the views after unbinding.
    target.mDevStateIv = null;
    target.mDevStateTv = null;
    target.mStateDescTv = null;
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

    // Listeners are removed before the view references are dropped, because each anonymous
    // listener captures the activity and would keep it reachable from the view.
    view2131231216.setOnClickListener(null);
    view2131231216 = null;
    view2131230866.setOnClickListener(null);
    view2131230866 = null;
    view2131231274.setOnClickListener(null);
    view2131231274 = null;
  }
}
