/*
 * Shows custom-styled toasts through a context kept in a static field, which init or the
 * resource-id overload sets. The text overload inflates a layout, gives its text view a
 * ToastDrawable background and a color resource, then shows and returns the toast. The resource-id
 * overload resolves the string and delegates to it.
 */
package com.cyberix.dfth_threeinone.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;

public class Toast {
    private static Context _context;
    /**
     * Holds the most recently created toast and is replaced on every call.
     */
    private static android.widget.Toast toast;

    public static void init(Context context) {
        _context = context;
    }

    public static synchronized android.widget.Toast makeText(Context context, CharSequence text, int duration) {
        // Uses the stored context rather than the parameter, so the stored context must be set
        // before this runs.
        toast = new android.widget.Toast(_context);
        View view = ((LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.toast_layout, null);
        TextView msg_tv = (TextView) view.findViewById(R.id.toast_tv);
        msg_tv.setText(text);
        msg_tv.setBackgroundDrawable(new ToastDrawable());
        msg_tv.setTextColor(ThreeInOneApplication.getColorRes(R.color.google_white));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        view.setLayoutParams(layoutParams);
        toast.setView(view);
        toast.setDuration(duration);
        toast.show();
        return toast;
    }

    public static synchronized void makeText(Context context, int resId, int duration) {
        // An Activity stored earlier is kept; the caller's context is only taken when nothing or a
        // non-Activity is stored.
        if (_context == null || !(_context instanceof Activity))
            _context = context;
        // Nothing is shown unless the stored context is an Activity.
        if (_context != null && _context instanceof Activity) {
            makeText(context, _context.getResources().getString(resId), duration);
        }
    }
}
