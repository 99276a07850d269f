/*
 * Finds the item layout, title and description views of one banner item under the given view and
 * assigns them to the BannerViewHolder. Each lookup throws if the id is missing or the view has
 * another type. unbind nulls the three fields, and it throws if called after the bindings are
 * cleared.
 */
package com.elrinex.monitor.activity.view.greenMedicalChannel.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class HospitalBannerAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private HospitalBannerAdapter.BannerViewHolder target;

  public HospitalBannerAdapter$BannerViewHolder_ViewBinding(
      HospitalBannerAdapter.BannerViewHolder target, View source) {
    this.target = target;

    target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.ll_banner_item, "field 'mItemLayout'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_banner_title, "field 'mTitleTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_banner_desc, "field 'mDescTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HospitalBannerAdapter.BannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemLayout = null;
    target.mTitleTv = null;
    target.mDescTv = null;
  }
}
