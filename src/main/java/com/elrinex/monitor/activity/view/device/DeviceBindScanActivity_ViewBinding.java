/*
 * Connects DeviceBindScanActivity to its layout by routing clicks on the back, search and
 * manual-entry buttons to the activity's OnClick. No view fields are assigned, because the
 * activity builds its scan view in code. The one-argument constructor searches the window's decor
 * view. unbind removes the three listeners, and a second call throws IllegalStateException.
 */
package com.elrinex.monitor.activity.view.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class DeviceBindScanActivity_ViewBinding implements Unbinder {
  private DeviceBindScanActivity target;

  /**
   * The three view fields are kept only so unbind can detach their listeners.
   */
  private View viewBackBtn;

  private View viewSearchBtn;

  private View viewEnterBtn;

  public DeviceBindScanActivity_ViewBinding(DeviceBindScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceBindScanActivity_ViewBinding(final DeviceBindScanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the quoted text names the
    // bound method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    viewBackBtn = view;
    // Repeated taps are filtered, so a double tap on a button that finishes the screen does not
    // start its target screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_btn, "method 'OnClick'");
    viewSearchBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enter_btn, "method 'OnClick'");
    viewEnterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceBindScanActivity target = this.target;
    // Clearing target first makes any second unbind fail here before touching listeners that were
    // already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewSearchBtn.setOnClickListener(null);
    viewSearchBtn = null;
    viewEnterBtn.setOnClickListener(null);
    viewEnterBtn = null;
  }
}
