/*
 * Connects DevloperSyncActivity's four view fields to the views with matching ids, and clears them
 * again on unbind. The one-argument constructor looks the views up under the window's decor view.
 * A missing id or a wrong view type makes the lookup throw.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyberix.dfth_threeinone.widget.CircleProgressView;
import com.elrinex.monitor.activity.R;

public class DevloperSyncActivity_ViewBinding implements Unbinder {
  private DevloperSyncActivity target;

  public DevloperSyncActivity_ViewBinding(DevloperSyncActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DevloperSyncActivity_ViewBinding(DevloperSyncActivity target, View source) {
    this.target = target;

    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.iv_back_btn, "field 'mBackIv'", ImageView.class);
    target.textSwitcher = Utils.findRequiredViewAsType(source, R.id.sync_d, "field 'textSwitcher'", CircleProgressView.class);
    target.mSyncState = Utils.findRequiredViewAsType(source, R.id.tv_sync_state, "field 'mSyncState'", TextView.class);
    target.mStopBtn = Utils.findRequiredViewAsType(source, R.id.stop_sync, "field 'mStopBtn'", Button.class);
  }

  @Override
  public void unbind() {
    DevloperSyncActivity target = this.target;
    // A second unbind throws, so it may be called only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that still reaches them must run
    // before unbind.
    target.mBackIv = null;
    target.textSwitcher = null;
    target.mSyncState = null;
    target.mStopBtn = null;
  }
}
