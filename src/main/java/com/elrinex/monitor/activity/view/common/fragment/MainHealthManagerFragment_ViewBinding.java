/*
 * Connects the fragment's three view fields to views in its layout and later clears them. The
 * constructor looks each view up by id in source, and unbind drops both the views and the link to
 * the fragment.
 */
package com.elrinex.monitor.activity.view.common.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainHealthManagerFragment_ViewBinding implements Unbinder {
  private MainHealthManagerFragment target;

  public MainHealthManagerFragment_ViewBinding(MainHealthManagerFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so the
    // layout must hold all three ids with these classes.
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mNavBar = Utils.findRequiredViewAsType(source, R.id.health_nav_bar, "field 'mNavBar'", MagicIndicator.class);
    target.mHealthVp = Utils.findRequiredViewAsType(source, R.id.health_vp, "field 'mHealthVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MainHealthManagerFragment target = this.target;
    // target is nulled before the fields, so a second call to unbind reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateLayout = null;
    target.mNavBar = null;
    target.mHealthVp = null;
  }
}
