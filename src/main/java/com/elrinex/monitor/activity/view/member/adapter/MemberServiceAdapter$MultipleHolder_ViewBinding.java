/*
 * Connects a MemberServiceAdapter.MultipleHolder to its item view. The constructor finds the
 * background, cover, sign, price, description and buy views under the source view and stores them
 * in the holder fields that onBind styles and fills. unbind nulls all six fields once and throws
 * on a repeat call.
 */
package com.elrinex.monitor.activity.view.member.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class MemberServiceAdapter$MultipleHolder_ViewBinding implements Unbinder {
  private MemberServiceAdapter.MultipleHolder target;

  public MemberServiceAdapter$MultipleHolder_ViewBinding(MemberServiceAdapter.MultipleHolder target,
      View source) {
    this.target = target;

    // The lookups are relative to source, so ids such as tv_item_sign can be shared with the
    // single layout without clashing.
    target.mBgRl = Utils.findRequiredViewAsType(source, R.id.rl_item_bg, "field 'mBgRl'", RelativeLayout.class);
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_item_cover, "field 'mCoverIv'", ImageView.class);
    target.mSignTv = Utils.findRequiredViewAsType(source, R.id.tv_item_sign, "field 'mSignTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_item_price, "field 'mPriceTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_item_desc, "field 'mDescTv'", TextView.class);
    target.mBuyBtn = Utils.findRequiredViewAsType(source, R.id.tv_item_buy, "field 'mBuyBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberServiceAdapter.MultipleHolder target = this.target;
    // target is nulled on the first call, so the check stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgRl = null;
    target.mCoverIv = null;
    target.mSignTv = null;
    target.mPriceTv = null;
    target.mDescTv = null;
    target.mBuyBtn = null;
  }
}
