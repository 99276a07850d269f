package com.pellefen.common.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

/**
 * Dialog base: getLayoutId() is asked first (a subclass may clear isInitButterKnife there), then the
 * content is set, bound and the init chain runs; all of it is done by the time show() returns.
 */
public abstract class BaseDialog extends Dialog {

    protected boolean isInitButterKnife = true;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        setContentView(layoutId);
        if (isInitButterKnife) {
            ButterKnife.bind(this);
        }
        initData(savedInstanceState);
        initWidget();
        initClick();
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initWidget() {
    }

    protected void initClick() {
    }
}
