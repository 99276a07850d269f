/*
 * RxJava observer base where subclasses implement only accept; any exception thrown there goes to
 * onError, which does nothing by default, so it is dropped.
 */
package com.elrinex.sdk.dispatch;

import io.reactivex.observers.DisposableObserver;

/**
 *
 *Description:沉默者,抑制所有报错
 */
public abstract class DfthObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
        try {
            accept(t);
        } catch (Exception ex) {
            onError(ex);
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }

    public abstract void accept(T t) throws Exception;

}
