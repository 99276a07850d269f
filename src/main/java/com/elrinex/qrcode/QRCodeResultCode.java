/*
 * The two scan outcomes passed to QRCodeCallBack.onResult.
 */
package com.elrinex.qrcode;

public enum QRCodeResultCode{
    CANCEL,SUCCESS;
}
