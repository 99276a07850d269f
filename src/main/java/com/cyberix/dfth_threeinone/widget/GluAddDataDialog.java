/*
 * Lets a user enter one blood glucose reading by hand, then stores it locally and uploads it. The
 * dialog keeps a single GluResult and four labels. The value and status pickers write straight
 * into that result, while the date and time pickers only change label text. saveData parses that
 * text when the user saves. The value field starts at -1, so a value must be chosen in
 * showGluDialog before saving can succeed. Each picker opens as a full-width bottom dialog, and
 * only its confirm button applies the selection.
 */
package com.cyberix.dfth_threeinone.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.constant.Constant;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.utils.DisplayUtils;
import com.cyberix.dfth_threeinone.utils.ToastUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.Protocol.glu.GluProcess;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.model.glu.GluResult;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.UploadGluDataResponse;

import java.util.Date;
import java.util.Locale;

public class GluAddDataDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    /**
     * Called once per successful save, right after the local database write and before the upload
     * responds.
     */
    private AddCallback mCallBack;

    /**
     * mDate and mTime hold text in the patterns "yyyy-MM-dd" and "HH:mm". saveData joins and
     * parses them with exactly those patterns, so any text written here must keep that shape.
     */
    private TextView mDate;
    private TextView mTime;
    private TextView mPreStatus;
    private TextView mValue;

    /**
     * This is the single record being edited. The status and value pickers mutate it in place, and
     * saveData adds the times and level before storing it.
     */
    private GluResult mResult;

    public GluAddDataDialog(Context context, AddCallback callback) {
        super(context, R.style.custom_dialog_style);
        mContext = context;
        mCallBack = callback;

        View v = LayoutInflater.from(context).inflate(R.layout.dialog_add_glu_data, null);
        v.findViewById(R.id.glu_add_data_close).setOnClickListener(this);
        v.findViewById(R.id.glu_add_data_save).setOnClickListener(this);
        v.findViewById(R.id.glu_add_data_date_ll).setOnClickListener(this);
        v.findViewById(R.id.glu_add_data_time_ll).setOnClickListener(this);
        v.findViewById(R.id.glu_add_data_glu_ll).setOnClickListener(this);
        v.findViewById(R.id.glu_add_data_status_ll).setOnClickListener(this);

        // Listeners are attached and labels filled before setContentView. The width is the screen
        // width minus whatever DisplayUtils.dip2px returns for 10dp; if that returns 30 on a
        // 1080-wide screen, the dialog is 1050 wide.
        initView(v);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(0, 0);
        lp.width = ThreeInOneApplication.getScreenWidth() - DisplayUtils.dip2px(context, 10f);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setContentView(v, lp);

        // The -1 values mark fields that manual entry never fills. gluData of -1.0f is the
        // sentinel that makes saveData refuse to save until showGluDialog sets a real value.
        mResult = new GluResult();
        mResult.setUnit(0);
        mResult.setTimeZone("");
        mResult.setMacAddress("");
        mResult.setLocation(0);
        mResult.setSeqNumber(-1);
        mResult.setSensorStatus(-1);
        mResult.setType(-1);
        mResult.setGluData(-1.0f);
        mResult.setUserId(UserManager.getInstance().getDefaultUserId());
    }

    private void initView(View v) {
        mDate = v.findViewById(R.id.glu_add_data_date);
        mTime = v.findViewById(R.id.glu_add_data_time);
        mPreStatus = v.findViewById(R.id.glu_add_data_status);
        mValue = v.findViewById(R.id.glu_add_data_glu);

        String date = TimeUtils.getTimeStr(System.currentTimeMillis(), "yyyy-MM-dd");
        String time = TimeUtils.getTimeStr(System.currentTimeMillis(), "HH:mm");

        mDate.setText(date);
        mTime.setText(time);

        // Until a value is picked, the label shows only the unit.
        mValue.setText("mmol/L");

        // Shows the label for status index 0, which is also where showStatusDialog positions its
        // picker.
        mPreStatus.setText(Constant.Glu.getPreStatus(0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.glu_add_data_close:
                dismiss();
                break;

            case R.id.glu_add_data_date_ll:
                showDateDialog();
                break;

            case R.id.glu_add_data_time_ll:
                // The time picker always opens at the current clock time, not at the time already
                // shown. "%02d" zero-pads, so hour 7 and minute 5 become "07:05", which matches
                // the "HH:mm" pattern saveData parses.
                showTimeDialog(System.currentTimeMillis(), new TimePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(TimePicker view, int hour, int minute) {
                        mTime.setText(String.format("%02d:%02d", hour, minute));
                    }
                });
                break;

            case R.id.glu_add_data_status_ll:
                showStatusDialog();
                break;

            case R.id.glu_add_data_glu_ll:
                showGluDialog();
                break;

            case R.id.glu_add_data_save:
                saveData();
                break;

            default:
                break;
        }
    }

    /**
     * Validates the value, stamps the time, computes the level, and saves locally before notifying
     * the caller. The upload runs afterwards in the background.
     */
    private void saveData() {
        // Rejects the -1 sentinel from the constructor, so saving is impossible until a value has
        // been confirmed in the glucose picker.
        if (mResult.getGluData() < 0) {
            ToastUtils.showLong(mContext, "请输入正确的血糖值");
            return;
        }

        // The date and time labels are joined with one space to fit "yyyy-MM-dd HH:mm". Start and
        // end times both get this single parsed instant.
        long time = TimeUtils.getTimeByStr(mDate.getText().toString() + " " + mTime.getText().toString(), "yyyy-MM-dd HH:mm");
        mResult.setMeasureStartTime(time);
        mResult.setMeasureEndTime(time);
        // The level is computed last, after the times are set, from the finished result.
        // GluChartView colours each point by this level.
        mResult.setLevel(GluProcess.calcLevel(mResult));

        // The local save comes before dismiss and the callback, so the caller receives a record
        // that is already stored.
        DfthSDKManager.getManager().getDatabase().saveGluData(mResult);

        dismiss();
        mCallBack.onRes(mResult);

        // The upload is asynchronous and its outcome does not affect the local copy. A
        // confirmation toast appears only when mResult is 0; other results show nothing.
        DfthSDKManager.getManager().getDfthService()
                .uploadGluData(mResult)
                .asyncExecute(new DfthServiceCallBack<UploadGluDataResponse>() {
                    @Override
                    public void onResponse(DfthServiceResult<UploadGluDataResponse> serviceResult) {

                        if (serviceResult.mResult == 0) {
                            ToastUtils.showLong(mContext, "保存数据成功");
                        }
                    }
                });
    }

    /**
     * Only the confirm button writes the chosen day into mDate, formatted as "yyyy-MM-dd" for
     * saveData. Cancel or an outside touch leaves the previous date in place.
     */
    private void showDateDialog() {
        final Dialog dialog = new Dialog(getContext(), R.style.Dialog);
        View dialogView = View.inflate(getContext(), R.layout.dialog_birth, null);
        final CalendarNumberPickerView calendarPicker = dialogView.findViewById(R.id.dialog_birth_calendar);
        calendarPicker.init();
        dialogView.findViewById(R.id.dialog_birth_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                String date = TimeUtils.getTimeStr(calendarPicker.getCalendarData().getCalendar().getTimeInMillis(), "yyyy-MM-dd");
                mDate.setText(date);
            }
        });
        dialogView.findViewById(R.id.dialog_birth_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.member_info_dialog);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // This cast requires the dialog to be constructed with an Activity context; any other
        // Context throws ClassCastException here and in the other pickers.
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = d.getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    /**
     * The listener may be null, in which case confirm only dismisses. The picker starts at the
     * given timeInMillis.
     */
    private Dialog showTimeDialog(long timeInMillis, final TimePicker.OnDateChangedListener listener) {
        final Dialog dialog = new Dialog(mContext, R.style.Dialog);
        View dialogView = View.inflate(mContext, R.layout.dialog_time_picker, null);
        final TimePicker timePicker = dialogView.findViewById(R.id.dialog_time_calendar);
        timePicker.setSoundEffect(new Sound(mContext))
                .setDate(new Date(timeInMillis))
                .setTextColor(ThreeInOneApplication.getColorRes(R.color.google_black))
                .setSoundEffectsEnabled(true);

        dialogView.findViewById(R.id.dialog_birth_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDateChanged(timePicker, timePicker.getHour(), timePicker.getMinute());
                }
            }
        });
        dialogView.findViewById(R.id.dialog_birth_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.member_info_dialog);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = d.getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        return dialog;
    }

    /**
     * The picker shows the glu_pre_status array and stores the chosen index as preStatus. The
     * label is taken from the same array at that index, so the array order defines the stored
     * codes.
     */
    private void showStatusDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.Dialog);
        View dialogView = View.inflate(mContext, R.layout.dialog_gender, null);
        final NumberPickerView numberPickerView = dialogView.findViewById(R.id.dialog_gender_np);
        numberPickerView.refreshByNewDisplayedValues(ThreeInOneApplication.getStringArrayRes(R.array.glu_pre_status));
        // Each time it opens, the picker resets to index 0 rather than the previous choice.
        numberPickerView.setValue(0);

        dialogView.findViewById(R.id.dialog_gender_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mResult.setPreStatus(numberPickerView.getValue());
                mPreStatus.setText(ThreeInOneApplication.getStringArrayRes(R.array.glu_pre_status)[numberPickerView.getValue()]);
            }
        });
        dialogView.findViewById(R.id.dialog_gender_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.member_info_dialog);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = d.getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    private void showGluDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.Dialog);
        View dialogView = View.inflate(mContext, R.layout.dialog_height, null);
        final NumberPickerView numberPickerView = dialogView.findViewById(R.id.dialog_height_np);
        TextView unitTv = dialogView.findViewById(R.id.dialog_height_unit);
        unitTv.setText("mmol/L");

        // Builds 250 labels from 0.0 to 24.9 in steps of 0.1; index 53 gives "5.3". Locale.US
        // forces a dot decimal separator, which Float.parseFloat below needs.
        final String[] data = new String[250];
        for (int i = 0; i < data.length; i++) {
            data[i] = String.format(Locale.US, "%.1f", i * 0.1f);
        }

        numberPickerView.refreshByNewDisplayedValues(data);
        // Opens on index 50, which is "5.0".
        numberPickerView.setValue(50);

        dialogView.findViewById(R.id.dialog_height_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The value is parsed from the displayed label rather than recomputed as index
                // times 0.1, so the stored value equals the one-decimal text shown.
                mResult.setGluData(Float.parseFloat(data[numberPickerView.getValue()]));
                mValue.setText(data[numberPickerView.getValue()] + "mmol/L");
            }
        });
        dialogView.findViewById(R.id.dialog_height_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.member_info_dialog);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = d.getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    /**
     * onRes receives the same GluResult instance that was saved locally and is being uploaded.
     */
    public interface AddCallback {
        void onRes(GluResult result);
    }
}
