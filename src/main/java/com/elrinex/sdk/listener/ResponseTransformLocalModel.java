/*
 * Maps a network response T, a BaseResponse subtype, to a local model E.
 */
package com.elrinex.sdk.listener;

import com.elrinex.sdk.network.response.BaseResponse;

/**
 * 网络请求实体转化对象
 */
public interface ResponseTransformLocalModel<T extends BaseResponse,E>{
    E transform(T response);
}
