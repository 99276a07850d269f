/*
 * Shows one ECG record's detail page in a WebView, using the record id from the launching intent's
 * "eid" extra. initView inflates the layout, sets up the WebView and wires two callbacks: one
 * hides the progress indicator when loading reaches 100, the other swaps the page for the no-data
 * panel when a load error is reported. initData reads the fields that initView sets, so it must
 * run after it.
 */
package com.cyberix.dfth_threeinone.activity;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrinex.monitor.activity.R;
import com.cyberix.dfth_threeinone.manager.NetworkCheckReceiver;

public class WebActivity extends BaseActivity {

    private WebView mWebView;
    private LinearLayout mNoDataLl;
    private TextView mInfo1Tv;
    private TextView mInfo2Tv;

    private String mEcgId;

    /**
     * The constructor only fills fields inherited from BaseActivity: the status value and the
     * title text and colour resources.
     */
    public WebActivity() {
        mStatus = 17L;
        mTitleNameRes = R.string.title_activity_ecg_detail;
        mTitleNameColorRes = R.color.google_black;
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_web, null);
        // Remote debugging of page content is on only in debuggable builds, and only from API 19,
        // where this static call exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        mWebView = view.findViewById(R.id.activity_web_view);
        mNoDataLl = view.findViewById(R.id.activity_web_no_data_ll);
        mInfo1Tv = view.findViewById(R.id.activity_web_no_data_info_1);
        mInfo2Tv = view.findViewById(R.id.activity_web_no_data_info_2);

        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Intermediate progress values are ignored, so the indicator opened in initData
                // stays up until the page finishes.
                if (100 == newProgress) {
                    dismissProgress();
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error handler hides the page and overwrites both info texts, whatever the
                // error code.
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
        mEcgId = getIntent().getStringExtra("eid");
        // With no network the panel keeps its layout's default texts. With a network but an empty
        // or missing id, nothing loads and no progress is shown.
        if (NetworkCheckReceiver.getNetwork()) {
            if (!TextUtils.isEmpty(mEcgId)) {
                showProgress();

                String url = "http://ecg-portal.example/openplat/"
                        + "f/ecgDetails/"
                        + mEcgId;
                mWebView.loadUrl(url);
            }
        } else {

            mWebView.setVisibility(View.GONE);
            mNoDataLl.setVisibility(View.VISIBLE);
        }
    }

}
