/*
 * Wires four DeveloperModeActivity buttons (back, firmware update, check info and close LED) to
 * the activity's single OnClick through debouncing listeners. Each button view is kept in a field
 * so that unbind can detach it. No activity fields are assigned, because the activity declares no
 * bound views.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class DeveloperModeActivity_ViewBinding implements Unbinder {
  private DeveloperModeActivity target;

  private View backButton;

  private View firmwareUpdateButton;

  private View checkInfoButton;

  private View closeLedButton;

  public DeveloperModeActivity_ViewBinding(DeveloperModeActivity target) {
    // The lookups search from the window's decor view, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public DeveloperModeActivity_ViewBinding(final DeveloperModeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if an id is absent, so the layout must contain all four buttons.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Every listener forwards the clicked view unchanged, which lets OnClick tell the buttons
    // apart by id.
    view = Utils.findRequiredView(source, R.id.btn_dev_firmware_update, "method 'OnClick'");
    firmwareUpdateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dev_check_info, "method 'OnClick'");
    checkInfoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dev_close_led, "method 'OnClick'");
    closeLedButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeveloperModeActivity target = this.target;
    // Nulling target first makes a repeated unbind throw. Removing the listeners then drops the
    // anonymous listeners that captured the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backButton.setOnClickListener(null);
    backButton = null;
    firmwareUpdateButton.setOnClickListener(null);
    firmwareUpdateButton = null;
    checkInfoButton.setOnClickListener(null);
    checkInfoButton = null;
    closeLedButton.setOnClickListener(null);
    closeLedButton = null;
  }
}
