/*
 * Shows either an HTML string or a URL in a YcWebView, chosen by the launch extras. showActivity
 * packs a type and the content into the intent, and initData reads them back. initWidget then
 * installs the web clients and loads the content, so initData has to run before initWidget. The
 * web view client hands some custom schemes and app-market links to outside activities and keeps
 * http and https navigation in this view. onDestroy clears the history and destroys the view.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.webView.YcWebView;
import com.elrinex.monitor.activity.view.widget.webView.YcWebViewClient;
import com.idsmanager.doraemonlibrary.DoraemonManager;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

public class CommonWebViewActivity extends BaseActivity{

    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.wv_common)
    YcWebView mWebView;


    private int mType;
    private String mContent;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a caller without an Activity, such as an application context,
     * start this screen. A param_type of 2 marks the content as HTML, and any other value marks it
     * as a URL.
     */
    public static void showActivity(Context context, int param_type, String content) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("param_type", param_type);
        intent.putExtra("param_content", content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_webview;
    }

    @Override
    protected void initData(final Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        //param_type: 2-HTML，其他-URL
        mType = getIntent().getIntExtra("param_type",2);
        mContent = getIntent().getStringExtra("param_content");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this,R.color.white);
        // onJsAlert is overridden only to pass the call on to the default WebChromeClient
        // handling.
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        mWebView.setWebViewClient(new YcWebViewClient(mWebView) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Three app-specific schemes go to an ACTION_VIEW intent. If starting it throws, a
                // second attempt starts the same URL through DoraemonManager.context, and a
                // failure there is only printed. Both paths return true, so the WebView never
                // tries to load these schemes itself.
                if (url.startsWith("openapp.jdmobile://") || url.startsWith("jd://") || url.startsWith("jingdong://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        CommonWebViewActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            DoraemonManager.context.startActivity(intent);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }
                    return true;
                } else if (url.startsWith("market://") || url.startsWith("appmarket://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        CommonWebViewActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.show("应用市场不可用，使用网页版");
                    }
                    return true;
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    //网页加载回去了
                    view.loadUrl(url);
                    // Loading http(s) URLs explicitly and returning true keeps link navigation
                    // inside this same view.
                    return true;
                }
                // Any other scheme returns false, which leaves the URL to the WebView's default
                // handling.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError
                    error) {
                // Every SSL error cancels the load instead of proceeding, so a page with a
                // certificate error does not display.
                handler.cancel();
            }
        });

        if (mType == 2) {
            mWebView.loadData(mContent, "text/html", "UTF-8");
        } else {
            mWebView.loadUrl(mContent);
        }
    }

    @OnClick({R.id.iv_back_btn})
    public void OnClick(View v) {
        if (v.getId() == R.id.iv_back_btn) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // History is cleared and the view destroyed before super.onDestroy. Nulling the field
        // keeps the destroyed WebView from being used again.
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

}
