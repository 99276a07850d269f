/*
 * Connects the back and enter buttons of the scan screen's layout to its OnClick method through
 * debouncing click listeners. It keeps both views so that unbind can detach the listeners later.
 * The single-argument constructor binds against the window's decor view. findRequiredView fails if
 * either id is missing.
 */
package com.elrinex.monitor.activity.view.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class DeviceBindScanTCL_1Activity_ViewBinding implements Unbinder {
  private DeviceBindScanTCL_1Activity target;

  private View backBtnView;

  private View enterBtnView;

  public DeviceBindScanTCL_1Activity_ViewBinding(DeviceBindScanTCL_1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceBindScanTCL_1Activity_ViewBinding(final DeviceBindScanTCL_1Activity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enter_btn, "method 'OnClick'");
    enterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag, so clearing it first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    enterBtnView.setOnClickListener(null);
    enterBtnView = null;
  }
}
