/*
 * Connects DeviceBindManualInputActivity to its layout. It assigns the cover image and
 * serial-number field to the activity's fields and routes clicks on the back and add buttons to
 * the activity's OnClick. The one-argument constructor searches the window's decor view. unbind
 * clears these references and listeners, and a second call throws IllegalStateException.
 */
package com.elrinex.monitor.activity.view.device;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class DeviceBindManualInputActivity_ViewBinding implements Unbinder {
  private DeviceBindManualInputActivity target;

  /**
   * Held only so unbind can remove its listener.
   */
  private View viewBackBtn;

  private View viewAddBtn;

  public DeviceBindManualInputActivity_ViewBinding(DeviceBindManualInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceBindManualInputActivity_ViewBinding(final DeviceBindManualInputActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_device_cover, "field 'mCoverIv'", ImageView.class);
    target.mSnEt = Utils.findRequiredViewAsType(source, R.id.et_device_sn, "field 'mSnEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    viewBackBtn = view;
    // DebouncingOnClickListener drops further clicks that arrive before the pending one is
    // handled, which keeps quick double taps from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_btn, "method 'OnClick'");
    viewAddBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceBindManualInputActivity target = this.target;
    // Clearing target first makes any second unbind fail at this line instead of touching views
    // that were already released.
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
