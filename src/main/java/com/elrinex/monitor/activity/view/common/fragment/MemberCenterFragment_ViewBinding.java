/*
 * Finds the description text view and the privilege list in the member-center layout and assigns
 * them to the fragment's fields. Either lookup throws if its id is missing or the view has the
 * wrong type. unbind nulls both fields and throws IllegalStateException if called a second time.
 */
package com.elrinex.monitor.activity.view.common.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class MemberCenterFragment_ViewBinding implements Unbinder {
  private MemberCenterFragment target;

  public MemberCenterFragment_ViewBinding(MemberCenterFragment target, View source) {
    this.target = target;

    target.mMemberDescTv = Utils.findRequiredViewAsType(source, R.id.tv_member_desc, "field 'mMemberDescTv'", TextView.class);
    target.mPrivilegeRv = Utils.findRequiredViewAsType(source, R.id.rv_member_privilege, "field 'mPrivilegeRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MemberCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMemberDescTv = null;
    target.mPrivilegeRv = null;
  }
}
