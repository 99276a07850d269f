/*
 * Binds the title field and the back button's click into the activity; unbind undoes both and may
 * run only once.
 */
package com.elrinex.monitor.activity.view.health;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class HealthHistoryAactivity_ViewBinding implements Unbinder {
  private HealthHistoryAactivity target;

  private View view_back;

  public HealthHistoryAactivity_ViewBinding(HealthHistoryAactivity target) {
    // Uses the decor view as root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public HealthHistoryAactivity_ViewBinding(final HealthHistoryAactivity target, View source) {
    this.target = target;
    // Throws when tv_title is absent or not a TextView.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    view_back = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    // Debounced listener that forwards the tapped view to OnClick.
    view_back.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HealthHistoryAactivity target = this.target;
    // A second unbind fails here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mTitleTv = null;
    // Removing the listener drops the view's reference to the activity.
    view_back.setOnClickListener(null);
    view_back = null;
  }
}
