/*
 * Fills the two view fields of a MemberMenuDialog from a view tree and clears them again on
 * unbind. The one-argument constructor searches the dialog window's decor view; each lookup throws
 * an exception naming the field if its id is missing or the view has another type.
 */
package com.elrinex.monitor.activity.view.common.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class MemberMenuDialog_ViewBinding implements Unbinder {
    private MemberMenuDialog target;

    @UiThread
    public MemberMenuDialog_ViewBinding(MemberMenuDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberMenuDialog_ViewBinding(MemberMenuDialog target, View source) {
        this.target = target;

        target.mExchangeVipBtn = Utils.findRequiredViewAsType(source, R.id.tv_exchange_vip_btn, "field 'mExchangeVipBtn'", TextView.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mContentLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MemberMenuDialog target = this.target;
        // target is nulled before the fields, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mExchangeVipBtn = null;
        target.mContentLayout = null;
    }
}
