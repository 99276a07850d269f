/*
 * Binds FriendSettingChangeDataPermisActivity's data switch to its field and sends debounced
 * back-button clicks to the activity's OnClick. The switch's change listener is attached by the
 * activity itself, not here. unbind nulls the field, detaches the back listener, and throws if
 * called a second time.
 */
package com.elrinex.monitor.activity.view.friend;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class FriendSettingChangeDataPermisActivity_ViewBinding implements Unbinder {
  private FriendSettingChangeDataPermisActivity target;

  /**
   * Kept only so unbind can remove the back button's listener.
   */
  private View backBtnView;

  public FriendSettingChangeDataPermisActivity_ViewBinding(FriendSettingChangeDataPermisActivity target) {
    // Uses the decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FriendSettingChangeDataPermisActivity_ViewBinding(final FriendSettingChangeDataPermisActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws, naming mDataSc, if sc_friend_data is missing or is not a SwitchCompat.
    target.mDataSc = Utils.findRequiredViewAsType(source, R.id.sc_friend_data, "field 'mDataSc'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FriendSettingChangeDataPermisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.mDataSc = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
