/*
 * Wraps WeChat's IWXAPI in a singleton that is created on the first call, built from the
 * application context and a fixed app id. It offers an install check and sharing of a web page
 * link into a chat session. Both public methods show a short toast and stop when WeChat is not
 * installed.
 */
package com.cyberix.dfth_threeinone.api;

import android.content.Context;

import com.cyberix.dfth_threeinone.utils.ToastUtils;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatManager {

    private static WeChatManager sManager;
    private final IWXAPI mIwxapi;

    private WeChatManager() {
        //通过WXAPIFactory工厂获取IWXApI的示例
        mIwxapi = WXAPIFactory.createWXAPI(ThreeInOneApplication.getInstance(), "YOUR_WECHAT_APP_ID");
    }

    public static WeChatManager getManager() {
        if (sManager == null) {
            sManager = new WeChatManager();
        }
        return sManager;
    }

    public boolean isWeChatInstalled(Context context) {
        if (!mIwxapi.isWXAppInstalled()) {
            ToastUtils.showShort(context, "您还没有安装微信");
            return false;
        }
        return true;
    }

    public void share(Context context, String url, String title, String description) {
        if (!mIwxapi.isWXAppInstalled()) {
            ToastUtils.showShort(context, "您还没有安装微信");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        //创建一个req并发送给app
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // WXSceneSession sends the message to a chat conversation picked by the user.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mIwxapi.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // The transaction id is the type followed by the current millisecond count, such as
        // "webpage12345"; a null type gives only the number.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
