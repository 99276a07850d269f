/*
 * Connects the activity's back button to its onClick through ButterKnife's
 * DebouncingOnClickListener, and detaches it again in unbind.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class ECGMeasureFullScreenActivity_ViewBinding implements Unbinder {
  private ECGMeasureFullScreenActivity target;

  private View viewIvBackBtn;

  public ECGMeasureFullScreenActivity_ViewBinding(ECGMeasureFullScreenActivity target) {
    // Uses the window's decor view as the root for finding the button.
    this(target, target.getWindow().getDecorView());
  }

  public ECGMeasureFullScreenActivity_ViewBinding(final ECGMeasureFullScreenActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView is given the method name, so its error can say which binding needed the
    // view.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'onClick'");
    viewIvBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewIvBackBtn.setOnClickListener(null);
    viewIvBackBtn = null;
  }
}
