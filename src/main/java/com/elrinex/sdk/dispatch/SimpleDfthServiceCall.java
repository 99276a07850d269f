/*
 * Base for service calls where subclasses implement syncExecute, and asyncExecute runs it on an
 * RxJava IO thread and delivers the DfthServiceResult on the Android main thread. It offers no
 * cancel support, unlike SimpleDfthCall.
 */
package com.elrinex.sdk.dispatch;

import com.elrinex.sdk.network.response.DfthServiceResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public abstract class SimpleDfthServiceCall<T> implements DfthServiceCall<T> {

	@Override
	public void asyncExecute(final DfthServiceCallBack<T> callBack) {
		Observable.create(new ObservableOnSubscribe<DfthServiceResult<T>>() {
			@Override
			public void subscribe(ObservableEmitter<DfthServiceResult<T>> emitter) throws Exception {
				emitter.onNext(syncExecute());
			}
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<DfthServiceResult<T>>() {
					@Override
					public void accept(DfthServiceResult<T> dfthServiceResult) throws Exception {
						// A null callback is allowed: the work still runs on the IO thread and its
						// result is discarded.
						if (callBack != null) {
							callBack.onResponse(dfthServiceResult);
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// syncExecute() failed or returned null; no result is delivered.
					}
				});
	}

}
