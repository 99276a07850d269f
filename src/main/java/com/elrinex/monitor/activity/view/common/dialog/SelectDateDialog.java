/*
 * Shows a bottom-anchored date picker that starts on today's date and, on confirm, formats the
 * picked year, month and day into a string for a listener, then closes. It finds its views with
 * findViewById in initWidget rather than through annotated fields. Callers may replace the format
 * with setFormat, set a lower bound with show(long), or preset the picker from a yyyy-MM-dd string
 * with show(String).
 */
package com.elrinex.monitor.activity.view.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import com.elrinex.monitor.activity.R;
import com.pellefen.common.base.BaseDialog;
import com.pellefen.common.util.DateUtil;
import com.pellefen.common.util.LogUtils;

import java.util.Calendar;

public class SelectDateDialog extends BaseDialog {

    private TextView mCancelBtn;

    private TextView mConfirmBtn;

    private DatePicker datePicker;

    private SelectDateDialog.OnClickListener mListener;

    /**
     * Receives the year, the one-based month and the day as three integers in that order; a
     * replacement must accept them the same way, since String.format throws on a specifier that
     * does not match.
     */
    private String mFormat = "%d-%02d-%02d";

    public SelectDateDialog(Context context) {
        super(context, R.style.HaveBgDialog);
    }

    @Override
    public int getLayoutId(){
        // The base flag isInitButterKnife is cleared here because this class has no @BindView
        // fields; its views are looked up in initWidget instead.
        isInitButterKnife = false;
        return R.layout.dialog_select_date;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mCancelBtn = findViewById(R.id.tv_cancel_btn);
        mConfirmBtn = findViewById(R.id.tv_confirm_btn);
        datePicker = findViewById(R.id.date_picker);

        setUpWindow();
        Calendar mCalendar = Calendar.getInstance();
        datePicker.setCalendarViewShown(false);

        // 系统当前时间
        long sysTime = System.currentTimeMillis();
        mCalendar.setTimeInMillis(sysTime);
        // 设置当前时间
        datePicker.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH), null);

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar months count from 0, so 1 is added: month index 0 with day 5 gives
                // "-01-05" after the year under the default format.
                StringBuffer sb = new StringBuffer().append(
                        String.format(
                                mFormat,
                                datePicker.getYear(),
                                datePicker.getMonth() + 1,
                                datePicker.getDayOfMonth()
                        )
                );
                if(null != mListener) {
                    mListener.onClick(sb.toString());
                }
                dismiss();
            }
        });

    }

    private void setUpWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Cutout mode exists only from API 28, so it is set behind this check; SHORT_EDGES lets
        // the window extend into a display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // These flags let the content lay out behind the status and navigation bars, and the
        // transparent bar colors keep those bars see-through.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);

        setCanceledOnTouchOutside(true);
    }

    public SelectDateDialog setOnClickListener(SelectDateDialog.OnClickListener listener) {
        mListener = listener;
        return this;
    }

    public SelectDateDialog setFormat(String format) {
        mFormat = format;
        return this;
    }

    public void show(long minDate) {
        super.show();
        // minDate is in epoch milliseconds and is applied after super.show(); dates before it
        // cannot be chosen.
        datePicker.setMinDate(minDate);
    }

    public void show(String curDate) {
        super.show();
        LogUtils.i("show - curDate:" + curDate);
        Calendar mCalendar = Calendar.getInstance();
        // The input pattern is fixed to yyyy-MM-dd whatever setFormat was given, so a string built
        // with another format may not parse.
        mCalendar.setTime(DateUtil.getDate("yyyy-MM-dd", curDate));
        datePicker.setCalendarViewShown(false);
        datePicker.updateDate(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
    }

    public interface OnClickListener {
        void onClick(String date);
    }
}
