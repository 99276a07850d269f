/*
 * Queue guarded by one lock object: producers append with addObject, and consumers take from
 * either end or peek, each waiting at most once for up to mWaitTime milliseconds when empty and
 * returning null if nothing arrived. Every change notifies all waiters. When the queue reaches
 * capacity, adding drops the whole backlog, not just the oldest element.
 */
package com.elrinex.watch;

import java.util.Iterator;
import java.util.LinkedList;

public class LockLinkedList<T> {

	private LinkedList<T> mQuene = new LinkedList<T>();

	private int mBufferSize = 10000;

	private Object mLock = new Object();
	
	private long mWaitTime;
	
	public LockLinkedList(int bufferSize, long waitTime){
		// Capacity is never below 10000: a request for 500 gives 10000, and one for 20000 keeps
		// 20000.
		mBufferSize = Math.max(bufferSize, mBufferSize);
		mWaitTime = waitTime;
	}
	
	public LockLinkedList(int bufferSize){
		// Integer.MAX_VALUE milliseconds lets the waiting getters block for about 24.8 days at
		// most.
		this(bufferSize,Integer.MAX_VALUE);
	}

	/**
	 * 加入新的对象到队列末尾 如果当前队列对象数据大于等于缓存大小则清空队列
	 */
	public void addObject(T t) {
		synchronized (mLock) {
			if (mQuene != null) {
				// At capacity the whole queue is cleared, so with 10000 items a new add leaves
				// size 1.
				if (mQuene.size() >= mBufferSize) {
					mQuene.clear();
				}
			} else {
				mQuene = new LinkedList<T>();
			}
			mQuene.addLast(t);
			mLock.notifyAll();
		}
	}

	/**
	 * 删除并获取队列中最后一个对象 删除并返回列表中的最后一个元素。
	 */
	public T getLastObject() throws Exception {
		synchronized (mLock) {
			T object = null;
			if (mQuene != null) {
				if (mQuene.size() <= 0) {
					try {
						// A single wait: a timeout, or a wake-up that still finds the list empty,
						// yields null rather than waiting again.
						mLock.wait(mWaitTime);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
				mLock.notifyAll();
				if (mQuene != null && mQuene.size() > 0) {
					object = mQuene.removeLast();
				}
			}
			return object;
		}
	}

	/**
	 * 删除并获取队列中特定的对象 删除指定的元素（如果存在于列表中）
	 */
	public boolean removeObject(T t) throws Exception {
		synchronized (mLock) {
			boolean result = true;
			if (mQuene != null) {
				if (mQuene.size() <= 0) {
					try {
						mLock.wait(mWaitTime);
					} catch (InterruptedException e) {
					}
				}
				mLock.notifyAll();
				if (mQuene != null) {
					result = mQuene.remove(t);
				}
			}
			return result;
		}
	}

	/**
	 * 获取队列中的第一个对象并不删除 返回列表中的第一个元素。
	 */
	public T getObjectNoRemove() throws Exception {
		synchronized (mLock) {
			T object = null;
			if (mQuene != null) {
				if (mQuene.size() <= 0) {
					try {
						mLock.wait(mWaitTime);
					} catch (InterruptedException e) {
					}
				}

				mLock.notifyAll();
				if (mQuene != null && mQuene.size() > 0) {
					object = mQuene.getFirst();
				}
			}
			return object;
		}
	}

	/**
	 * 删除并获取队列中第一个对象 删除并返回列表中的第一个元素。
	 */
	public T getObject() throws Exception {
		synchronized (mLock) {
			T object = null;
			if (mQuene != null) {
				// Unlike the other getters, a non-positive wait time returns at once instead of
				// calling wait, where zero would block without limit and a negative value would
				// throw.
				if (mQuene.size() <= 0 && mWaitTime > 0) {
					try {
						mLock.wait(mWaitTime);
					} catch (InterruptedException e) {
					}
				}
				mLock.notifyAll();
				if (mQuene != null && mQuene.size() > 0) {
					object = mQuene.removeFirst();
				}
			}
			return object;
		}
	}

	public void clear() {
		synchronized (mLock) {
			if (mQuene != null) {
				mQuene.clear();
				mLock.notifyAll();
			}
		}
	}

	public boolean contains(T t) {
		synchronized (mLock) {
			return mQuene != null ? mQuene.contains(t) : false;
		}
	}
	
	public int size() {
		synchronized (mLock) {
			return mQuene.size();
		}
	}
	
	public Iterator<T> iterator() {
		synchronized (mLock) {
			final Iterator<T> copy = new LinkedList<T>(mQuene).iterator();
			// Walks a copy; remove() takes the element off the queue itself.
			return new Iterator<T>() {
				private T mLast;

				@Override
				public boolean hasNext() {
					return copy.hasNext();
				}

				@Override
				public T next() {
					return mLast = copy.next();
				}

				@Override
				public void remove() {
					synchronized (mLock) {
						mQuene.remove(mLast);
					}
				}
			};
		}
	}
}
