/*
 * Looks up the views of the "mine" fragment layout inside the given root and stores the display
 * widgets in the fragment's fields. It also routes clicks on the header image and on each menu row
 * to the fragment. The five order rows go to onOrderClick, while every other clickable row and the
 * header image go to onClick, so both handlers must tell rows apart by the clicked view's id. Each
 * clickable view is also kept in a private field so that unbind can later detach its listener. The
 * constructor runs once the layout exists, and unbind may run only once afterwards to clear
 * everything the constructor set.
 */
package com.elrinex.monitor.activity.view.common.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class MainMineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private MainMineFragment target;

  /**
   * The clickable views are held in these fields only so unbind can remove their listeners; the
   * fragment has no field for most of them.
   */
  private View userHeadView;

  private View mineObligationView;

  private View minePendingView;

  private View mineCompletedView;

  private View mineRefundedView;

  private View mineCancelView;

  private View memberCenterView;

  private View healthRecordView;

  private View personalFileView;

  private View exchangeMemberView;

  private View friendManageView;

  private View deviceManageView;

  private View useHelpView;

  private View memberPushView;

  private View wechatShareView;

  private View settingView;

  private View customerServiceView;

  private View settingRemindView;

  private View memberServiceView;

  /**
   * Every lookup here is required. If an id is missing from source, or the view found has the
   * wrong type, ButterKnife throws an IllegalStateException whose message includes the quoted
   * description. So the layout must contain all nineteen clickable views and eight field views
   * listed here, with the header image counted in both groups.
   */
  public MainMineFragment_ViewBinding(final MainMineFragment target, View source) {
    this.target = target;

    // view is reused as a scratch variable for each lookup, so the same reference can be stored in
    // a field and given a listener.
    View view;
    // The header image is the one view bound both as a field and as a click source. It is found
    // once and then cast to ImageView rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'mUserHeadIv' and method 'onClick'");
    target.mUserHeadIv = Utils.castView(view, R.id.iv_user_head, "field 'mUserHeadIv'", ImageView.class);
    userHeadView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap normally
    // reaches the fragment's handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These text views are bound only as fields and get no listener, so unbind just nulls them.
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameTv'", TextView.class);
    target.mUserMemberTagTv = Utils.findRequiredViewAsType(source, R.id.tv_user_member_tag, "field 'mUserMemberTagTv'", TextView.class);
    target.mUserInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'mUserInfoTv'", TextView.class);
    // getmUserInfoTv is filled from the tv_user_phone view; this id is its only source.
    target.getmUserInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'getmUserInfoTv'", TextView.class);
    target.mMemberPushStateTv = Utils.findRequiredViewAsType(source, R.id.tv_member_push_state, "field 'mMemberPushStateTv'", TextView.class);
    target.mRoprtCountTv = Utils.findRequiredViewAsType(source, R.id.tv_report_count, "field 'mRoprtCountTv'", TextView.class);
    target.mAnalyzeCountTv = Utils.findRequiredViewAsType(source, R.id.tv_analyze_count, "field 'mAnalyzeCountTv'", TextView.class);
    // The five order-status rows (obligation, pending, completed, refunded, cancel) share
    // onOrderClick, so that handler receives the clicked row and must branch on its id. Adding a
    // status row means binding it here and handling its id there.
    view = Utils.findRequiredView(source, R.id.tv_mine_obligation, "method 'onOrderClick'");
    mineObligationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOrderClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_pending, "method 'onOrderClick'");
    minePendingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOrderClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_completed, "method 'onOrderClick'");
    mineCompletedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOrderClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_refunded, "method 'onOrderClick'");
    mineRefundedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOrderClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_cancel, "method 'onOrderClick'");
    mineCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOrderClick(v);
      }
    });
    // From here on, every row reports to the single onClick handler, as the header image does, and
    // that handler likewise has to switch on v.getId().
    view = Utils.findRequiredView(source, R.id.ll_member_center, "method 'onClick'");
    memberCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_health_record, "method 'onClick'");
    healthRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_file, "method 'onClick'");
    personalFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_exchange_member, "method 'onClick'");
    exchangeMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_friend_manage, "method 'onClick'");
    friendManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_manage, "method 'onClick'");
    deviceManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_use_help, "method 'onClick'");
    useHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_member_push, "method 'onClick'");
    memberPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechat_share, "method 'onClick'");
    wechatShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_customer_service, "method 'onClick'");
    customerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_remind, "method 'onClick'");
    settingRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_member_service, "method 'onClick'");
    memberServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * The target reference is taken and cleared first. Then the fragment's widget fields are nulled,
   * and each stored clickable view loses its listener and its reference in this binding.
   */
  @Override
  public void unbind() {
    MainMineFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserHeadIv = null;
    target.mUserNameTv = null;
    target.mUserMemberTagTv = null;
    target.mUserInfoTv = null;
    target.getmUserInfoTv = null;
    target.mMemberPushStateTv = null;
    target.mRoprtCountTv = null;
    target.mAnalyzeCountTv = null;

    // Removing each listener matters because every anonymous listener captures target. Leaving a
    // listener set would keep the fragment reachable from a view that outlives it.
    userHeadView.setOnClickListener(null);
    userHeadView = null;
    mineObligationView.setOnClickListener(null);
    mineObligationView = null;
    minePendingView.setOnClickListener(null);
    minePendingView = null;
    mineCompletedView.setOnClickListener(null);
    mineCompletedView = null;
    mineRefundedView.setOnClickListener(null);
    mineRefundedView = null;
    mineCancelView.setOnClickListener(null);
    mineCancelView = null;
    memberCenterView.setOnClickListener(null);
    memberCenterView = null;
    healthRecordView.setOnClickListener(null);
    healthRecordView = null;
    personalFileView.setOnClickListener(null);
    personalFileView = null;
    exchangeMemberView.setOnClickListener(null);
    exchangeMemberView = null;
    friendManageView.setOnClickListener(null);
    friendManageView = null;
    deviceManageView.setOnClickListener(null);
    deviceManageView = null;
    useHelpView.setOnClickListener(null);
    useHelpView = null;
    memberPushView.setOnClickListener(null);
    memberPushView = null;
    wechatShareView.setOnClickListener(null);
    wechatShareView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    customerServiceView.setOnClickListener(null);
    customerServiceView = null;
    settingRemindView.setOnClickListener(null);
    settingRemindView = null;
    memberServiceView.setOnClickListener(null);
    memberServiceView = null;
  }
}
