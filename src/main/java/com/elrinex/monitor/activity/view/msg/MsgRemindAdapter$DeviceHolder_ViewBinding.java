/*
 * Fills a DeviceHolder's title, description and time text views from its item view, and sets them
 * back to null on unbind.
 */
package com.elrinex.monitor.activity.view.msg;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class MsgRemindAdapter$DeviceHolder_ViewBinding implements Unbinder {
  private MsgRemindAdapter.DeviceHolder target;

  public MsgRemindAdapter$DeviceHolder_ViewBinding(MsgRemindAdapter.DeviceHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the item layout lacks the id or the view found is not a TextView.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'mTitleTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_item_desc, "field 'mDescTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'mTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgRemindAdapter.DeviceHolder target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mDescTv = null;
    target.mTimeTv = null;
  }
}
