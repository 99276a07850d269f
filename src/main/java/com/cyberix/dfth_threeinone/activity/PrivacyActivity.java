/*
 * Shows the privacy statement as a web page inside a WebView, with a no-data panel as the
 * fallback. initView sets up the status bar, WebView settings and clients, and a back handler.
 * initData waits 300 ms on the main thread, then either loads the page or shows the panel when the
 * network check fails. Non-Chinese locales get an English query parameter. The title back button
 * and the back key both step back through the WebView history before leaving the screen.
 */
package com.cyberix.dfth_threeinone.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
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

public class PrivacyActivity extends BaseActivity {

    private WebView mWebView;
    private LinearLayout mNoDataLl;
    private TextView mInfo1Tv;
    private TextView mInfo2Tv;


    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void showActivity(Activity activity) {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        activity.startActivity(intent);
    }

    public PrivacyActivity() {
        this.mTitleNameRes = R.string.title_activity_privacy;
        this.mTitleColorRes = R.color.google_white;
        this.mTitleNameColorRes = R.color.google_black;
        this.mStatus = 17L;
    }

    @Override
    public View initView() {
        // Dark status-bar text on a white bar, to match the white title.
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, com.pellefen.common.R.color.white);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_web, null);
        mWebView = view.findViewById(R.id.activity_web_view);
        mNoDataLl = view.findViewById(R.id.activity_web_no_data_ll);
        mInfo1Tv = view.findViewById(R.id.activity_web_no_data_info_1);
        mInfo2Tv = view.findViewById(R.id.activity_web_no_data_info_2);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Hides the progress indicator once the page reports 100 percent.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    dismissProgress();
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning the default result keeps the WebView's own handling, so followed links
                // open inside it.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mWebView.setVisibility(View.GONE);
                mNoDataLl.setVisibility(View.VISIBLE);
                mInfo1Tv.setText("请求超时。");
                mInfo2Tv.setText("请稍后重试！");
            }
        });

        // Goes back one page in the WebView when it can; otherwise it closes the activity.
        mTitleView.getTitleBackLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        return view;
    }

    @Override
    public void initData() {
        // The load runs 300 ms later on the main thread. If the network check fails, the panel
        // shows with the layout's default texts.
        DispatchUtils.performMainThreadDelay(new DispatchTask() {
            @Override
            public void accept(Object o) throws Exception {
                if (NetworkCheckReceiver.getNetwork()) {
                    final StringBuilder url = new StringBuilder("http://portal.example/privacystatement_ys.html");
                    // Only non-Chinese locales append the English language parameter; Chinese
                    // keeps the plain address.
                    if (!SdkApp.isChinese()) {
                        url.append("?lang=en");
                    }
                    mWebView.loadUrl(url.toString());
                } else {
                    mWebView.setVisibility(View.GONE);
                    mNoDataLl.setVisibility(View.VISIBLE);
                }
            }
        }, 300);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning false after goBack means the key-up is not passed to super, so the activity
        // stays open while web history remains.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return false;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }
}
