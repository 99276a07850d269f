/*
 * Six string constants: three upload-state markers and three keys. Any comparison must use the
 * exact lower-case or camel-case values shown.
 */
package com.elrinex.sdk.Others.Constant;

public class ECGUploadConstant {



    //未上传过 为no
    public static final String NOTUPLOAD = "no";
    //准备要上传了 为uploading
    public static final String ISUPLOADING = "uploading";
    //上传完成了 为yes
    public static final String ISUPLOAD = "yes";

    public static final String UPLOADDATA = "uploadData";
    public static final String UPLOADINFO = "uploadInfo";
    public static final String UPLOADUSER = "uploadUser";

}
