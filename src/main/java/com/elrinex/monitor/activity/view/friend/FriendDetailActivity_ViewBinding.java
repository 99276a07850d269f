/*
 * Binds the friend detail screen's views to FriendDetailActivity fields by resource id. It also
 * sends clicks on the back, setting and not-VIP views to the activity's single OnClick method. The
 * constructor looks up each required view under the given root and assigns it. It keeps the three
 * clickable views in its own fields so unbind can detach their listeners later. unbind nulls the
 * activity's view fields and the listeners, and works only once: it clears target first and throws
 * on a second call.
 */
package com.elrinex.monitor.activity.view.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;

public class FriendDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as already cleared.
   */
  private FriendDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it; the other two View fields serve
   * the same purpose.
   */
  private View backBtnView;

  private View settingBtnView;

  private View notVipView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  public FriendDetailActivity_ViewBinding(FriendDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendDetailActivity_ViewBinding(final FriendDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing from the layout or the view has
    // another type, so the layout and these fields must change together.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mHeadIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mNameTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mPhoneTv'", TextView.class);
    target.mNotVipTv = Utils.findRequiredViewAsType(source, R.id.tv_not_vip, "field 'mNotVipTv'", TextView.class);
    target.mUserMemberTagTv = Utils.findRequiredViewAsType(source, R.id.tv_user_member_tag, "field 'mUserMemberTagTv'", TextView.class);
    target.mLastBtn = Utils.findRequiredViewAsType(source, R.id.tv_last_btn, "field 'mLastBtn'", TextView.class);
    target.mCalendarBtn = Utils.findRequiredViewAsType(source, R.id.ll_calendar_btn, "field 'mCalendarBtn'", LinearLayout.class);
    target.mCurrentDateTv = Utils.findRequiredViewAsType(source, R.id.tv_current_date, "field 'mCurrentDateTv'", TextView.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.tv_next_btn, "field 'mNextBtn'", TextView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_report, "field 'mRv'", RecyclerView.class);
    // All three clickable views share one handler, so the activity's OnClick has to tell them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    backBtnView = view;
    // ButterKnife's debouncing listener drops a repeated click that arrives before the previous
    // one has been handled, so a fast double tap runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_btn, "method 'OnClick'");
    settingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_not_vip, "method 'OnClick'");
    notVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FriendDetailActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mHeadIv = null;
    target.mNameTv = null;
    target.mPhoneTv = null;
    target.mNotVipTv = null;
    target.mUserMemberTagTv = null;
    target.mLastBtn = null;
    target.mCalendarBtn = null;
    target.mCurrentDateTv = null;
    target.mNextBtn = null;
    target.mStateLayout = null;
    target.mRv = null;

    // Removing the listeners drops their references back to the activity held through the
    // anonymous click classes.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    settingBtnView.setOnClickListener(null);
    settingBtnView = null;
    notVipView.setOnClickListener(null);
    notVipView = null;
  }
}
