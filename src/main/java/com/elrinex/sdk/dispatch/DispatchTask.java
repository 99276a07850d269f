/*
 * Base Consumer that holds a data value fixed at construction and a name field for subclasses,
 * which supply accept.
 */
package com.elrinex.sdk.dispatch;

import io.reactivex.functions.Consumer;

public abstract class DispatchTask<T> implements Consumer<T> {

	private final T mData;
	protected String mName;

	public DispatchTask() {
		this((T) new Object());
	}

	public DispatchTask(T data) {
		mData = data;
	}

	public T getData() {
		return mData;
	}

}
