/*
 * Binds SettingRemindManagerActivity's views and clicks in the ButterKnife pattern. The
 * constructor looks up each required view by id in the source view, stores it in the activity's
 * field, and attaches debounced listeners that all forward to the activity's single OnClick(View).
 * The switches and layouts are plain field bindings. The type and times text views of the
 * Bluetooth disconnect, shed, measure finish and low battery rows, and the back button, also get
 * click listeners. The clickable views are held here so unbind can detach their listeners and
 * clear every activity field, and unbind may run only once per instance.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;

public class SettingRemindManagerActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; it becomes null after unbind, which is how a second unbind
   * call is detected.
   */
  private SettingRemindManagerActivity target;

  /**
   * Each view that received a listener is held here so unbind can remove it; the activity fields
   * are not enough, because the back button has no field in the activity at all.
   */
  private View bleDisConnectTypeClickView;

  private View bleDisConnectTimesClickView;

  private View shedTypeClickView;

  private View shedTimesClickView;

  private View measureFinishTypeClickView;

  private View measureFinishTimesClickView;

  private View lowBatteryTypeClickView;

  private View lowBatteryTimeClickView;

  private View backButtonView;

  /**
   * Binds against the window's decor view, so it must run after the activity has set its content
   * view, or every required lookup below fails.
   */
  public SettingRemindManagerActivity_ViewBinding(SettingRemindManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id is searched under source. A required lookup throws IllegalStateException quoting the
   * description string if the id is absent, and the AsType and castView variants also throw when
   * the view has another class, so layout view types and activity field types must stay in step.
   */
  public SettingRemindManagerActivity_ViewBinding(final SettingRemindManagerActivity target,
      View source) {
    this.target = target;

    // Reused for each view that is both a field and a click target, so a single lookup serves both
    // the cast and the listener.
    View view;
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mRemindSc = Utils.findRequiredViewAsType(source, R.id.sc_remind_notify, "field 'mRemindSc'", SwitchCompat.class);
    target.mNoDisturbSc = Utils.findRequiredViewAsType(source, R.id.sc_alarm_nodisturb, "field 'mNoDisturbSc'", SwitchCompat.class);
    target.mNoDisturbStartLayout = Utils.findRequiredViewAsType(source, R.id.rl_nodisturb_start, "field 'mNoDisturbStartLayout'", RelativeLayout.class);
    target.mDateStartTv = Utils.findRequiredViewAsType(source, R.id.tv_reminder_date_start, "field 'mDateStartTv'", TextView.class);
    target.mNoDisturbEndLayout = Utils.findRequiredViewAsType(source, R.id.rl_nodisturb_end, "field 'mNoDisturbEndLayout'", RelativeLayout.class);
    target.mDateEndTv = Utils.findRequiredViewAsType(source, R.id.tv_reminder_date_end, "field 'mDateEndTv'", TextView.class);
    target.mRemindSubdivisionLayout = Utils.findRequiredViewAsType(source, R.id.ll_remind_subdivision, "field 'mRemindSubdivisionLayout'", LinearLayout.class);
    target.mBleDisconnectSc = Utils.findRequiredViewAsType(source, R.id.sc_remin_ble_disconnect, "field 'mBleDisconnectSc'", SwitchCompat.class);
    target.mBleTypeLayout = Utils.findRequiredViewAsType(source, R.id.rl_ble_type, "field 'mBleTypeLayout'", RelativeLayout.class);
    // The description names both the field and the method, so an error for a missing id points at
    // both bindings that depend on it.
    view = Utils.findRequiredView(source, R.id.tv_ble_disconnect_type, "field 'mBleDisConnectTypeTv' and method 'OnClick'");
    target.mBleDisConnectTypeTv = Utils.castView(view, R.id.tv_ble_disconnect_type, "field 'mBleDisConnectTypeTv'", TextView.class);
    bleDisConnectTypeClickView = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until the main thread
    // re-enables them after this click, so a quick double tap reaches OnClick once; the activity
    // tells the clicked views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mBleTimeLayout = Utils.findRequiredViewAsType(source, R.id.rl_ble_times, "field 'mBleTimeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ble_disconnect_times, "field 'mBleDisConnectTimesTv' and method 'OnClick'");
    target.mBleDisConnectTimesTv = Utils.castView(view, R.id.tv_ble_disconnect_times, "field 'mBleDisConnectTimesTv'", TextView.class);
    bleDisConnectTimesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // The same sequence of switch, type layout, clickable type text, times layout and clickable
    // times text repeats for shed, measure finish and low battery; a new reminder row needs its
    // own click view field and matching lines in unbind.
    target.mShedSc = Utils.findRequiredViewAsType(source, R.id.sc_remin_shed, "field 'mShedSc'", SwitchCompat.class);
    target.mShedTypeLayout = Utils.findRequiredViewAsType(source, R.id.rl_shed_type, "field 'mShedTypeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_shed_type, "field 'mShedTypeTv' and method 'OnClick'");
    target.mShedTypeTv = Utils.castView(view, R.id.tv_shed_type, "field 'mShedTypeTv'", TextView.class);
    shedTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mShedTimeLayout = Utils.findRequiredViewAsType(source, R.id.rl_shed_times, "field 'mShedTimeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_shed_times, "field 'mShedTimesTv' and method 'OnClick'");
    target.mShedTimesTv = Utils.castView(view, R.id.tv_shed_times, "field 'mShedTimesTv'", TextView.class);
    shedTimesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mMeasureFinishSc = Utils.findRequiredViewAsType(source, R.id.sc_remin_measure_finish, "field 'mMeasureFinishSc'", SwitchCompat.class);
    target.mMfTypeLayout = Utils.findRequiredViewAsType(source, R.id.rl_mf_type, "field 'mMfTypeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_measure_finish_type, "field 'mMeasureFinishTypeTv' and method 'OnClick'");
    target.mMeasureFinishTypeTv = Utils.castView(view, R.id.tv_measure_finish_type, "field 'mMeasureFinishTypeTv'", TextView.class);
    measureFinishTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mMfTimesLayout = Utils.findRequiredViewAsType(source, R.id.rl_mf_times, "field 'mMfTimesLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_measure_finish_times, "field 'mMeasureFinishTimesTv' and method 'OnClick'");
    target.mMeasureFinishTimesTv = Utils.castView(view, R.id.tv_measure_finish_times, "field 'mMeasureFinishTimesTv'", TextView.class);
    measureFinishTimesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mLowBatterySc = Utils.findRequiredViewAsType(source, R.id.sc_low_battery, "field 'mLowBatterySc'", SwitchCompat.class);
    target.mLbTypeLayout = Utils.findRequiredViewAsType(source, R.id.rl_lb_type, "field 'mLbTypeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_low_battery_type, "field 'mLowBatteryTypeTv' and method 'OnClick'");
    target.mLowBatteryTypeTv = Utils.castView(view, R.id.tv_low_battery_type, "field 'mLowBatteryTypeTv'", TextView.class);
    lowBatteryTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mLbTimeLayout = Utils.findRequiredViewAsType(source, R.id.rl_lb_times, "field 'mLbTimeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_low_battery_times, "field 'mLowBatteryTimeTv' and method 'OnClick'");
    target.mLowBatteryTimeTv = Utils.castView(view, R.id.tv_low_battery_times, "field 'mLowBatteryTimeTv'", TextView.class);
    lowBatteryTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // The back button is bound only for its click, so only the holder field here keeps it and the
    // activity never receives a reference to it.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and cleared before the fields are nulled, so a repeat call
    // hits the null check and throws instead of running again.
    SettingRemindManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the old view tree be collected even if the activity object
    // itself stays reachable.
    target.mStateLayout = null;
    target.mRemindSc = null;
    target.mNoDisturbSc = null;
    target.mNoDisturbStartLayout = null;
    target.mDateStartTv = null;
    target.mNoDisturbEndLayout = null;
    target.mDateEndTv = null;
    target.mRemindSubdivisionLayout = null;
    target.mBleDisconnectSc = null;
    target.mBleTypeLayout = null;
    target.mBleDisConnectTypeTv = null;
    target.mBleTimeLayout = null;
    target.mBleDisConnectTimesTv = null;
    target.mShedSc = null;
    target.mShedTypeLayout = null;
    target.mShedTypeTv = null;
    target.mShedTimeLayout = null;
    target.mShedTimesTv = null;
    target.mMeasureFinishSc = null;
    target.mMfTypeLayout = null;
    target.mMeasureFinishTypeTv = null;
    target.mMfTimesLayout = null;
    target.mMeasureFinishTimesTv = null;
    target.mLowBatterySc = null;
    target.mLbTypeLayout = null;
    target.mLowBatteryTypeTv = null;
    target.mLbTimeLayout = null;
    target.mLowBatteryTimeTv = null;

    // Listeners are removed before the references are dropped; each anonymous listener holds the
    // activity, so leaving it attached would keep the activity reachable from the view.
    bleDisConnectTypeClickView.setOnClickListener(null);
    bleDisConnectTypeClickView = null;
    bleDisConnectTimesClickView.setOnClickListener(null);
    bleDisConnectTimesClickView = null;
    shedTypeClickView.setOnClickListener(null);
    shedTypeClickView = null;
    shedTimesClickView.setOnClickListener(null);
    shedTimesClickView = null;
    measureFinishTypeClickView.setOnClickListener(null);
    measureFinishTypeClickView = null;
    measureFinishTimesClickView.setOnClickListener(null);
    measureFinishTimesClickView = null;
    lowBatteryTypeClickView.setOnClickListener(null);
    lowBatteryTypeClickView = null;
    lowBatteryTimeClickView.setOnClickListener(null);
    lowBatteryTimeClickView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
