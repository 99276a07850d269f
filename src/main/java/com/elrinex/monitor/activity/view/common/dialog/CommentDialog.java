/*
 * Bottom-anchored input dialog for writing a comment or a reply to a conversation message.
 * show(bean) records the reply target, or null for a top-level comment, sets a matching hint and
 * raises the soft keyboard. Tapping send hands the target and the typed text to the listener set
 * through setOnClickListener, while the back key dismisses the dialog.
 */
package com.elrinex.monitor.activity.view.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.ConversationBean;
import com.pellefen.common.base.BaseDialog;
import com.pellefen.common.util.FastClickUtils;
import com.pellefen.common.util.ToastUtils;

public class CommentDialog extends BaseDialog {

    @BindView(R.id.et_content)
    EditText mContentEt;
    @BindView(R.id.tv_comment_btn)
    TextView mSendBtn;

    private OnClickListener mListener;
    private ConversationBean mBean;

    public CommentDialog(Context context) {
        super(context, R.style.InputDialog);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Stretches the window to full width and pins it to the bottom of the screen; this is
            // skipped when the dialog has no window.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }

        setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });

        mSendBtn.setOnClickListener(v -> {
            // With no listener, taps do nothing, not even the empty-text check. Empty text shows a
            // toast instead of sending, and taps that FastClickUtils reports as too quick are
            // dropped.
            if (mListener != null) {
                String content = mContentEt.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show("请输入内容");
                    return;
                } else if (FastClickUtils.isFastClick()) {
                    return;
                }
                if (null != mBean) {
                    mListener.onSend(mBean, content);
                } else {
                    mListener.onSend(null, content);
                }
            }
        });
    }

    public void show(ConversationBean bean) {
        // super.show() runs first; mBean is reset in both branches so a reply target from an
        // earlier show does not carry over to a plain comment.
        super.show();
        if (null != bean) {
            mBean = bean;
            mContentEt.setHint("回复" + bean.getSenderName() + ":");
        } else {
            mBean = null;
            mContentEt.setHint("发表评论");
        }
        showSoftKeyboard(mContentEt);
    }

    public void showSoftKeyboard(View view) {
        // The keyboard is requested only when the view actually takes focus, and then with
        // SHOW_IMPLICIT.
        if (view.requestFocus()) {
            InputMethodManager imme = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imme.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_comment;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public CommentDialog setOnClickListener(OnClickListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnClickListener {
        void onSend(ConversationBean bean, String content);
    }

}
