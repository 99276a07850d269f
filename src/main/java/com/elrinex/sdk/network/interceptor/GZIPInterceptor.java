/*
 * Compresses outgoing request bodies with gzip inside the OkHttp chain and adds a
 * Content-Encoding: gzip header. Requests without a body, or with an encoding already set, pass
 * through unchanged. The original body is streamed through a gzip sink when OkHttp writes the
 * request.
 */
package com.elrinex.sdk.network.interceptor;

import com.elrinex.sdk.network.DfthNetwork;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * 请求体 gzip 压缩，并加上 Content-Encoding: gzip
 */
public class GZIPInterceptor extends BasicInterceptor {

    public GZIPInterceptor(DfthNetwork dfthNetwork) {
        super(dfthNetwork, "GZIP压缩");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Skipping requests that already declare an encoding keeps a body from being compressed
        // twice.
        if (request.body() == null || request.header("Content-Encoding") != null) {
            return chain.proceed(request);
        }
        final RequestBody body = request.body();
        RequestBody gzipBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                // -1 marks the length as unknown, because the compressed size is only known after
                // writing.
                return -1;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing finishes the gzip stream and writes its trailer. Without it the server
                // would receive a truncated body.
                gzipSink.close();
            }
        };
        return chain.proceed(request.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(request.method(), gzipBody)
                .build());
    }
}
