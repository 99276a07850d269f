/*
 * Dialog that shows the loading layout with a title supplied by the caller. show(title) opens the
 * dialog first, then sets the title text if the title view has been bound.
 */
package com.elrinex.monitor.activity.view.common.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.pellefen.common.base.BaseDialog;

/**
 * 弹框
 */
public class LoadingDialog extends BaseDialog {

    @BindView(R.id.tv_loading_title)
    TextView mTitleTv;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.HaveBgDialog);
    }

    public void show(String title) {
        super.show();
        // If the title view is not bound, the dialog still shows but the title is not set.
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading;
    }


}
