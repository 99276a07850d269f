/*
 * Minimal contracts: views report errors or completion, and presenters attach and detach.
 */
package com.pellefen.common.base;

public interface BaseContract {

    interface BaseView {
        void showError(String msg);

        void complete();
    }

    interface BasePresenter<V> {
        void attachView(V view);

        void detachView();
    }
}
