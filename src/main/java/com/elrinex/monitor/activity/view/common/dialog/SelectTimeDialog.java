/*
 * Shows a bottom-anchored 24-hour time picker preset to the current hour and minute, and on
 * confirm passes the picked time as a zero-padded HH:mm string to an optional listener before
 * closing. Cancel closes without calling the listener.
 */
package com.elrinex.monitor.activity.view.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.pellefen.common.base.BaseDialog;

import java.util.Calendar;

public class SelectTimeDialog extends BaseDialog {

    @BindView(R.id.tv_cancel_btn)
    TextView mCancelBtn;

    @BindView(R.id.tv_confirm_btn)
    TextView mConfirmBtn;

    @BindView(R.id.time_picker)
    TimePicker datePicker;

    private SelectTimeDialog.OnClickListener mListener;

    public SelectTimeDialog(Context context) {
        super(context, R.style.HaveBgDialog);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setUpWindow();
        // Calendar.getInstance() gives the current local time, read once when the widgets are set
        // up.
        Calendar mCalendar = Calendar.getInstance();
        // The picker shows 24-hour values, matching HOUR_OF_DAY (0 to 23) used to preset it.
        datePicker.setIs24HourView(true);
        datePicker.setCurrentHour(mCalendar.get(Calendar.HOUR_OF_DAY));
        datePicker.setCurrentMinute(mCalendar.get(Calendar.MINUTE));

        mCancelBtn.setOnClickListener(view -> {
            dismiss();
        });

        mConfirmBtn.setOnClickListener(view -> {
            // Each field is padded to two digits, so hour 9 and minute 5 give "09:05".
            StringBuffer sb = new StringBuffer().append(
                    String.format(
                            "%02d:%02d",
                            datePicker.getCurrentHour(),
                            datePicker.getCurrentMinute()
                    )
            );
            if(null != mListener) {
                mListener.onClick(sb.toString());
            }
            // The dialog closes whether or not a listener was set.
            dismiss();
        });
    }

    private void setUpWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    public SelectTimeDialog setOnClickListener(SelectTimeDialog.OnClickListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_time;
    }

    public interface OnClickListener {
        void onClick(String time);
    }
}
