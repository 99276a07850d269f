/*
 * Binds the report interpretation screen's two tab buttons, state layout and list into the
 * activity, and wires the back button to its OnClick(View) handler, which finishes the activity
 * when the id matches. Only the back view is kept here, because it is the one view with a listener
 * that unbind must clear; the tab buttons get their listeners in the activity's initClick.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;

public class ECGReportInterpretationActivity_ViewBinding implements Unbinder {
  private ECGReportInterpretationActivity target;

  private View backBtnView;

  public ECGReportInterpretationActivity_ViewBinding(ECGReportInterpretationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ECGReportInterpretationActivity_ViewBinding(final ECGReportInterpretationActivity target,
      View source) {
    this.target = target;

    View view;
    target.mNotInteretedBtn = Utils.findRequiredViewAsType(source, R.id.tv_not_interperted_btn, "field 'mNotInteretedBtn'", TextView.class);
    target.mInteretedBtn = Utils.findRequiredViewAsType(source, R.id.tv_interperted_btn, "field 'mInteretedBtn'", TextView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_report, "field 'mRv'", RecyclerView.class);
    // The back button is not stored on the activity, so this lookup only checks that it exists and
    // attaches the debounced listener.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ECGReportInterpretationActivity target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotInteretedBtn = null;
    target.mInteretedBtn = null;
    target.mStateLayout = null;
    target.mRv = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
