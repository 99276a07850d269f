/*
 * Base for cancellable calls where subclasses implement execute, and syncExecute runs it unless
 * cancel came first, in which case it returns a cancel result. asyncExecute runs syncExecute on an
 * RxJava IO thread and hands the result to the callback on the Android main thread.
 */
package com.elrinex.sdk.dispatch;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public abstract class SimpleDfthCall<T> implements DfthCall<T> {
	/**
	 * 停止请求接口
	 */
	protected Cancelled mCancell;
	/**
	 * 是否停止执行
	 */
	private volatile boolean mIsCanceled;

	@Override
	public void asyncExecute(final DfthCallBack<T> callBack) {
		Observable.create(new ObservableOnSubscribe<DfthResult<T>>() {
			@Override
			public void subscribe(ObservableEmitter<DfthResult<T>> emitter) throws Exception {

				emitter.onNext(syncExecute());
			}
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<DfthResult<T>>() {
					@Override
					public void accept(DfthResult<T> tDfthResult) throws Exception {
						callBack.onResponse(tDfthResult);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// execute() failed or returned null; no result is delivered.
					}
				});
	}

	@Override
	public DfthResult<T> syncExecute() {
		// The flag is checked only once, before execute starts, so a later cancel stops the work
		// only through mCancell.
		if (isCancelled()) {
			return cancelResult();
		}
		return execute();
	}

	/**
	 * 停止执行的结果
	 * 
	 * @return 数据
	 */
	protected DfthResult<T> cancelResult() {
		// The cancel result has null data, an empty message and error code 1000000.
		return DfthResult.createCanceledResult();
	}

	/**
	 * 执行
	 * 
	 * @return 执行结果
	 */
	public abstract DfthResult<T> execute();

	@Override
	public void cancel() {
		// The flag is volatile, so a syncExecute running on the IO thread sees this write.
		mIsCanceled = true;
		if (mCancell != null) {
			mCancell.cancel();
		}
	}

	@Override
	public boolean isCancelled() {
		return mIsCanceled;
	}
}
