/*
 * Binds SyncDataBLEActivity's four view fields to views looked up by id under a root view, and
 * clears them again in unbind. The one-argument constructor uses the window's decor view as that
 * root. findRequiredViewAsType throws if an id is absent or the view has the wrong type, with the
 * field name in the message.
 */
package com.elrinex.monitor.activity.view.sync;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyberix.dfth_threeinone.widget.CircleProgressView;
import com.elrinex.monitor.activity.R;

public class SyncDataBLEActivity_ViewBinding implements Unbinder {
  private SyncDataBLEActivity target;

  public SyncDataBLEActivity_ViewBinding(SyncDataBLEActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SyncDataBLEActivity_ViewBinding(SyncDataBLEActivity target, View source) {
    this.target = target;

    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.iv_back_btn, "field 'mBackIv'", ImageView.class);
    target.textSwitcher = Utils.findRequiredViewAsType(source, R.id.sync_d, "field 'textSwitcher'", CircleProgressView.class);
    target.mSyncState = Utils.findRequiredViewAsType(source, R.id.tv_sync_state, "field 'mSyncState'", TextView.class);
    target.mStopBtn = Utils.findRequiredViewAsType(source, R.id.stop_sync, "field 'mStopBtn'", Button.class);
  }

  @Override
  public void unbind() {
    SyncDataBLEActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.textSwitcher = null;
    target.mSyncState = null;
    target.mStopBtn = null;
  }
}
