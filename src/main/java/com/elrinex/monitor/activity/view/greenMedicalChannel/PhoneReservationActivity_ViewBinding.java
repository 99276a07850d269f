/*
 * Binds a PhoneReservationActivity to its layout: the constructor finds two EditText views and two
 * clickable views under a source view. It assigns the text fields to the activity and sends clicks
 * on both clickables to the activity's OnClick through debouncing listeners. The clickable views
 * are kept in fields so that unbind can detach those listeners. unbind works once; it clears the
 * activity's fields and both listeners, and a second call throws.
 */
package com.elrinex.monitor.activity.view.greenMedicalChannel;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class PhoneReservationActivity_ViewBinding implements Unbinder {
  private PhoneReservationActivity target;

  private View ivBackBtnView;
  private View tvSubmitBtnView;

  /**
   * Uses the activity window's decor view as the lookup root, so the activity's content view must
   * already be set when this runs.
   */
  public PhoneReservationActivity_ViewBinding(PhoneReservationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneReservationActivity_ViewBinding(final PhoneReservationActivity target,
      View source) {
    this.target = target;

    View view;
    target.mUserNameEt = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mUserNameEt'", EditText.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mPhoneEt'", EditText.class);
    // Both clickables call the same OnClick, so the activity has to tell them apart by the View it
    // receives.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    ivBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_btn, "method 'OnClick'");
    tvSubmitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneReservationActivity target = this.target;
    // The first call nulls target, so any later call fails here before touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNameEt = null;
    target.mPhoneEt = null;

    // The listener is removed from each kept view before the reference is dropped, so those views
    // no longer call back into the activity.
    ivBackBtnView.setOnClickListener(null);
    ivBackBtnView = null;
    tvSubmitBtnView.setOnClickListener(null);
    tvSubmitBtnView = null;
  }
}
