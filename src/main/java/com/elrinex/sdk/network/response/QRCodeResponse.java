/*
 * Holds the fields of a QR code record, all as Strings, including useTime.
 */
package com.elrinex.sdk.network.response;

public class QRCodeResponse extends BaseResponse {
    public String orgId;
    public String itemType;
    public String snInner;
    public String mac;
    public String qrCode;
    public String useTime;
}
