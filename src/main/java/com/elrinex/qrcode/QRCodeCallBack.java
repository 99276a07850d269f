/*
 * A single-method callback that receives a scan's result code and its content.
 */
package com.elrinex.qrcode;

public interface QRCodeCallBack {
    void onResult(QRCodeResultCode resultCode, String content);
}
