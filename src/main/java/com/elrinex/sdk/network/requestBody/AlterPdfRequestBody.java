/*
 * Request payload with public fields the caller fills in for a PDF change; appid starts as null.
 */
package com.elrinex.sdk.network.requestBody;

public class AlterPdfRequestBody extends BaseRequestBody {
    public String mId;	//EKG ID
    public String account;
    public String password;
    public String macAddr;
    public long seconds;
    public int pdfTask;//pdf发送任务
    public int pdfShow;//PDF样式

    public AlterPdfRequestBody() {
        super(null);
    }
}
