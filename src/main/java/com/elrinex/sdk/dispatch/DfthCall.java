package com.elrinex.sdk.dispatch;

/**
 * 
 * Description:通用数据结果请求
 * 
 * @param <T>
 */
public interface DfthCall<T> {
	/**
	 * 同步执行，后台线程执行
	 * 
	 * @return 执行结果
	 */
	DfthResult<T> syncExecute();

	/**
	 * 异步执行，返回结果在DfthCallBack对象回调。<br>
	 * 在主线程
	 * 
	 * @param callBack
	 *            执行完毕回调
	 */
	void asyncExecute(DfthCallBack<T> callBack);

	/**
	 * 停止本次执行
	 */
	void cancel();

	/**
	 * 是否停止执行中
	 * 
	 * @return true、停止中
	 */
	boolean isCancelled();
}
