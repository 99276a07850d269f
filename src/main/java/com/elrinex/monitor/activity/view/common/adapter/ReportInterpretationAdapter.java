/*
 * Shows a list of ECG measurement records as report rows. Each row has its monitoring period,
 * duration and heart-rate figures, plus either the analysis text or a button to obtain it.
 * createViewHolder gives every row a ReportHolder, which inflates item_report_interpretation; its
 * fields are filled by the matching ButterKnife binding. onBind reports clicks through the base
 * adapter's mClickListener with a code for the source: 1 for the obtain button, 2 for the whole
 * row.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.ECGDataBean;
import com.elrinex.monitor.activity.util.DateUtil;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;

/**
 * Description：报告解读
 *
 */
public class ReportInterpretationAdapter extends BaseRecyclerAdapter<ECGDataBean> {

    @Override
    protected IViewHolder<ECGDataBean> createViewHolder(int viewType) {
        return new ReportHolder();
    }

    class ReportHolder extends ViewHolderImpl<ECGDataBean> {

        @BindView(R.id.tv_item_title)
        TextView mTitleTv;
        @BindView(R.id.tv_item_time)
        TextView mTimeTv;
        @BindView(R.id.tv_item_duration)
        TextView mDurationTv;
        @BindView(R.id.tv_pay_btn)
        TextView mPayBtn;
        @BindView(R.id.tv_item_hr_total)
        TextView mHrTotalTv;
        @BindView(R.id.tv_item_hr_rt)
        TextView mHrRtTv;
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

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_report_interpretation;
        }

        @Override
        public void initView() {

        }

        @Override
        public void onBind(ECGDataBean data, int position) {
            mTitleTv.setText("测量类型");
            // The period is built from the record's begin and end values, each formatted by
            // DateUtil on its own.
            mTimeTv.setText("监测时间：" + DateUtil.convertLongToDateTime(data.getMeasuringBegin()) + " - " +
                    DateUtil.convertLongToDateTime(data.getMeasuringEnd()));
            // Duration is end minus begin: begin 1000 and end 61000 give 60000, which DateUtil
            // turns into display text. An end before begin gives a negative value.
            long duration = data.getMeasuringEnd() - data.getMeasuringBegin();
            mDurationTv.setText(DateUtil.convertTimestampToTime(duration));
            mHrTotalTv.setText(data.getHeartBeatCount());
            mHrAvgTv.setText(data.getHeartRateAvg());
            mHrMaxTv.setText(data.getHeartRateMax());
            mHrMinTv.setText(data.getHeartRateMin());
            // An empty or null analysis means no report yet, so the analysis text is hidden and
            // the obtain button is shown instead.
            if (TextUtils.isEmpty(data.getAnalysis())) {
                mAnalysisTv.setVisibility(View.GONE);
                mObtainBtn.setVisibility(View.VISIBLE);
                mObtainBtn.setOnClickListener(v -> {
                    if (mClickListener != null) mClickListener.onItemClick(data, 1, position);
                });
            } else {
                mAnalysisTv.setVisibility(View.VISIBLE);
                mAnalysisTv.setText(data.getAnalysis());
                mObtainBtn.setVisibility(View.GONE);
                // Clearing the listener keeps a handler set for an earlier record bound to this
                // holder from firing for this one.
                mObtainBtn.setOnClickListener(null);
            }
            //报告解读费用支付状态 0--未支付
            if ("0".equals(data.getUnscrambleState())) mPayBtn.setVisibility(View.VISIBLE);
            else mPayBtn.setVisibility(View.GONE);

            // The row listener is set again on every bind so that data and position in the
            // callback always belong to the current record.
            getItemView().setOnClickListener(v -> {
                if (mClickListener != null) mClickListener.onItemClick(data, 2, position);
            });
        }
    }

}
