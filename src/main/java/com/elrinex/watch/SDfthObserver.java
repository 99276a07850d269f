/*
 * Observer base that hands each item to accept and routes any exception it throws to onError,
 * which like onComplete does nothing, so failures are dropped silently.
 */
package com.elrinex.watch;

import io.reactivex.observers.DisposableObserver;

public abstract class SDfthObserver<T> extends DisposableObserver<T> {

    public SDfthObserver() {
        super();
    }

    @Override
    public void onNext(T t) {

        try {
            accept(t);
        } catch (Exception e) {
            onError(e);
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
