/*
 * Shows one ECG record's detail as an H5 page inside a WebView and acts on JSON messages the page
 * sends back through the "receiveMessages" bridge handler. initWidget asks the presenter for the
 * ECG result, which arrives later in onReceivedECGResult and is kept in mECGResult, then builds
 * the page URL and the WebView. A type "1" message opens the waveform screen, downloading the ECG
 * file first if it is absent. A type "2" message starts the payment flow, which comes back through
 * onReceivedPaymentState and onReceivedPaymentData. A type "3" message routes by PDF report
 * status, and the WebView is rebuilt on pull-to-refresh and onRestart and reloaded after a
 * successful payment or complete().
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyberix.dfth_threeinone.activity.ECGHistoryWaveActivity;
import com.cyberix.dfth_threeinone.dialog.DialogFactory;
import com.cyberix.dfth_threeinone.dialog.DownloadDialog;
import com.cyberix.dfth_threeinone.utils.ActivitySkipUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.JsECGDetailBean;
import com.elrinex.monitor.activity.model.bean.OrderPayBean;
import com.elrinex.monitor.activity.presenter.EcgDetailPresenter;
import com.elrinex.monitor.activity.presenter.contract.EcgDetailContract;
import com.elrinex.monitor.activity.util.PayUtil;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.dialog.PaymentDialog;
import com.elrinex.monitor.activity.view.widget.webView.YcWebView;
import com.elrinex.monitor.activity.view.widget.webView.YcWebViewClient;
import com.elrinex.pay.model.PayType;
import com.elrinex.sdk.DfthSDKConfig;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.file.ECGFiles;
import com.elrinex.sdk.file.ecg.ECGResultFile;
import com.elrinex.sdk.listener.ECGFileDownloadListener;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.permission.DfthPermissionManager;
import com.google.gson.Gson;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 历史心电详情
 */
public class ECGDetailWebActivity extends BaseMVPActivity<EcgDetailContract.Presenter> implements EcgDetailContract.View {

    /**
     * Filled by the generated binding; mContentLayout is only a container, since the WebView
     * itself is created in code and added to it.
     */
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_share_btn)
    TextView mShareBtn;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.webView)
    FrameLayout mContentLayout;

    /**
     * Record id from the intent, reused in the URL, the presenter calls and the report screens.
     */
    private String mEid;
    /**
     * Null between destoryWebView and initWebView; each rebuild makes a fresh instance.
     */
    private YcWebView mWebView;
    /**
     * Built once in initWidget and reused by every rebuild.
     */
    private String mUrl = "";
    /**
     * Set asynchronously by onReceivedECGResult, so it stays null until the presenter answers.
     */
    private ECGResult mECGResult;
    private PayUtil mPayUtil;
    private DownloadDialog mDownloadDialog;
    private Gson mGson;
    private PaymentDialog mPayDialog;
    private Handler mHandler;
    /**
     * Defaults to 0 when the extra is missing and is passed unchanged as the isFriend query
     * parameter.
     */
    private int isFriend;

    /**
     * The extra keys here must match the ones read in initData.
     */
    public static void showActivity(Activity activity, String eid, int isFriend) {
        Intent intent = new Intent(activity, ECGDetailWebActivity.class);
        intent.putExtra("param_eid", eid);
        intent.putExtra("param_friend", isFriend);
        activity.startActivity(intent);
    }

    @Override
    protected EcgDetailContract.Presenter bindPresenter() {
        return new EcgDetailPresenter();
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        this.mEid = getIntent().getStringExtra("param_eid");
        this.isFriend = getIntent().getIntExtra("param_friend", 0);
        mDownloadDialog = DownloadDialog.getDialog(this);
        mPayDialog = new PaymentDialog(this);
        this.mGson = new Gson();
        this.mPayUtil = PayUtil.getInstance();
        this.mHandler = new Handler();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ecg_history_detail_web;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        this.mRefreshLayout.setEnableLoadMore(false);
        // Requested before the page loads so the result is usually cached by the time the page
        // asks for the waveform, though nothing waits for it.
        mPresenter.checkECGResult(this.mEid);

        // For eid "E1", mid "M9" and isFriend 0 this gives
        // "?eid=E1&mid=M9&OStype=android&isFriend=0", appended to the base URL plus the hash
        // route.
        String param = "?eid=" + this.mEid + "&mid=" + UserUtil.getMID() + "&OStype=android&isFriend=" + this.isFriend;
        this.mUrl = DfthSDKConfig.getBaseUrl() + "h5/#/ecg/APPECGDetails" + param;
        LogUtils.i("initWidget - mUrl:" + mUrl);
        initWebView();
    }

    private void initWebView() {
        // Creates a new WebView whenever destoryWebView has cleared the field.
        if (this.mWebView == null)
            this.mWebView = new YcWebView(this);
        // destoryWebView removes the old view first, so the container holds at most one WebView.
        this.mContentLayout.addView(this.mWebView);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new YcWebViewClient(this.mWebView) {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels the load instead of continuing.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Stops the pull-to-refresh spinner once the rebuilt page has loaded.
                mRefreshLayout.finishRefresh();
            }
        });

        // Registered on every new WebView, because each rebuild discards the old instance with its
        // handlers.
        mWebView.registerHandler("receiveMessages", (data, function) -> {
            // Empty payloads are ignored without feedback.
            if (!TextUtils.isEmpty(data)) {
                LogUtils.i("receiveMessages:" + data);
                try {
                    // Checked before parsing, so every message type, including payment and report,
                    // needs storage permission; without it a dialog opens and the message is
                    // dropped.
                    if (!DfthPermissionManager.checkStoragePermission()) {
                        DialogFactory.openStoragePerDialog(this);
                        return;
                    }

                    JsECGDetailBean detailBean = this.mGson.fromJson(data, JsECGDetailBean.class);
                    if ("1".equals(detailBean.getType())) {
                        jumpECGDetails();
                    } else if ("2".equals(detailBean.getType())) {
                        // The presenter's answer arrives in onReceivedPaymentState.
                        mPresenter.requestCheckPayment(detailBean.getType(), detailBean.getStatusMoney());
                    } else if ("3".equals(detailBean.getType())) {
                        // 根据 PDF 报告状态选择跳转入口
                        if (detailBean.getStatusPdf() == 1) {
                            ToastUtils.show(ContextCompat.getString(this, R.string.pdf_report_loading));
                        } else if (detailBean.getStatusPdf() == 2) {
                            ECGReportDetailActivity.showActivity(this, mEid);
                        } else if (detailBean.getStatusPdf() == 3) {
                            ToastUtils.show(ContextCompat.getString(this, R.string.pdf_load_failed));
                        }else{
                            ECGReportApplyActivity.showActivity(this, mEid, detailBean.getStatusPdfMoney());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("" + e);
                    ToastUtils.show("数据解析异常");
                }
            }
        });

        // Refresh rebuilds the whole WebView rather than reloading it, and initWebView sets this
        // listener again each time.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            destoryWebView();
            initWebView();
        });
        // Loaded last so the clients and the bridge handler are in place before the page runs.
        mWebView.loadUrl(this.mUrl);
    }

    /**
     * Removes the view from its parent before destroying it and nulls the field so initWebView
     * builds a new one.
     */
    private void destoryWebView() {
        if (this.mWebView != null) {
            this.mContentLayout.removeView(this.mWebView);
            this.mWebView.clearHistory();
            this.mWebView.destroy();
            this.mWebView = null;
        }
    }


    /**
     * The binding routes both ids here, but only the back button acts.
     */
    @OnClick({R.id.iv_back_btn, R.id.tv_share_btn})
    public void OnClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back_btn) {
            finish();
        }
    }


    @Override
    protected void processLogic() {
        super.processLogic();
        // The dialog is dismissed and msg shown for every outcome; only result 0 reloads the page
        // so it reflects the payment.
        mPayUtil.setOnPayListener((result, msg) -> {
            mPayDialog.dismiss();
            if (result == 0) {
                mWebView.reload();
            }
            ToastUtils.showLong(msg);
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilding on return lets the page show changes made in the screens it opened.
        destoryWebView();
        initWebView();
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before the base class finishes destruction.
        destoryWebView();
        if (this.mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void showError(String msg) {

    }

    /**
     * With no cached result, because the presenter has not answered yet or found none, only the
     * no-file toast appears.
     */
    private void jumpECGDetails() {
        if (this.mECGResult != null) {
            // 如果文件存在直接显示心电图
            if (ECGFiles.isExistFile(mECGResult)) {
                Map<String, Object> data = new HashMap<>();
                data.put("resultdata", mECGResult);
                data.put("dfthdevicekey", 8);
                ActivitySkipUtils.skipAnotherActivity(ECGDetailWebActivity.this, ECGHistoryWaveActivity.class, data);
            } else {
                // 如果文件不存在，先下载文件后再显示图形
                mDownloadDialog.show();
                // The dialog shows download progress and is dismissed in onComplete whatever the
                // outcome.
                DfthSDKManager.getManager().getDfthService().downloadECGFile(mECGResult.getUserId(), mECGResult, new ECGFileDownloadListener() {
                    @Override
                    public void onProgress(int progress) {
                        if (ECGDetailWebActivity.this.mDownloadDialog != null) {
                            ECGDetailWebActivity.this.mDownloadDialog.setProgress(progress);
                        }
                    }

                    @Override
                    public void onComplete(boolean success, ECGResult result) {
                        if (ECGDetailWebActivity.this.mDownloadDialog != null) {
                            ECGDetailWebActivity.this.mDownloadDialog.dismiss();
                        }
                        if (!success) {
                            ToastUtils.show(ContextCompat.getString(ECGDetailWebActivity.this, R.string.single_ecg_download_data_fail));
                            return;
                        }
                        ECGResultFile resultFile = null;
                        if (result != null) {
                            // Stores the downloaded result in the SDK database before parsing its
                            // file; a parse exception is swallowed and leaves resultFile null,
                            // which gives the no-file toast.
                            DfthSDKManager.getManager().getDatabase().updateECGResult(result);
                            try {
                                resultFile = ECGResultFile.create(result.getPath());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (resultFile != null) {
                            // Opens the waveform with the downloaded result rather than the cached
                            // one.
                            Map<String, Object> data = new HashMap<>();
                            data.put("resultdata", result);
                            data.put("dfthdevicekey", 8);
                            ActivitySkipUtils.skipAnotherActivity(ECGDetailWebActivity.this, ECGHistoryWaveActivity.class, data);
                        } else {
                            ToastUtils.show(ContextCompat.getString(ECGDetailWebActivity.this, R.string.single_ecg_no_file));
                        }
                    }
                });
            }
        } else {
            ToastUtils.show(ContextCompat.getString(ECGDetailWebActivity.this, R.string.single_ecg_no_file));
        }
    }

    @Override
    public void complete() {
        // Reloads the current WebView in place instead of rebuilding it.
        mWebView.reload();
    }

    @Override
    public void onReceivedECGResult(ECGResult mECGResult) {
        // Cached for jumpECGDetails.
        this.mECGResult = mECGResult;
    }

    @Override
    public void onReceivedPaymentState(String isPaymentState, String orderInfo) {
        // Only "True" or "true" show the payment dialog; any other value, such as "false",
        // requests payment straight away with true.
        if (isPaymentState.equals("True") || isPaymentState.equals("true")) {
            mPayDialog.setOnClickListener(index -> {
                // Index 1 means WeChat and any other index Alipay; payment is requested only if
                // that method is supported, otherwise a toast explains why.
                if (mPayUtil.isSupport(index == 1 ? PayType.WEIXINPAY : PayType.ALIPAY)) {
                    mPresenter.requestPayment(false, mEid);
                } else {
                    ToastUtils.show(index == 1 ? "没有安装微信" : "不支持支付宝支付");
                }
            }).show(orderInfo);
            return;
        }
        mPresenter.requestPayment(true, this.mEid);
    }

    @Override
    public void onReceivedPaymentData(OrderPayBean bean) {
        // The payment outcome arrives in the listener set in processLogic.
        mPayUtil.payWeiXin(bean);
    }
}
