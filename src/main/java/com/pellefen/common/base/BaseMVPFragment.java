/*
 * Fragment base that binds a presenter on each view creation and detaches it when the view is
 * destroyed.
 */
package com.pellefen.common.base;

import android.os.Bundle;

public abstract class BaseMVPFragment<P extends BaseContract.BasePresenter> extends BaseFragment {

    protected P mPresenter;

    protected abstract P bindPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void initData(Bundle savedInstanceState) {
        // initData runs on every onViewCreated, so a recreated view gets a freshly bound
        // presenter.
        mPresenter = bindPresenter();
        mPresenter.attachView(this);
        super.initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
