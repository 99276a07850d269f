/*
 * Wraps Retrofit calls that return DfthServiceResult into DfthServiceCall objects and turns each
 * HTTP outcome into a DfthServiceResult. createServiceCall offers a blocking path and a queued
 * path. Both pass the Response through generateResultByResponse. Transport failures become
 * IO_EXCEPTION results via createErrorMessage, so callers read codes instead of catching
 * exceptions.
 */
package com.elrinex.sdk.network;

import com.elrinex.watch.Logger.Logger;
import com.elrinex.sdk.dispatch.DfthServiceCall;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.network.response.DfthServiceResult;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DfthServiceUtils {
    /**
     * The clazz argument only fixes T for the caller; the built result holds just the code and
     * message.
     */
    public static <T> DfthServiceResult<T> createErrorMessage(Class<T> clazz, int code, String errorMessage) {
        return new DfthServiceResult<>(code, errorMessage);
    }

    public static <T> DfthServiceResult<T> createErrorMessage(int code, String errorMessage) {
        return new DfthServiceResult<>(code, errorMessage);
    }

    /**
     * mCall is never read; it lets onFailure infer T from the failed call it already holds.
     */
    public static <T> DfthServiceResult<T> createErrorMessage(Call<DfthServiceResult<T>> mCall, int code, String errorMessage) {
        return new DfthServiceResult<T>(code, errorMessage);
    }

    public static <T> DfthServiceCall<T> createServiceCall(final Call<DfthServiceResult<T>> mCall) {
        return new DfthServiceCall<T>() {
            @Override
            public DfthServiceResult<T> syncExecute() {
                try {
                    // execute() blocks the calling thread; any Exception it or the mapping throws
                    // becomes an IO_EXCEPTION result carrying the exception's message, which may
                    // be null.
                    return generateResultByResponse(mCall.execute());
                } catch (Exception e) {
                    return createErrorMessage(NetworkCode.IO_EXCEPTION, e.getMessage());
                }
            }

            @Override
            public void asyncExecute(final DfthServiceCallBack<T> callBack) {
                // Both outcomes reach the caller through callBack.onResponse, so the callback has
                // to inspect the result code to tell failure from success.
                mCall.enqueue(new Callback<DfthServiceResult<T>>() {
                    @Override
                    public void onResponse(Call<DfthServiceResult<T>> call, Response<DfthServiceResult<T>> response) {
                        callBack.onResponse(generateResultByResponse(response));
                    }

                    @Override
                    public void onFailure(Call<DfthServiceResult<T>> call, Throwable t) {
                        callBack.onResponse(createErrorMessage(call, NetworkCode.IO_EXCEPTION, t.getMessage()));
                    }
                });
            }
        };
    }

    /**
     * Checks run in order: null response, then non-2xx status, then a missing body; only a
     * successful response with a body returns the server's own result unchanged. Example: HTTP 404
     * with error body "not found" gives code 404 and that text, while HTTP 200 with no body logs
     * and gives code 200 with the unknown-error message.
     */
    public static <T> DfthServiceResult<T> generateResultByResponse(Response<DfthServiceResult<T>> response) {
        //网络未知错误
        if (response == null){
            return createErrorMessage(NetworkCode.IO_EXCEPTION, "未知错误");
        }

        DfthServiceResult<T> body = response.body();

        try {
            if (!response.isSuccessful()) {
                // These compare the HTTP status with the SDK's NETWORK_* constants, so they match
                // only a response that carries one of those codes.
                if (response.code() == NetworkCode.NETWORK_UNAVALIABLE) {
                    return createErrorMessage(response.code(),"网络未连接");
                } else if (response.code() == NetworkCode.NETWORK_ERROR) {
                    return createErrorMessage(response.code(),"网络错误");
                } else {
                    // string() reads the error body; an IOException there is caught below and
                    // reported with the same status code and a generic message.
                    String message =
                            response.errorBody() != null ?
                                    response.errorBody().string() : "未知错误";

                    return createErrorMessage(response.code(),message);
                }
            }
        } catch (IOException e) {
            return createErrorMessage(response.code(),"未知错误");
        }

        if (body == null) {
            Logger.e("网咯请求失败-->未知错误");
            return createErrorMessage(response.code(), "未知错误");
        }

        return body;
    }

}
