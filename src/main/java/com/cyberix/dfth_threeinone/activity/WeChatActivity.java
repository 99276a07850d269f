/*
 * Loads a web page listing the default user's shared-with members into a WebView, then keeps it in
 * sync with the server. The page loads 300 ms after initData, and only when NetworkCheckReceiver
 * reports a connection. Each load or reload shows a progress dialog, and the WebChromeClient
 * dismisses it once progress reaches 100. Page script can call back through the "wxshare" bridge
 * to delete a member on the server, after which the page is reloaded. The title's save button
 * fetches a QR-code record and hands its url, title and remarks to WeChatManager for sharing.
 */
package com.cyberix.dfth_threeinone.activity;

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

import com.cyberix.dfth_threeinone.api.WeChatManager;
import com.cyberix.dfth_threeinone.manager.NetworkCheckReceiver;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.network.DfthNetworkManager;
import com.cyberix.dfth_threeinone.network.responsebody.QRCodeResponse;
import com.cyberix.dfth_threeinone.utils.ToastUtils;
import com.cyberix.dfth_threeinone.widget.TitleView;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.network.response.DfthServiceResult;

public class WeChatActivity extends BaseActivity implements TitleView.OnSaveClickListener {

    private WebView mWebView;
    private LinearLayout mNoDataLl;
    private TextView mInfo1Tv;
    private TextView mInfo2Tv;

    /**
     * Title bar resources for BaseActivity are set here. mSaveRes labels the save button with the
     * share text, and its click reaches onSaveClick.
     */
    public WeChatActivity() {
        super();
        mTitleNameRes = R.string.title_activity_wechat;
        mTitleColorRes = R.color.google_white;
        mTitleNameColorRes = R.color.google_black;
        mSaveRes = R.string.share_text;
        mStatus = 4113L;
    }

    @Override
    public View initView() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_web, null);
        mWebView = rootView.findViewById(R.id.activity_web_view);
        mNoDataLl = rootView.findViewById(R.id.activity_web_no_data_ll);
        mInfo1Tv = rootView.findViewById(R.id.activity_web_no_data_info_1);
        mInfo2Tv = rootView.findViewById(R.id.activity_web_no_data_info_2);
        // Wide viewport plus overview mode lays the page out at its own width and then scales it
        // to fit the screen.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(false);
        // The bridge is exposed to page script under the name "wxshare", so the page calls
        // wxshare.deleteUser(id). This only works because JavaScript is enabled just above.
        mWebView.addJavascriptInterface(new JSInterface(), "wxshare");
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // This is the only place that dismisses the progress shown before a load or
                // reload, so a page that never reaches 100 leaves the dialog up.
                if (newProgress == 100) {
                    dismissProgress();
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            // Every load error, whatever its code, hides the WebView and swaps in the no-data
            // panel with a timeout message and a retry hint.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mWebView.setVisibility(View.GONE);
                mNoDataLl.setVisibility(View.VISIBLE);
                mInfo1Tv.setText("请求超时。");
                mInfo2Tv.setText("请稍后重试！");
            }
        });
        mTitleView.setSaveListener(this);
        return rootView;
    }

    @Override
    public void initData() {
        // The load runs on the main thread after a 300 ms delay.
        DispatchUtils.performMainThreadDelay(new DispatchTask() {
            @Override
            public void accept(Object o) throws Exception {
                // When offline, only the no-data panel is shown, and its info texts keep whatever
                // the layout gives them.
                if (NetworkCheckReceiver.getNetwork()) {
                    showProgress();
                    // The URL embeds the default user's id in the path segment after "/member/"
                    // and ends in "/friend/list".
                    StringBuilder builder = new StringBuilder()
                            .append("https://platform.example/openplat/f/share/appid/")
                            .append("YOUR_APP_ID")
                            .append("/member/")
                            .append(UserManager.getInstance().getDefaultUserId())
                            .append("/friend/list");
                    mWebView.loadUrl(builder.toString());
                } else {
                    mWebView.setVisibility(View.GONE);
                    mNoDataLl.setVisibility(View.VISIBLE);
                }
            }
        }, 300L);
    }

    @Override
    public void onSaveClick() {
        share();
    }

    /**
     * Result code 0 passes the returned url, title and remarks to WeChatManager. Any other code
     * dismisses the dialog and shows a failure toast.
     */
    private void share() {
        String userId = UserManager.getInstance().getDefaultUserId();
        showProgress("正在进行分享...");
        DfthNetworkManager.getManager()
                .getService()
                .getQRCode(userId)
                .asyncExecute(new DfthServiceCallBack<QRCodeResponse>() {
                    @Override
                    public void onResponse(DfthServiceResult<QRCodeResponse> result) {
                        QRCodeResponse response;
                        if (result.mResult == 0) {
                            dismissProgress();
                            response = result.mData;
                            WeChatManager.getManager().share(WeChatActivity.this, response.url,
                                    response.title, response.remarks);
                        } else {
                            dismissProgress();
                            ToastUtils.showShort(WeChatActivity.this, "分享失败");
                        }
                    }
                });
    }

    /**
     * This is reached from page script through JSInterface on the main thread. On success it shows
     * a progress message and reloads the page so the list drops the deleted member, and
     * onProgressChanged later dismisses that message.
     */
    private void deleteUser(String userId) {
        DfthNetworkManager.getManager()
                .getService()
                .deleteShareUser(userId)
                .asyncExecute(new DfthServiceCallBack<Void>() {
                    @Override
                    public void onResponse(DfthServiceResult<Void> result) {
                        if (result.mResult == 0) {
                            showProgress(ThreeInOneApplication.getStringRes(R.string.deleting_followed_user));
                            mWebView.reload();
                        } else {
                            dismissProgress();
                            ToastUtils.showShort(WeChatActivity.this, "删除用户失败");
                        }
                    }
                });
    }

    /**
     * A "wx_share_push_message" event reloads the page so its list reflects the server change.
     * Other event names are ignored.
     */
    @Override
    public void onMessage(DfthMessageEvent event) {
        if (event.getEventName().equals("wx_share_push_message")) {
            showProgress();
            mWebView.reload();
        }
    }

    private final class JSInterface {
        @JavascriptInterface
        public void deleteUser(String userId) {
            DispatchUtils.performMainThread(new DispatchTask() {
                @Override
                public void accept(Object o) throws Exception {
                    WeChatActivity.this.deleteUser(userId);
                }
            });
        }
    }
}
