/*
 * Shows a list of ECG results as RecyclerView rows, each with start time, duration, average,
 * highest and lowest heart rate, two counts and a line of doctor analysis. The caller hands in the
 * list with setDataList and a click listener with setItemClickListener. Each view holder keeps the
 * result it last showed, so a tap passes that same result to the listener. The analysis line is
 * chosen in setDoctorResult from the result's doctor text, its status code, its measuring time and
 * a flag saved for the default user.
 */
package com.cyberix.dfth_threeinone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyberix.dfth_threeinone.listener.OnItemClickListener;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.utils.SharePreferenceUtils;
import com.cyberix.dfth_threeinone.utils.TimeUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.model.ecg.ECGResult;

import java.util.List;

public class FriendEcgDataAdapter extends RecyclerView.Adapter<FriendEcgDataAdapter.MyViewHolder> {

    /**
     * Used both to inflate rows and to read shared preferences in setDoctorResult.
     */
    private Context mContext = null;
    /**
     * Holds the caller's list by reference, so later changes the caller makes to it show up on the
     * next bind.
     */
    private List<ECGResult> mDataList;

    private OnItemClickListener mItemListener;

    public FriendEcgDataAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView itself.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.friend_ecg_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.refreshView(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setDataList is
        // called.
        return mDataList == null? 0: mDataList.size();
    }

    /**
     * 标识报告
     */
    private void setDoctorResult(TextView tv, ECGResult result) {
        ECGUtils.checkFileValid(result);
        // When doctor text exists, the stored status code alone decides how that text is shown.
        if (!TextUtils.isEmpty(result.getDoctorResult())) {
            tv.setText(ECGResult.DoctorResultStatus.create(result.getDoctorAnalysisStatus()).getDoctorAnalysis(result.getDoctorResult()));
        } else {
            String status = result.getDoctorAnalysisStatus();
            // A recording shorter than the configured doctorMinAnalysisTime (same units as the
            // measure times) overrides any stored status with the too-short code; a long enough
            // recording with an empty status falls back to the uploaded code.
            if (result.getMeasureEndTime() - result.getMeasureStartTime() < DfthConfig.getConfig().ecgConfig.ecgAnalysisConfig.doctorMinAnalysisTime) {
                status = ECGResult.DoctorResultStatus.ECG_TIME_LESS_THAN_ANALYSIS_TIME.getCode();
            } else if (TextUtils.isEmpty(status)) {
                status = ECGResult.DoctorResultStatus.ECG_DATA_UPLOADED.getCode();
            }
            ECGResult.DoctorResultStatus analysis = ECGResult.DoctorResultStatus.create(status);
            String analysisString =analysis.getDoctorAnalysis(result.getDoctorResult());
            // For the service-over status the text is replaced by one of two string resources,
            // picked by a boolean saved under the default user's id followed by
            // "free_service_status", which is false when nothing was saved.
            if (analysis.equals(ECGResult.DoctorResultStatus.ECG_SERVICE_OVER)) {
                String userId = UserManager.getInstance().getDefaultUser().getUserId();
                if ((Boolean) SharePreferenceUtils.get(mContext, userId + "free_service_status", false)) {
                    analysisString = ThreeInOneApplication.getStringRes(R.string.get_report_service_close_tip6);
                } else {
                    analysisString = ThreeInOneApplication.getStringRes(R.string.get_report_service_close_tip5);
                }
            }
            tv.setText(analysisString);
        }
    }

    public List getDataList() {
        return mDataList;
    }

    /**
     * The list is raw, but every element must be an ECGResult because onBindViewHolder reads it as
     * one; no change notification is sent here.
     */
    public void setDataList(List dataList) {
        this.mDataList = dataList;
    }

    public void setItemClickListener(OnItemClickListener itemListener) {
        mItemListener = itemListener;
    }

    final class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * The result last bound to this row, passed to the listener when the row is tapped.
         */
        private ECGResult mResult;

        private TextView mStartTime, mAvgRate, mHighRate, mLowRate, mPvcCount, mSpCount, mDurationTv;
        private TextView mDoctorReport;

        MyViewHolder(View itemView) {
            super(itemView);
            mStartTime = itemView.findViewById(R.id.friend_ecg_history_item_time_tv);
            mAvgRate = itemView.findViewById(R.id.friend_ecg_history_item_heart_rate_tv);
            mHighRate = itemView.findViewById(R.id.friend_ecg_history_item_high_rate_tv);
            mLowRate = itemView.findViewById(R.id.friend_ecg_history_item_low_rate_tv);
            mPvcCount = itemView.findViewById(R.id.friend_ecg_history_item_pvc_count_tv);
            mSpCount = itemView.findViewById(R.id.friend_ecg_history_item_sp_count_tv);
            mDoctorReport = itemView.findViewById(R.id.friend_ecg_history_item_analysis_content_tv);
            mDurationTv = itemView.findViewById(R.id.friend_ecg_history_item_duration_tv);

            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }

        private void refreshView(ECGResult result) {
            mResult = result;
            mStartTime.setText(TimeUtils.getString(result.getMeasureStartTime(), "yyyy.MM.dd HH:mm:ss"));
            // Duration is end time minus start time, shown inside spaces and parentheses after the
            // start time.
            mDurationTv.setText(" ( " + TimeUtils.getDurationText(result.getMeasureEndTime() - result.getMeasureStartTime()) + " )");
            mAvgRate.setText(result.getAverHr() + " bpm");
            // Concatenating with an empty string turns the int into text; passing the int itself
            // to setText would be read as a resource id.
            mHighRate.setText("" + result.getMaxHr());
            mLowRate.setText("" + result.getMinHr());
            mPvcCount.setText(result.getPvcCount() + " 次");
            mSpCount.setText(result.getSpCount() + " 次");
            // mResult was set to this same result at the top of the method.
            setDoctorResult(mDoctorReport, mResult);
        }

        @Override
        public void onClick(View view) {
            mItemListener.onItemClick(mResult);
        }
    }
}
