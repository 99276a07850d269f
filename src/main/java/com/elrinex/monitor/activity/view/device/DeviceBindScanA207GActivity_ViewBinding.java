/*
 * Connects the activity's back and enter buttons to its OnClick method and later removes those
 * listeners; the two views are kept only so that unbind can clear them.
 */
package com.elrinex.monitor.activity.view.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class DeviceBindScanA207GActivity_ViewBinding implements Unbinder {
  private DeviceBindScanA207GActivity target;

  private View ivBackBtnView;

  private View tvEnterBtnView;

  public DeviceBindScanA207GActivity_ViewBinding(DeviceBindScanA207GActivity target) {
    // Uses the window's decor view as the root, so both ids are searched for in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceBindScanA207GActivity_ViewBinding(final DeviceBindScanA207GActivity target,
                                                 View source) {
    this.target = target;


    View view;
    // findRequiredView throws if the id is absent. DebouncingOnClickListener drops a second click
    // that arrives before the first has been handled, so a fast double tap does not call OnClick
    // twice.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    ivBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enter_btn, "method 'OnClick'");
    tvEnterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared first, so a second unbind throws here instead of touching the nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    ivBackBtnView.setOnClickListener(null);
    ivBackBtnView = null;

    tvEnterBtnView.setOnClickListener(null);
    tvEnterBtnView = null;
  }
}
