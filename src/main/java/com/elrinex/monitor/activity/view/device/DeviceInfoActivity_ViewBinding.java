/*
 * Links the views of the device details layout to DeviceInfoActivity's fields. Clicks on the
 * update, back and unbind controls go to its OnClick method through ButterKnife debouncing
 * listeners, and unbind undoes all of this. Every view is looked up as required, so a missing id
 * fails at binding time.
 */
package com.elrinex.monitor.activity.view.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
  private DeviceInfoActivity target;

  private View updateBtnView;

  private View backBtnView;

  private View unbindBtnView;

  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_device_cover, "field 'mCoverIv'", ImageView.class);
    target.mSNTv = Utils.findRequiredViewAsType(source, R.id.tv_device_sn, "field 'mSNTv'", TextView.class);
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_device_version, "field 'mVersionTv'", TextView.class);
    target.mMacTv = Utils.findRequiredViewAsType(source, R.id.tv_device_mac, "field 'mMacTv'", TextView.class);
    target.mLedLayout = Utils.findRequiredViewAsType(source, R.id.ll_led_status, "field 'mLedLayout'", LinearLayout.class);
    target.mLEDSc = Utils.findRequiredViewAsType(source, R.id.sc_device_led, "field 'mLEDSc'", SwitchCompat.class);
    // The update button is both a bound field and a click target, so it is found once, cast for
    // the field and kept for clearing its listener in unbind.
    view = Utils.findRequiredView(source, R.id.tv_update_btn, "field 'mUpdateBtn' and method 'OnClick'");
    target.mUpdateBtn = Utils.castView(view, R.id.tv_update_btn, "field 'mUpdateBtn'", TextView.class);
    updateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unbind_btn, "method 'OnClick'");
    unbindBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceInfoActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverIv = null;
    target.mSNTv = null;
    target.mVersionTv = null;
    target.mMacTv = null;
    target.mLedLayout = null;
    target.mLEDSc = null;
    target.mUpdateBtn = null;

    // Removing the listeners drops the anonymous classes' reference to the activity held by each
    // view.
    updateBtnView.setOnClickListener(null);
    updateBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    unbindBtnView.setOnClickListener(null);
    unbindBtnView = null;
  }
}
