/*
 * Builds a vertical, centred column in code: a device image, a fixed waiting message and a cancel
 * text. Callers can swap the image, hide the cancel text or set its click listener; nothing else
 * is exposed.
 */
package com.cyberix.dfth_threeinone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrinex.monitor.activity.R;

/**
 * 搜索连接设备时的提示：设备图片、提示文字和取消按钮。
 */
public class ConnectDialogView extends LinearLayout {

    private ImageView mDeviceIv;
    private TextView mCancelBtn;

    public ConnectDialogView(Context context) {
        this(context, null);
    }

    public ConnectDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 16 dp is converted to pixels and used both as the outer padding and as the gap around
        // the message. For example, density 2 gives 32 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mDeviceIv = new ImageView(context);
        // This image shows until setImageResource replaces it.
        mDeviceIv.setImageResource(R.drawable.dialog_device_single_ecg);
        addView(mDeviceIv);
        TextView remindTv = new TextView(context);
        remindTv.setText("正在搜索并连接设备，请稍候…");
        remindTv.setPadding(0, pad, 0, pad);
        addView(remindTv);
        mCancelBtn = new TextView(context);
        mCancelBtn.setText("取消");
        // The colour is resolved without a theme.
        mCancelBtn.setTextColor(getResources().getColor(R.color.color_FF26CCB2, null));
        addView(mCancelBtn);
    }

    public void setCancelBtnVisble(boolean visible) {
        // GONE rather than INVISIBLE, so the column shrinks when the button is hidden.
        mCancelBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setImageResource(int resId) {
        mDeviceIv.setImageResource(resId);
    }

    public void setOnCancelClickListener(OnClickListener listener) {
        mCancelBtn.setOnClickListener(listener);
    }
}
