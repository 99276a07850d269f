/*
 * Connects the order centre activity to its layout: it finds the indicator bar and the pager under
 * the source view, stores them in the activity's fields, and forwards debounced back-button clicks
 * to OnClick. unbind nulls those fields, detaches the listener and drops the target, and it throws
 * if called a second time.
 */
package com.elrinex.monitor.activity.view.order;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderCenterActivity_ViewBinding implements Unbinder {
  private OrderCenterActivity target;

  /**
   * Kept only so that unbind can remove the back-button listener.
   */
  private View viewBackBtn;

  public OrderCenterActivity_ViewBinding(OrderCenterActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OrderCenterActivity_ViewBinding(final OrderCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mNavBar = Utils.findRequiredViewAsType(source, R.id.indicator_nav_bar, "field 'mNavBar'", MagicIndicator.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'mVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the guard above instead of touching the released
    // fields.
    this.target = null;

    target.mNavBar = null;
    target.mVp = null;

    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
  }
}
