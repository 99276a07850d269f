/*
 * Sends each request on unchanged and swaps the response body for a FileDownloadResponse. That
 * wrapper holds the original body and the listener given at construction, so this one listener is
 * told about every response passing through this interceptor.
 */
package com.elrinex.update.network;

import com.elrinex.update.listener.FileDownloadListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Wraps each download's body so that reading it reports progress to the listener.
 */
public class FileDonwloadInterceptor implements Interceptor {

    private final FileDownloadListener mListener;

    public FileDonwloadInterceptor(FileDownloadListener listener) {
        mListener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder().body(new FileDownloadResponse(response.body(), mListener)).build();
    }
}
