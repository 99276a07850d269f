/*
 * Shows a non-cancelable dialog across the end of an ECG measurement. startProcess resets it to a
 * waiting message with no buttons and shows it. endProcess, called later with the saved result or
 * null, fills it in on the main thread no sooner than mMinShowTime after the start, so
 * startProcess must run first to set mStartTime. The layout's cancel slot becomes an upload button
 * that queues mResult with NewUploadManager, and confirm hands mResult to the mediator.
 */
package com.cyberix.dfth_threeinone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.manager.NewUploadManager;
import com.cyberix.dfth_threeinone.mediator.MeasureMediator;
import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.listener.ECGFileUploadListener;
import com.elrinex.sdk.model.ecg.ECGResult;

/**
 * 测量停止后的结果处理框：处理中（至少显示 minShowTime 毫秒），结果存好后显示时长并可上传；
 * “完成”交给 MeasureMediator.doProcessResult。
 */
public class ECGResultProcessDialog extends Dialog {

    private final MeasureMediator mMediator;
    private final int mMinShowTime;
    /**
     * Main-looper handler: the delayed result display and the upload callbacks all touch views
     * through it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TextView mContentTv;
    private final TextView mUploadTv;
    private final TextView mConfirmTv;
    private long mStartTime;
    private ECGResult mResult;

    private ECGResultProcessDialog(Activity activity, MeasureMediator mediator, int minShowTime) {
        super(activity, R.style.custom_dialog_style);
        mMediator = mediator;
        mMinShowTime = minShowTime;
        setContentView(R.layout.dialog_single_tip);
        setCancelable(false);
        mContentTv = findViewById(R.id.dialog_single_tip_tv);
        mUploadTv = findViewById(R.id.dialog_single_tip_cancel_tv);
        mConfirmTv = findViewById(R.id.dialog_single_tip_confirm_tv);
        mUploadTv.setOnClickListener(v -> upload());
        mConfirmTv.setText("完成");
        mConfirmTv.setOnClickListener(v -> {
            // After a failed process mResult is null, so confirm only closes the dialog; with a
            // result the mediator decides what follows, and this dialog does not dismiss itself.
            if (mResult != null) {
                mMediator.doProcessResult(mResult);
            } else {
                dismiss();
            }
        });
    }

    public static ECGResultProcessDialog create(Activity activity, MeasureMediator mediator, int minShowTime) {
        return new ECGResultProcessDialog(activity, mediator, minShowTime);
    }

    public void startProcess() {
        mResult = null;
        mStartTime = System.currentTimeMillis();
        mContentTv.setText("心电数据处理中，请稍候...");
        mUploadTv.setVisibility(View.GONE);
        mConfirmTv.setVisibility(View.GONE);
        show();
    }

    /**
     * @param result 已存入数据库的结果
     */
    public void endProcess(ECGResult result) {
        // Remaining wait: started at 1000, minimum 1500, now 1800 gives 700 ms; once the minimum
        // has passed it is 0.
        long delay = Math.max(0, mStartTime + mMinShowTime - System.currentTimeMillis());
        mHandler.postDelayed(() -> {
            mResult = result;
            mConfirmTv.setVisibility(View.VISIBLE);
            if (result == null) {
                mContentTv.setText("心电数据处理失败");
                return;
            }
            mContentTv.setText("测量时长 " + ECGUtils.getECGRecordTime(result.getMeasureEndTime() - result.getMeasureStartTime())
                    + "\n结果已保存，上传后可查看分析报告");
            mUploadTv.setText("上传");
            mUploadTv.setEnabled(true);
            // A result whose getPost() is 1 or more hides the upload button.
            mUploadTv.setVisibility(result.getPost() >= 1 ? View.GONE : View.VISIBLE);
        }, delay);
    }

    private void upload() {
        // Disabled while uploading, so a second tap does not queue again; it is re-enabled only on
        // failure, to allow a retry.
        mUploadTv.setEnabled(false);
        NewUploadManager.getInstance().addOrRemoveTask(mResult, new ECGFileUploadListener() {
            @Override
            public void onProgress(ECGResult ecgResult, int progress) {
                mHandler.post(() -> mUploadTv.setText("上传中" + progress + "%"));
            }

            @Override
            public void onComplete(ECGResult ecgResult, boolean success) {
                mHandler.post(() -> {
                    mUploadTv.setText(success ? "上传成功" : "上传失败，重试");
                    mUploadTv.setEnabled(!success);
                });
            }
        });
    }
}
