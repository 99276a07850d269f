/*
 * Shows a web page in a WebView inside the shared activity frame. initView inflates the layout,
 * sets the WebView up for fit-to-screen, zoomable, uncached display with JavaScript on, and
 * installs the clients from two overridable factory methods. initData then loads the URL from
 * getFirstUrl when the network check passes, or shows the no-data panel instead. The chrome client
 * dismisses the progress indicator that initData showed. A load error replaces the page with the
 * no-data panel and a timeout message.
 */
package com.cyberix.dfth_threeinone.activity;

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

public class BaseWebActivity extends BaseActivity{

    protected WebView mWebView;

    protected LinearLayout mNoDataLl;

    protected TextView mInfo1Tv;

    protected TextView mInfo2Tv;

    /** intent参数中的起始url*/
    public static final String START_URL = "start_url";
    /** intent参数中的标题参数*/
    public static final String WEB_TITLE = "title";

    {
        // Sets title bar fields inherited from BaseActivity; the title text chosen here is
        // replaced in onResume whenever the intent carries a title extra.
        mStatus = 17L;
        mTitleNameRes = R.string.title_activity_vip;
        mTitleNameColorRes = R.color.google_black;
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_pdf_view, null);
        mWebView = view.findViewById(R.id.activity_web_view);
        mNoDataLl = view.findViewById(R.id.activity_web_no_data_ll);
        mInfo1Tv = view.findViewById(R.id.activity_web_no_data_info_1);
        mInfo2Tv = view.findViewById(R.id.activity_web_no_data_info_2);
        //自适应屏幕大小显示
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setJavaScriptEnabled(true);

        // 支持缩放，隐藏缩放按钮
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);

        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // 不使用缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);

        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // Both clients come from overridable methods, so a subclass can replace either one without
        // repeating this WebView setup.
        mWebView.setWebChromeClient(getWebChromeClient());
        mWebView.setWebViewClient(getWebViewClient());

        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a title passed under the WEB_TITLE key ("title") overrides the
        // default title resource each time the activity comes back to the front.
        if (getIntent() != null && getIntent().hasExtra("title")) {
            String title = getIntent().getStringExtra("title");
            mTitleView.setTitleName(title);
        }
    }

    protected WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only the final progress step hides the indicator, so intermediate progress
                // updates leave it on screen.
                if (newProgress == 100) {
                    dismissProgress();
                }
            }
        };
    }

    protected WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                // Hides the page and shows the no-data panel with timeout texts; the offline
                // branch in initData shows the same panel but keeps the layout's own texts.
                mWebView.setVisibility(View.GONE);
                mNoDataLl.setVisibility(View.VISIBLE);
                mInfo1Tv.setText("请求超时。");
                mInfo2Tv.setText("请稍后重试！");
            }
        };
    }

    @Override
    public void initData() {
        // Uses mWebView and mNoDataLl, so initView must have run before this.
        if (NetworkCheckReceiver.getNetwork()) {
            showProgress();
            mWebView.loadUrl(getFirstUrl());
        } else {
            mWebView.setVisibility(View.GONE);
            mNoDataLl.setVisibility(View.VISIBLE);
        }
    }

    protected String getFirstUrl() {
        Intent intent = getIntent();
        // Reads the START_URL extra; a subclass can override this method to supply its address
        // another way.
        if (intent != null && intent.hasExtra(START_URL)) {
            return intent.getStringExtra(START_URL);
        }
        return "";
    }

}
