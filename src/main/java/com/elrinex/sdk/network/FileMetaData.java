/*
 * Metadata for one ECG file upload, kept in serializable public fields. The constructor fills
 * fixed business, source, uploader and algorithm values and packs extra options into a JSON
 * string.
 */
package com.elrinex.sdk.network;

import com.google.gson.Gson;

import java.io.Serializable;

public class FileMetaData implements Serializable {
    public String fileName;
    public long fileSize;
    public String businessType;
    public String fileSource;
    public String fileUploader;
    public String algorithmVersion;
    public String otherParam;

    public FileMetaData(String fileName, long fileSize, boolean createTask) {
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.businessType = "101";  //业务类型
        this.fileSource = "3";  //来源类型
        this.fileUploader = "AndroidECGMonitor";   //上传文件客户端标识
        this.algorithmVersion = "1.0.0";   //算法版本

        // otherParam stores the Gson JSON of this nested object rather than the object itself, so
        // it travels as one string; createTask true becomes 1 and false becomes 0.
        OtherParam param = new OtherParam();
        param.compress = "zip";
        param.is_compress = "1";
        param.updateStartTime = 0;
        param.createTask = createTask?1:0;
        this.otherParam = new Gson().toJson(param);
    }

    public static class OtherParam {
        public String compress;
        public int createTask;
        public String is_compress;
        public int updateStartTime;
    }
}
