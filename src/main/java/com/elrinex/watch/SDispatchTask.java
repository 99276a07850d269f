/*
 * Consumer bound to a fixed data value; the no-argument constructor stores a plain Object through
 * an unchecked cast.
 */
package com.elrinex.watch;

import io.reactivex.functions.Consumer;

public abstract class SDispatchTask<T> implements Consumer<T>{

	private final T mData;

	protected String mName;

	public SDispatchTask(T data) {
		this.mData = data;
	}

	@SuppressWarnings("unchecked")
	public SDispatchTask(){
		this((T) new Object());
	}

	public T getData() {
		return mData;
	}

}
