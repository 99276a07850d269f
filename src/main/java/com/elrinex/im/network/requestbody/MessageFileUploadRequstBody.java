/*
 * Streams a local file as an octet-stream request body in chunks of up to 1 MiB, and reports
 * percent progress to an optional FileUploadListener after each chunk. contentLength reports the
 * file's size, and writeTo stops after that many bytes.
 */
package com.elrinex.im.network.requestbody;

import com.elrinex.im.listener.FileUploadListener;
import com.elrinex.sdk.Others.Utils.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class MessageFileUploadRequstBody extends RequestBody{

    // 文件类型为二进制
    private static final String CONTENT_TYPE = "application/octet-stream";

    protected File mFile;

    protected FileUploadListener mListener;

    public MessageFileUploadRequstBody(String file, FileUploadListener listener) {
        mFile = new File(file);
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(CONTENT_TYPE);
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        // Mode "r" needs only read access to the file and fails if none exists.
        RandomAccessFile accessFile = new RandomAccessFile(mFile, "r");
        try {
        byte[] bytes = new byte[1024 * 1024];
        long total = 0;
        int length = 0;
        accessFile.seek(0);
        // fileLength is read once, so if the file grows after this point only the first fileLength
        // bytes are sent.
        long fileLength = mFile.length();

        // For an empty file the loop never runs and no progress is reported.
        while (fileLength > total) {
            length = accessFile.read(bytes);
            // Caps the chunk so no more than fileLength bytes are written in total: with 1,048,576
            // of 1,500,000 already sent and a full buffer read, length becomes 451,424.
            if (length + total > fileLength)
                length = (int) (fileLength - total);
            if (length != -1) {
                bufferedSink.write(bytes, 0, length);
                total += length;
                if (mListener != null) {
                    // Gives the truncated percentage of fileLength written so far; 1,048,576 of
                    // 1,500,000 gives 69.
                    int progress = (int) ((total * 1.0f) / (fileLength * 1.0f) * 100);
                    mListener.onProgress(progress);
                }
            } else {
                // End of file came before fileLength bytes were sent; 100 is reported and the loop
                // stops.
                if (mListener != null) {
                    int progress = (int) ((fileLength * 1.0f) / (fileLength * 1.0f) * 100);
                    mListener.onProgress(progress);
                }
                break;
            }
        }

        } finally {
        // Reached whether or not an exception is thrown during writing.
        IOUtils.closeSlient(accessFile);
        }
    }

    @Override
    public long contentLength() throws IOException {
        // Must agree with the byte count writeTo sends; both read the file's length at the time
        // they are called.
        return mFile.length();
    }
}
