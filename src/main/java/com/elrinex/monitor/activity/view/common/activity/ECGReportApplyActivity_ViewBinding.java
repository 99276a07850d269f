/*
 * Binds the report apply screen's views from a root view into the activity's fields, and routes
 * taps on four views to the activity's single OnClick(View) handler; unbind reverses both. The
 * one-argument constructor uses the window's decor view as that root, so it must run after the
 * activity's content view is set. The click views are kept in this object's own fields because
 * only they need their listeners cleared later, while plain widgets are just nulled on the target.
 * Calling unbind a second time throws, because the first call clears target.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;

public class ECGReportApplyActivity_ViewBinding implements Unbinder {
  private ECGReportApplyActivity target;

  /**
   * Views with click listeners are held here so unbind can detach each listener; the get-report
   * button is also stored on the target as mGetReportBtn.
   */
  private View getReportBtnView;

  private View backBtnView;

  private View buyReportBtnView;

  private View obtainBtnView;

  public ECGReportApplyActivity_ViewBinding(ECGReportApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ECGReportApplyActivity_ViewBinding(final ECGReportApplyActivity target, View source) {
    this.target = target;

    View view;
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mNoVipLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_vip, "field 'mNoVipLayout'", LinearLayout.class);
    target.mHavPdfLayout = Utils.findRequiredViewAsType(source, R.id.ll_have_pdf, "field 'mHavPdfLayout'", LinearLayout.class);
    target.mRemainTimesTv = Utils.findRequiredViewAsType(source, R.id.tv_remain_times, "field 'mRemainTimesTv'", TextView.class);
    // This view is looked up once as a plain View and then cast, because it serves both as a typed
    // field and as a click source; a missing id or a wrong type throws here, at bind time.
    view = Utils.findRequiredView(source, R.id.tv_get_report_btn, "field 'mGetReportBtn' and method 'OnClick'");
    target.mGetReportBtn = Utils.castView(view, R.id.tv_get_report_btn, "field 'mGetReportBtn'", TextView.class);
    getReportBtnView = view;
    // Every click listener goes to the same target.OnClick(View), so the activity must branch on
    // v.getId(); the debouncing listener drops a repeat tap that follows too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mReportPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_report_price, "field 'mReportPriceTv'", TextView.class);
    target.mSuccessLayout = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'mSuccessLayout'", LinearLayout.class);
    target.mSuccessIv = Utils.findRequiredViewAsType(source, R.id.iv_success_img, "field 'mSuccessIv'", ImageView.class);
    target.mSuccessTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_success_title, "field 'mSuccessTitleTv'", TextView.class);
    target.mSuccessDescTv = Utils.findRequiredViewAsType(source, R.id.tv_success_desc, "field 'mSuccessDescTv'", TextView.class);
    target.mOneTimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_pay_one_times, "field 'mOneTimeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_buy_report_btn, "method 'OnClick'");
    buyReportBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_obtain_btn, "method 'OnClick'");
    obtainBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ECGReportApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast instead of nulling the fields twice.
    this.target = null;

    target.mStateLayout = null;
    target.mNoVipLayout = null;
    target.mHavPdfLayout = null;
    target.mRemainTimesTv = null;
    target.mGetReportBtn = null;
    target.mReportPriceTv = null;
    target.mSuccessLayout = null;
    target.mSuccessIv = null;
    target.mSuccessTitleTv = null;
    target.mSuccessDescTv = null;
    target.mOneTimeLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners, which capture the activity.
    getReportBtnView.setOnClickListener(null);
    getReportBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    buyReportBtnView.setOnClickListener(null);
    buyReportBtnView = null;
    obtainBtnView.setOnClickListener(null);
    obtainBtnView = null;
  }
}
