/*
 * Shows the user agreement page in a WebView, with a fallback panel for when there is no network
 * or loading fails. initView sets the status bar, the web settings and two clients. The chrome
 * client closes the progress display once loading completes, and the view client switches to the
 * no-data panel on an error. initData waits 300 ms on the main thread, then either loads the page
 * or shows the panel.
 */
package com.cyberix.dfth_threeinone.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.manager.NetworkCheckReceiver;
import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.pellefen.common.util.SystemBarUtils;

/**
 * 协议页
 */
public class AgreementActivity extends BaseActivity {

    /**
     * Static entry point that starts this activity from the given one.
     */
    public static void showActivity(Activity act) {
        act.startActivity(new Intent(act, AgreementActivity.class));
    }

    private WebView mWebView;
    private LinearLayout mNoDataLl;
    private TextView mInfo1Tv;
    private TextView mInfo2Tv;

    public AgreementActivity() {
        mTitleNameRes = R.string.title_activity_agreement;
        mTitleColorRes = R.color.google_white;
        mTitleNameColorRes = R.color.google_black;
        mStatus = 17L;
    }

    @Override
    public View initView() {
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, com.pellefen.common.R.color.white);
        View root = LayoutInflater.from(this).inflate(R.layout.activity_web, null);
        mWebView = root.findViewById(R.id.activity_web_view);
        mNoDataLl = root.findViewById(R.id.activity_web_no_data_ll);
        mInfo1Tv = root.findViewById(R.id.activity_web_no_data_info_1);
        mInfo2Tv = root.findViewById(R.id.activity_web_no_data_info_2);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is reported up to 100, so the progress display closes only when the
                // page has fully loaded.
                if (100 == newProgress) {
                    dismissProgress();
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Defers to the default handling, so links load as WebView normally would.
                return super.shouldOverrideUrlLoading(view, request);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hides the page and shows the no-data panel, blanking the first line and setting
                // the second to a retry prompt.
                mWebView.setVisibility(View.GONE);
                mNoDataLl.setVisibility(View.VISIBLE);
                mInfo1Tv.setText("");
                mInfo2Tv.setText("请稍后重试！");
            }
        });
        return root;
    }

    @Override
    public void initData() {
        // The load runs on the main thread 300 ms after initData. With no network, the page is
        // never requested.
        DispatchUtils.performMainThreadDelay(new DispatchTask() {
            @Override
            public void accept(Object o) throws Exception {
                if (NetworkCheckReceiver.getNetwork()) {
                    StringBuilder builder = new StringBuilder("http://agreement-host.example/user_agreement.html");
                    // Outside a Chinese locale, as reported by SdkApp.isChinese, lang=en is added
                    // to the URL.
                    if (!SdkApp.isChinese()) {  //英文环境
                        builder.append("?lang=en");
                    }
                    mWebView.loadUrl(builder.toString());
                } else {
                    // Offline, the panel keeps its layout texts, unlike the load-error path, which
                    // replaces them.
                    mWebView.setVisibility(View.GONE);
                    mNoDataLl.setVisibility(View.VISIBLE);
                }
            }
        }, 300L);
    }
}
