/*
 * Wraps a ResponseBody so that reading it reports download progress. Type and length come straight
 * from the wrapped body, and source() routes every read through a counting ForwardingSource that
 * tells the listener the percent done.
 */
package com.elrinex.sdk.network.response;

import com.elrinex.sdk.network.FileDownloadRequest;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class FileDownloadResponse extends ResponseBody {

    private final ResponseBody mBody;
    private final FileDownloadRequest.FileDownloadListener mListener;
    private BufferedSource mBufferedSource;

    public FileDownloadResponse(ResponseBody body, FileDownloadRequest.FileDownloadListener listener) {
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
        // The buffered source is built once and cached, so repeated source() calls share one byte
        // count instead of restarting at zero.
        if (mBufferedSource == null) {
            mBufferedSource = Okio.buffer(source(mBody.source()));
        }
        return mBufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {

            // This is the running total for this wrapper, and it is never reset.
            long totalBytesRead;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long byetsRead = super.read(sink, byteCount);
                totalBytesRead += byetsRead == -1 ? 0 : byetsRead; // 读取到文件结尾，已读取的即为文件总大小
                // E.g. 512 of 2048 gives 25. An unknown length (-1 or 0) reports nothing.
                int currProgress = (int) (totalBytesRead * 1.0f / contentLength() * 100);
                if(mListener != null && contentLength() > 0){
                    mListener.onProgress(currProgress);
                }
                // The -1 at end of stream is passed through unchanged, and that last read reports
                // the same percent again because the total does not grow.
                return byetsRead;
            }
        };
    }
}
