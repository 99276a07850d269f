/*
 * Shows a hospital confirmation web page for one record id (the "eid" extra) and returns the
 * page's outcome to the caller. initView configures the WebView, its error and progress callbacks
 * and a JavaScript bridge named "hospital". initData loads the page after a short delay, and only
 * when a network is available. The page ends the flow by calling confirmSuccess, which sets the
 * activity result and closes it. The back key and the title back button both walk the page history
 * before leaving.
 */
package com.cyberix.dfth_threeinone.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.manager.NetworkCheckReceiver;
import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;

public class NetworkHospitalConfirmActivity extends BaseActivity {

    private WebView mWebView;

    private LinearLayout mNoDataLl;

    /**
     * Read once in initView; it is appended to the page address and returned unchanged in the
     * result intent.
     */
    private String mEid;

    /**
     * Show the message lines in the no-data panel; only the load-error path replaces their text.
     */
    private TextView mInfo1Tv,
            mInfo2Tv;

    @Override
    public View initView() {
        mTitleNameRes = R.string.title_activity_network_hospital;
        mTitleColorRes = R.color.google_white;
        mTitleNameColorRes = R.color.google_black;
        mStatus = 17L;
        mEid = getIntent().getStringExtra("eid");
        View view = LayoutInflater.from(this).inflate(R.layout.activity_web, null);
        mWebView = view.findViewById(R.id.activity_web_view);
        mNoDataLl = view.findViewById(R.id.activity_web_no_data_ll);
        mInfo1Tv = view.findViewById(R.id.activity_web_no_data_info_1);
        mInfo2Tv = view.findViewById(R.id.activity_web_no_data_info_2);
        // JavaScript must be on for the page to run and to reach the "hospital" bridge added
        // below.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The page reaches JSInterface.confirmSuccess through this name.
        mWebView.addJavascriptInterface(new JSInterface(), "hospital");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Closes the progress dialog that initData opens before loading.
                if (newProgress == 100) {
                    dismissProgress();
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Defers to the default WebViewClient behaviour, which lets the WebView load the
                // link itself.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the page is hidden and the no-data panel is shown with timeout
                // text instead.
                mWebView.setVisibility(View.GONE);
                mNoDataLl.setVisibility(View.VISIBLE);
                mInfo1Tv.setText("请求超时。");
                mInfo2Tv.setText("请稍后重试！");
            }
        });

        // The title back button follows the same rule as onKeyUp: go back in page history if
        // possible, else close.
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
        // Runs on the main thread 300 ms after initData, so the views from initView already exist
        // when the network is checked.
        DispatchUtils.performMainThreadDelay(new DispatchTask() {
            @Override
            public void accept(Object o) throws Exception {
                if (NetworkCheckReceiver.getNetwork()) {
                    showProgress();
                    String url = "https://api.hospital.example/openplat/f/share/signature/index?eid=" + mEid;
                    mWebView.loadUrl(url);
                } else {
                    // The offline path shows the panel without setting its text, so the layout's
                    // own default text appears.
                    mWebView.setVisibility(View.GONE);
                    mNoDataLl.setVisibility(View.VISIBLE);
                }
            }
        }, 300L);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A back key release steps back through page history while there is some, and returns false.
        // Default handling runs for other keys, and for back once no history remains.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    private final class JSInterface {
        @JavascriptInterface
        public void confirmSuccess(int status) {
            Intent result = new Intent();
            result.putExtra("eid", mEid);
            result.putExtra("code", status);
            // The page's status serves both as the activity result code and as the "code" extra,
            // next to the record's eid.
            setResult(status, result);
            finish();
        }
    }

}
