/*
 * A clickable lead label whose checked state changes only when its listener agrees, shown blue
 * when checked and gray when not.
 */
package com.cyberix.dfth_threeinone.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 一个导联的选择框：点击时询问监听者，同意后切换选中状态（选中为蓝底白字）。
 */
public class LeaderRect extends TextView {

    public interface OnCheckListener {
        /**
         * @return 是否允许切换
         */
        boolean onCheckChange(int position, boolean checked);
    }

    private final int mPosition;
    private boolean mChecked;
    private OnCheckListener mListener;

    public LeaderRect(Context context, int position, String name) {
        super(context);
        mPosition = position;
        setText(name);
        setGravity(Gravity.CENTER);
        setChecked(false);
        setOnClickListener(v -> {
            // The listener sees the proposed new state first, and returning false leaves the box
            // as it is. With no listener, every click toggles.
            if (mListener == null || mListener.onCheckChange(mPosition, !mChecked)) {
                setChecked(!mChecked);
            }
        });
    }

    public void setOnCheckListener(OnCheckListener listener) {
        mListener = listener;
    }

    public void setChecked(boolean checked) {
        // Setting the state in code skips the listener; the constructor uses this to start
        // unchecked.
        mChecked = checked;
        setBackgroundColor(checked ? Color.rgb(66, 133, 244) : Color.rgb(230, 230, 230));
        setTextColor(checked ? Color.WHITE : Color.DKGRAY);
    }
}
