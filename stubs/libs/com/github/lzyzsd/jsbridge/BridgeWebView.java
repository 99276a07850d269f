package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the JsBridge library (not served): a WebView joining page script to Java
 * handlers. After each page load it defines window.WebViewJavascriptBridge and fires the
 * "WebViewJavascriptBridgeReady" event; the page's callHandler(name, data, callback) reaches the
 * handler registered under that name on the main thread, and the handler's answer is passed to
 * the page's callback.
 */
public class BridgeWebView extends WebView {
    static final String INTERFACE_NAME = "JsBridgeNative";
    private static final String PAGE_BRIDGE = "(function(){"
            + "if(window.WebViewJavascriptBridge)return;"
            + "var callbacks={},seq=0;"
            + "window.WebViewJavascriptBridge={"
            // The app sends nothing to the page, so the page's own handlers are only accepted.
            + "init:function(){},registerHandler:function(){},"
            + "callHandler:function(name,data,callback){"
            + "if(typeof data==='function'){callback=data;data=null;}"
            + "var id='';if(callback){id='cb_'+(++seq);callbacks[id]=callback;}"
            + "if(data==null)data='';else if(typeof data!=='string')data=JSON.stringify(data);"
            + INTERFACE_NAME + ".send(name,data,id);},"
            + "_callback:function(id,data){var c=callbacks[id];delete callbacks[id];if(c)c(data);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), INTERFACE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            mHandlers.put(handlerName, handler);
        }
    }

    void injectBridge() {
        evaluateJavascript(PAGE_BRIDGE, null);
    }

    private void dispatch(String handlerName, String data, final String callbackId) {
        BridgeHandler handler = mHandlers.get(handlerName);
        if (handler == null) return;
        handler.handler(data, answer -> {
            if (!TextUtils.isEmpty(callbackId)) {
                evaluateJavascript("WebViewJavascriptBridge._callback(" + JSONObject.quote(callbackId)
                        + "," + JSONObject.quote(answer == null ? "" : answer) + ");", null);
            }
        });
    }

    /** What the page script calls; it runs on a WebView thread, so the call moves to the main one. */
    public final class NativeSide {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mMainHandler.post(() -> dispatch(handlerName, data, callbackId));
        }
    }
}
