/*
 * Response carrying the string to render as a QR code, plus a title, prompt text and link.
 */
package com.cyberix.dfth_threeinone.network.responsebody;

import com.elrinex.sdk.network.response.BaseResponse;

public class QRCodeResponse extends BaseResponse {

    //二维码内容(用来生成二维码的字符串)
    public String qrcode;
    //标题
    public String title;
    //提示语
    public String remarks;
    //链接地址
    public String url;

}
