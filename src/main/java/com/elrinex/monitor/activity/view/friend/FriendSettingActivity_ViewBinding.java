/*
 * Binds FriendSettingActivity's name text view to its field by resource id. It also wires the
 * back, change-name, change-permission and delete rows to the activity's single OnClick method,
 * which tells them apart by view id. Each clickable view is kept in a field of this class only so
 * unbind can remove its listener. unbind also nulls the activity's name field, and a second call
 * throws.
 */
package com.elrinex.monitor.activity.view.friend;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class FriendSettingActivity_ViewBinding implements Unbinder {
  private FriendSettingActivity target;

  /**
   * This and the next three View fields exist only for unbind to detach listeners.
   */
  private View backBtnView;

  private View changeNameBtnView;

  private View changePermisBtnView;

  private View friendDelBtnView;

  public FriendSettingActivity_ViewBinding(FriendSettingActivity target) {
    // Looks views up under the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FriendSettingActivity_ViewBinding(final FriendSettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming mUserNameTv, if the layout lacks tv_user_name or that view is not a TextView.
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    backBtnView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one is
    // handled, so one tap cannot open a child screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_name_btn, "method 'OnClick'");
    changeNameBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_permis_btn, "method 'OnClick'");
    changePermisBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_friend_del_btn, "method 'OnClick'");
    friendDelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FriendSettingActivity target = this.target;
    // Nulling target first makes unbind a one-time call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNameTv = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    changeNameBtnView.setOnClickListener(null);
    changeNameBtnView = null;
    changePermisBtnView.setOnClickListener(null);
    changePermisBtnView = null;
    friendDelBtnView.setOnClickListener(null);
    friendDelBtnView = null;
  }
}
