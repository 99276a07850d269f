/*
 * Keeps a set of objects built up front by the subclass factory; callers take one with
 * acquireObject and give it back with releaseObject.
 */
package com.elrinex.sdk.base;

import java.util.Vector;

public abstract class ObjectPool<T> {

	private  Vector<T>mObjects;
	private int mSize;

	protected  ObjectPool(int objectNum) {
		mSize = objectNum;
		mObjects = new Vector<>(objectNum);
		for (int a = 0; a < objectNum; a++) {
			mObjects.add(createBaseObject());
		}
	}

	/**
	 * 从对象池中取出一个对象
	 */
	public T acquireObject() {
		// An empty pool returns null and builds nothing new.
		if (mObjects.size() > 0) {
			T e = mObjects.lastElement();
			mObjects.remove(e);
			return e;
		}
		return null;
	}

	/***
	 * 释放对象回对象池
	 */
	public void releaseObject(T task) {
		// An object that is already in the pool (by equals) is not added a second time.
		if (!mObjects.contains(task))
			mObjects.add(task);
	}

	/***
	 * 由子类如何处理如何产生一个对象
	 */
	protected abstract T createBaseObject();
}
