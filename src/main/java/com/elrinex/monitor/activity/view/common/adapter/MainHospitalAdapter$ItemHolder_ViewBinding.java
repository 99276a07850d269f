/*
 * Looks up the five views of a MainHospitalAdapter.ItemHolder in its row view and stores them in
 * the holder's fields. Unbind later nulls those fields so the holder no longer holds the views.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class MainHospitalAdapter$ItemHolder_ViewBinding implements Unbinder {
  private MainHospitalAdapter.ItemHolder target;

  public MainHospitalAdapter$ItemHolder_ViewBinding(MainHospitalAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its ID is absent from the row, so the row layout must contain all
    // five.
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_item_cover, "field 'mCoverIv'", ImageView.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'mTitleTV'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_item_desc, "field 'mDescTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_item_price, "field 'mPriceTv'", TextView.class);
    target.mObtianBtn = Utils.findRequiredViewAsType(source, R.id.tv_obtian_btn, "field 'mObtianBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    MainHospitalAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call hit the check above and throw.
    this.target = null;

    target.mCoverIv = null;
    target.mTitleTV = null;
    target.mDescTv = null;
    target.mPriceTv = null;
    target.mObtianBtn = null;
  }
}
