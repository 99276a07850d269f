/*
 * Extends the JsBridge client so the bridge's own handling runs first, then relays page start,
 * finish and error events to the YcWebView it was built for. Each override calls super before
 * forwarding and skips forwarding when the held view is null. URL loading is left entirely to the
 * superclass.
 */
package com.elrinex.monitor.activity.view.widget.webView;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public class YcWebViewClient extends BridgeWebViewClient {

    /**
     * Protected so subclasses can reach the view; set once in the constructor.
     */
    protected YcWebView webView;

    public YcWebViewClient(YcWebView webView) {
        super(webView);
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (this.webView != null) {
            this.webView.onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (this.webView != null) {
            this.webView.onPageFinished(url);
        }
    }

    /**
     * onError takes no arguments, so the error code, description and failing URL are not passed
     * on.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (this.webView != null) {
            this.webView.onError();
        }
    }
}
