/*
 * Binds FriendManagerActivity's back button, tab strip and pager to its fields by resource id,
 * with no click handlers. unbind clears all three fields and works only once.
 */
package com.elrinex.monitor.activity.view.friend;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FriendManagerActivity_ViewBinding implements Unbinder {
  private FriendManagerActivity target;

  public FriendManagerActivity_ViewBinding(FriendManagerActivity target) {
    // The decor view is the lookup root, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public FriendManagerActivity_ViewBinding(FriendManagerActivity target, View source) {
    this.target = target;

    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.iv_back_btn, "field 'mBackBtn'", ImageView.class);
    target.mNavBar = Utils.findRequiredViewAsType(source, R.id.fm_nav_bar, "field 'mNavBar'", MagicIndicator.class);
    target.mFriendVp = Utils.findRequiredViewAsType(source, R.id.friend_vp, "field 'mFriendVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FriendManagerActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mNavBar = null;
    target.mFriendVp = null;
  }
}
