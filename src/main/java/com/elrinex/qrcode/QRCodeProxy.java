/*
 * A lazily created shared instance for scanning and generating QR codes. startQRCode keeps the
 * callback on that instance and then opens QRCodeActivity, while generateCode delegates to
 * BarCodeUtils.
 */
package com.elrinex.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

public class QRCodeProxy {
    private QRCodeProxy(){}
    QRCodeCallBack mCallBack;
    private static QRCodeProxy sProxy;
    public static QRCodeProxy getManager(){
        if (sProxy == null){
            sProxy = new QRCodeProxy();
        }
        return sProxy;
    }
    public void startQRCode(Context context, QRCodeCallBack callBack){
        // Only one callback is kept, so a new call replaces any earlier one.
        mCallBack = callBack;
        startScanner(context);
    }
    private void startScanner(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, QRCodeActivity.class);
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity.
        context.startActivity(intent);
    }

    public Bitmap generateCode(DfthQRCode dfthQRCode,int width,int height){
        return BarCodeUtils.generateCode(dfthQRCode,width,height);
    }
}
