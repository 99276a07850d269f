/*
 * Shows one ECG report as a PDF. showActivity passes the report id as an intent extra, initData
 * reads it back, and initWidget shows the loading state and asks the presenter to load the PDF for
 * that id. The presenter answers through onPdfPath, which loads the file into the PDF viewer, ends
 * the loading state and reveals the share button, or through showError. Sharing works only once a
 * file path has arrived, and it goes through WeChat when WeChat is installed.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyberix.dfth_threeinone.api.WeChatManager;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.presenter.EcgReportDetailPresenter;
import com.elrinex.monitor.activity.presenter.contract.EcgReportDetailContract;
import com.elrinex.monitor.activity.util.ShareUtil;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.github.barteksc.pdfviewer.PDFView;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import java.io.File;

public class ECGReportDetailActivity extends BaseMVPActivity<EcgReportDetailContract.Presenter> implements EcgReportDetailContract.View {

    public static void showActivity(Activity activity, String id)
    {
        Intent intent = new Intent(activity, ECGReportDetailActivity.class);
        intent.putExtra(PARAM_ID, id);
        activity.startActivity(intent);
    }

    @BindView(R.id.iv_back_btn)
    ImageView mBackBtn;
    @BindView(R.id.tv_share_btn)
    TextView mShareBtn;
    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.pdfview)
    PDFView mPdfView;

    /**
     * Extra key shared by showActivity and initData; both must use the same key, or mId ends up
     * null.
     */
    private static final String PARAM_ID = "param_id";

    private String mId;

    /**
     * Stays null until onPdfPath runs; the share handler checks it to tell whether a report has
     * loaded.
     */
    private File mReportFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ecg_report_detail;
    }

    @Override
    protected EcgReportDetailContract.Presenter bindPresenter() {
        return new EcgReportDetailPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mId = getIntent().getStringExtra(PARAM_ID);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        mStateLayout.showLoading();
        mPresenter.onLoadPdf(mId);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mBackBtn.setOnClickListener(v -> finish());
        mShareBtn.setOnClickListener(v -> {
            if(mReportFile == null)
            {
                ToastUtils.show("没有找到要分享的报告");
                return;
            }
            // When WeChat is not installed, the tap does nothing and shows no message.
            if(WeChatManager.getManager().isWeChatInstalled(this))
            {
                LogUtils.i("分享报告 - 文件存在："+mReportFile.exists());
                ShareUtil.shareWechatFriend(this, mReportFile);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void showError(String error) {
        mStateLayout.showError(error);
    }

    @Override
    public void onPdfPath(String pdfPath) {
        // The path is wrapped as given; whether the file exists is only logged at share time, not
        // checked here.
        mReportFile = new File(pdfPath);
        mPdfView.fromFile(mReportFile).load();
        mStateLayout.showFinish();
        mShareBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void complete() {

    }
}
