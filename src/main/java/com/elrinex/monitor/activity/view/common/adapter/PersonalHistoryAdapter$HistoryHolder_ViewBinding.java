/*
 * Looks up the title text view and the selection icon of a personal history row by ID and stores
 * them in the holder's fields. Unbinding clears those fields so the holder no longer keeps the
 * views.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class PersonalHistoryAdapter$HistoryHolder_ViewBinding implements Unbinder {
  private PersonalHistoryAdapter.HistoryHolder target;

  public PersonalHistoryAdapter$HistoryHolder_ViewBinding(PersonalHistoryAdapter.HistoryHolder target,
      View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_select_title, "field 'mTitleTv'", TextView.class);
    target.mSelectIv = Utils.findRequiredViewAsType(source, R.id.iv_personal_select, "field 'mSelectIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    PersonalHistoryAdapter.HistoryHolder target = this.target;
    // A second unbind fails here instead of quietly doing nothing. The target is nulled before the
    // fields, so this check keeps working.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mSelectIv = null;
  }
}
