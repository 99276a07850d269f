/*
 * Looks up the title row's icon, title text and more button for a MainHospitalAdapter.TitleHolder,
 * and clears them on unbind, which may run only once.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class MainHospitalAdapter$TitleHolder_ViewBinding implements Unbinder {
  private MainHospitalAdapter.TitleHolder target;

  public MainHospitalAdapter$TitleHolder_ViewBinding(MainHospitalAdapter.TitleHolder target,
      View source) {
    this.target = target;

    // All three IDs must exist in the row view, or the lookup throws before the later fields are
    // set.
    target.mTitleIv = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mTitleIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mMoreBtn = Utils.findRequiredViewAsType(source, R.id.tv_more_btn, "field 'mMoreBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    MainHospitalAdapter.TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target is what makes a repeated unbind throw.
    this.target = null;

    target.mTitleIv = null;
    target.mTitleTv = null;
    target.mMoreBtn = null;
  }
}
