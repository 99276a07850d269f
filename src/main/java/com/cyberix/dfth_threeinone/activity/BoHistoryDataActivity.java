/*
 * Shows blood-oxygen history one day at a time: a chart, a four-column table and a text summary of
 * count, highest and lowest values, plus live SpO2 and pulse readings from a connected oximeter.
 * The date label mCalenderText holds the navigation state: the previous and next buttons and the
 * date picker derive a time from it. onDateChanged asks MonitorDataHouse for results before or
 * after that time. updateData filters the reply, refreshes table and chart, and rewrites the label
 * from the first result. On opening, setTitleByDfthDevice either binds to an already connected
 * device or starts a connection, and each finished measurement reloads from today.
 */
package com.cyberix.dfth_threeinone.activity;

import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyberix.dfth_threeinone.constant.Constant;
import com.cyberix.dfth_threeinone.data_house.MonitorDataHouse;
import com.elrinex.sdk.device.BindedDevice;
import com.cyberix.dfth_threeinone.manager.DfthDeviceManager;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.utils.DeviceUtils;
import com.cyberix.dfth_threeinone.utils.ToastUtils;
import com.cyberix.dfth_threeinone.widget.BoChartView;
import com.cyberix.dfth_threeinone.widget.CalendarNumberPickerView;
import com.cyberix.dfth_threeinone.widget.DividerGridItemNormalDecoration;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.Protocol.bo.BoProcess;
import com.elrinex.sdk.Protocol.bo.BoStatInfo;
import com.elrinex.sdk.device.DfthBoDevice;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.dispatch.DfthCallBack;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.listener.DfthBoDeviceDataListener;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.model.bo.BoData;
import com.elrinex.sdk.model.bo.BoResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class BoHistoryDataActivity extends BaseActivity implements View.OnClickListener, DfthDeviceStateListener, DfthBoDeviceDataListener {

    private RecyclerView mHistoryRecyclerView;

    private ResultAdapter mAdapter;

    private TextView mCalenderText;

    private BoChartView mChartView;

    private TextView mStatInfo;

    /**
     * Shared by the adapter and the chart; updateData refills it in place after filtering.
     */
    private List<BoResult> mResults = new ArrayList<>();

    private TextView mSpo2;

    private TextView mPR;

    {
        // Sets title bar fields inherited from BaseActivity.
        mStatus = 4113L;
        mTitleNameRes = R.string.slide_menu_device_bo;
        mTitleColorRes = R.color.google_white;
        mTitleNameColorRes = R.color.google_black;
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_bo_history_layout, null);
        mCalenderText = view.findViewById(R.id.fragment_bo_time_tv);
        mCalenderText.setText(TimeUtils.getTimeStr(System.currentTimeMillis(), "yyyy-MM-dd"));
        mHistoryRecyclerView = view.findViewById(R.id.activity_history_data_list);
        mChartView = view.findViewById(R.id.bo_chart_view);
        mStatInfo = view.findViewById(R.id.bo_history_stat_info);
        mSpo2 = view.findViewById(R.id.view_bo_spo2);
        mPR = view.findViewById(R.id.view_bo_pr);

        setTitleByDfthDevice();

        view.findViewById(R.id.bo_history_after_day_iv).setOnClickListener(this);
        view.findViewById(R.id.bo_history_before_day_iv).setOnClickListener(this);
        view.findViewById(R.id.fragment_bo_time_select).setOnClickListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        // Each cell takes one of the four spans, so every row holds exactly the four cells the
        // adapter emits per result.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        // Starts from today: the boundary is one day past the zero time of now, and pre=true asks
        // for results before it.
        onDateChanged(Calendar.getInstance(), true);

        mHistoryRecyclerView.setLayoutManager(gridLayoutManager);
        mHistoryRecyclerView.addItemDecoration(new DividerGridItemNormalDecoration(this));
        mAdapter = new ResultAdapter();
        mHistoryRecyclerView.setAdapter(mAdapter);
        return view;
    }

    /**
     * 通过dfthDevice对象设置bar上面标题
     */
    private void setTitleByDfthDevice() {
        // Listeners and the user are bound only when the device reports state DfthDevice.CONNECTED.
        // Otherwise a connect is attempted, and once it has connected its callback calls this
        // method again.
        DfthBoDevice boDevice = (DfthBoDevice) DfthDeviceManager.getInstance().getDevice(DfthDevice.BoDevice);
        if (boDevice != null && boDevice.getDeviceState() == DfthDevice.CONNECTED) {
            boDevice.bindStateListener(this);
            DfthDeviceManager.getInstance().bindDataListener(this);
            boDevice.bindUserId(UserManager.getInstance().getDefaultUserId());
            mTitleView.setTitleSaveRes(R.string.bluetooth_connect);
            mTitleView.setTitleSaveImgRes(R.drawable.bluetooth_connect);
            mTitleView.setTitleSaveTvColorRes(R.color.bluetooth_connect_tv_color);
        } else {
            mTitleView.setTitleSaveRes(R.string.bluetooth_disconnect);
            mTitleView.setTitleSaveImgRes(R.drawable.bluetooth_disconnect);
            mTitleView.setTitleSaveTvColorRes(R.color.bluetooth_disconnect_tv_color);
            DeviceUtils.autoConnectOrMeasure(this, DfthDevice.BoDevice,
                    BindedDevice.getBindedDevice(DfthDevice.BoDevice).getMacAddress(), false, new DfthCallBack<Boolean>() {
                        @Override
                        public void onResponse(DfthResult<Boolean> result) {
                            DfthBoDevice dfthBoDevice = (DfthBoDevice) DfthDeviceManager.getInstance().getDevice(DfthDevice.BoDevice);
                            // The callback can arrive without a connection; in that case the
                            // disconnected title set above stays.
                            if (dfthBoDevice == null || dfthBoDevice.getDeviceState() != DfthDevice.CONNECTED) {
                                return;
                            }
                            dfthBoDevice.bindStateListener(BoHistoryDataActivity.this);
                            dfthBoDevice.bindUserId(UserManager.getInstance().getDefaultUserId());
                            DfthDeviceManager.getInstance().bindDataListener(BoHistoryDataActivity.this);
                            // Re-entering now takes the connected branch, which switches the title
                            // bar to its connected look.
                            setTitleByDfthDevice();
                            // The success toast appears only when the returned flag is true.
                            if (result.getReturnData()) {
                                ToastUtils.showShort(BoHistoryDataActivity.this, "设备连接成功");
                            }
                        }
                    });
        }
    }

    /**
     * Drops results whose mBoValue is zero or negative, editing the caller's list in place through
     * the iterator so removal during the loop raises no concurrent-modification error.
     */
    private void doResults(List<BoResult> data) {
        Iterator<BoResult> iterator = data.iterator();
        while (iterator.hasNext()) {
            BoResult next = iterator.next();
            if (next.mBoValue <= 0) {
                iterator.remove();
            }
        }
    }

    private void updateData(List<BoResult> data) {
        doResults(data);
        mResults.clear();
        mResults.addAll(data);
        mAdapter.notifyDataSetChanged();
        // The chart and table are updated even when filtering left nothing, so a day with only
        // invalid values clears them.
        mChartView.setData(mResults);
        // 过滤后可能没有有效数据
        if (mResults.isEmpty()) {
            return;
        }

        // The label moves to the first result's day, so the next previous or next step counts from
        // that day rather than from the day that was requested; if the nearest earlier data is
        // three days back, the label jumps three days.
        mCalenderText.setText(TimeUtils.getTimeStr(mResults.get(0).getMeasureStartTime(), "yyyy-MM-dd"));

        // 计算统计信息
        BoStatInfo boStatInfo = BoProcess.calcInfo(mResults);
        StringBuilder sb = new StringBuilder("总测量次数");
        sb.append(boStatInfo.getTotalCount()).append("次\n最高");
        sb.append(boStatInfo.getMaxBoValue()).append("%\t时间:")
                .append(TimeUtils.getTimeStr(boStatInfo.getMaxBoValueTime(), "yyyy-MM-dd HH:mm")).append("\t")
                .append(Constant.BO.getWarnLevel(boStatInfo.getMaxBoValue())).append("\n最低");
        sb.append(boStatInfo.getMinBoValue()).append("%\t时间:")
                .append(TimeUtils.getTimeStr(boStatInfo.getMinBoValueTime(), "yyyy-MM-dd HH:mm")).append("\t")
                .append(Constant.BO.getWarnLevel(boStatInfo.getMinBoValue()));
        mStatInfo.setText(sb.toString());
    }

    private Dialog showMonthDialog(long time) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_birth, null);

        final CalendarNumberPickerView picker = view.findViewById(R.id.dialog_birth_calendar);
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        picker.init(instance);
        view.findViewById(R.id.dialog_birth_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Calendar calendar = picker.getCalendarData().getCalendar();
                // A picked date queries results before the boundary one day past that date's zero
                // time, the same direction as the previous button.
                onDateChanged(calendar, true);
            }
        });

        view.findViewById(R.id.dialog_birth_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // The dialog sits at the bottom at full display width, with its height fitted to the
        // picker.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.member_info_dialog);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        Display d = getWindowManager().getDefaultDisplay();

        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = d.getWidth();
        dialog.getWindow().setAttributes(lp);

        dialog.show();

        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bo_history_after_day_iv:
                // getCurrentTime gives the label's day at 23:59:59; adding 86400000 ms (one day)
                // gives the following day at 23:59:59, which onDateChanged turns into one day past
                // that day's zero time before asking for results after it.
                long time = getCurrentTime() + 86400000L;
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(time);
                onDateChanged(instance, false);
                break;
            case R.id.bo_history_before_day_iv:
                // Label day D at 23:59:59 minus one day is D-1 at 23:59:59; one day past the zero
                // time of D-1 is the zero time of D, so pre=true asks for results before day D.
                long currentTime = getCurrentTime() - 86400000L;
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(currentTime);
                onDateChanged(calendar, true);
                break;
            case R.id.fragment_bo_time_select:
                showMonthDialog(getCurrentTime());
                break;
            default:
                break;
        }
    }

    private long getCurrentTime() {
        // Parses the label as the last second of its day, so the label text is the date state that
        // every navigation step reads.
        String time = mCalenderText.getText().toString() + " 23:59:59";
        return TimeUtils.getTimeByStr(time, "yyyy-MM-dd HH:mm:ss");
    }

    private long getCurrentTime(Calendar calendar) {
        // Adds one day (86400000 ms) to the value getZeroTime returns for the calendar's time;
        // this is the boundary handed to the before and after queries.
        long zeroTime = com.cyberix.dfth_threeinone.utils.TimeUtils.getZeroTime(calendar.getTimeInMillis());
        return zeroTime + 86400000L;
    }

    /**
     * pre selects the direction: true asks for results before the boundary, false for results
     * after it.
     */
    public void onDateChanged(Calendar calendar, final boolean pre) {
        (pre ?
                MonitorDataHouse.getDataHouse().getBoPreTime(getCurrentTime(calendar)) :
                MonitorDataHouse.getDataHouse().getBoAfterTime(getCurrentTime(calendar)))
                .asyncExecute(new DfthCallBack<List<BoResult>>() {
            @Override
            public void onResponse(DfthResult<List<BoResult>> result) {
                // An empty reply keeps the current day on screen and only shows a toast naming the
                // direction; a non-zero error code shows a network-error toast.
                if (result.getErrorCode() == 0) {
                    if (result.getReturnData().size() == 0) {
                        ToastUtils.showShort(BoHistoryDataActivity.this, pre ? "此日期之前无数据!" : "此日期之后无数据");
                    } else {
                        updateData(result.getReturnData());
                    }
                } else {
                    ToastUtils.showShort(BoHistoryDataActivity.this, "网络错误!");
                }
            }
        });
    }

    @Override
    public void onDataChanged(BoData boData) {
        // Live readings from the data listener; they do not change the history list.
        mSpo2.setText(boData.getSpo2() + "");
        mPR.setText(boData.getPR() + "");
    }

    @Override
    public void onStateChange(int state) {
        
    }

    @Override
    public void onBatteryChanged(float value) {
        
    }

    @Override
    public void onResultData(BoResult boResult) {
        // Each finished measurement reloads from today, so the view returns to today whatever day
        // was shown.
        onDateChanged(Calendar.getInstance(), true);
    }

    /**
     * Lays results out as a flat grid: positions 0 to 3 are headers and each result fills the next
     * four cells, so position i maps to result (i - 4) / 4 and column i % 4; with 3 results the
     * count is 16, and position 9 is result 1, column 1, its SpO2 value.
     */
    final class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MyViewHolder(LayoutInflater.from(BoHistoryDataActivity.this)
                    .inflate(R.layout.item_bp_result, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
            // The colour is reset on every bind because a recycled cell may still carry the
            // warning colour set for the fourth column.
            myViewHolder.tv.setTextColor(ThreeInOneApplication.getColorRes(R.color.google_black));
            if (i == 0) {
                myViewHolder.tv.setText("时间");
            } else if (i == 1) {
                myViewHolder.tv.setText("血氧值");
            } else if (i == 2) {
                myViewHolder.tv.setText("脉率");
            } else if (i == 3) {
                myViewHolder.tv.setText("指数");
            } else {
                int j = i % 4;
                if (j == 0) {
                    String timeStr = TimeUtils.getTimeStr(mResults.get((i - 4) / 4).getMeasureStartTime(), "yyyy-MM-dd HH:mm");
                    myViewHolder.tv.setText(timeStr);
                } else if (j == 1) {
                    myViewHolder.tv.setText(mResults.get((i - 4) / 4).getBoValue() + "");
                } else if (j == 2) {
                    myViewHolder.tv.setText(mResults.get((i - 4) / 4).getPrValue() + "");
                } else if (j == 3) {
                    myViewHolder.tv.setTextColor(Constant.BO.getWarnLevelColor(mResults.get((i - 4) / 4).getBoValue()));
                    myViewHolder.tv.setText(Constant.BO.getWarnLevel(mResults.get((i - 4) / 4).getBoValue()));
                }
            }
        }

        @Override
        public int getItemCount() {
            // With no results even the header row is left out, so an empty day shows an empty
            // grid.
            return mResults == null || mResults.size() == 0 ? 0 :  mResults.size() * 4 + 4;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.item_bp_result_num);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the data listener bound in setTitleByDfthDevice so live readings stop reaching
        // this activity.
        DfthDeviceManager.getInstance().unBindDataListener(this);
    }
}
