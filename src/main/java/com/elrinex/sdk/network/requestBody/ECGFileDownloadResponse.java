/*
 * Decorates a ResponseBody so that reading it reports download progress. Content type and length
 * come from the wrapped body. source() wraps the original source once in a ForwardingSource that
 * counts bytes, and caches the buffered result, so every caller shares one stream and one running
 * total.
 */
package com.elrinex.sdk.network.requestBody;

import com.elrinex.sdk.listener.ECGFileDownloadListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ECGFileDownloadResponse extends ResponseBody {

    private final ResponseBody mBody;

    /**
     * Created lazily on the first source() call and reused afterwards; a fresh wrapper each call
     * would restart the byte count.
     */
    private BufferedSource mBufferedSource;

    private final ECGFileDownloadListener mListener;

    public ECGFileDownloadResponse(ResponseBody body, ECGFileDownloadListener listener) {
        mListener = listener;
        mBody = body;
    }

    @Override
    public MediaType contentType() {
        return mBody.contentType();
    }

    @Override
    public long contentLength() {
        return mBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (mBufferedSource == null) {
            mBufferedSource = Okio.buffer(source(mBody.source()));
        }
        return mBufferedSource;
    }

    /**
     * The anonymous source keeps its own running total. Only one wrapper exists per body because
     * of the cache in source().
     */
    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A read of -1 marks end of stream and is not added, so the total stays at the
                // bytes actually received.
                totalBytesRead = bytesRead != -1 ? totalBytesRead + bytesRead : totalBytesRead;
                // Progress is a percentage of contentLength; for example, 512 of 2,048 bytes gives
                // 25. The listener is called on every read, including the final one that returns
                // -1, which repeats the last value. An unknown length (-1 or 0) reports nothing.
                if (contentLength() > 0) {
                    int progress = (int)(totalBytesRead * 1f / contentLength() * 100);
                    mListener.onProgress(progress);
                }
                return bytesRead;
            }
        };
    }
}
