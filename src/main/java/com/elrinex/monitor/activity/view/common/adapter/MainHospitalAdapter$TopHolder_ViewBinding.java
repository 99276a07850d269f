/*
 * Finds the expert button image in a top row for a MainHospitalAdapter.TopHolder and drops the
 * reference on unbind; a second unbind throws.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class MainHospitalAdapter$TopHolder_ViewBinding implements Unbinder {
  private MainHospitalAdapter.TopHolder target;

  public MainHospitalAdapter$TopHolder_ViewBinding(MainHospitalAdapter.TopHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no view with this ID or the view is not an ImageView.
    target.mExpertBtn = Utils.findRequiredViewAsType(source, R.id.iv_expert_btn, "field 'mExpertBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainHospitalAdapter.TopHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpertBtn = null;
  }
}
