/*
 * Connects the manual-input activity to its layout: it fills the cover image and SN field, and
 * routes clicks on the back and add buttons to the activity's OnClick. The one-argument
 * constructor looks views up from the window's decor view, so the content view must already be set
 * or the required lookups throw. unbind clears the fields and listeners once; a second call
 * throws.
 */
package com.elrinex.monitor.activity.view.device;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class DeviceBindYcManualInputActivity_ViewBinding implements Unbinder {
  private DeviceBindYcManualInputActivity target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View viewBackBtn;
  private View viewAddBtn;

  public DeviceBindYcManualInputActivity_ViewBinding(DeviceBindYcManualInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceBindYcManualInputActivity_ViewBinding(
          final DeviceBindYcManualInputActivity target, View source) {
    this.target = target;

    View view;
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_device_cover, "field 'mCoverIv'", ImageView.class);
    target.mSnEt = Utils.findRequiredViewAsType(source, R.id.et_device_sn,"field 'mSnEt'",EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    viewBackBtn = view;
    // A debouncing listener drops a rapid repeat click, so one tap on add starts one lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_add_btn, "method 'OnClick'");
    viewAddBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceBindYcManualInputActivity target = this.target;
    // Nulling target first makes any second unbind fail at once instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverIv = null;
    target.mSnEt = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewAddBtn.setOnClickListener(null);
    viewAddBtn = null;
  }
}
