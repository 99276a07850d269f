/*
 * Binds the loading dialog's title TextView from the window's decor view and clears it in unbind.
 * The one-argument constructor searches getWindow().getDecorView(). A missing or mistyped id fails
 * with the field name in the message. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.elrinex.monitor.activity.view.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class LoadingDialog_ViewBinding implements Unbinder {
  private LoadingDialog target;

  @UiThread
  public LoadingDialog_ViewBinding(LoadingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingDialog_ViewBinding(LoadingDialog target, View source) {
    this.target = target;

    // Only one view is looked up; LoadingDialog's null check guards a show that happens before
    // this has run.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_loading_title, "field 'mTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LoadingDialog target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
  }
}
