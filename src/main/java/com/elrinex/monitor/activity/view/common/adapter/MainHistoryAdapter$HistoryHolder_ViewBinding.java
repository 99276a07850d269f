/*
 * Looks up each view of a history row inside the given root view, stores it in the matching field
 * of the row holder, and clears those fields again on unbind. The constructor must run once for a
 * holder before any of its view fields are read. Unbind may run only once, because a second call
 * finds the target already cleared and throws.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class MainHistoryAdapter$HistoryHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder whose fields were filled; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private MainHistoryAdapter.HistoryHolder target;

  public MainHistoryAdapter$HistoryHolder_ViewBinding(MainHistoryAdapter.HistoryHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row layout or
    // the view found is not of the requested class, so a layout change fails here and not later as
    // a null field.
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

  @Override
  public void unbind() {
    MainHistoryAdapter.HistoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that any later call to unbind hits the check
    // above.
    this.target = null;

    // Dropping every view reference lets the row views be released even while the holder object
    // itself is still referenced.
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
