package com.elrinex.sdk.dispatch;

/**
 * 
 * Description:DfthCall异步回调
 * @param <T>
 */
public interface DfthCallBack<T> {
	/**
	 * 请求完成，或者请求失败
	 * 
	 * @param result
	 *            执行结果
	 */
	void onResponse(DfthResult<T> result);
}
