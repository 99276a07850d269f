/*
 * Binds the views of a style 1 health history row to the holder's fields and releases them again.
 * The constructor looks up each view by id in the row's root view and assigns it to the matching
 * holder field, and unbind later sets those fields back to null. The two calls must come in that
 * order, once each: a second unbind throws because the stored target has already been cleared.
 */
package com.elrinex.monitor.activity.view.health.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class HealthHistoryAdapter$Style1HistoryHolder_ViewBinding implements Unbinder {
  private HealthHistoryAdapter.Style1HistoryHolder target;

  public HealthHistoryAdapter$Style1HistoryHolder_ViewBinding(
      HealthHistoryAdapter.Style1HistoryHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from the layout or
    // the view is of another type, so a layout change shows up when the row is bound instead of as
    // a null field later.
    target.mCardLayout = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'mCardLayout'", LinearLayout.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'mTimeTv'", TextView.class);
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mStateTv'", TextView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_record_type, "field 'mTypeTv'", TextView.class);
    target.mValueTv = Utils.findRequiredViewAsType(source, R.id.tv_record_value, "field 'mValueTv'", TextView.class);
    target.mUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_record_unit, "field 'mUnitTv'", TextView.class);
    target.mResultBtn = Utils.findRequiredViewAsType(source, R.id.tv_check_result, "field 'mResultBtn'", TextView.class);
    target.mConversationRv = Utils.findRequiredViewAsType(source, R.id.rv_conversation, "field 'mConversationRv'", RecyclerView.class);
    target.mCommentBtn = Utils.findRequiredViewAsType(source, R.id.tv_comment_btn, "field 'mCommentBtn'", TextView.class);
    target.mCloseBtn = Utils.findRequiredViewAsType(source, R.id.tv_close_btn, "field 'mCloseBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    HealthHistoryAdapter.Style1HistoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardLayout = null;
    target.mTimeTv = null;
    target.mStateTv = null;
    target.mTypeTv = null;
    target.mValueTv = null;
    target.mUnitTv = null;
    target.mResultBtn = null;
    target.mConversationRv = null;
    target.mCommentBtn = null;
    target.mCloseBtn = null;
  }
}
