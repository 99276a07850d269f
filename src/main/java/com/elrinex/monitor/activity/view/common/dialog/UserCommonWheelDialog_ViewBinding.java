/*
 * Looks up the cancel button, confirm button and RecyclerView of a UserCommonWheelDialog by id, by
 * default under its window's decor view, and clears those fields on unbind. Each lookup throws
 * with the field name in the message if the id is missing or the view has another class.
 */
package com.elrinex.monitor.activity.view.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class UserCommonWheelDialog_ViewBinding implements Unbinder {
    private UserCommonWheelDialog target;

    @UiThread
    public UserCommonWheelDialog_ViewBinding(UserCommonWheelDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserCommonWheelDialog_ViewBinding(UserCommonWheelDialog target, View source) {
        this.target = target;

        target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.tv_cancel_btn, "field 'mCancelBtn'", TextView.class);
        target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.tv_confirm_btn, "field 'mConfirmBtn'", TextView.class);
        target.mWheelRv = Utils.findRequiredViewAsType(source, R.id.rv_user_common, "field 'mWheelRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UserCommonWheelDialog target = this.target;
        // target is nulled before the fields, so unbinding twice fails here rather than acting
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCancelBtn = null;
        target.mConfirmBtn = null;
        target.mWheelRv = null;
    }
}
