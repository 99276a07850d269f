/*
 * Hour-and-minute picker made of two NumberPickers inflated from a layout, with a Calendar as the
 * single store of the chosen time. setDate writes the hour and minute into both pickers. A change
 * in either picker writes back into the Calendar. Each path then reports getHour and getMinute to
 * the OnDateChangedListener if one is set. The styling setters forward the same value to both
 * pickers and return this, so calls can be chained.
 */
package com.cyberix.dfth_threeinone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.elrinex.monitor.activity.R;

import java.util.Calendar;
import java.util.Date;

public class TimePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

    private NumberPicker mHourPicker;
    private NumberPicker mMinutePicker;
    /**
     * Holds the selected time; getHour and getMinute read from it, not from the pickers.
     */
    private Calendar mCalendar;
    private LayoutInflater mLayoutInflater;
    private OnDateChangedListener mOnDateChangedListener;


    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        //layout填充器
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //初始化
        init();

    }

    private void init() {

        // attachToRoot true adds the inflated views as children of this layout, so the
        // findViewById calls below can reach the pickers.
        mLayoutInflater.inflate(R.layout.time_picker_layout, this, true);

        mHourPicker = findViewById(R.id.hour_picker);
        mMinutePicker = findViewById(R.id.minute_picker);
        mHourPicker.setOnValueChangeListener(this);
        mMinutePicker.setOnValueChangeListener(this);

        // Starts at the current time in the default time zone.
        mCalendar = Calendar.getInstance();

        //初始化日期数据
        setDate(mCalendar.getTime());

    }

    /**
     * 设置当前日期
     *
     * @param date
     * @return
     */
    public TimePicker setDate(Date date) {

        // The pickers show HOUR_OF_DAY, so hours run 0 to 23; for example, 14:05 puts 14 and 5
        // into the pickers.
        mCalendar.setTime(date);
        mHourPicker.setCurrentNumber(mCalendar.get(Calendar.HOUR_OF_DAY));
        mMinutePicker.setCurrentNumber(mCalendar.get(Calendar.MINUTE));

        // During construction no listener is set yet, so this notify does nothing at that point.
        notifyDateChanged();

        return this;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == mHourPicker) {
            // Rebuilds the Calendar from the year and month with day of month 1, the new hour and
            // the kept minute; seconds stay as they were. Only hour and minute are read back
            // later.
            mCalendar.set(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), 1, newVal, mCalendar.get(Calendar.MINUTE));
        }else if (picker == mMinutePicker) {
            // Keeps the hour and takes the new minute; for example, 9:10 with newVal 45 becomes
            // 9:45.
            mCalendar.set(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), 1, mCalendar.get(Calendar.HOUR_OF_DAY), newVal);
        }
        notifyDateChanged();
    }

    /**
     * 设置监听器
     *
     * @param onDateChangedListener
     * @return
     */
    public TimePicker setOnDateChangedListener(OnDateChangedListener onDateChangedListener) {
        this.mOnDateChangedListener = onDateChangedListener;

        return this;
    }

    private void notifyDateChanged() {
        if (mOnDateChangedListener != null) {
            // Hour and minute are read back from the Calendar, so the listener sees the values
            // after the update.
            mOnDateChangedListener.onDateChanged(this, getHour(), getMinute());
        }
    }

    /**
     * 得到小时
     *
     * @return
     */
    public int getHour() {
        return mCalendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 得到分钟
     *
     * @return
     */
    public int getMinute() {
        return mCalendar.get(Calendar.MINUTE);
    }


    // 设置声音效果
    public TimePicker setSoundEffect(Sound sound) {
        mHourPicker.setSoundEffect(sound);
        mMinutePicker.setSoundEffect(sound);
        return this;
    }

    @Override
    public void setSoundEffectsEnabled(boolean enabled) {
        super.setSoundEffectsEnabled(enabled);
        mHourPicker.setSoundEffectsEnabled(enabled);
        mMinutePicker.setSoundEffectsEnabled(enabled);
    }

    //设置行数
    public TimePicker setRowNumber(int rowNumber) {
        mHourPicker.setRowNumber(rowNumber);
        mMinutePicker.setRowNumber(rowNumber);
        return this;
    }

    //设置显示数字大小
    public TimePicker setTextSize(float textSize) {
        mHourPicker.setTextSize(textSize);
        mMinutePicker.setTextSize(textSize);
        return this;
    }

    //设置flag的大小
    public TimePicker setFlagTextSize(float flagTextSize) {
        mHourPicker.setFlagTextSize(flagTextSize);
        mMinutePicker.setFlagTextSize(flagTextSize);
        return this;
    }

    //设置数字的显示颜色
    public TimePicker setTextColor(int color) {
        mHourPicker.setTextColor(color);
        mMinutePicker.setTextColor(color);
        return this;
    }

    //设置flag的颜色
    public TimePicker setFlagTextColor(int color) {
        mHourPicker.setFlagTextColor(color);
        mMinutePicker.setFlagTextColor(color);
        return this;
    }

    //设置背景色
    public TimePicker setBackground(int color) {
        // Colours this layout as well as both pickers, so the space between them matches.
        super.setBackgroundColor(color);
        mHourPicker.setBackground(color);
        mMinutePicker.setBackground(color);
        return this;
    }

    /**
     * 时间改变时的回调接口
     */
    public interface OnDateChangedListener {
        void onDateChanged(TimePicker view, int hour, int minute);
    }
}
