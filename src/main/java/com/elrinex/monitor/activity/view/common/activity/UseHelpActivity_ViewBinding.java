/*
 * Connects UseHelpActivity's back button to its OnClick through a debounced listener and detaches
 * the listener again on unbind. The one-argument constructor searches the window's decor view, so
 * the content view must already be set, and a missing iv_back_btn throws with a message naming
 * method 'OnClick'. unbind works once per instance; a second call throws IllegalStateException.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class UseHelpActivity_ViewBinding implements Unbinder {
  private UseHelpActivity target;

  /**
   * Held only so unbind can remove the listener, since the activity keeps no field for the back
   * button.
   */
  private View backButtonView;

  public UseHelpActivity_ViewBinding(UseHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UseHelpActivity_ViewBinding(final UseHelpActivity target, View source) {
    this.target = target;

    View view;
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
    UseHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
