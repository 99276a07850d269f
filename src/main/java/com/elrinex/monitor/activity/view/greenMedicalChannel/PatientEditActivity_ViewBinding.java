/*
 * Binds PatientEditActivity's nine view fields to views found by id, and gives four views
 * debouncing click listeners that forward to target.OnClick. Three of those views are also field
 * targets, so one lookup serves both the field and the listener. The back button is kept only in a
 * private field here. unbind clears the activity's fields and the listeners, and refuses to run
 * twice.
 */
package com.elrinex.monitor.activity.view.greenMedicalChannel;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class PatientEditActivity_ViewBinding implements Unbinder {
  private PatientEditActivity target;

  private View viewDelBtn;

  private View viewCodeCountdown;

  private View viewConfirmBtn;

  private View viewBackBtn;

  public PatientEditActivity_ViewBinding(PatientEditActivity target) {
    // Searching from the decor view needs the activity's layout to be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public PatientEditActivity_ViewBinding(final PatientEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, so
    // a layout change shows up at binding time.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    // Lookup and cast are separate steps because the same view object is needed again for the
    // listener and the private field.
    view = Utils.findRequiredView(source, R.id.tv_del_btn, "field 'mDelBtn' and method 'OnClick'");
    target.mDelBtn = Utils.castView(view, R.id.tv_del_btn, "field 'mDelBtn'", TextView.class);
    viewDelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mUserNameEt = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mUserNameEt'", EditText.class);
    target.mIdTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_id_type, "field 'mIdTypeTv'", TextView.class);
    target.mIdNumEt = Utils.findRequiredViewAsType(source, R.id.et_id_num, "field 'mIdNumEt'", EditText.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mPhoneEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.et_verifiy_code, "field 'mCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code_countdown, "field 'mCodeCdTv' and method 'OnClick'");
    target.mCodeCdTv = Utils.castView(view, R.id.tv_code_countdown, "field 'mCodeCdTv'", TextView.class);
    viewCodeCountdown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "field 'mConfirmBtn' and method 'OnClick'");
    target.mConfirmBtn = Utils.castView(view, R.id.tv_confirm_btn, "field 'mConfirmBtn'", TextView.class);
    viewConfirmBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local first, so this.target can be nulled at once while the local
    // is still used to clear the activity's fields.
    PatientEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mDelBtn = null;
    target.mUserNameEt = null;
    target.mIdTypeTv = null;
    target.mIdNumEt = null;
    target.mPhoneEt = null;
    target.mCodeEt = null;
    target.mCodeCdTv = null;
    target.mConfirmBtn = null;

    // The listeners are removed so the views stop holding the anonymous classes, which capture
    // target.
    viewDelBtn.setOnClickListener(null);
    viewDelBtn = null;
    viewCodeCountdown.setOnClickListener(null);
    viewCodeCountdown = null;
    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
  }
}
