/*
 * Configures a JsBridge BridgeWebView with a fixed set of settings and its own clients whenever it
 * is constructed. Each constructor calls init, which runs the static webSettings on this view and
 * then registers a YcWebViewClient. That client forwards page start, finish and error events back
 * into this view's YcWebViewCallBack methods, which do nothing here. Because webSettings is static
 * and takes any WebView, other views can get the same configuration.
 */
package com.elrinex.monitor.activity.view.widget.webView;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class YcWebView extends BridgeWebView implements YcWebViewCallBack {

    public YcWebView(Context context) {
        super(context);
        init();
    }

    public YcWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YcWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Settings are applied before the clients are registered. A WebView holds one WebViewClient,
     * so registering here replaces any client set on this view earlier.
     */
    private void init() {
        webSettings(this);
        registerClient();
    }

    /**
     * Turns on JavaScript, DOM storage and the database, and puts the geolocation database in the
     * app's private "database" directory. Caching is off through LOAD_NO_CACHE.
     * setWebContentsDebuggingEnabled is a static WebView call, so the debuggable-flag check
     * affects every WebView in the process, not just this one.
     */
    public static void webSettings(WebView webView) {
        // 禁用水平滚动，禁用垂直滚动
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // 支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        // 启用调试
        WebView.setWebContentsDebuggingEnabled((webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // 启用混合模式
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // 处理包含第三方cookie的网页
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        // 基本设置
        WebSettings s = webView.getSettings();
        // Lets page scripts open windows without a user gesture.
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setJavaScriptEnabled(true);
        s.setBuiltInZoomControls(true);
        //是否使用wide viewport
        s.setUseWideViewPort(true);
        // Built-in zoom ends up off because this call runs after the one above.
        s.setBuiltInZoomControls(false);
        s.setDisplayZoomControls(false);
        // 禁用页面缩放
        s.setSupportZoom(false);
        // 自适应尺寸
        s.setLoadWithOverviewMode(true);
        //保存表单数据
        s.setSaveFormData(true);
        //启动地理定位
        s.setGeolocationEnabled(true);
        //启用数据库存储
        s.setDatabaseEnabled(true);
        // 默认cache不使用
        s.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //添加地理定位定位路径
        s.setGeolocationDatabasePath(webView.getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        // 启用 Local Storage
        s.setDomStorageEnabled(true);
        s.setDomStorageEnabled(true);
    }

    /**
     * YcWebViewClient keeps this view so it can call the callbacks; a plain WebChromeClient gives
     * default chrome behaviour.
     */
    private void registerClient() {
        this.setWebViewClient(new YcWebViewClient(this));
        this.setWebChromeClient(new WebChromeClient());
    }

    /**
     * This and the two hooks below are empty and public, so a subclass can override them to react
     * to page events relayed by YcWebViewClient.
     */
    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onError() {

    }
}
