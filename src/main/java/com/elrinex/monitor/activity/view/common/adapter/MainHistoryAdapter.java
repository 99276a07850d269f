/*
 * Shows ECG measurement records as list rows, each filled from an ECGDataBean with its time span
 * and duration, heart-rate figures, analysis text, upload state, read marker and report button.
 * Clicks are handed to the adapter's click listener with an action code: 1 from the obtain button,
 * 2 from the row itself, 3 and 4 from the report button. Tapping the upload area passes the record
 * to NewUploadManager.addOrRemoveTask with a listener that redraws the row only while the holder
 * still shows the same bean. When an upload ends and the record's post value is 2 or more, the
 * listener calls updateSingleData, which fetches the server copy of the record and writes the
 * merged result to the local database.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.cyberix.dfth_threeinone.manager.NetworkCheckReceiver;
import com.cyberix.dfth_threeinone.manager.NewUploadManager;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.ECGDataBean;
import com.elrinex.monitor.activity.util.DateUtil;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.listener.ECGFileUploadListener;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.network.DfthService;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.upload.ECGFileUploadTask;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ToastUtils;

public class MainHistoryAdapter extends BaseRecyclerAdapter<ECGDataBean> {
    /*每个item都继承自IViewHolder*/
    @Override
    protected IViewHolder<ECGDataBean> createViewHolder(int viewType) {
        // Every row uses the same holder type, so viewType plays no part.
        return new HistoryHolder();
    }

    private DfthLocalDatabase mDataBase = DfthSDKManager.getManager().getDatabase();
    /**
     * A null record, or one without an eid, returns before any request is made. The database write
     * at the end of the callback runs after every response, so after a failed request the record
     * is saved unchanged.
     */
    private void updateSingleData(ECGResult mResult){

        DfthService dfthService = DfthSDKManager.getManager().getDfthService();
        if (mResult == null || TextUtils.isEmpty(mResult.getEid())) {
            return;
        }
        dfthService.getECGData(mResult.getUserId(),mResult.getEid())
                .asyncExecute(new DfthServiceCallBack<ECGResult>() {
                    @Override
                    public void onResponse(DfthServiceResult<ECGResult> result) {
                        if(result.mResult == 0 && result.mData != null){
                            // The local path is read before copyOf and set again afterwards, so
                            // the record keeps its own file path whatever the server copy holds.
                            String path=mResult.getPath();
                            // processDone starts at 1 and takes the record's own value only while
                            // the server reports that the ECG data has not been uploaded yet.
                            int processDone = 1;
                            int post = 0;
                            if(ECGResult.DoctorResultStatus.ECG_DATA_NOT_YET_UPLOAD.getCode().equals(result.mData.getDoctorAnalysisStatus())){
                                processDone = mResult.getProcessDone();//等待上传心电数据
                            }
                            // Post is picked in this order: 3 if the doctor status has a service
                            // or the PDF status is above 0, then 0 if the data is not uploaded
                            // yet, otherwise 2. Example: a not-uploaded status together with a PDF
                            // status of 1 gives post 3, while processDone keeps the local value.
                            if(ECGResult.DoctorResultStatus.create(result.mData.getDoctorAnalysisStatus()).hasService()
                            || result.mData.getStatusPdf()>0){
                                post = 3;//有医生结果或者用户已经生成了报告
                            }else if(ECGResult.DoctorResultStatus.ECG_DATA_NOT_YET_UPLOAD.getCode().equals(result.mData.getDoctorAnalysisStatus())){
                                post = 0;
                            }else{
                                post = 2;//获取不到医生结果
                            }
                            LogUtils.i("updateSingleData - post:"+post+"- processDone:"+processDone);
                            // The copy comes first so that post, processDone and path, set after
                            // it, override whatever the server sent.
                            mResult.copyOf(result.mData);
                            mResult.setPost(post);
                            mResult.setProcessDone(processDone);
                            mResult.setPath(path);
                        }
                        DfthSDKManager.getManager().getDatabase().updateECGResult(mResult);
                    }
                });
    }


    class HistoryHolder extends ViewHolderImpl<ECGDataBean> {
        @BindView(R.id.tv_item_title)
        TextView mTitleTv;
        @BindView(R.id.tv_item_time)
        TextView mTimeTv;
        @BindView(R.id.tv_item_duration)
        TextView mDurationTv;
        @BindView(R.id.tv_get_report_btn)
        TextView mReportBtn;
        @BindView(R.id.tv_item_hr_total)
        TextView mHrTotalTv;
        @BindView(R.id.tv_item_hr_avg)
        TextView mHrAvgTv;
        @BindView(R.id.tv_item_hr_max)
        TextView mHrMaxTv;
        @BindView(R.id.tv_item_hr_min)
        TextView mHrMinTv;
        @BindView(R.id.tv_item_analysis)
        TextView mAnalysisTv;
        @BindView(R.id.tv_obtain_btn)
        TextView mObtainBtn;
        @BindView(R.id.upload_rl)
        LinearLayout mUploadLayout;
        @BindView(R.id.ecg_history_item_uploader_icon)
        ImageView mUploadIv;
        @BindView(R.id.ecg_history_item_uploader)
        TextView mUploadTv;
        @BindView(R.id.iv_tga_read)
        ImageView mReadIv;

        /**
         * Records the bean this holder currently shows. Listeners of uploads started from an
         * earlier bind compare against it before they draw, because the holder may have been
         * reused for another record since.
         */
        private ECGDataBean mBoundBean;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_main_ecg_history;
        }

        @Override
        public void initView() { }

        @Override
        public void onBind(ECGDataBean bean, int position) {
            // Every bind rewrites text and visibility and replaces each click listener, so nothing
            // from a previously shown record is left on a reused holder.
            mBoundBean = bean;
            mTitleTv.setText("心电测量记录");

            // Duration stays 0 while the measurement has no end time (end of 0), which also keeps
            // the report button hidden further down.
            long duration = 0;
            if (bean.getMeasuringEnd() == 0) {
                mTimeTv.setText("监测时间：" + DateUtil.convertLongToDateTime(bean.getMeasuringBegin()) + " - --");
                mDurationTv.setText("--");
            } else {
                mTimeTv.setText("监测时间：" + DateUtil.convertLongToDateTime(bean.getMeasuringBegin()) + " - " +
                        DateUtil.convertLongToDateTime(bean.getMeasuringEnd()));

                // Example: a begin of 1000 and an end of 21601001 give 21600000 ms, which is not
                // above the report threshold below; one more millisecond would be.
                duration = bean.getMeasuringEnd() - bean.getMeasuringBegin();
                mDurationTv.setText(DateUtil.convertTimestampToTime(duration));
            }

            mHrTotalTv.setText(bean.getHeartBeatCount());
            mHrAvgTv.setText(bean.getHeartRateAvg());
            mHrMaxTv.setText(bean.getHeartRateMax());
            mHrMinTv.setText(bean.getHeartRateMin());

            // 分析结果显示
            if (TextUtils.isEmpty(bean.getAnalysis())) {
                // With no analysis text, an isRead of -10 shows either a waiting message or a
                // button that only asks the user to wait, depending on
                // UserUtil.getCreatTaskStatus(); any other isRead value shows the obtain button.
                if (bean.getIsRead() == -10) {
                    if (UserUtil.getCreatTaskStatus()){
                        mAnalysisTv.setVisibility(View.VISIBLE);
                        mAnalysisTv.setText("医师分析正在生成中，请稍等......");
                        mObtainBtn.setVisibility(View.GONE);
                        // The listener is removed as well as the button hidden, so a handler set
                        // for an earlier record cannot fire here.
                        mObtainBtn.setOnClickListener(null);
                    } else{
                        mAnalysisTv.setVisibility(View.GONE);
                        mObtainBtn.setVisibility(View.VISIBLE);
                        mObtainBtn.setOnClickListener(v -> {
                            ToastUtils.show("请稍等卡片更新");
                        });
                    }
                } else {
                    mAnalysisTv.setVisibility(View.GONE);
                    mObtainBtn.setVisibility(View.VISIBLE);
                    mObtainBtn.setOnClickListener(v -> {
                        // Upload states 1 and 2 count as uploaded here and in the upload area
                        // below; only then does the obtain button pass action 1 to the listener.
                        if(bean.getUploadState() == 1
                                || bean.getUploadState() == 2){
                            if (mClickListener != null) {
                                mClickListener.onItemClick(bean, 1, position);
                            }
                        }else {
                            ToastUtils.show("请先联网上传");
                        }
                    });
                }
            } else {
                mAnalysisTv.setVisibility(View.VISIBLE);
                mAnalysisTv.setText(bean.getAnalysis());
                mObtainBtn.setVisibility(View.GONE);
                mObtainBtn.setOnClickListener(null);
            }

            //心电图上传状态
            if(bean.getUploadState() == 1
             || bean.getUploadState() == 2) {
                // The same two states pick the uploaded icon and grey text; every other state
                // shows the upload icon and green text.
                mUploadIv.setImageResource(R.drawable.upload_success);
                mUploadTv.setTextColor(Color.parseColor("#999999"));
                mUploadTv.setText(ContextCompat.getString(getContext(), R.string.upload_complete));
            }else{
                mUploadIv.setImageResource(R.drawable.single_upload);
                mUploadTv.setTextColor(Color.parseColor("#68BC95"));
                mUploadTv.setText(ContextCompat.getString(getContext(), R.string.upload_no));
            }


            //已读未读状态
            if (bean.getIsRead() == 1) {
                // Only an isRead of 1 shows the marker; 0, -10 and every other value hide it.
                mReadIv.setVisibility(View.VISIBLE);
            } else {
                mReadIv.setVisibility(View.GONE);
            }

            // 报告状态
            if (!TextUtils.isEmpty(bean.getStatusPdf())  && duration > 21600000) {
                // The button shows only when statusPdf is non-empty and the duration exceeds
                // 21600000 ms (six hours), so an unfinished measurement never shows it. Then "1"
                // shows a white in-progress label, "2" the report label, "3" hides the button, and
                // any other value shows the request label.
                if ("1".equals(bean.getStatusPdf())) {
                    mReportBtn.setVisibility(View.VISIBLE);
                    mReportBtn.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    mReportBtn.setTextColor(Color.parseColor("#333333"));
                    mReportBtn.setText("报告分析中");
                } else if ("2".equals(bean.getStatusPdf())) {
                    mReportBtn.setVisibility(View.VISIBLE);
                    mReportBtn.setBackgroundResource(R.drawable.bg_shape_26ccb2_corner_6);
                    mReportBtn.setTextColor(Color.parseColor("#FFFFFF"));
                    mReportBtn.setText("动态心电图报告");
                } else if ("3".equals(bean.getStatusPdf())) {
                    mReportBtn.setVisibility(View.GONE);
                } else {
                    mReportBtn.setVisibility(View.VISIBLE);
                    mReportBtn.setBackgroundResource(R.drawable.bg_shape_26ccb2_corner_6);
                    mReportBtn.setTextColor(Color.parseColor("#FFFFFF"));
                    mReportBtn.setText("获取报告");
                }
            } else {
                mReportBtn.setVisibility(View.GONE);
            }

            /*单个上传，上传中...n%   未上传
                1、上传手动
                2、点击上传
                3、上传任务
            * */
            mUploadLayout.setOnClickListener(v -> {
                // Tapping an uploaded record only shows a toast; otherwise an upload is attempted
                // only while NetworkCheckReceiver reports a network.
                if (bean.getUploadState() == 1||bean.getUploadState() == 2) {
                    ToastUtils.show("心电数据已上传");
                }else{
                    if (NetworkCheckReceiver.getNetwork()){
                        ECGResult mResult = bean.getEcgResult();
                        // Without an ECGResult there is nothing to upload, so the tap ends here.
                        if(mResult == null){
                            ToastUtils.show("心电数据丢失");
                            return;
                        }
                        // The listener checks both the result and mBoundBean because the holder
                        // may be bound to another record before the upload reports back.
                        ECGFileUploadTask task = NewUploadManager.getInstance().addOrRemoveTask(mResult,
                                new ECGFileUploadListener() {
                                    @Override
                                    public void onProgress(ECGResult result, int progress) {
                                        // Progress is drawn as a bare percentage, for example
                                        // "42%", and only on the row still showing this bean.
                                        if (mResult.equals(result) && mBoundBean == bean) {
                                            mUploadTv.setText(progress + "%");
                                        }
                                    }

                                    @Override
                                    public void onComplete(ECGResult result, boolean success) {
                                        if (!mResult.equals(result)) {
                                            return;
                                        }
                                        // The outcome is read from mResult.getPost() instead of
                                        // the success flag: below 2 sets the label back to not
                                        // uploaded, 2 or more refreshes the record and shows it as
                                        // uploaded.
                                        if(mResult.getPost() < 2){
                                            if (mBoundBean != bean) {
                                                return;
                                            }
                                            mUploadTv.setTextColor(Color.parseColor("#68BC95"));
                                            mUploadTv.setText(ContextCompat.getString(getContext(), R.string.upload_no));
                                        }else {
                                            // updateSingleData runs before the bound-bean check,
                                            // so the record is refreshed and stored even when the
                                            // row now shows a different one.
                                            updateSingleData(result);
                                            if (mBoundBean != bean) {
                                                return;
                                            }
                                            mUploadIv.setImageResource(R.drawable.upload_success);
                                            mUploadTv.setTextColor(Color.parseColor("#999999"));
                                            mUploadTv.setText(ContextCompat.getString(getContext(), R.string.upload_complete));
                                        }
                                    }
                                });
                        // A null task leaves the label as it was; otherwise the label shows the
                        // status text the manager gives for the task.
                        if(task!=null) {
                            String uploadStatus = NewUploadManager.getInstance().getUploadStatus(task);
                            mUploadTv.setText(uploadStatus);
                        }
                    }else {
                        ToastUtils.show(ContextCompat.getString(getContext(), R.string.network_not_connect));
                    }
                }
            });

            // 获取报告按钮
            mReportBtn.setOnClickListener(v -> {
                // The click mirrors the labels set above: "1" and "3" only show a toast, "2"
                // passes action 3, and any other value passes action 4.
                if ("1".equals(bean.getStatusPdf())) {
                    ToastUtils.show(ContextCompat.getString(getContext(), R.string.pdf_report_loading));
                } else if ("2".equals(bean.getStatusPdf())) {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(bean, 3, position);
                    }
                } else if ("3".equals(bean.getStatusPdf())) {
                    ToastUtils.show(ContextCompat.getString(getContext(), R.string.pdf_load_failed));
                } else {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(bean, 4, position);
                    }
                }
            });

            // item的监听事件
            getItemView().setOnClickListener(v -> {
                // The record is marked read (isRead 0) and the marker hidden at once, before the
                // listener gets action 2.
                bean.setIsRead(0);
                mReadIv.setVisibility(View.GONE);
                if (mClickListener != null) {
                    mClickListener.onItemClick(bean, 2, position);
                }
            });
        }
    }

    /**
     * Closes the comment dialog of a reply; the rows of this list open none, so there is nothing to close.
     */
    public void dismissCommentDialog() {
    }
}
