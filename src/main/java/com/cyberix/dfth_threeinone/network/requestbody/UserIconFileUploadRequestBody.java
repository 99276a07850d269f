/*
 * Streams a file's bytes as an OkHttp request body of type application/octet-stream. writeTo opens
 * the file read-only, copies it to the sink in chunks of up to 1 MiB, then closes it quietly, even
 * when a write throws.
 */
package com.cyberix.dfth_threeinone.network.requestbody;

import com.elrinex.sdk.Others.Utils.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class UserIconFileUploadRequestBody extends RequestBody {

    private static final String CONTENT_TYPE = "application/octet-stream";
    protected File mFile;

    public UserIconFileUploadRequestBody(File file) {
        this.mFile = file;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(CONTENT_TYPE);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        RandomAccessFile raf = new RandomAccessFile(mFile, "r");
        try {

        long length = 0;
        int maxSize = 1024 * 1024;
        byte[] buffetr = new byte[maxSize];

        length = raf.length();

        long nextSend = 0;
        // The loop stops once the bytes sent reach the length read before the first read; a 2.5
        // MiB file takes three reads of 1 MiB, 1 MiB and 0.5 MiB.
        while (length > nextSend) {
            int readSize = raf.read(buffetr);
            nextSend += readSize;
            sink.write(buffetr, 0, readSize);
        }

        } finally {
            IOUtils.closeSlient(raf);
        }

    }
}
