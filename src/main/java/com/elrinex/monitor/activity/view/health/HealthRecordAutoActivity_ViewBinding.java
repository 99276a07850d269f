/*
 * Binds the device name, status and reconnect views into the activity and sends reconnect and back
 * taps to OnClick, which branches on the view id. unbind nulls those fields, detaches both
 * listeners and throws if called twice.
 */
package com.elrinex.monitor.activity.view.health;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class HealthRecordAutoActivity_ViewBinding implements Unbinder {
  private HealthRecordAutoActivity target;

  private View view_back;

  private View view_reconnect;

  public HealthRecordAutoActivity_ViewBinding(HealthRecordAutoActivity target) {
    // The decor view root covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public HealthRecordAutoActivity_ViewBinding(final HealthRecordAutoActivity target, View source) {
    this.target = target;
    target.mDevNameTv = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mDevNameTv'", TextView.class);
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.tv_device_state, "field 'mStateTv'", TextView.class);
    // One lookup serves as both field and click target, and castView then checks that it is a
    // TextView.
    View view = Utils.findRequiredView(source, R.id.tv_reconnect_btn, "field 'mReconnectBtn' and method 'OnClick'");
    target.mReconnectBtn = Utils.castView(view, R.id.tv_reconnect_btn, "field 'mReconnectBtn'", TextView.class);
    // Kept so unbind can remove the listener even after the activity field is cleared.
    view_reconnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The back button is only a click target, so no field receives it.
    view_back = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    view_back.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HealthRecordAutoActivity target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mDevNameTv = null;
    target.mStateTv = null;
    target.mReconnectBtn = null;
    // Detaching listeners drops the views' references to the activity.
    view_reconnect.setOnClickListener(null);
    view_reconnect = null;
    view_back.setOnClickListener(null);
    view_back = null;
  }
}
