/*
 * Connects a MemberServiceAdapter.SingleHolder to its item view. The constructor finds the card
 * icon, title, sign, price, description and buy views under the source view and assigns them to
 * the holder fields used by onBind. unbind clears all six fields and allows only one call.
 */
package com.elrinex.monitor.activity.view.member.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class MemberServiceAdapter$SingleHolder_ViewBinding implements Unbinder {
  private MemberServiceAdapter.SingleHolder target;

  public MemberServiceAdapter$SingleHolder_ViewBinding(MemberServiceAdapter.SingleHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class.
    target.mCardIc = Utils.findRequiredViewAsType(source, R.id.iv_card_ic, "field 'mCardIc'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'mTitleTv'", TextView.class);
    target.mSignTv = Utils.findRequiredViewAsType(source, R.id.tv_item_sign, "field 'mSignTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_item_price, "field 'mPriceTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_item_desc, "field 'mDescTv'", TextView.class);
    target.mBuyBtn = Utils.findRequiredViewAsType(source, R.id.tv_item_buy, "field 'mBuyBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberServiceAdapter.SingleHolder target = this.target;
    // A second unbind throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardIc = null;
    target.mTitleTv = null;
    target.mSignTv = null;
    target.mPriceTv = null;
    target.mDescTv = null;
    target.mBuyBtn = null;
  }
}
