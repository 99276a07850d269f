/*
 * Hooks through which YcWebViewClient reports page start, finish and load errors to YcWebView.
 */
package com.elrinex.monitor.activity.view.widget.webView;

interface YcWebViewCallBack {
    void onPageStarted(String url);

    void onPageFinished(String url);

    void onError();
}
