/*
 * Shows a full-window menu dialog with one action button: tapping the content area closes it, and
 * tapping the button reports to the caller's listener and then closes it. setUpWindow stretches
 * the window to match its parent in both directions, and the listener is supplied through a
 * chainable setter.
 */
package com.elrinex.monitor.activity.view.common.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.pellefen.common.base.BaseDialog;

public class MemberMenuDialog extends BaseDialog {

    @BindView(R.id.tv_exchange_vip_btn)
    TextView mExchangeVipBtn;

    @BindView(R.id.ll_content)
    LinearLayout mContentLayout;

    private OnClickListener mListener;

    public MemberMenuDialog(Context context) {
        super(context, R.style.NoBgDialog);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setUpWindow();
        // With no listener set, this tap does nothing and the dialog stays open; dismissal happens
        // only after the callback returns.
        mExchangeVipBtn.setOnClickListener(view -> {
            if(null != mListener) {
                mListener.onClick();
                dismiss();
            }
        });
        // Any tap on the content layout closes the dialog without calling the listener.
        mContentLayout.setOnClickListener(view -> dismiss());
    }

    private void setUpWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    public MemberMenuDialog setOnClickListener(OnClickListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_member_menu;
    }

    public interface OnClickListener {
        void onClick();
    }
}
