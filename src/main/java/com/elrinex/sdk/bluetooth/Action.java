/*
 * Runs a task with a time limit on the calling thread. run() calls perform(), then, unless the
 * task has already stopped, blocks on this object's monitor for whatever time is left before
 * calling onTimeout() and destroy(). Subclasses deliver their outcome through callBackData(),
 * which records only the first result and wakes the waiting run(). cancel() ends the wait in the
 * same way through stop().
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.sdk.dispatch.Cancelled;

import java.util.UUID;

/**
 * 执行任务抽象类
 * 
 * @param <T>
 *            传入数据类型
 * @param <E>
 *            返回数据类型
 *
 */
public abstract class Action<T, E> implements Runnable, Cancelled {
	/**
	 * 传入数据
	 */
	protected T mInputData;
	/**
	 * 任务执行超时时间
	 */
	protected long mTimeOut; // 毫秒
	/**
	 * 任务名称
	 */
	protected String mName;
	protected E mReturnData;
	/**
	 * 是否停止
	 */
	protected boolean mStop;
	/**
	 * 错误信息
	 */
	protected String mErrorMessage;

	/**
	 * 返回数据和错误信息回调
	 */
	protected synchronized void callBackData(E data, String errorMessage) {
		// Once stopped, later callbacks are dropped, including the one from onTimeout, so the
		// first result wins.
		if (mStop) {
			return;
		}
		this.mReturnData = data;
		this.mErrorMessage = errorMessage;
		// Sets mStop and notifies, which wakes a run() blocked in wait so it can finish early.
		stop();
	}

	public Action(String name, long timeOut, T inputData) {
		this.mName = name;
		this.mTimeOut = timeOut;
		this.mInputData = inputData;
	}

	public Action(long timeOut) {
		// A random name makes equals() treat separately built actions as different.
		this(UUID.randomUUID().toString(), timeOut, null);
	}

	/**
	 * 获取返回值
	 */
	public E getReturnData() {
		// With no result set, a class annotated with StatusAction reports the annotation's value
		// as a Boolean; any failure here is swallowed and null is returned.
		if (this.mReturnData == null && this.getClass().isAnnotationPresent(StatusAction.class)) {
			// 以注解值为结果时
			try {
				this.mReturnData = (E) Boolean.valueOf(this.getClass().getAnnotation(StatusAction.class).value());
			} catch (Exception ex) {

			}
		}
		return mReturnData;
	}

	/**
	 * 获取错误信息
	 */
	public String getErrorMessage() {
		return mErrorMessage;
	}

	/**
	 * 执行体
	 */
	protected abstract void perform();

	/**
	 * 停止
	 */
	protected void stop() {
		synchronized (this) {
			mStop = true;
			notifyAll();
		}
	}

	/**
	 * 任务结束或者超时后执行释放操作
	 */
	protected void destroy() {

	}

	@Override
	public void run() {
		long time = System.currentTimeMillis();
		perform();
		long spend = System.currentTimeMillis() - time;
		if (!mStop) {
			// 如果没有完成
			long waitTime = mTimeOut - spend;
			if (waitTime > 0) {
				synchronized (this) {
					try {
						// mStop is checked again under the lock so that a notifyAll sent before
						// the lock was taken does not leave the thread waiting for the full time.
						if (!mStop) {
							wait(waitTime); // 等待直到超时或取消
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			// Runs after every wait, whether it ended by timeout or by stop; if a result already
			// arrived, callBackData ignores this call.
			onTimeout();
		}
		destroy();
	}

	/**
	 * 超时
	 */
	protected void onTimeout() {
		callBackData(mReturnData, mErrorMessage);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Action) {
			return ((Action<?, ?>) obj).mName.equals(this.mName);
		}
		return super.equals(obj);
	}

	@Override
	public void cancel() {
		stop();
	}

	public boolean isStop() {
		return mStop;
	}

}
