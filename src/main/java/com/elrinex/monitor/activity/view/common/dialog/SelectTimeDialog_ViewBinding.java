/*
 * Binds the cancel button, confirm button and time picker of a SelectTimeDialog by id from a root
 * view, by default the dialog window's decor view, and nulls them on unbind. A missing id or a
 * view of another class raises an exception naming the field.
 */
package com.elrinex.monitor.activity.view.common.dialog;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class SelectTimeDialog_ViewBinding implements Unbinder {
    private SelectTimeDialog target;

    @UiThread
    public SelectTimeDialog_ViewBinding(SelectTimeDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectTimeDialog_ViewBinding(SelectTimeDialog target, View source) {
        this.target = target;

        target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.tv_cancel_btn, "field 'mCancelBtn'", TextView.class);
        target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.tv_confirm_btn, "field 'mConfirmBtn'", TextView.class);
        target.datePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'datePicker'", TimePicker.class);
    }

    @Override
    public void unbind() {
        SelectTimeDialog target = this.target;
        // Because target is cleared first, calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCancelBtn = null;
        target.mConfirmBtn = null;
        target.datePicker = null;
    }
}
