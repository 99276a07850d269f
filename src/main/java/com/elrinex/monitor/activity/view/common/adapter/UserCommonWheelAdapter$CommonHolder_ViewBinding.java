/*
 * Binds the single TextView of a wheel-list item holder by resource id and clears it again on
 * unbind.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class UserCommonWheelAdapter$CommonHolder_ViewBinding implements Unbinder {
  private UserCommonWheelAdapter.CommonHolder target;

  public UserCommonWheelAdapter$CommonHolder_ViewBinding(
      UserCommonWheelAdapter.CommonHolder target, View source) {
    this.target = target;

    // Throws if the item view lacks this id or the view is not a TextView.
    target.mSelectTv = Utils.findRequiredViewAsType(source, R.id.tv_select_name, "field 'mSelectTv'", TextView.class);
  }

  @Override
  public void unbind() {
    UserCommonWheelAdapter.CommonHolder target = this.target;
    // A second unbind throws, since the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectTv = null;
  }
}
