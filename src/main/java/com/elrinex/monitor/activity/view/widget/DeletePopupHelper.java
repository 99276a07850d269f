/*
 * Shows a one-button popup beside an anchor view; tapping its delete button runs the caller's
 * callback and then closes the popup. Each call inflates a new layout and PopupWindow, and nothing
 * is kept between calls.
 */
package com.elrinex.monitor.activity.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrinex.monitor.activity.R;
import com.pellefen.common.util.ScreenUtil;

public class DeletePopupHelper {

    public interface OnDeleteListener {
        void onDelete();
    }

    public static void show(Context context, View anchor, OnDeleteListener listener) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_popup_delete, null);
        TextView btnDel = view.findViewById(R.id.btn_del);
        PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Together with the non-null transparent background set below, outside touches dismiss the
        // popup instead of being ignored.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The listener may be null. The popup is dismissed whether or not a listener is given.
        btnDel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDelete();
            }
            popupWindow.dismiss();
        });

        // The popup is placed 50 dp to the right of and 50 dp above the anchor's bottom-left
        // corner, converted to pixels for the current screen.
        popupWindow.showAsDropDown(anchor, ScreenUtil.dpToPx(50), ScreenUtil.dpToPx(-50));
    }
}
