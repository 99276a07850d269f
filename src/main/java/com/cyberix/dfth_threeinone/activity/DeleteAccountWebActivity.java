/*
 * Shows the account deletion web page in a WebView, or a no-data panel when the device is offline
 * or the page fails to load. initView configures the WebView and its clients. initData, 300 ms
 * after it is called, checks the network and either starts the load with a progress indicator or
 * shows the panel. The chrome client dismisses the progress indicator when loading reaches 100
 * percent.
 */
package com.cyberix.dfth_threeinone.activity;

import android.annotation.TargetApi;
import android.os.Build;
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

public class DeleteAccountWebActivity extends BaseActivity {

    private WebView mWebView;
    private LinearLayout mNoDataLl;
    private TextView mInfo1Tv, mInfo2Tv;

    public DeleteAccountWebActivity() {
        mTitleNameRes = R.string.title_activity_delete_account;
        mTitleColorRes = R.color.google_white;
        mTitleNameColorRes = R.color.google_black;

        mStatus = 17L;
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_web, null);
        mWebView = view.findViewById(R.id.activity_web_view);

        mNoDataLl = view.findViewById(R.id.activity_web_no_data_ll);
        mInfo1Tv = view.findViewById(R.id.activity_web_no_data_info_1);
        mInfo2Tv = view.findViewById(R.id.activity_web_no_data_info_2);

        // JavaScript is enabled for the page and zoom is allowed.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if(newProgress == 100) {
                    dismissProgress();
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient(){
            // Defers to the default WebViewClient handling; the annotation is needed because
            // WebResourceRequest exists only from Lollipop on.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the WebView is hidden and the panel shows a timeout message
                // asking the user to retry later.
                mWebView.setVisibility(View.GONE);
                mNoDataLl.setVisibility(View.VISIBLE);

                mInfo1Tv.setText("请求超时。");
                mInfo2Tv.setText("请稍后重试！");
            }
        });
        return view;
    }

    @Override
    public void initData() {
        // Runs on the main thread, where WebView calls must be made, after a 300 ms delay.
        DispatchUtils.performMainThreadDelay(new DispatchTask() {
            @Override
            public void accept(Object object) throws Exception {
                if(NetworkCheckReceiver.getNetwork()) {
                    showProgress();
                    // The lang=en query is added only when the app is not in Chinese, so Chinese
                    // users get the page without a language parameter.
                    StringBuilder sb = new StringBuilder("https://open.monitor-service.example/memberdelete.html");

                    if(!SdkApp.isChinese()) {
                        sb.append("?lang=en");
                    }

                    mWebView.loadUrl(sb.toString());
                } else {
                    // When offline, no progress is shown and the panel keeps the text the layout
                    // gives it, since the timeout text is set only on a load error.
                    mWebView.setVisibility(View.GONE);
                    mNoDataLl.setVisibility(View.VISIBLE);
                }
            }
        }, 300);
    }
}
