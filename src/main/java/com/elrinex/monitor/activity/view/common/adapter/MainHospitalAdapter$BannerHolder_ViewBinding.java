/*
 * Attaches the banner view of a MainHospitalAdapter.BannerHolder, found in its row view, and
 * detaches it again when unbind is called. Unbind works only once per binding.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.youth.banner.Banner;

public class MainHospitalAdapter$BannerHolder_ViewBinding implements Unbinder {
  private MainHospitalAdapter.BannerHolder target;

  public MainHospitalAdapter$BannerHolder_ViewBinding(MainHospitalAdapter.BannerHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no view with this ID or the view is not a Banner.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  public void unbind() {
    MainHospitalAdapter.BannerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
