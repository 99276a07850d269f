/*
 * Streams one ECG piece as an octet-stream upload body: the raw header bytes come first, then
 * every sample in array order, each converted to bytes by MathUtils.short2bytes.
 */
package com.elrinex.sdk.network.requestBody;

import com.elrinex.sdk.Others.Utils.MathUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ECGRawPieceFileUploadRequestBody extends RequestBody {

    private static final String CONTENT_TYPE = "application/octet-stream";
    private byte[] mHead;
    private short[] mDatas;

    public ECGRawPieceFileUploadRequestBody(byte[] head, short[] datas) {
        mHead = head;
        mDatas = datas;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(CONTENT_TYPE);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(mHead);
        // Each sample is written as soon as it is converted, so no second array holding all the
        // bytes is built.
        for (int i = 0; i < mDatas.length; i++) {
            byte[] bytes = MathUtils.short2bytes(mDatas[i], true);
            sink.write(bytes);
        }
    }
}
