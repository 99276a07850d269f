/*
 * Assigns SyncUpdateActivity's four bound view fields by looking up their layout ids, and nulls
 * them again on unbind. The one-argument constructor searches the activity window's decor view.
 * Butterknife's findRequiredViewAsType throws if a view is missing or has the wrong type.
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

public class SyncUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a second unbind throws.
   */
  private SyncUpdateActivity target;

  public SyncUpdateActivity_ViewBinding(SyncUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SyncUpdateActivity_ViewBinding(SyncUpdateActivity target, View source) {
    this.target = target;

    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.iv_back_btn, "field 'mBackIv'", ImageView.class);
    target.textSwitcher = Utils.findRequiredViewAsType(source, R.id.sync_d, "field 'textSwitcher'", CircleProgressView.class);
    target.mSyncState = Utils.findRequiredViewAsType(source, R.id.tv_sync_state, "field 'mSyncState'", TextView.class);
    target.mStopBtn = Utils.findRequiredViewAsType(source, R.id.stop_sync, "field 'mStopBtn'", Button.class);
  }

  @Override
  public void unbind() {
    SyncUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind fails at the check above.
    this.target = null;

    target.mBackIv = null;
    target.textSwitcher = null;
    target.mSyncState = null;
    target.mStopBtn = null;
  }
}
