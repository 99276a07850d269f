/*
 * Dialog on the custom_dialog_style theme whose only state is a SelectedListener, the callback
 * type for passing on a chosen CountryCode.
 */
package com.cyberix.dfth_threeinone.dialog;

import android.app.Dialog;
import android.content.Context;

import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.locale.CountryCode;

public class CountryCodeDialog extends Dialog {

    private SelectedListener mListener;

    public CountryCodeDialog(Context context) {
        super(context, R.style.custom_dialog_style);
    }

    public void setOnSelectedListenter(SelectedListener listener) {
        this.mListener = listener;
    }

    public interface SelectedListener {
        void onSelected(CountryCode selected);
    }
}
