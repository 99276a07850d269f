/*
 * Streams a byte range of a file as an OkHttp octet-stream body and reports percentage progress to
 * an optional listener. contentLength returns the declared size. writeTo seeks to the offset and
 * copies up to that many bytes in 1 MiB chunks, passing the stored result back with every progress
 * call.
 */
package com.elrinex.sdk.network.requestBody;

import com.elrinex.sdk.Others.Utils.IOUtils;
import com.elrinex.sdk.listener.ECGRawFileUploadListener;
import com.elrinex.sdk.model.ecg.ECGRawResult;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class RawFileUploadRequestBody extends RequestBody {
    private static final String CONTENT_TYPE = "application/octet-stream";
    protected ECGRawFileUploadListener mListener;
    protected ECGRawResult mResult;
    protected File mFile;
    protected long mOffset;
    protected long mSize;

    public RawFileUploadRequestBody(ECGRawResult result, File file, long offset, long length, ECGRawFileUploadListener listener) {
        mResult = result;
        mFile = file;
        mOffset = offset;
        mSize = length;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(CONTENT_TYPE);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        RandomAccessFile randomAccessor = new RandomAccessFile(mFile, "r");
        try {
        byte[] bytes = new byte[1024 * 1024];
        long numReadedBytes = 0;

        randomAccessor.seek(mOffset);
        // With a size of zero the loop never runs, so no division by zero happens and no progress
        // is reported.
        while (mSize > numReadedBytes) {
            long numReaded = randomAccessor.read(bytes);
            // The last read may pass the end of the range. With a size of 1.5 MiB, the second 1
            // MiB read is cut to 0.5 MiB, so no bytes past the range are sent.
            if (numReaded + numReadedBytes > mSize) {
                numReaded = mSize - numReadedBytes;
            }
            if (numReaded != -1) {
                sink.write(bytes, 0, (int) numReaded);
                numReadedBytes += numReaded;

                if (mListener != null) {
                    // Progress is truncated to a whole percent. With a size of 3 MiB, the three
                    // chunks report 33, 66 and 100.
                    float progress = numReadedBytes * 1.0f / mSize;
                    mListener.onProgress(mResult, (int) (progress * 100));
                }
            } else {
                // At end of file this reports 100 and the loop stops.
                if (mListener != null) {
                    float progress = mSize * 1.0f / mSize;
                    mListener.onProgress(mResult, (int) (progress * 100));
                }
                break;
            }
        }
        } finally {
            IOUtils.closeSlient(randomAccessor);
        }
    }

    @Override
    public long contentLength() throws IOException {
        return mSize;
    }
}
