/*
 * Binds the phone booking screen's two text fields and two buttons to its layout. The constructor
 * finds the fields by id under the given root. It sends back and submit clicks to the activity's
 * OnClick through debouncing listeners. unbind may run once: it nulls the fields and removes both
 * listeners.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class ECGReprotPhoneInterpretActivity_ViewBinding implements Unbinder {
    private ECGReprotPhoneInterpretActivity target;

    private View viewSubmitBtn;

    private View viewBackBtn;

    public ECGReprotPhoneInterpretActivity_ViewBinding(ECGReprotPhoneInterpretActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ECGReprotPhoneInterpretActivity_ViewBinding(final ECGReprotPhoneInterpretActivity target, View source) {
        this.target = target;

        View view;
        // Both inputs must be EditText views present in the layout; a missing id or wrong type
        // throws here.
        target.mUserNameEt = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mUserNameEt'", EditText.class);
        target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mPhoneEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
        viewBackBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit_btn, "method 'OnClick'");
        viewSubmitBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ECGReprotPhoneInterpretActivity target = this.target;
        // Calling unbind twice throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserNameEt = null;
        target.mPhoneEt = null;

        viewBackBtn.setOnClickListener(null);
        viewBackBtn = null;
        viewSubmitBtn.setOnClickListener(null);
        viewSubmitBtn = null;
    }
}
