/*
 * Binds the fourteen widget fields of a FriendHistoryAdapter.HistoryHolder from a row view, and
 * clears them again. The constructor resolves each field by resource id. unbind nulls the same
 * fields. The two calls must come once each and in that order, because a second unbind throws.
 */
package com.elrinex.monitor.activity.view.friend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

/**
 * Holds the holder this binding filled so unbind can release it; a non-null target means the
 * bindings are live.
 */
public class FriendHistoryAdapter$HistoryHolder_ViewBinding implements Unbinder {
  private FriendHistoryAdapter.HistoryHolder target;

  /**
   * Each lookup throws an exception naming the field if the layout lacks that id or the view is of
   * another type, so source must be inflated from a layout that carries all fourteen ids.
   */
  public FriendHistoryAdapter$HistoryHolder_ViewBinding(FriendHistoryAdapter.HistoryHolder target,
      View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'mTitleTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'mTimeTv'", TextView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_item_duration, "field 'mDurationTv'", TextView.class);
    target.mReportBtn = Utils.findRequiredViewAsType(source, R.id.tv_get_report_btn, "field 'mReportBtn'", TextView.class);
    target.mHrTotalTv = Utils.findRequiredViewAsType(source, R.id.tv_item_hr_total, "field 'mHrTotalTv'", TextView.class);
    target.mHrAvgTv = Utils.findRequiredViewAsType(source, R.id.tv_item_hr_avg, "field 'mHrAvgTv'", TextView.class);
    target.mHrMaxTv = Utils.findRequiredViewAsType(source, R.id.tv_item_hr_max, "field 'mHrMaxTv'", TextView.class);
    target.mHrMinTv = Utils.findRequiredViewAsType(source, R.id.tv_item_hr_min, "field 'mHrMinTv'", TextView.class);
    target.mAnalysisTv = Utils.findRequiredViewAsType(source, R.id.tv_item_analysis, "field 'mAnalysisTv'", TextView.class);
    target.mObtainBtn = Utils.findRequiredViewAsType(source, R.id.tv_obtain_btn, "field 'mObtainBtn'", TextView.class);
    target.mUploadLayout = Utils.findRequiredViewAsType(source, R.id.upload_rl, "field 'mUploadLayout'", LinearLayout.class);
    target.mUploadIv = Utils.findRequiredViewAsType(source, R.id.ecg_history_item_uploader_icon, "field 'mUploadIv'", ImageView.class);
    target.mUploadTv = Utils.findRequiredViewAsType(source, R.id.ecg_history_item_uploader, "field 'mUploadTv'", TextView.class);
    target.mReadIv = Utils.findRequiredViewAsType(source, R.id.iv_tga_read, "field 'mReadIv'", ImageView.class);
  }

  /**
   * Clears the stored reference before nulling the fields, so a repeated call finds null and
   * throws IllegalStateException instead of clearing twice.
   */
  @Override
  public void unbind() {
    FriendHistoryAdapter.HistoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTimeTv = null;
    target.mDurationTv = null;
    target.mReportBtn = null;
    target.mHrTotalTv = null;
    target.mHrAvgTv = null;
    target.mHrMaxTv = null;
    target.mHrMinTv = null;
    target.mAnalysisTv = null;
    target.mObtainBtn = null;
    target.mUploadLayout = null;
    target.mUploadIv = null;
    target.mUploadTv = null;
    target.mReadIv = null;
  }
}
