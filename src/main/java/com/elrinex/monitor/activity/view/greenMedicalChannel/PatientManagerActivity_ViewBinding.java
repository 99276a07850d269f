/*
 * Wires PatientManagerActivity's state layout and RecyclerView fields to views found by id. The
 * back and add buttons get debouncing listeners that call target.OnClick. unbind reverses this: it
 * nulls the activity's fields, detaches both listeners, and throws if called a second time.
 */
package com.elrinex.monitor.activity.view.greenMedicalChannel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;

public class PatientManagerActivity_ViewBinding implements Unbinder {
  private PatientManagerActivity target;

  private View viewBackBtn;

  private View viewPatientAddBtn;

  public PatientManagerActivity_ViewBinding(PatientManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PatientManagerActivity_ViewBinding(final PatientManagerActivity target, View source) {
    this.target = target;

    View view;
    // The typed lookup throws if either id is missing or has another class, so after binding the
    // activity never sees a null or wrongly typed field.
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mPatientRv = Utils.findRequiredViewAsType(source, R.id.rv_patient, "field 'mPatientRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_patient_add_btn, "method 'OnClick'");
    viewPatientAddBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PatientManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields, so a repeat call hits the check above even while the
    // local copy is still in use.
    this.target = null;

    target.mStateLayout = null;
    target.mPatientRv = null;

    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewPatientAddBtn.setOnClickListener(null);
    viewPatientAddBtn = null;
  }
}
