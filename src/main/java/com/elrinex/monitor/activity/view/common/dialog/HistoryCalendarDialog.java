/*
 * Full-screen, top-aligned dialog around a single-selection month calendar, limited to days from
 * 2024-01-01 through today. initWidget sets up the window and the calendar, initClick wires the
 * buttons and the calendar's change listener, and show(date) opens the dialog and then moves the
 * calendar to that date. The change listener keeps mDate and the year/month header in step with
 * the calendar. Confirm writes mDate into the date label and passes it to the registered
 * OnClickListener. Cancel, a tap on the outer content layout, or a touch outside the window only
 * dismisses.
 */
package com.elrinex.monitor.activity.view.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.common.adapter.CalendarStandardAdapter;
import com.pellefen.common.base.BaseDialog;
import com.pellefen.common.util.DateUtil;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.MonthCalendar;
import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;

import java.util.Date;

import org.joda.time.LocalDate;

/**
 * 弹框
 */
public class HistoryCalendarDialog extends BaseDialog {

    @BindView(R.id.ll_content)
    LinearLayout mContentLayout;
    //取消按钮
    @BindView(R.id.tv_cancel_btn)
    TextView mCancleBtn;
    //确认按钮
    @BindView(R.id.tv_confirm_btn)
    TextView mConfirmBtn;
    //显示的年月
    @BindView(R.id.tv_current_month)
    TextView mCurrentMonthTv;
    //显示的当前日期
    @BindView(R.id.tv_current_date)
    TextView mCurrentDateTv;

    @BindView(R.id.calendar_month)
    MonthCalendar mCalendar;
    /**
     * Receives the confirmed date; if none is registered, confirm still updates the label and
     * dismisses.
     */
    private OnClickListener mListener;
    //当前选中的日期
    private String mDate = "";


    public HistoryCalendarDialog(@NonNull Context context) {
        super(context, R.style.NoBgDialog);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setUpWindow();
        // Today's date in yyyy-MM-dd form is passed as the end of the selectable range, so no
        // later day can be picked.
        String currentDate = DateUtil.getDateStr("yyyy-MM-dd", new Date());
        //可以被选中的日期
        mCalendar.setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED);
        mCalendar.setCalendarAdapter(new CalendarStandardAdapter());
        // Both bounds use the same yyyy-MM-dd format that show(date) expects.
        mCalendar.setDateInterval("2024-01-01", currentDate, currentDate);
    }

    private void setUpWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // MATCH_PARENT in both directions with TOP gravity makes the window cover the screen from
        // the top edge, so mContentLayout acts as the backdrop.
        params.gravity = Gravity.TOP;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initClick() {
        super.initClick();
        // mContentLayout fills the window, so tapping it behaves like tapping outside and
        // dismisses without calling the listener.
        mContentLayout.setOnClickListener(v -> dismiss());
        mCancleBtn.setOnClickListener(v -> {
            dismiss();
        });
        // The label changes only when mDate is non-empty and not the literal "null". The listener
        // is called regardless, so it receives "" if the calendar has not yet reported a date.
        mConfirmBtn.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(mDate) && !"null".equals(mDate)) {
                mCurrentDateTv.setText(mDate);
            }
            if (mListener != null) {
                mListener.onSelect(mDate);
            }
            dismiss();
        });
        mCalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {
                // Year and month go straight into the header, e.g. year 2024, month 3 gives
                // "2024年3月".
                mCurrentMonthTv.setText(year + "年" + month + "月");
                // mDate is replaced only when a date is reported, so a change with a null date
                // keeps the previous choice.
                if (localDate != null) {
                    // Concatenating the LocalDate gives its ISO text, e.g. "2024-03-05", the same
                    // format used by show(date) and the range bounds.
                    mDate = localDate + "";
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_main_history_calendar;
    }

    public void show(String date) {
        super.show();
        // Posting to the calendar runs the label update and jumpDate after the view has been
        // processed by the layout pass that show triggers. The date should be yyyy-MM-dd and
        // inside the configured range.
        mCalendar.post(() -> {
            mCurrentDateTv.setText(date);
            mCalendar.jumpDate(date);
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    public interface OnClickListener {
        void onSelect(String date);
    }

}
