/*
 * Shows one blood-pressure plan's results: the plan's time range, a chart, four averages and a
 * three-column table. initView reads the result list, the BpPlan and a day string from the
 * intent's "bundle", then sets up a six-span grid. initData calls setData, which fills the time
 * label and chart only when a plan exists, then writes the averages and refreshes the table. The
 * adapter turns each flat grid position into a result index and a column. Double-clicking the
 * chart opens AmbChartActivity with the same three extras.
 */
package com.cyberix.dfth_threeinone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyberix.dfth_threeinone.utils.BpDataUtils;
import com.cyberix.dfth_threeinone.utils.TimeUtils;
import com.cyberix.dfth_threeinone.utils.ToastUtils;
import com.cyberix.dfth_threeinone.widget.AMBChartView;
import com.cyberix.dfth_threeinone.widget.DividerGridItemNormalDecoration;
import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;

import java.io.Serializable;
import java.util.List;

public class FriendResultActivity extends BaseActivity implements View.OnClickListener, AMBChartView.OnDoubleClickListener{
    protected RecyclerView mResultRv;
    protected RelativeLayout mTimeSelectRl;
    protected TextView mTimeSelectTv;
    protected AMBChartView mAmbChartView;
    protected TextView mHighAverTv;
    protected TextView mLowAverTv;
    protected TextView mRateAverTv;
    protected TextView mEffectTimesTv;

    /**
     * Passed unchanged to the chart and on to AmbChartActivity.
     */
    protected String mSelectDay;
    protected ResultAdapter mAdapter;
    private List<BpResult> mResults;
    private BpPlan mPlan;

    public FriendResultActivity() {
        mStatus = 17L;
        mTitleNameRes = R.string.title_activity_bp_detail;
        mTitleColorRes = R.color.google_white;
    }

    @Override
    public View initView() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // The list may be null; setAverText, getItemCount and onDoubleClick each treat null like
        // an empty list.
        mResults = (List<BpResult>) bundle.getSerializable("BpResultList");
        mPlan = (BpPlan) bundle.getSerializable("BpPlan");
        mSelectDay = bundle.getString("day");

        View view = LayoutInflater.from(this).inflate(R.layout.fragment_friend_result, null);
        mResultRv = view.findViewById(R.id.fragment_friend_result_rv);
        mTimeSelectRl = view.findViewById(R.id.fragment_friend_result_time_rl);
        mTimeSelectTv = view.findViewById(R.id.fragment_friend_result_time_tv);
        mAmbChartView = view.findViewById(R.id.fragment_friend_result_acv);
        mHighAverTv = view.findViewById(R.id.fragment_friend_result_high_aver_tv);
        mLowAverTv = view.findViewById(R.id.fragment_friend_result_low_aver_tv);
        mRateAverTv = view.findViewById(R.id.fragment_friend_result_rate_aver_tv);
        mEffectTimesTv = view.findViewById(R.id.fragment_friend_result_effect_times_tv);

        mAmbChartView.setDoubleClickListener(this);
        // Six spans per row, split 3/2/1 below so each row holds exactly three cells: time,
        // pressures, pulse.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: position 4 gives column 1 and span 2; positions 3, 4 and 5 take 3+2+1 =
                // 6 spans, filling one row.
                int column = position % 3;
                if (column == 0 ) {
                    return 3;
                } else if (column == 1){
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        mResultRv.setLayoutManager(gridLayoutManager);
        mAdapter = new ResultAdapter();
        mResultRv.setAdapter(mAdapter);
        DividerGridItemNormalDecoration decoration = new DividerGridItemNormalDecoration(this);
        mResultRv.addItemDecoration(decoration);

        return view;
    }

    @Override
    public void initData() {
        setData();
    }

    protected void setData() {
        // Plan times are multiplied by 1000L before formatting, in long arithmetic, while measure
        // times in the table are formatted as they are.
        if (mPlan != null) {
            mTimeSelectTv.setText(TimeUtils.getTimeStr(mPlan.getStartTime()*1000L, "yyyy.MM.dd HH:mm") + " - " +
                    TimeUtils.getTimeStr(mPlan.getEndTime()*1000L, "yyyy.MM.dd HH:mm"));
            boolean highValue = BpDataUtils.isHighValue(mResults);
            mAmbChartView.setDatas(mResults, mSelectDay, mPlan, highValue, true);
        }
        setAverText();
        // The adapter reads mResults directly, so this refresh is what shows the rows after the
        // data is set.
        mAdapter.notifyDataSetChanged();
    }

    protected void setAverText() {
        if (mResults != null && mResults.size()  > 0) {
            // Index 0 and 1 are the high and low pressure averages shown in the default unit, 2
            // the pulse average in bpm, 3 the count of valid measurements; a zero in any slot
            // shows "- -".
            int[] averDatas = BpDataUtils.getAverData(mResults);
            String unit = BpDataUtils.getDefaultUnit(this);
            String aver1 = averDatas[0] == 0 ? "- -" : BpDataUtils.getDefaultUnitValue(this, averDatas[0]) + unit;
            String aver2 = averDatas[1] == 0 ? "- -" : BpDataUtils.getDefaultUnitValue(this, averDatas[1]) + unit;
            String aver3 = averDatas[2] == 0 ? "- -" : averDatas[2] + "bpm";
            String aver4 = averDatas[3] == 0 ? "- -" : averDatas[3] + "次";
            mHighAverTv.setText("高压平均压:" + aver1);
            mLowAverTv.setText("低压平均压:" + aver2);
            mRateAverTv.setText("平均脉率:" + aver3);
            mEffectTimesTv.setText("有效测量:" + aver4);
        } else {
            mHighAverTv.setText("高压平均压:- -");
            mLowAverTv.setText("低压平均压:- -");
            mRateAverTv.setText("平均脉率:- -");
            mEffectTimesTv.setText("有效测量:- -");
        }
    }

    @Override
    public void onDoubleClick() {
        // Nothing to chart, so only a toast is shown and no screen opens.
        if (mResults == null || mResults.size() == 0) {
            ToastUtils.showLong(this, "没有血压数据！");
            return;
        }
        Intent intent = new Intent(this, AmbChartActivity.class);
        Bundle bundle = new Bundle();
        // The cast holds because the list was itself read back with getSerializable.
        bundle.putSerializable("BpResultList", (Serializable) mResults);
        bundle.putSerializable("BpPlan", mPlan);
        bundle.putString("day", mSelectDay);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {

    }

    class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyViewHolder(LayoutInflater.from(FriendResultActivity.this).inflate(R.layout.item_bp_result, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
            // Positions 0 to 2 are the header row: time, high/low pressure, pulse.
            if (i == 0) {
                myViewHolder.tv.setText("时间");
            } else if (i == 1) {
                myViewHolder.tv.setText("高压/低压");
            } else if (i == 2) {
                myViewHolder.tv.setText("脉率");
            } else {
                // Example: position 7 gives column 1 and result index (7-3)/3 = 1, so it shows the
                // second result's pressures; position 3 is the first result's time.
                int column = i % 3;
                if (column == 0) {
                    BpResult bpResult = mResults.get((i - 3) / 3);
                    String timeStr = TimeUtils.getTimeStr(bpResult.getMeasureTime(), "yyyy-MM-dd HH:mm:ss");
                    myViewHolder.tv.setText(timeStr);
                } else if (column == 1) {
                    int sbp = mResults.get((i - 3) / 3).getSbp();
                    int dbp = mResults.get((i - 3) / 3).getDbp();
                    StringBuffer text = new StringBuffer();
                    // Each pressure is checked on its own, so a zero diastolic gives "<systolic>/-
                    // -".
                    text.append(sbp == 0 ? "- -" : BpDataUtils.getDefaultUnitValue(FriendResultActivity.this, sbp)).append("/").append(dbp == 0 ? "- -" : BpDataUtils.getDefaultUnitValue(FriendResultActivity.this, dbp));
                    myViewHolder.tv.setText(text.toString());
                } else if (column == 2) {
                    int pulseRate = mResults.get((i - 3) / 3).getPulseRate();
                    myViewHolder.tv.setText(pulseRate == 0 ? "- -" : String.valueOf(pulseRate));
                }
            }
        }

        @Override
        public int getItemCount() {
            // n results give one header row plus n data rows, 3n+3 cells (2 results give 9); no
            // results give 0, so the header is hidden as well.
            return mResults == null || mResults.size() == 0 ? 0 : mResults.size() * 3 + 3;
        }

        class MyViewHolder extends RecyclerView.ViewHolder{
            TextView tv;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.item_bp_result_num);
            }
        }
    }
}
