/*
 * Connects DeviceBindSearchEcgActivity to its layout. The constructor fills eight view fields by
 * id and attaches click handlers to four views, all routed to the activity's single OnClick, which
 * tells them apart by id. unbind clears every field and handler.
 */
package com.elrinex.monitor.activity.view.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyberix.dfth_threeinone.widget.ConnectDialogView;
import com.elrinex.monitor.activity.R;

public class DeviceBindSearchEcgActivity_ViewBinding implements Unbinder {
    private DeviceBindSearchEcgActivity target;

    /**
     * Click targets are kept here apart from the activity's fields, because iv_back_btn and
     * tv_reconnect_btn have no field and unbind needs each view to remove its listener.
     */
    private View singleEcgView;
    private View ysEcgView;
    private View reconnectBtnView;
    private View backBtnView;

    public DeviceBindSearchEcgActivity_ViewBinding(DeviceBindSearchEcgActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already be set
        // or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceBindSearchEcgActivity_ViewBinding(final DeviceBindSearchEcgActivity target, View source) {
        this.target = target;

        View view;
        target.mCdView = Utils.findRequiredViewAsType(source, R.id.cd_view, "field 'mCdView'", ConnectDialogView.class);
        target.mNoDeviceLayout = Utils.findRequiredViewAsType(source, R.id.rl_connect_no_device, "field 'mNoDeviceLayout'", LinearLayout.class);
        // Each row view is looked up once, cast into its layout field and given a listener. If the
        // id is missing, the error message names both the field and OnClick.
        view = Utils.findRequiredView(source, R.id.ll_single_ecg, "field 'mSingleEcgLayout' and method 'OnClick'");

        target.mSingleEcgLayout = Utils.castView(view, R.id.ll_single_ecg, "field 'mSingleEcgLayout'", LinearLayout.class);
        singleEcgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });


        // The text views only get fields and no listeners; changeState recolors them.
        target.mSingleEcgT1Tv = Utils.findRequiredViewAsType(source, R.id.tv_single_ecg_t1, "field 'mSingleEcgT1Tv'", TextView.class);
        target.mSingleEcgT2Tv = Utils.findRequiredViewAsType(source, R.id.tv_single_ecg_t2, "field 'mSingleEcgT2Tv'", TextView.class);


        view = Utils.findRequiredView(source, R.id.ll_ys_ecg, "field 'mYsEcgLayout' and method 'OnClick'");

        target.mYsEcgLayout = Utils.castView(view, R.id.ll_ys_ecg, "field 'mYsEcgLayout'", LinearLayout.class);
        ysEcgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });


        target.mYsEcgT1Tv = Utils.findRequiredViewAsType(source, R.id.tv_ys_ecg_t1, "field 'mYsEcgT1Tv'", TextView.class);
        target.mYsEcgT2Tv = Utils.findRequiredViewAsType(source, R.id.tv_ys_ecg_t2, "field 'mYsEcgT2Tv'", TextView.class);


        // iv_back_btn and tv_reconnect_btn are bound only for clicks and stored only so unbind can
        // reach them.
        view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
        backBtnView = view;
        // DebouncingOnClickListener drops rapid repeated clicks before they reach OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });


        view = Utils.findRequiredView(source, R.id.tv_reconnect_btn, "method 'OnClick'");
        reconnectBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });

    }


    @Override
    public void unbind() {
        DeviceBindSearchEcgActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCdView = null;
        target.mNoDeviceLayout = null;

        target.mSingleEcgLayout = null;
        target.mSingleEcgT1Tv = null;
        target.mSingleEcgT2Tv = null;

        target.mYsEcgLayout = null;
        target.mYsEcgT1Tv = null;
        target.mYsEcgT2Tv = null;

        // Removing the four listeners keeps the stored views from calling into the activity after
        // unbind.
        singleEcgView.setOnClickListener(null);
        singleEcgView = null;
        ysEcgView.setOnClickListener(null);
        ysEcgView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        reconnectBtnView.setOnClickListener(null);
        reconnectBtnView = null;

    }

}
