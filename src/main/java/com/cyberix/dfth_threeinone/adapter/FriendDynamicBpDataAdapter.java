/*
 * Lists a friend's blood-pressure plans in a RecyclerView. Each row shows the plan's time range,
 * average high and low pressure in the user's default unit, average pulse, the count of valid
 * measurements and a pattern label. Any zero average or count shows "- -". A row click hands that
 * row's plan to the registered OnItemClickListener. The inner ResultAdapter lays out individual
 * BpResult readings as a flat three-cell-per-reading sequence that starts with three header cells.
 */
package com.cyberix.dfth_threeinone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyberix.dfth_threeinone.entity.BpPlanData;
import com.cyberix.dfth_threeinone.listener.OnItemClickListener;
import com.cyberix.dfth_threeinone.utils.BpDataUtils;
import com.cyberix.dfth_threeinone.utils.TimeUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.sdk.model.bp.BpResult;

import java.util.List;

public class FriendDynamicBpDataAdapter extends RecyclerView.Adapter<FriendDynamicBpDataAdapter.MyViewHolder> {
    private Context mContext;
    private OnItemClickListener mItemListener;
    private List<BpPlanData> mDataList;

    public FriendDynamicBpDataAdapter(Context context) {
        mContext = context;
    }

    @Override
    public FriendDynamicBpDataAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.friend_dynamic_bp_history_item, parent, false);
        return new FriendDynamicBpDataAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FriendDynamicBpDataAdapter.MyViewHolder holder, int position) {
        BpPlanData data = mDataList.get(position);
        holder.refreshView(data);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    public List getDataList() {
        return mDataList;
    }

    /**
     * Takes a raw List, so elements are only checked as BpPlanData when a row is bound. The list
     * is stored without notifying the view.
     */
    public void setDataList(List dataList) {
        mDataList = dataList;
    }

    public void setItemClickListener(OnItemClickListener clickListener) {
        mItemListener = clickListener;
    }

    final class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private BpPlanData mPlanData;
        private TextView mMeasureTimeTv;
        private TextView mHighAvgTv;
        private TextView mLowAvgTv;
        private TextView mRateAvgTv;
        private TextView mEffectTimesTv;
        private TextView mPatternTv;

        MyViewHolder(View itemView) {
            super(itemView);
            // The row's id is set here so that the switch in onClick recognises a click on the
            // whole row.
            itemView.setId(R.id.item_friend_data_view);
            mMeasureTimeTv = itemView.findViewById(R.id.friend_bp_history_item_time_tv);
            mHighAvgTv = itemView.findViewById(R.id.friend_bp_history_item_high_tv);
            mLowAvgTv = itemView.findViewById(R.id.friend_bp_history_item_low_tv);
            mRateAvgTv = itemView.findViewById(R.id.friend_bp_history_item_rate_tv);
            mEffectTimesTv = itemView.findViewById(R.id.friend_bp_history_item_effect_times_tv);
            mPatternTv = itemView.findViewById(R.id.friend_bp_history_item_pattern_tv);
            itemView.setOnClickListener(this);
        }

        private void refreshView(BpPlanData planData) {
            mPlanData = planData;
            // Begin and end times are scaled by 1000 before formatting, so the plan stores them in
            // seconds. For example, 1,000 becomes 1,000,000 ms.
            mMeasureTimeTv.setText(String.format("%s - %s",
                    TimeUtils.getTimeStr(planData.getBeginTime() * 1000L, "yyyy.MM.dd HH:mm"),
                    TimeUtils.getTimeStr(planData.getEndTime() * 1000L, "yyyy.MM.dd HH:mm")));
            // The unit is looked up once and appended after each converted average. A zero average
            // shows "- -" with no unit.
            String unit = BpDataUtils.getDefaultUnit(mContext);
            String aver_sby = planData.getAverSSY() == 0 ? "- -" : BpDataUtils.getDefaultUnitValue(mContext,
                    planData.getAverSSY()) + unit;
            String aver_szy = planData.getAverSZY() == 0 ? "- -" : BpDataUtils.getDefaultUnitValue(mContext,
                    planData.getAverSZY()) + unit;
            // Pulse gets "bpm" and the measurement count gets the "次" suffix. A zero value shows
            // "- -" instead.
            String aver_beat = planData.getAverBeat() == 0 ? "- -" : planData.getAverBeat() + "bpm";
            String effect_times = planData.getEffectTimes() == 0 ? "- -" : planData.getEffectTimes() + "次";
            mHighAvgTv.setText(String.format("高压平均压:%s", aver_sby));
            mLowAvgTv.setText(String.format("低压平均压:%s", aver_szy));
            mRateAvgTv.setText(String.format("平均脉率:%s", aver_beat));
            mEffectTimesTv.setText(String.format("有效测量:%s", effect_times));

            // The label starts hidden so a recycled row never keeps an old pattern. When the
            // standard is met, codes 1 and 3 use the dipper colour, codes 2 and 4 use the
            // opposite-dipper colour, and any other code stays hidden. When the standard is not
            // met, the "未达标" label is shown in its existing colour.
            mPatternTv.setVisibility(View.GONE);
            if (planData.getStandard() == 1) {
                mPatternTv.setVisibility(View.VISIBLE);
                if (planData.getPattern() == 1) {
                    mPatternTv.setText("杓形");
                    mPatternTv.setTextColor(ThreeInOneApplication.getColorRes(R.color.bp_data_dipper));
                } else if (planData.getPattern() == 2) {
                    mPatternTv.setText("反杓型");
                    mPatternTv.setTextColor(ThreeInOneApplication.getColorRes(R.color.bp_data_opposite_dipper));
                } else if (planData.getPattern() == 3) {
                    mPatternTv.setText("非杓型");
                    mPatternTv.setTextColor(ThreeInOneApplication.getColorRes(R.color.bp_data_dipper));
                } else if (planData.getPattern() == 4) {
                    mPatternTv.setText("深杓型");
                    mPatternTv.setTextColor(ThreeInOneApplication.getColorRes(R.color.bp_data_opposite_dipper));
                } else {
                    mPatternTv.setVisibility(View.GONE);
                }

            } else {
                mPatternTv.setVisibility(View.VISIBLE);
                mPatternTv.setText("未达标");
            }
        }

        @Override
        public void onClick(View v) {
            // mItemListener must be set before rows are clicked, since it is called without a null
            // check.
            switch (v.getId()) {
                case R.id.item_friend_data_view:
                    mItemListener.onItemClick(mPlanData);
                    break;
            }
        }
    }

    /**
     * Lays out readings as cells: three header cells and then three cells per reading (time,
     * high/low pressure, pulse rate), with each consecutive group of three forming one row.
     */
    class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.MyViewHolder> {
        protected List<BpResult> mResults;

        @Override
        public ResultAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_bp_result, parent, false);
            return new ResultAdapter.MyViewHolder(v);
        }

        public void setDatas(List<BpResult> results) {
            mResults = results;
        }

        @Override
        public void onBindViewHolder(ResultAdapter.MyViewHolder holder, int position) {
            // Positions 0 to 2 are the fixed column headers.
            if (position == 0) {
                holder.tv.setText("时间");
            } else if (position == 1) {
                holder.tv.setText("高压/低压");
            } else if (position == 2) {
                holder.tv.setText("脉率");
            } else {
                // For position p of 3 or more, the reading index is (p−3)/3 and the column is p%3.
                // For example, p=7 gives reading 1 and column 1, its pressure cell, while p=9
                // gives reading 2 and column 0, its time cell.
                switch (position % 3) {
                    case 0: {
                        String time = TimeUtils.getTimeStr(mResults.get((position - 3) / 3).getMeasureTime(),
                                "yyyy-MM-dd HH:mm:ss");
                        holder.tv.setText(time);
                    }
                    break;
                    case 1: {
                        int sbp = mResults.get((position - 3) / 3).getSbp();
                        int dbp = mResults.get((position - 3) / 3).getDbp();
                        StringBuffer sb = new StringBuffer();
                        // Each side is converted to the default unit on its own, so a reading with
                        // high 120 and low 0 shows the converted 120 followed by "/- -".
                        sb.append(sbp == 0 ? "- -" : BpDataUtils.getDefaultUnitValue(mContext, sbp))
                                .append("/")
                                .append(dbp == 0 ? "- -" : BpDataUtils.getDefaultUnitValue(mContext, dbp));
                        holder.tv.setText(sb.toString());
                    }
                    break;
                    case 2: {
                        int pulseRate = mResults.get((position - 3) / 3).getPulseRate();
                        holder.tv.setText(pulseRate == 0 ? "- -" : String.valueOf(pulseRate));
                    }
                    break;
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null or empty list yields no cells, not even the headers. Otherwise n readings
            // give 3n+3 cells, so 2 readings give 9.
            return (mResults == null || mResults.size() == 0) ? 0 : mResults.size() * 3 + 3;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.item_bp_result_num);
            }
        }
    }
}
