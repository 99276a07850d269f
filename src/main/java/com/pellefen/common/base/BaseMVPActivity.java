/*
 * Activity base that creates and attaches a presenter in initData and detaches it after onDestroy.
 */
package com.pellefen.common.base;

import android.os.Bundle;

public abstract class BaseMVPActivity<P extends BaseContract.BasePresenter> extends BaseActivity {

    protected P mPresenter;

    protected abstract P bindPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void initData(Bundle savedInstanceState) {
        // bindPresenter() must not return null; this runs before initWidget and processLogic, so
        // both can use mPresenter.
        mPresenter = bindPresenter();
        mPresenter.attachView(this);
        super.initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
