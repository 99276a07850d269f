package com.elrinex.sdk.dispatch;

import com.elrinex.sdk.network.response.DfthServiceResult;

/**
 * 
 * Description:请求接口
 */
public interface DfthServiceCall<T> {
	/**
	 * 请求接口
	 * 
	 * @return 执行结果
	 */
	DfthServiceResult<T> syncExecute();

	/**
	 * 异步回调
	 * 
	 * @param callBack
	 */
	void asyncExecute(DfthServiceCallBack<T> callBack);

}
