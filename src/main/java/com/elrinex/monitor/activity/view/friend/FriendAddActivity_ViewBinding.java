/*
 * Connects FriendAddActivity to its layout. The constructor finds the two text fields and the
 * sharing switch under the window's decor view and assigns them to the activity. It also wires the
 * back and confirm buttons to the activity's OnClick through debouncing listeners. unbind undoes
 * all of this and may only succeed once.
 */
package com.elrinex.monitor.activity.view.friend;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class FriendAddActivity_ViewBinding implements Unbinder {
  private FriendAddActivity target;

  /**
   * Keeps the back button so that unbind can detach its listener.
   */
  private View view7f090360;

  /**
   * Keeps the confirm button for the same reason.
   */
  private View view7f0906ad;

  @UiThread
  public FriendAddActivity_ViewBinding(FriendAddActivity target) {
    // Searches under the decor view, so the activity's layout must already be set or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendAddActivity_ViewBinding(final FriendAddActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type throws instead of leaving
    // the field null.
    target.mUserPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mUserPhoneEt'", EditText.class);
    target.mUserNotestEt = Utils.findRequiredViewAsType(source, R.id.et_user_notes, "field 'mUserNotestEt'", EditText.class);
    target.mDataSc = Utils.findRequiredViewAsType(source, R.id.sc_friend_data, "field 'mDataSc'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    view7f090360 = view;
    // The debouncing listener drops repeated taps in quick succession, so a double tap on confirm
    // does not send two add requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "method 'OnClick'");
    view7f0906ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendAddActivity target = this.target;
    // A second unbind fails here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserPhoneEt = null;
    target.mUserNotestEt = null;
    target.mDataSc = null;

    // Clearing the listeners drops their references to the activity.
    view7f090360.setOnClickListener(null);
    view7f090360 = null;
    view7f0906ad.setOnClickListener(null);
    view7f0906ad = null;
  }
}
