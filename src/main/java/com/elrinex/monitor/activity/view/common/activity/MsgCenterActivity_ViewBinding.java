/*
 * Binds the three annotated view fields of MsgCenterActivity to views found under a root view, and
 * clears them again on unbind.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;

public class MsgCenterActivity_ViewBinding implements Unbinder {
    private MsgCenterActivity target;

    public MsgCenterActivity_ViewBinding(MsgCenterActivity target) {
        // Uses the window's decor view as the search root, so the content layout must already be
        // set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public MsgCenterActivity_ViewBinding(MsgCenterActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and the quoted
        // field name appears in that error.
        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.iv_back_btn, "field 'mBackBtn'", ImageView.class);
        target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MsgCenterActivity target = this.target;
        // target is nulled on the first call, so a second unbind fails instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackBtn = null;
        target.mStateLayout = null;
        target.mRv = null;
    }
}
