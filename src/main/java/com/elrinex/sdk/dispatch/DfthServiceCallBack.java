package com.elrinex.sdk.dispatch;

import com.elrinex.sdk.network.response.DfthServiceResult;

/**
 * 
 * Description:请求接口异步回调
 * @param <T>
 */
public interface DfthServiceCallBack<T> {

	/**
	 * 请求接口完成
	 * 
	 * @param result
	 */
	void onResponse(DfthServiceResult<T> result);
}
