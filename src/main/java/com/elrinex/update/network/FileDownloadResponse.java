/*
 * Wraps an OkHttp response body so that reading it reports progress: content type and length come
 * straight from the wrapped body. The source method lazily builds one buffered source over a
 * ForwardingSource that counts bytes. Each read adds its count to a running total and, when the
 * length is positive, sends the percentage to the listener.
 */
package com.elrinex.update.network;

import com.elrinex.update.listener.FileDownloadListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class FileDownloadResponse extends ResponseBody {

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
        // Built once and cached, so every caller reads the same stream and the running byte total
        // is never reset.
        if (mBufferedSource == null) {
            mBufferedSource = Okio.buffer(source(mBody.source()));
        }

        return mBufferedSource;
    }

    private final FileDownloadListener mListener;
    private final ResponseBody mBody;
    private BufferedSource mBufferedSource;

    public FileDownloadResponse(ResponseBody body, FileDownloadListener listener) {
        mListener = listener;
        mBody = body;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);

                // A read of -1 marks end of stream and adds nothing to the total.
                totalBytesRead += (bytesRead != -1 ? bytesRead : 0);
                // Skips reporting for unknown (-1) or zero length, which also avoids dividing by
                // zero.
                if (contentLength() > 0) {
                    // Float math avoids integer truncation before scaling; for example, 512 of
                    // 2048 bytes gives 0.25 * 100 = 25.
                    int progress = (int) (1.0f * totalBytesRead / contentLength() * 100);
                    mListener.onProgress(progress);
                }
                return bytesRead;
            }
        };
    }

}
