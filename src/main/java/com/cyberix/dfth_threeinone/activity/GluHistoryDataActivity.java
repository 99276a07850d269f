/*
 * Shows blood glucose records one day at a time as a four-column table, a chart and a summary of
 * total, highest and lowest values. Each query goes through onDateChanged, whose asynchronous
 * result refills the shared mResults list in updateData. updateData also rewrites the date text,
 * and getCurrentTime parses that text back to drive the previous-day, next-day, date-picker and
 * refresh actions. setTitleByDfthDevice shows the glucose device's connection in the title, binds
 * the state, data and user listeners when connected, and starts an auto-connect otherwise. Device
 * callbacks either reload the displayed day or ask the user to pick a measurement status for a
 * changed result.
 */
package com.cyberix.dfth_threeinone.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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
import com.cyberix.dfth_threeinone.widget.CalendarNumberPickerView;
import com.cyberix.dfth_threeinone.widget.DividerGridItemNormalDecoration;
import com.cyberix.dfth_threeinone.widget.GluAddDataDialog;
import com.cyberix.dfth_threeinone.widget.GluChartView;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.Protocol.glu.GluProcess;
import com.elrinex.sdk.Protocol.glu.GluStatInfo;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.device.YCGluDevice;
import com.elrinex.sdk.dispatch.DfthCallBack;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.listener.YCDeviceDataListener;
import com.elrinex.sdk.model.glu.GluResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 血糖历史记录界面
 */
public class GluHistoryDataActivity extends BaseActivity implements View.OnClickListener,
        DfthDeviceStateListener, GluAddDataDialog.AddCallback, YCDeviceDataListener {
    private RecyclerView mHistoryRecyclerView;          //历史记录列表
    private TextView mCalenderText;                     //当前选择的时间
    /**
     * The same list instance is passed to the chart and read by the adapter by index; updateData
     * refills it in place rather than replacing it.
     */
    private List<GluResult> mResults = new ArrayList<>();   //当前显示的血糖记录
    private ResultAdapter mAdapter;                     //历史记录Adapter
    private GluChartView mChartView;                    //图表界面
    private TextView mStatInfo;                         //统计信息
    //检测状态选择框中选中的序号
    private int mIndex;

    /**
     * Sets only inherited fields: the title text, the title colours and the mStatus value, which
     * this class does not read itself.
     */
    public GluHistoryDataActivity() {
        mStatus = 4113L;
        mTitleNameRes = R.string.slide_menu_device_glu;
        mTitleColorRes = R.color.google_white;
        mTitleNameColorRes = R.color.google_black;
    }

    @Override
    public View initView() {
        View root = LayoutInflater.from(this).inflate(R.layout.activity_glu_history_layout, null);
        mCalenderText = root.findViewById(R.id.fragment_glu_time_tv);
        mCalenderText.setText(TimeUtils.getTimeStr(System.currentTimeMillis(), "yyyy-MM-dd"));
        mHistoryRecyclerView = root.findViewById(R.id.activity_history_data_list);
        mChartView = root.findViewById(R.id.glu_chart_view);
        mStatInfo = root.findViewById(R.id.glu_history_stat_info);
        setTitleByDfthDevice();

        //设置事件监听
        root.findViewById(R.id.glu_history_after_day_iv).setOnClickListener(this);
        root.findViewById(R.id.glu_history_before_day_iv).setOnClickListener(this);
        root.findViewById(R.id.fragment_glu_time_rl).setOnClickListener(this);
        root.findViewById(R.id.glu_history_add).setOnClickListener(this);
        // Four columns, one per table cell, so each record fills exactly one row: time, status,
        // value, level; every cell spans 1, so the lookup keeps one cell per column.
        final GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        // Starts the first load for today with pre true, so getPreTime receives getZeroTime(now)
        // plus one day.
        onDateChanged(Calendar.getInstance(), true);
        mHistoryRecyclerView.setLayoutManager(manager);
        mHistoryRecyclerView.addItemDecoration(new DividerGridItemNormalDecoration(this));
        mAdapter = new ResultAdapter();
        mHistoryRecyclerView.setAdapter(mAdapter);

        return root;
    }

    /**
     * Called only with a non-empty list, because onDateChanged filters out empty ones, and the
     * date text is taken from the first record. getCurrentTime later parses that text, so the next
     * navigation step starts from the first record's day, not from the day that was asked for.
     */
    private void updateData(List<GluResult> results) {
        //更新列表显示
        mResults.clear();
        mResults.addAll(results);
        mAdapter.notifyDataSetChanged();
        //更新图形界面
        mChartView.setData(mResults);
        mCalenderText.setText(TimeUtils.getTimeStr(mResults.get(0).getMeasureStartTime(),"yyyy-MM-dd"));
        //统计信息
        GluStatInfo info = GluProcess.calcInfo(mResults);
        StringBuilder end = new StringBuilder("总测量次数")
                .append(info.getTotalCount()).append("次\n")
                .append("最高").append(info.getMaxValue())
                .append("mmol/L\t时间:")
                .append(TimeUtils.getTimeStr(info.getMaxValueTime(), "yyyy-MM-dd HH:mm"))
                .append("\t").append(Constant.Glu.getPreStatus(info.getMaxStatus()))
                .append("\n最低")
                .append(info.getMinValue())
                .append("mmol/L\t时间:")
                .append(TimeUtils.getTimeStr(info.getMinValueTime(), "yyyy-MM-dd HH:mm"))
                .append("\t").append(Constant.Glu.getPreStatus(info.getMinStatus()));
        mStatInfo.setText(end.toString());
    }

    /**
     * Connected case (device present and state DfthDevice.CONNECTED): bind state, data and user,
     * and show the connected title. Otherwise show disconnected and start an auto-connect, whose
     * callback, on success only, binds and calls this method again. onStateChange also calls it, so
     * listeners are re-bound on every state change.
     */
    private void setTitleByDfthDevice() {
        YCGluDevice device = (YCGluDevice) DfthDeviceManager.getInstance().getDevice(DfthDevice.GluDevice);
        if (device != null && device.getDeviceState() == DfthDevice.CONNECTED) {
            device.bindStateListener(this);
            //绑定数据监听
            DfthDeviceManager.getInstance().bindDataListener(this);
            //绑定用户
            String userId = UserManager.getInstance().getDefaultUserId();
            device.bindUserId(userId);
            mTitleView.setTitleSaveRes(R.string.bluetooth_connect);
            mTitleView.setTitleSaveImgRes(R.drawable.bluetooth_connect);
            mTitleView.setTitleSaveTvColorRes(R.color.bluetooth_connect_tv_color);
        } else {
            mTitleView.setTitleSaveRes(R.string.bluetooth_disconnect);
            mTitleView.setTitleSaveImgRes(R.drawable.bluetooth_disconnect);
            mTitleView.setTitleSaveTvColorRes(R.color.bluetooth_disconnect_tv_color);
            // Expects a bound-device record for DfthDevice.GluDevice to exist, since its MAC
            // address is read directly.
            DeviceUtils.autoConnectOrMeasure(GluHistoryDataActivity.this, DfthDevice.GluDevice,
                    BindedDevice.getBindedDevice(DfthDevice.GluDevice).getMacAddress(), false,
                    new DfthCallBack<Boolean>() {
                        @Override
                        public void onResponse(DfthResult<Boolean> dfthResult) {
                            // Only a successful connect binds listeners and refreshes the title; a
                            // failed one binds no state listener that would start another connect.
                            YCGluDevice device = (YCGluDevice) DfthDeviceManager.getInstance().getDevice(DfthDevice.GluDevice);
                            if (device != null && dfthResult.getReturnData()) {
                                device.bindStateListener(GluHistoryDataActivity.this);
                                //绑定数据监听
                                DfthDeviceManager.getInstance().bindDataListener(GluHistoryDataActivity.this);
                                //绑定用户
                                String userId = UserManager.getInstance().getDefaultUserId();
                                device.bindUserId(userId);
                            }
                            // Calling setTitleByDfthDevice again re-reads the device state: a
                            // device that now reports CONNECTED takes the first branch and is
                            // bound again, and one that does not takes the else branch and starts
                            // another auto-connect.
                            if (dfthResult.getReturnData()) {
                                setTitleByDfthDevice();
                                ToastUtils.showShort(GluHistoryDataActivity.this, "设备连接成功");
                            }
                        }
                    });
        }
    }

    @Override
    public void onStateChange(int state) {
        setTitleByDfthDevice();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.glu_history_after_day_iv:
                //查询基于当前时间的下一天
                long afterTime = getCurrentTime();
                Calendar afterCalendar = Calendar.getInstance();
                afterCalendar.setTimeInMillis(afterTime);
                onDateChanged(afterCalendar, false);
                break;
            case R.id.glu_history_before_day_iv:
                //查询基于当前时间的前一天
                long preTime = getCurrentTime() - 86400000L;
                Calendar preCalendar = Calendar.getInstance();
                preCalendar.setTimeInMillis(preTime);
                onDateChanged(preCalendar, true);
                break;
            case R.id.fragment_glu_time_rl:
                // The picker opens on the shown day, and its confirm button loads with pre true.
                showMonthDialog(getCurrentTime());
                break;
            case R.id.glu_history_add:
                new GluAddDataDialog(this, this).show();
                break;
        }
    }

    /**
     * Lays the records out as a flat list of cells for the four-column grid. Positions 0-3 are
     * headers, and each later position p maps to record (p - 4) / 4 and column p % 4. With 3
     * records there are 16 cells, and position 9 shows the status of record 1.
     */
    final class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MyViewHolder(LayoutInflater.from(GluHistoryDataActivity.this).
                    inflate(R.layout.item_bp_result, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
            // The colour is reset on every bind because a recycled holder may still carry the
            // level colour set for column 3.
            myViewHolder.tv.setTextColor(ThreeInOneApplication.getColorRes(R.color.google_black));

            if (i == 0) myViewHolder.tv.setText("时间");
            else if (i == 1) myViewHolder.tv.setText("检测状态");
            else if (i == 2) myViewHolder.tv.setText("血糖值");
            else if (i == 3) myViewHolder.tv.setText("指数");
            else {
                switch (i % 4) {
                    case 0:
                        String time = TimeUtils.getTimeStr(mResults.get((i - 4) / 4).getMeasureStartTime(), "yyyy-MM-dd HH:mm");
                        myViewHolder.tv.setText(time);
                        break;
                    case 1:
                        myViewHolder.tv.setText(Constant.Glu.getPreStatus(mResults.get((i - 4) / 4).getPreStatus()));
                        break;
                    case 2:
                        myViewHolder.tv.setText("" + mResults.get((i - 4) / 4).getGluData());
                        break;
                    case 3:
                        // Only the level column takes its colour from the record; Constant.Glu
                        // maps the same level both to a colour and to a label.
                        myViewHolder.tv.setTextColor(Constant.Glu.getWarnLevelColor(mResults.get((i - 4) / 4).getLevel()));
                        myViewHolder.tv.setText(Constant.Glu.getWarnLevel(mResults.get((i - 4) / 4).getLevel()));
                        break;
                }
            }
        }

        @Override
        public int getItemCount() {
            // Zero when there are no records, so the header row is hidden too; otherwise one
            // header row plus one row per record.
            return mResults != null && mResults.size() != 0 ? mResults.size() * 4 + 4 : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.item_bp_result_num);
            }
        }
    }

    /**
     * Parses the shown date text back to that day at 23:59:59, so it depends on the text staying
     * in the yyyy-MM-dd form written by initView and updateData.
     */
    private long getCurrentTime() {
        return TimeUtils.getTimeByStr(mCalenderText.getText().toString() + " 23:59:59",
                "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Day boundary passed to the data house: getZeroTime of the calendar's instant plus one day,
     * so any time within day D gives getZeroTime(D) + 86400000.
     */
    private long getCurrentTime(Calendar calendar) {
        return com.cyberix.dfth_threeinone.utils.TimeUtils.getZeroTime(calendar.getTimeInMillis()) + 86400000L;
    }

    /**
     * Always queries with pre true; the add and new-result callbacks use it to reload around a
     * given instant.
     */
    public void onDateChanged(long currentTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        onDateChanged(calendar, true);
    }

    /**
     * pre picks getPreTime or getAfterTime for the day boundary. Error code 0 with an empty list
     * only shows a toast for that direction, and a non-zero code shows a network error toast; in
     * both cases the table, chart and date text keep their previous content.
     */
    public void onDateChanged(Calendar calendar, final boolean pre) {
        (pre ? MonitorDataHouse.getDataHouse().getPreTime
                (getCurrentTime(calendar)) : MonitorDataHouse.getDataHouse().getAfterTime(getCurrentTime
                (calendar)))
                .asyncExecute(new DfthCallBack<List<GluResult>>() {
            @Override
            public void onResponse(DfthResult<List<GluResult>> dfthResult) {
                if (dfthResult.getErrorCode() == 0) {
                    if (dfthResult.getReturnData().size() == 0)
                        ToastUtils.showShort(GluHistoryDataActivity.this, pre ? "此日" +
                                "期之前无数据!" : "此日期之后无数据!");
                    else updateData(dfthResult.getReturnData());
                } else ToastUtils.showShort(GluHistoryDataActivity.this, "网络错误!");
            }
        });
    }


    /**
     * Opens a date picker anchored to the bottom, as wide as the display, set to timeInMillis.
     * Confirm dismisses it and loads the picked day with pre true; cancel or a touch outside only
     * dismisses it. onClick does not use the returned dialog.
     */
    private Dialog showMonthDialog(long timeInMillis) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_birth, null);
        final CalendarNumberPickerView picker = view.findViewById(R.id
                .dialog_birth_calendar);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        picker.init(cal);

        view.findViewById(R.id.dialog_birth_confirm_tv).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Calendar calendar = picker.getCalendarData().getCalendar();
                onDateChanged(calendar, true);
            }

        });

        view.findViewById(R.id.dialog_birth_cancel_tv).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        //将布局设置给Dialog
        dialog.setContentView(view);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.member_info_dialog);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = width;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        return dialog;
    }

    @Override
    public void onRes(GluResult result) {
        // Callback from GluAddDataDialog: a null result is ignored, otherwise the table reloads
        // from the day on which the added measurement started.
        if (result != null) {
            onDateChanged(result.getMeasureStartTime());
        }
    }

    @Override
    public void onDataChanged(GluResult result) {
        // Each changed result reported by the data listener asks the user for its measurement
        // status.
        showChoiceStatus(result);
    }

    /**
     * Releases the data listener that setTitleByDfthDevice binds while the device is connected.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑数据监听
        DfthDeviceManager.getInstance().unBindDataListener(this);
    }

    @Override
    public void onBatteryChanged(float battery) {

    }

    @Override
    public void onResultData(GluResult data) {
        // A new result reloads the day currently shown, not the result's own day.
        onDateChanged(getCurrentTime());
    }

    private void showChoiceStatus(final GluResult result) {
        // Reset so that confirming without touching the list sends index 0, the item checked by
        // default.
        mIndex = 0;
        AlertDialog dialog = new AlertDialog.Builder(this).
                setSingleChoiceItems(ThreeInOneApplication.getStringArrayRes(R.array.glu_pre_status), 0, new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mIndex = i;
                    }
                }).setCancelable(false).setTitle(R.string.glu_add_data_status)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        YCGluDevice device = (YCGluDevice) DfthDeviceManager.getInstance()
                                .getDevice(DfthDevice.GluDevice);
                        // The choice is sent only if a glucose device is still registered; cancel
                        // sends nothing.
                        if (device != null) device.updatePreStatus(result, mIndex);
                    }
                }).create();
        // Together with setCancelable(false), neither back nor an outside touch closes it, so it
        // ends only through cancel or confirm.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
