/*
 * Streams mSize bytes of a file, starting at mOffset, as an application/octet-stream body. It
 * reads through a RandomAccessFile into a 1 MiB buffer. After each chunk it reports the percentage
 * sent to the optional listener, tagged with the ECGResult. contentLength is mSize, so the
 * declared length does not include the offset.
 */
package com.elrinex.sdk.network.requestBody;

import com.elrinex.sdk.Others.Utils.IOUtils;
import com.elrinex.sdk.listener.ECGFileUploadListener;
import com.elrinex.sdk.model.ecg.ECGResult;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class FileUploadRequestBody extends RequestBody {

    private static final String CONTENT_TYPE = "application/octet-stream";

    protected ECGFileUploadListener mListener;
    protected File mFile;
    protected ECGResult mResult;
    protected long mOffset;
    protected long mSize;

    /**
     * 通过「seek」的方式读取File,形成Buffer流,并通过「write」的方式写入到Request中
     * 如果出现网络异常,可以通过seek的方式实现断点续传,从offset位置读取数据,从而形成断点续传
     */
    public FileUploadRequestBody(ECGResult result, File file, long offset, long size, ECGFileUploadListener listener) {
        mResult = result;
        mFile = file;
        mOffset = offset;
        mSize = size;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(CONTENT_TYPE);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        RandomAccessFile accessFile = new RandomAccessFile(mFile, "r");
        try {
        // Allocated on every writeTo call, so a retried upload allocates a new 1 MiB buffer.
        byte[] byteArray = new byte[1024 * 1024];
        accessFile.seek(mOffset);
        long total = 0;
        long bufferLen;
        // With mSize 0 the loop never runs: nothing is written and no progress is reported.
        while (mSize > total) {
            bufferLen = accessFile.read(byteArray);
            // This clamps the last chunk to the remaining bytes. For example, with mSize
            // 1,572,864, the first read sends 1,048,576 bytes (66 percent). The second read may
            // return up to 1,048,576, but it is cut to 524,288, bringing the total to 100.
            if (bufferLen + total > mSize) {
                bufferLen = mSize - total;
            }
            // At end of file the listener gets 100 and the loop stops, even if fewer than mSize
            // bytes were written.
            if (bufferLen == -1) {
                if (mListener != null) {
                    float percent = 1f * mSize / mSize;
                    mListener.onProgress(mResult, (int)(percent * 100));
                }
                break;
            }
            sink.write(byteArray, 0, (int) bufferLen);
            total += bufferLen;
            if (mListener != null) {
                float percent = 1f * total / mSize;
                mListener.onProgress(mResult, (int)(percent * 100));
            }
        }
        } finally {
            // Closing in finally releases the file handle even when the sink throws partway
            // through.
            IOUtils.closeSlient(accessFile);
        }
    }

    @Override
    public long contentLength() throws IOException {
        return mSize;
    }
}
