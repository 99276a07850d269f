/*
 * Shows a reminder with an optional title, a message, and cancel and confirm buttons. Callers
 * chain setOnClickListener and, if wanted, setCancleBtnGone before calling show. Each button
 * reports false or true to the listener and then dismisses. The flag set by setCancleBtnGone is
 * read on every show.
 */
package com.elrinex.monitor.activity.view.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.pellefen.common.base.BaseDialog;

public class CommonRemindDialog extends BaseDialog {

    @BindView(R.id.tv_dialog_title)
    TextView mTitleTv;
    @BindView(R.id.tv_remind_content)
    TextView mContentTv;
    @BindView(R.id.tv_cancle_btn)
    TextView mCancleBtn;
    @BindView(R.id.tv_confirm_btn)
    TextView mConfirmBtn;

    private OnClickListener mListener;
    /**
     * Once set, this flag is never reset, so the cancel button stays hidden on every later show of
     * this instance.
     */
    private boolean isCancleGone = false;

    public CommonRemindDialog(Context context) {
        super(context, R.style.custom_dialog_style);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mCancleBtn.setOnClickListener(v -> {
            if (mListener != null) mListener.onClick(false);
            dismiss();
        });
        mConfirmBtn.setOnClickListener(v -> {
            if (mListener != null) mListener.onClick(true);
            dismiss();
        });
    }

    public CommonRemindDialog setOnClickListener(OnClickListener listener) {
        mListener = listener;
        return this;
    }

    public CommonRemindDialog setCancleBtnGone() {
        isCancleGone = true;
        return this;
    }

    public void show(String title, String content) {
        super.show();
        // A null or empty title hides the title row. A non-empty title makes the row visible again
        // after an earlier empty one.
        if (TextUtils.isEmpty(title)) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setText(title);
            mTitleTv.setVisibility(View.VISIBLE);
        }
        mContentTv.setText(content);
        // This line only hides the button; nothing here makes the cancel button visible again.
        if (isCancleGone) mCancleBtn.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_remind;
    }

    public interface OnClickListener {

        void onClick(boolean isOK);

    }

}
