/*
 * Binds SettingGainSpeedActivity to its view tree. The two radio groups and their six buttons are
 * looked up by id and stored into the activity's fields. The back and confirm views get debouncing
 * listeners that forward to OnClick. No listener is set on the radio groups here; the activity
 * attaches those itself, using the fields set here. unbind clears the fields and the two click
 * listeners and may run only once.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class SettingGainSpeedActivity_ViewBinding implements Unbinder {
  private SettingGainSpeedActivity target;

  private View backBtnView;

  private View confirmBtnView;

  /**
   * Searches from the window's decor view, so the content layout must already be set when this
   * runs.
   */
  public SettingGainSpeedActivity_ViewBinding(SettingGainSpeedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingGainSpeedActivity_ViewBinding(final SettingGainSpeedActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all eight of these views.
    target.gainRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_gain, "field 'gainRadioGroup'", RadioGroup.class);
    target.mGain5Rb = Utils.findRequiredViewAsType(source, R.id.rv_gain_5, "field 'mGain5Rb'", RadioButton.class);
    target.mGain10Rb = Utils.findRequiredViewAsType(source, R.id.rv_gain_10, "field 'mGain10Rb'", RadioButton.class);
    target.mGain20Rb = Utils.findRequiredViewAsType(source, R.id.rv_gain_20, "field 'mGain20Rb'", RadioButton.class);
    target.speedRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_speed, "field 'speedRadioGroup'", RadioGroup.class);
    target.mSpeed12Rb = Utils.findRequiredViewAsType(source, R.id.rv_speed_12, "field 'mSpeed12Rb'", RadioButton.class);
    target.mSpeed25Rb = Utils.findRequiredViewAsType(source, R.id.rv_speed_25, "field 'mSpeed25Rb'", RadioButton.class);
    target.mSpeed50Rb = Utils.findRequiredViewAsType(source, R.id.rv_speed_50, "field 'mSpeed50Rb'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "method 'OnClick'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag: null means unbind already ran, and a repeat call throws.
    SettingGainSpeedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gainRadioGroup = null;
    target.mGain5Rb = null;
    target.mGain10Rb = null;
    target.mGain20Rb = null;
    target.speedRadioGroup = null;
    target.mSpeed12Rb = null;
    target.mSpeed25Rb = null;
    target.mSpeed50Rb = null;

    // Only the two click targets got listeners in the constructor, so only they are detached; the
    // radio group listeners belong to the activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
