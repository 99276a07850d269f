/*
 * Binds the three views that DeviceBindYcActivity reads into its package-visible fields. It also
 * routes back and reconnect clicks to the Activity's OnClick method through debouncing listeners.
 * Fields are assigned before the listeners are set. findRequiredViewAsType checks both that each
 * view exists and that it has the expected class, so a layout without these ids or with other view
 * types fails when binding. unbind clears the Activity's fields and both listeners, and a second
 * call throws because target is already cleared.
 */
package com.elrinex.monitor.activity.view.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyberix.dfth_threeinone.widget.ConnectDialogView;
import com.elrinex.monitor.activity.R;

public class DeviceBindYcActivity_ViewBinding implements Unbinder {
  private DeviceBindYcActivity target;

  private View backBtnView;

  private View reconnectBtnView;

  public DeviceBindYcActivity_ViewBinding(DeviceBindYcActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceBindYcActivity_ViewBinding(final DeviceBindYcActivity target, View source) {
    this.target = target;

    View view;
    target.mCdView = Utils.findRequiredViewAsType(source, R.id.cd_view, "field 'mCdView'", ConnectDialogView.class);
    target.mNoDeviceLayout = Utils.findRequiredViewAsType(source, R.id.rl_connect_no_device, "field 'mNoDeviceLayout'", LinearLayout.class);
    target.mDevTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mDevTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reconnect_btn, "method 'OnClick'");
    reconnectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the Activity's fields be cleared after this.target has been set to null,
    // which marks the binding as released.
    DeviceBindYcActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCdView = null;
    target.mNoDeviceLayout = null;
    target.mDevTitleTv = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    reconnectBtnView.setOnClickListener(null);
    reconnectBtnView = null;
  }
}
