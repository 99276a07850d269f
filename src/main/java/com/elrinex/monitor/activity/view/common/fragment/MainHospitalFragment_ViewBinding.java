/*
 * Copies the two views MainHospitalFragment uses into its fields on construction, and sets them
 * back to null on unbind.
 */
package com.elrinex.monitor.activity.view.common.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;

public class MainHospitalFragment_ViewBinding implements Unbinder {
  private MainHospitalFragment target;

  public MainHospitalFragment_ViewBinding(MainHospitalFragment target, View source) {
    this.target = target;

    // Throws if either view is missing from the layout or has the wrong type, with the field name
    // in the message.
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_main_hospital, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainHospitalFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateLayout = null;
    target.mRv = null;
  }
}
