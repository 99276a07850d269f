/*
 * Upload body that writes a header byte array and then the file slice handled by
 * FileUploadRequestBody. The header length is added to the declared content length. No result or
 * listener is passed, so the superclass reports no progress.
 */
package com.elrinex.sdk.network.requestBody;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;

public class ECGPicecFileUploadRequestBody extends FileUploadRequestBody {

    private byte[] mHead;

    public ECGPicecFileUploadRequestBody(File file, byte[] head, long offset, long size) {
        super(null, file, offset, size, null);
        mHead = head;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The header must go out first so the receiver sees it ahead of the file bytes.
        sink.write(mHead);
        super.writeTo(sink);
    }

    @Override
    public long contentLength() throws IOException {
        return super.contentLength() + mHead.length;
    }
}
