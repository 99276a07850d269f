/*
 * Shows the PDF report for one ECG record in a WebView. initView inflates the layout, configures
 * zoom and layout settings, and installs the progress and error clients. initData then appends the
 * "eid" extra to a fixed report path and loads it when the network is up, or shows the no-data
 * panel otherwise. It relies on the views set in initView, so it must run after it.
 */
package com.cyberix.dfth_threeinone.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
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

public class ECGPdfReportActivity extends BaseActivity {

    private LinearLayout mNoDataLl;
    private WebView mWebView;
    private TextView mInfo1Tv, mInfo2Tv;

    private String mEcgId;

    {
        // The instance initializer runs during construction, before initView or initData, and
        // fills the status, title text and title colour fields inherited from BaseActivity.
        mStatus = 17L;

        mTitleNameRes = R.string.title_activity_pdf;
        mTitleNameColorRes = R.color.google_black;
    }

    @Override
    public View initView() {
        View view=LayoutInflater.from(this).inflate(R.layout.activity_pdf_view,null);
        // WebView content debugging is turned on only when the FLAG_DEBUGGABLE bit is set in the
        // application flags.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        mWebView=view.findViewById(R.id.activity_web_view);
        mNoDataLl=view.findViewById(R.id.activity_web_no_data_ll);
        mInfo1Tv = view.findViewById(R.id.activity_web_no_data_info_1);
        mInfo2Tv = view.findViewById(R.id.activity_web_no_data_info_2);

        //加载后分辨率显示到标准大小
        mWebView.getSettings().setUseWideViewPort(true);
        //适当的最小分辨率
        mWebView.getSettings().setLoadWithOverviewMode(true);
        //支持JS
        mWebView.getSettings().setJavaScriptEnabled(true);
        //允许放大
        mWebView.getSettings().setSupportZoom(true);
        //显示放大按钮
        mWebView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom still works through the built-in controls, but the on-screen zoom buttons are
        // hidden.
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        //取消滚动条
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        // 设置自动布局
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Dismisses the progress shown in initData once the page reports full progress.
                if(newProgress==100){
                    dismissProgress();
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Keeps the default result, so the WebView itself loads each navigation.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error hides the WebView and shows the no-data panel with the same
                // timeout text and retry hint, whatever the error code.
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
        Intent intent=getIntent();
        mEcgId=intent.getStringExtra("eid");

        // When offline, nothing is loaded and the panel keeps its layout text, because the message
        // fields are set only in onReceivedError.
        if (NetworkCheckReceiver.getNetwork()) {
            showProgress();
            mWebView.loadUrl("https://reports.example/openplat/f/share/pdf/show/eid/" + mEcgId);
        }else {
            mWebView.setVisibility(View.GONE);
            mNoDataLl.setVisibility(View.VISIBLE);
        }
    }
}
