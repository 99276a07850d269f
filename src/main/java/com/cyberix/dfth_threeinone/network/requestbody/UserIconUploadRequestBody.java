package com.cyberix.dfth_threeinone.network.requestbody;

/**
 * File metadata sent with a head picture upload.
 */
public class UserIconUploadRequestBody {

    public String fileName;
    public long fileSize;

    public UserIconUploadRequestBody(String fileName, long fileSize) {
        this.fileName = fileName;
        this.fileSize = fileSize;
    }
}
