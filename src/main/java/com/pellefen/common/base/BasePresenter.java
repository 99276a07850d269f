/*
 * Presenter base that holds the attached view and its RxJava subscriptions.
 */
package com.pellefen.common.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<V> implements BaseContract.BasePresenter<V> {

    protected V mView;
    protected CompositeDisposable mDisposable;

    protected void addDisposable(Disposable disposable) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(disposable);
    }

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // Subscriptions are disposed before mView is cleared, so their callbacks stop before the
        // view reference is dropped.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mView = null;
    }
}
