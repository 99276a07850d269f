/*
 * Connects MsgCenterActivity's annotated view fields and its back-button click to views in its
 * layout, and removes those links again on unbind.
 */
package com.elrinex.monitor.activity.view.msg;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MsgCenterActivity_ViewBinding implements Unbinder {
  private MsgCenterActivity target;

  private View ivBackBtnView;

  public MsgCenterActivity_ViewBinding(MsgCenterActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MsgCenterActivity_ViewBinding(final MsgCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch fails at bind time.
    target.mNavBar = Utils.findRequiredViewAsType(source, R.id.indicator_nav_bar, "field 'mNavBar'", MagicIndicator.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp_msg, "field 'mVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    ivBackBtnView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to the activity's
    // OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MsgCenterActivity target = this.target;
    // target also serves as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavBar = null;
    target.mVp = null;

    // Removing the listener stops the back button from keeping a reference to the activity.
    ivBackBtnView.setOnClickListener(null);
    ivBackBtnView = null;
  }
}
