/*
 * Connects MainHomeFragment's eight view fields, including a Banner, to the views of its inflated
 * layout and releases them again. The constructor finds each id under source and casts it to the
 * field's type. unbind clears the target reference first, then every field, so it can run only
 * once per binding.
 */
package com.elrinex.monitor.activity.view.common.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class MainHomeFragment_ViewBinding implements Unbinder {
    private MainHomeFragment target;

    public MainHomeFragment_ViewBinding(MainHomeFragment target, View source) {
        this.target = target;

        // Each lookup raises an error that names the field when the id is absent from the layout
        // or the view has another type.
        target.mMsgCenterBtn = Utils.findRequiredViewAsType(source, R.id.iv_msg_center_btn, "field 'mMsgCenterBtn'", ImageView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
        target.mNoDeviceLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_device, "field 'mNoDeviceLayout'", LinearLayout.class);
        target.mDeviceModelTv = Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'mDeviceModelTv'", TextView.class);
        target.mDeviceCardRl = Utils.findRequiredViewAsType(source, R.id.rl_device_card, "field 'mDeviceCardRl'", RelativeLayout.class);
        target.mDeviceMeasureRl = Utils.findRequiredViewAsType(source, R.id.rl_device_measure_card, "field 'mDeviceMeasureRl'", RelativeLayout.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'mBanner'", Banner.class);
    }

    @Override
    public void unbind() {
        MainHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so any repeated unbind trips the null check
        // above instead of touching the fragment again.
        this.target = null;

        target.mMsgCenterBtn = null;
        target.mRefreshLayout = null;
        target.mStateLayout = null;
        target.mNoDeviceLayout = null;
        target.mDeviceModelTv = null;
        target.mDeviceCardRl = null;
        target.mDeviceMeasureRl = null;
        target.mBanner = null;
    }
}
