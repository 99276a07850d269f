/*
 * Binds FriendAddFragment's annotated fields to views found under the given root and routes clicks
 * on the search, cancel and confirm buttons to its OnClick method. Each lookup is required, so a
 * missing id or a view of the wrong type throws while the constructor runs. The three clickable
 * views are kept so that unbind can remove their listeners. unbind also nulls the fragment's
 * fields and can run only once.
 */
package com.elrinex.monitor.activity.view.friend.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class FriendAddFragment_ViewBinding implements Unbinder {
  private FriendAddFragment target;

  /**
   * These three fields hold the clickable views only so unbind can detach their listeners.
   */
  private View view7f090752;

  private View view7f0906a7;

  private View view7f0906ad;

  public FriendAddFragment_ViewBinding(final FriendAddFragment target, View source) {
    this.target = target;

    View view;
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mSearchLayout'", LinearLayout.class);
    target.mSearchPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_search_phone, "field 'mSearchPhoneEt'", EditText.class);
    // The search button is both a field and a click source, so it is looked up once as a View and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_search_btn, "field 'mSearchBtn' and method 'OnClick'");
    target.mSearchBtn = Utils.castView(view, R.id.tv_search_btn, "field 'mSearchBtn'", TextView.class);
    view7f090752 = view;
    // DebouncingOnClickListener filters out repeated rapid clicks before they reach
    // target.OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mResultRv = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'mResultRv'", RecyclerView.class);
    target.mNoUserTv = Utils.findRequiredViewAsType(source, R.id.tv_no_user, "field 'mNoUserTv'", TextView.class);
    target.mApplyLayout = Utils.findRequiredViewAsType(source, R.id.ll_apply, "field 'mApplyLayout'", LinearLayout.class);
    target.mUserPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mUserPhoneEt'", EditText.class);
    target.mUserNotestEt = Utils.findRequiredViewAsType(source, R.id.et_user_notes, "field 'mUserNotestEt'", EditText.class);
    target.mDataSc = Utils.findRequiredViewAsType(source, R.id.sc_friend_data, "field 'mDataSc'", SwitchCompat.class);
    // Cancel and confirm have no fields in the fragment; they are looked up only to attach the
    // shared click handler.
    view = Utils.findRequiredView(source, R.id.tv_cancle_btn, "method 'OnClick'");
    view7f0906a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "method 'OnClick'");
    view7f0906ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FriendAddFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchLayout = null;
    target.mSearchPhoneEt = null;
    target.mSearchBtn = null;
    target.mResultRv = null;
    target.mNoUserTv = null;
    target.mApplyLayout = null;
    target.mUserPhoneEt = null;
    target.mUserNotestEt = null;
    target.mDataSc = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the fragment.
    view7f090752.setOnClickListener(null);
    view7f090752 = null;
    view7f0906a7.setOnClickListener(null);
    view7f0906a7 = null;
    view7f0906ad.setOnClickListener(null);
    view7f0906ad = null;
  }
}
