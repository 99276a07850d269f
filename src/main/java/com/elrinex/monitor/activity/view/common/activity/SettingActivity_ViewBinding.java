/*
 * Connects a SettingActivity to its view tree. Three text views are looked up by id and stored
 * into the activity's fields. Twelve clickable views each get a debouncing click listener that
 * forwards to the activity's single OnClick handler, which tells them apart by view id. The
 * clickable views are also held in this object so unbind can detach their listeners later. Binding
 * happens once, in the constructor; unbind may run only once after that, and it leaves the
 * activity's bound fields null.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SettingActivity target;

  /**
   * Each View field like this one holds one click target so unbind can remove its listener; the
   * activity itself keeps no field for these views.
   */
  private View backBtnView;

  private View aboutUsView;

  private View permissionManagerView;

  private View agreementUsView;

  private View privacyUsView;

  private View changePwdView;

  private View gainSpeedView;

  private View feedBackView;

  private View checkUpdateView;

  private View cleanCachView;

  private View logOffView;

  private View logoutBtnView;

  /**
   * Searches from the window's decor view, so the content layout must already be set, or the
   * required lookups throw.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // text is only used in that error message.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mCurVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_cur_version, "field 'mCurVersionTv'", TextView.class);
    target.mCachSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_cach_size, "field 'mCachSizeTv'", TextView.class);
    // The local view is reused for each clickable id in turn; storing it in the matching field
    // before moving on is what lets unbind reach it later.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    backBtnView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step, posted to the
    // main thread, has run, so a fast double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'OnClick'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_permission_manager, "method 'OnClick'");
    permissionManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agreement_us, "method 'OnClick'");
    agreementUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_us, "method 'OnClick'");
    privacyUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_pwd, "method 'OnClick'");
    changePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gain_speed, "method 'OnClick'");
    gainSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feed_back, "method 'OnClick'");
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_check_update, "method 'OnClick'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clean_cach, "method 'OnClick'");
    cleanCachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_log_off, "method 'OnClick'");
    logOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout_btn, "method 'OnClick'");
    logoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Reads and clears target first and throws if it was already null, so a second call fails at
   * once instead of touching the nulled view fields below.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references into the view tree once the binding is
    // released.
    target.mTitleTv = null;
    target.mCurVersionTv = null;
    target.mCachSizeTv = null;

    // Each listener is removed before its field is nulled, because the listener captures the
    // activity and would otherwise keep it reachable from the view.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    permissionManagerView.setOnClickListener(null);
    permissionManagerView = null;
    agreementUsView.setOnClickListener(null);
    agreementUsView = null;
    privacyUsView.setOnClickListener(null);
    privacyUsView = null;
    changePwdView.setOnClickListener(null);
    changePwdView = null;
    gainSpeedView.setOnClickListener(null);
    gainSpeedView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    cleanCachView.setOnClickListener(null);
    cleanCachView = null;
    logOffView.setOnClickListener(null);
    logOffView = null;
    logoutBtnView.setOnClickListener(null);
    logoutBtnView = null;
  }
}
