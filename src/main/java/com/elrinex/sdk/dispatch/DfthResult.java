package com.elrinex.sdk.dispatch;

/**
 * 
 * @param <T>
 * @Description:通用数据请求结果。
 */
public class DfthResult<T> {

	/**
	 * 错误信息
	 */
	private final String mErrorMessage;
	/**
	 * 错误码
	 */
	private int mErrorCode;
	/**
	 * 返回数据
	 */
	private final T mReturnData;

	/**
	 * 创建对象。<br>
	 * 错误码默认为0
	 *
	 * @param returnData
	 *            返回数据
	 */
	public DfthResult(T returnData) {
		// The message defaults to an empty string, not null.
		this(returnData, "");
	}

	/**
	 * 
	 * @param returnData
	 * @param errorMessage
	 */
	public DfthResult(T returnData, String errorMessage) {
		this.mReturnData = returnData;
		this.mErrorMessage = errorMessage;
		this.mErrorCode = 0;
	}

	/**
	 * Only used by createCanceledResult(). Any non-zero code otherwise has to come from
	 * setErrorCode().
	 */
	private DfthResult(int errorCode) {
		this.mReturnData = null;
		this.mErrorMessage = "";
		this.mErrorCode = errorCode;
	}

	/**
	 * 获取错误信息
	 *
	 * @return 错误信息
	 */
	public String getErrorMessage() {
		return mErrorMessage;
	}

	/**
	 * 获取错误码
	 *
	 * @return 错误码
	 */
	public int getErrorCode() {
		return mErrorCode;
	}

	/**
	 * 获取返回数据
	 * 
	 * @return 返回数据
	 */
	public T getReturnData() {
		return mReturnData;
	}

	/**
	 * 创建一个取消的结果对象
	 * 
	 * @return 数据结果
	 */
	public static <T> DfthResult<T> createCanceledResult() {
		// A cancelled result carries error code 1000000, no data and an empty message. The public
		// constructors always leave the code at 0.
		return new DfthResult<>(1000000);
	}

	/**
	 * 设置错误码
	 * 
	 * @param errorCode
	 *            错误码
	 */
	public void setErrorCode(int errorCode) {
		this.mErrorCode = errorCode;
	}
}
