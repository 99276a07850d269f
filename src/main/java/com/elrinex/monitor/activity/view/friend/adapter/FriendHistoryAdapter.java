/*
 * Fills rows of an ECG measurement history list from ECGDataBean items. The adapter creates one
 * HistoryHolder per row. onBind writes the measuring window, its duration, four heart-rate
 * figures, analysis text and upload state. It then decides from the PDF status and the recording
 * length whether a report button appears. Row taps and report taps go back through the adapter's
 * mClickListener with action codes 2 and 3, carrying the bean and the position given at bind time.
 */
package com.elrinex.monitor.activity.view.friend.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.ECGDataBean;
import com.elrinex.monitor.activity.util.DateUtil;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;
import com.pellefen.common.util.ToastUtils;

/**
 * viewType is ignored, so every row uses the same holder and layout.
 */
public class FriendHistoryAdapter extends BaseRecyclerAdapter<ECGDataBean> {

    @Override
    protected IViewHolder<ECGDataBean> createViewHolder(int viewType) {
        return new HistoryHolder();
    }

    /**
     * The fields are filled by the matching _ViewBinding class from the views in
     * item_main_ecg_history; they are null before that binding runs and after it is unbound.
     */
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

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_main_ecg_history;
        }

        @Override
        public void initView() {

        }

        /**
         * Visibility, text and listeners are set on every bind in each branch, so a recycled row
         * keeps nothing from its previous item.
         */
        @Override
        public void onBind(final ECGDataBean bean, final int position) {
            mTitleTv.setText("心电测量记录");
            String innerDate = "监测时间：" + DateUtil.convertLongToDateTime(bean.getMeasuringBegin())
                    + " - " + DateUtil.convertLongToDateTime(bean.getMeasuringEnd());
            mTimeTv.setText(innerDate);
            // Duration in milliseconds, reused below for the report threshold; for example, begin
            // 1,000,000 and end 4,600,000 give 3,600,000, which is one hour.
            long timeDifference = bean.getMeasuringEnd() - bean.getMeasuringBegin();
            String result = DateUtil.convertTimestampToTime(timeDifference);
            mDurationTv.setText(result);
            mHrTotalTv.setText(bean.getHeartBeatCount());
            mHrAvgTv.setText(bean.getHeartRateAvg());
            mHrMaxTv.setText(bean.getHeartRateMax());
            mHrMinTv.setText(bean.getHeartRateMin());
            // With no analysis the text row is removed, while the obtain button only turns
            // INVISIBLE and so keeps its space in the layout.
            if (TextUtils.isEmpty(bean.getAnalysis())) {
                mAnalysisTv.setVisibility(View.GONE);
                mObtainBtn.setVisibility(View.INVISIBLE);
            } else {
                mAnalysisTv.setVisibility(View.VISIBLE);
                mAnalysisTv.setText(bean.getAnalysis());
                mObtainBtn.setVisibility(View.GONE);
                mObtainBtn.setOnClickListener(null);
            }
            // Any state other than 1, including 0 or unknown values, is shown as not uploaded.
            if (bean.getUploadState() == 1) {//1：已上传
                mUploadIv.setImageResource(R.drawable.upload_success);
                mUploadTv.setTextColor(Color.parseColor("#999999"));
                mUploadTv.setText(ContextCompat.getString(getContext(), R.string.upload_complete));
            } else {
                mUploadIv.setImageResource(R.drawable.single_upload);
                mUploadTv.setTextColor(Color.parseColor("#68BC95"));
                mUploadTv.setText(ContextCompat.getString(getContext(), R.string.upload_no));
            }
            // The read marker is hidden for every row, whatever the bean holds.
            mReadIv.setVisibility(View.GONE);
            // The report button can show only when a PDF status exists and the recording lasted
            // over 6 h, which is 21,600,000 ms; a 7 h record (25,200,000 ms) with status "2" shows
            // the report button, while a 5 h record never shows it.
            if (!TextUtils.isEmpty(bean.getStatusPdf()) && timeDifference > 6 * 60 * 60 * 1000L) {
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
                    mReportBtn.setVisibility(View.GONE);
                }
            } else {
                mReportBtn.setVisibility(View.GONE);
            }

            // The upload row is hidden for every item, so the upload icon and text set above never
            // show.
            mUploadLayout.setVisibility(View.GONE);
            // The listener is set even when the button is hidden and reads the status at click
            // time. Status "1" or "3" only shows a toast, "2" reports action 3, and other values
            // do nothing.
            mReportBtn.setOnClickListener(view -> {
                if ("1".equals(bean.getStatusPdf())) {
                    ToastUtils.show(ContextCompat.getString(getContext(), R.string.pdf_report_loading));
                } else if ("2".equals(bean.getStatusPdf())) {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(bean, 3, position);
                    }
                } else if ("3".equals(bean.getStatusPdf())) {
                    ToastUtils.show(ContextCompat.getString(getContext(), R.string.pdf_load_failed));
                }
            });

            // Tapping the row sets the bean's read flag to 0 before reporting action 2, so the
            // item keeps that value when the row is bound again.
            getItemView().setOnClickListener(view -> {
                bean.setIsRead(0);//查看后，改为已读
                mReadIv.setVisibility(View.GONE);
                if (mClickListener != null) {
                    mClickListener.onItemClick(bean, 2, position);
                }
            });
        }

    }
}
