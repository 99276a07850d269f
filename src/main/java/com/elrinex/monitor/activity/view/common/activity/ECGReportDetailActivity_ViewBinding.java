/*
 * Binds the four views of the report detail screen into the activity's fields and clears them in
 * unbind. Each lookup throws if its id is missing from the layout or has another type, and a
 * second unbind throws because target is already null. No listeners are attached here; the
 * activity sets its own in initClick.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.github.barteksc.pdfviewer.PDFView;

public class ECGReportDetailActivity_ViewBinding implements Unbinder {
  private ECGReportDetailActivity target;

  public ECGReportDetailActivity_ViewBinding(ECGReportDetailActivity target) {
    // Defaults to the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ECGReportDetailActivity_ViewBinding(ECGReportDetailActivity target, View source) {
    this.target = target;

    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.iv_back_btn, "field 'mBackBtn'", ImageView.class);
    target.mShareBtn = Utils.findRequiredViewAsType(source, R.id.tv_share_btn, "field 'mShareBtn'", TextView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mPdfView = Utils.findRequiredViewAsType(source, R.id.pdfview, "field 'mPdfView'", PDFView.class);
  }

  @Override
  public void unbind() {
    ECGReportDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mShareBtn = null;
    target.mStateLayout = null;
    target.mPdfView = null;
  }
}
