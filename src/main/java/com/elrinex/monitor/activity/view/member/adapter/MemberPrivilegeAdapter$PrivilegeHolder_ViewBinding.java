/*
 * Connects a MemberPrivilegeAdapter.PrivilegeHolder to its item view. The constructor finds the
 * icon, title, times and description views under the source view and assigns them to the holder
 * fields that onBind later fills. unbind nulls those fields and marks the binding as cleared.
 */
package com.elrinex.monitor.activity.view.member.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class MemberPrivilegeAdapter$PrivilegeHolder_ViewBinding implements Unbinder {
  private MemberPrivilegeAdapter.PrivilegeHolder target;

  public MemberPrivilegeAdapter$PrivilegeHolder_ViewBinding(MemberPrivilegeAdapter.PrivilegeHolder target,
      View source) {
    // source must contain all four ids with the listed view types, or the lookup below throws.
    this.target = target;

    target.mIconIv = Utils.findRequiredViewAsType(source, R.id.iv_privilege_icon, "field 'mIconIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_privilege_title, "field 'mTitleTv'", TextView.class);
    target.mTimesTv = Utils.findRequiredViewAsType(source, R.id.tv_privilege_times, "field 'mTimesTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_privilege_desc, "field 'mDescTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberPrivilegeAdapter.PrivilegeHolder target = this.target;
    // Because the first call nulls target, a second unbind fails here rather than clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconIv = null;
    target.mTitleTv = null;
    target.mTimesTv = null;
    target.mDescTv = null;
  }
}
