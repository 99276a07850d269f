/*
 * Connects the friend member-center activity's fields to the layout's views and sends taps on the
 * back and renew buttons to its onClick. The constructor finds twelve views by id and assigns them
 * to the activity. It keeps the two clickable views so unbind can remove their listeners before
 * clearing every field. Unbind may be called only once.
 */
package com.elrinex.monitor.activity.view.member;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MemberCenterFriendActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Unbind uses null to reject a second call.
   */
  private MemberCenterFriendActivity target;

  /**
   * view1 (back) and view2 (renew) keep the views that got listeners, so unbind can detach them.
   */
  private View view1;

  private View view2;

  public MemberCenterFriendActivity_ViewBinding(MemberCenterFriendActivity target) {
    // Searches from the window's decor view, so any id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MemberCenterFriendActivity_ViewBinding(final MemberCenterFriendActivity target,
      View source) {
    this.target = target;

    View view;
    target.mSystemBar = Utils.findRequiredViewAsType(source, R.id.rl_system_bar, "field 'mSystemBar'", RelativeLayout.class);
    // The view is found once and used for both the field and the listener. castView throws if it
    // is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = Utils.castView(view, R.id.iv_back_btn, "field 'mBackBtn'", ImageView.class);
    view1 = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one is handled,
    // so a double tap on back finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mUserHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mUserHeadIv'", ImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_renew_btn, "field 'mRenewBtn' and method 'onClick'");
    target.mRenewBtn = Utils.castView(view, R.id.tv_renew_btn, "field 'mRenewBtn'", TextView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are field-only. findRequiredViewAsType throws if an id is missing or has
    // the wrong type, so the layout must contain all of them.
    target.mVipInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_vip_info, "field 'mVipInfoTv'", TextView.class);
    target.mPriceTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_price_tip, "field 'mPriceTipsTv'", TextView.class);
    target.mNavBar = Utils.findRequiredViewAsType(source, R.id.indicator_nav_bar, "field 'mNavBar'", MagicIndicator.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp_member, "field 'mVp'", ViewPager.class);
    target.mUserAgreeCb = Utils.findRequiredViewAsType(source, R.id.cb_user_agree, "field 'mUserAgreeCb'", CheckBox.class);
    target.mUserAgreeTv = Utils.findRequiredViewAsType(source, R.id.tv_user_agree, "field 'mUserAgreeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberCenterFriendActivity target = this.target;
    // Throws on a repeated unbind instead of clearing an activity that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSystemBar = null;
    target.mBackBtn = null;
    target.mStateLayout = null;
    target.mUserHeadIv = null;
    target.mUserNameTv = null;
    target.mRenewBtn = null;
    target.mVipInfoTv = null;
    target.mPriceTipsTv = null;
    target.mNavBar = null;
    target.mVp = null;
    target.mUserAgreeCb = null;
    target.mUserAgreeTv = null;

    // Removing the listeners means the views stop holding anonymous classes that capture the
    // activity.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
