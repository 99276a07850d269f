/*
 * Shows a web page chosen by the phone brand in a WebView, with a message panel in place of the
 * page when there is no network or the load fails. initView sets up the WebView and makes the
 * title back button step through web history before finishing. initData waits 300 ms on the main
 * thread, checks the network and loads the page under a progress indicator, which is dismissed
 * when the page reports 100 percent. Back key releases follow the same history-first rule as the
 * title button.
 */
package com.cyberix.dfth_threeinone.activity;

import android.os.Build;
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
import com.cyberix.dfth_threeinone.utils.AndroidUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;

public class KeepAliveActivity extends BaseActivity {
    private WebView mWebView;
    private LinearLayout mNoDataLl;
    private TextView mInfo1Tv;
    private TextView mInfo2Tv;

    public KeepAliveActivity() {
        mTitleNameRes = R.string.setting_keep_alive;
        mTitleColorRes = R.color.google_white;
        mTitleNameColorRes = R.color.google_black;
        mStatus = 17L;
    }

    @Override
    public View initView() {
        View root = LayoutInflater.from(this).inflate(R.layout.activity_web, null);
        mWebView = root.findViewById(R.id.activity_web_view);
        mNoDataLl = root.findViewById(R.id.activity_web_no_data_ll);
        mInfo1Tv = root.findViewById(R.id.activity_web_no_data_info_1);
        mInfo2Tv = root.findViewById(R.id.activity_web_no_data_info_2);

        // JavaScript, zoom and plugins are enabled for the loaded page, and NARROW_COLUMNS fits
        // text columns to the screen width.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The progress indicator started in initData is dismissed only when loading
                // reports 100.
                if (newProgress == 100) dismissProgress();
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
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

        // Same history-first rule as onKeyUp: go back in the page history if possible, finish the
        // activity only when there is none.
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
        return root;
    }

    @Override
    public void initData() {
        // Runs 300 ms later on the main thread. Without network, the no-data panel keeps its
        // layout text and no progress indicator is shown.
        DispatchUtils.performMainThreadDelay(new DispatchTask() {
            @Override
            public void accept(Object value) throws Exception {
                if (NetworkCheckReceiver.getNetwork()) {
                    showProgress();
                    StringBuilder url = new StringBuilder("http://open.vendor.example/brand.html?brand=");
                    // The URL ends with a brand key: the lower-cased Build.BRAND, replaced by "hw"
                    // when AndroidUtils.isHuawei() is true, and by a second fixed value for one
                    // particular brand string.
                    String brand = Build.BRAND.toLowerCase();
                    if (brand != null) {
                        brand = AndroidUtils.isHuawei() ? "hw" : brand;
                        brand = brand.equals("redmi") ? "xiaomi" : brand;
                    } else {
                        brand = "hw";
                    }

                    url.append(brand);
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
        // A back key release steps back in web history while there is one. Other keys, and back
        // with no history, go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }
}
