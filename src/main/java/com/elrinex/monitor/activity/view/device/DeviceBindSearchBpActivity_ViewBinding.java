/*
 * Connects DeviceBindSearchBpActivity to its layout. The constructor looks up three views by id,
 * stores them in the activity's fields and routes clicks on ll_search_bp and iv_back_btn to
 * OnClick; unbind undoes all of it.
 */
package com.elrinex.monitor.activity.view.device;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyberix.dfth_threeinone.widget.ConnectDialogView;
import com.elrinex.monitor.activity.R;

public class DeviceBindSearchBpActivity_ViewBinding implements Unbinder {
    private DeviceBindSearchBpActivity target;

    private View searchBpView;
    private View backBtnView;

    public DeviceBindSearchBpActivity_ViewBinding(DeviceBindSearchBpActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already be set
        // or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceBindSearchBpActivity_ViewBinding(final DeviceBindSearchBpActivity target, View source) {
        this.target = target;

        View view;
        target.mCdView = Utils.findRequiredViewAsType(source, R.id.cd_view, "field 'mCdView'", ConnectDialogView.class);
        target.mNoDeviceLayout = Utils.findRequiredViewAsType(source, R.id.rl_connect_no_device, "field 'mNoDeviceLayout'", LinearLayout.class);
        // The ll_search_bp view is looked up once and used both as mBpBtn and as a click target.
        // The description names both uses for the error raised if the id is missing.
        view = Utils.findRequiredView(source, R.id.ll_search_bp, "field 'mBpBtn' and method 'OnClick'");

        target.mBpBtn = Utils.castView(view, R.id.ll_search_bp, "field 'mBpBtn'", LinearLayout.class);
        searchBpView = view;
        // DebouncingOnClickListener drops rapid repeated clicks before they reach OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });


        view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });

    }


    @Override
    public void unbind() {
        DeviceBindSearchBpActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCdView = null;
        target.mNoDeviceLayout = null;

        target.mBpBtn = null;

        // Removing the listeners keeps the stored views from calling into the activity after
        // unbind.
        searchBpView.setOnClickListener(null);
        searchBpView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;

    }

}
