/*
 * Shows one finished measurement as read-only values: blood glucose, blood pressure, the four
 * blood-lipid values, uric acid or blood ketone. The user can pick the glucose time slot before
 * uploading the record. A showActivity overload puts the type code and values into the Intent.
 * initWidget reads them, shows only that type's views and fills mParamsMap with the shared upload
 * fields. On confirm, onClick reads the displayed text back, maps "Lo", "Hi" and "--" to numbers
 * and hands the map to the presenter. The presenter answers through showError or complete, which
 * close the loading dialog.
 */
package com.elrinex.monitor.activity.view.health;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.ParseResult;
import com.elrinex.monitor.activity.presenter.HealthRecordPresenter;
import com.elrinex.monitor.activity.presenter.contract.HealthRecordContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.dialog.CommonRemindDialog;
import com.elrinex.monitor.activity.view.common.dialog.LoadingDialog;
import com.elrinex.monitor.activity.view.common.dialog.SelectDateDialog;
import com.elrinex.monitor.activity.view.common.dialog.SelectTimeDialog;
import com.elrinex.monitor.activity.view.common.dialog.UserCommonWheelDialog;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.util.DateUtil;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 健康记录
 */
public class HealthRecordResultActivity extends BaseMVPActivity<HealthRecordContract.Presenter> implements HealthRecordContract.View {
    @BindView(R.id.iv_device_state)
    ImageView mDevStateIv;
    @BindView(R.id.tv_device_state)
    TextView mDevStateTv;
    @BindView(R.id.tv_device_state_desc)
    TextView mStateDescTv;
    @BindView(R.id.rl_record_type)
    RelativeLayout mRecordTypeLayout;
    @BindView(R.id.tv_record_type)
    TextView mRecordTypeTv;
    /**
     * Declared as TextView although the id names an edit field; only text and visibility are used
     * here, and the field is disabled in initWidget.
     */
    @BindView(R.id.et_value)
    TextView mValueEt;
    @BindView(R.id.tv_unit)
    TextView mUnitTv;
    @BindView(R.id.ll_bp)
    LinearLayout mBpLayout;
    @BindView(R.id.et_sp_value)
    EditText mSpEt;
    @BindView(R.id.et_dp_value)
    EditText mDpEt;
    @BindView(R.id.ll_bf)
    LinearLayout mBfLayout;
    @BindView(R.id.et_tc_value)
    EditText mTcEt;
    @BindView(R.id.et_tg_value)
    EditText mTgEt;
    @BindView(R.id.et_hdl_value)
    EditText mHdlEt;
    @BindView(R.id.tv_ldl_value)
    TextView mLdlTv;
    @BindView(R.id.tv_ratio)
    TextView mRatioTv;
    @BindView(R.id.tv_time_slot_title)
    TextView mTimeSlotTitle;
    @BindView(R.id.tv_bs_time_slot)
    TextView mTimeSlotTv;

    @BindView(R.id.tv_record_time)
    TextView mRecordTimeTv;

    private UserCommonWheelDialog mCommonDialog;
    private CommonRemindDialog mRemindDialog;
    private LoadingDialog mLoadingDialog;

    private SelectDateDialog mDateDialog;
    private SelectTimeDialog mTimeDialog;
    /**
     * Format for the default record time set in initWidget.
     */
    public final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";

    /**
     * Holds the date from the date dialog; the time dialog then appends the time to it, giving the
     * full text shown as the record time.
     */
    private String mDateStr;              // 选择的日期

    private ParseResult mResult;

    /**
     * Also sent unchanged as the "type" upload parameter, and it selects the branch in both
     * initWidget and the confirm handler.
     */
    private String mEnterType;      // 传递的类型，1-血糖，2-血压，3-血脂，4-尿酸，5-血酮
    /**
     * 1-based position in BG_ATTR_LIST, sent as gluceAttr; stays 1 unless an Intent or the wheel
     * dialog sets it.
     */
    private int mTimeSlot = 1;

    /**
     * Raw strings from the Intent, kept so that confirm can send the real number when the screen
     * shows "Lo" or "Hi".
     */
    private String value1, value2, value3, value4;
    /**
     * Upload parameters: userId, sourceType, way and type are set once in initWidget, and getTime
     * and the value keys are set on every confirm.
     */
    private HashMap<String, String> mParamsMap = new HashMap<>();
    /**
     * Glucose time-slot labels; a label's index plus one is its slot code, so the fourth label has
     * code 4.
     */
    private final String[] BG_ATTR_LIST = {"空腹","早餐后","午餐前","午餐后","晚餐前","晚餐后","睡前","凌晨","随机","餐后一小时"};

    /**
     * Glucose entry: type "1" plus a 1-based slot code, which must lie from 1 to 10 because
     * initWidget reads BG_ATTR_LIST[gluceAttr - 1].
     */
    public static void showActivity(Activity activity, String value1, int gluceAttr) {
        Intent intent = new Intent(activity, HealthRecordResultActivity.class);
        intent.putExtra("param_type", "1");
        intent.putExtra("param_value1", value1);
        intent.putExtra("param_time", gluceAttr);
        activity.startActivity(intent);
    }

    /**
     * Single-value entry; initWidget handles types "4" and "5" this way. Type "1" sent through
     * here falls back to slot 1 because param_time is absent.
     */
    public static void showActivity(Activity activity, String type, String value) {
        Intent intent = new Intent(activity, HealthRecordResultActivity.class);
        intent.putExtra("param_type", type);
        intent.putExtra("param_value1", value);
        activity.startActivity(intent);
    }

    /**
     * Blood-pressure entry: systolic goes in param_value1 and diastolic in param_value2.
     */
    public static void showActivity(Activity activity, String type, String sp, String dp) {
        Intent intent = new Intent(activity, HealthRecordResultActivity.class);
        intent.putExtra("param_type", type);
        intent.putExtra("param_value1", sp);
        intent.putExtra("param_value2", dp);
        activity.startActivity(intent);
    }

    /**
     * Lipid entry: the whole ParseResult is passed, because initWidget needs both the display
     * strings and the raw values that confirm sends.
     */
    public static void showActivity(Activity activity, ParseResult result) {
        Intent intent = new Intent(activity, HealthRecordResultActivity.class);
        intent.putExtra("param_type", "3");
        intent.putExtra("param_bf", result);
        activity.startActivity(intent);
    }

    @Override
    protected HealthRecordContract.Presenter bindPresenter() {
        // The returned presenter is reached as mPresenter, and it reports back through showError
        // and complete.
        return new HealthRecordPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // initWidget registers listeners on the date and time dialogs, so these must exist before
        // it runs.
        mCommonDialog = new UserCommonWheelDialog(this);
        mDateDialog = new SelectDateDialog(this);
        mTimeDialog = new SelectTimeDialog(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        mEnterType = getIntent().getStringExtra("param_type");

        // Fields that are the same for every record type; confirm later overwrites "type" with the
        // same code.
        mParamsMap.put("userId", UserUtil.getUserID());
        mParamsMap.put("sourceType", "1");
        mParamsMap.put("way", "1");
        mParamsMap.put("type", mEnterType);
        // Hides every type-specific row and disables every input, so values are shown read-only;
        // each case below then reveals only its own views.
        mTimeSlotTitle.setVisibility(View.GONE);
        mTimeSlotTv.setVisibility(View.GONE);
        mBpLayout.setVisibility(View.GONE);
        mBfLayout.setVisibility(View.GONE);
        mValueEt.setEnabled(false);
        mTcEt.setEnabled(false);
        mTgEt.setEnabled(false);
        mHdlEt.setEnabled(false);
        mSpEt.setEnabled(false);
        mDpEt.setEnabled(false);
        // type:1-血糖，2-血压，3-血脂,4-尿酸，5-血酮
        switch (mEnterType) {
            case "1":
                mTimeSlotTitle.setVisibility(View.VISIBLE);
                mTimeSlotTv.setVisibility(View.VISIBLE);
                mRecordTypeTv.setText("血糖");
                mUnitTv.setText("测量值 (mmol/L)");

                value1 = getIntent().getStringExtra("param_value1");
                mTimeSlot = getIntent().getIntExtra("param_time", 1);
                // Converts the 1-based code to an array index; code 1 shows the first label.
                mTimeSlotTv.setText(BG_ATTR_LIST[mTimeSlot - 1]);// 时段序号从1开始
                // A value of 1.1 or below shows "Lo" and one above 33.3 shows "Hi"; for example,
                // 5.6 is shown as "5.6". A null or non-numeric value throws, and the empty catch
                // leaves the field blank, so confirm then stops with the empty-value message.
                try {
                    Float p = Float.parseFloat(value1);
                    if(1.1f>=p) mValueEt.setText("Lo");
                    else if(p <= 33.3f) mValueEt.setText(value1);//是否有效范围
                    else mValueEt.setText("Hi");
                } catch (Exception e) {
                }
                break;
            case "2":
                mRecordTypeTv.setText("血压");
                mBpLayout.setVisibility(View.VISIBLE);
                // Blood pressure uses its own two-field row, so the single value row and its unit
                // are hidden.
                mUnitTv.setVisibility(View.GONE);
                mValueEt.setVisibility(View.GONE);
                value1 = getIntent().getStringExtra("param_value1");
                value2 = getIntent().getStringExtra("param_value2");
                mSpEt.setText(value1);
                mDpEt.setText(value2);
                break;
            case "3":
                mRecordTypeTv.setText("血脂四项测量记录");
                mBfLayout.setVisibility(View.VISIBLE);
                // Lipids hide the type row and use the five-value block instead.
                mRecordTypeLayout.setVisibility(View.GONE);
                mUnitTv.setVisibility(View.GONE);
                mValueEt.setVisibility(View.GONE);
                // Kept so that confirm can send tcVal, tgVal and hdlVal when the display shows
                // "Lo" or "Hi".
                mResult = (ParseResult) getIntent().getSerializableExtra("param_bf");
                mTcEt.setText(mResult.tcShow);
                mTgEt.setText(mResult.tgShow);
                mHdlEt.setText(mResult.hdlShow);
                mLdlTv.setText(mResult.ldlShow);
                mRatioTv.setText(mResult.tcHdlRatioShow);
                break;
            case "4":
                mRecordTypeTv.setText("尿酸");
                mUnitTv.setVisibility(View.VISIBLE);
                mValueEt.setVisibility(View.VISIBLE);
                mUnitTv.setText("尿酸值 (μmol/L)");
                value1 = getIntent().getStringExtra("param_value1");
                try {
                    Float p = Float.parseFloat(value1);
                    // Same scheme with uric-acid bounds: 150 or below shows "Lo", above 1190 shows
                    // "Hi", so 420 is shown as "420".
                    if(150.0f>=p) mValueEt.setText("Lo");
                    else if(p <= 1190.0f) mValueEt.setText(value1);//是否有效范围
                    else mValueEt.setText("Hi");
                } catch (Exception e) {
                }
                break;
            case "5":
                mRecordTypeTv.setText("血酮");
                mUnitTv.setVisibility(View.VISIBLE);
                mValueEt.setVisibility(View.VISIBLE);
                mUnitTv.setText("血酮值 (mmol/L)");
                value1 = getIntent().getStringExtra("param_value1");
                try {
                    Float p = Float.parseFloat(value1);
                    // Values ≤ 6.0 show "Lo". Values above 6.0 up to 33.3 show as passed, higher ones
                    // "Hi".
                    if(6.0f>=p) mValueEt.setText("Lo");
                    else if(p <= 33.3f) mValueEt.setText(value1);//是否有效范围
                    else mValueEt.setText("Hi");
                } catch (Exception e) {
                }
                break;
        }

        // Defaults the record time to now; confirm sends this text as getTime.
        mRecordTimeTv.setText(DateUtil.getTime(System.currentTimeMillis(), YYYY_MM_DD_HH_MM));

        // Picking a date only stores it and opens the time dialog, so a record time needs both
        // steps.
        mDateDialog.setOnClickListener(date -> {
            mDateStr = date;
            mTimeDialog.show();
        });
        mTimeDialog.setOnClickListener(time -> {
            // A date and time still in the future is refused, and the record time keeps its
            // previous text.
            if (DateUtil.isTodayAndFutureTime(mDateStr, time)) {
                ToastUtils.show("当前时间还未到指定时间");
                return;
            }
            // Joins the date and time with a space and shows the result; the next date pick
            // replaces mDateStr entirely, so the time is not appended twice.
            mDateStr += " " + time;
            mRecordTimeTv.setText(mDateStr);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_record_result;
    }

    /**
     * Handles back, confirm and the glucose time-slot picker.
     */
    @OnClick({R.id.iv_back_btn, R.id.tv_confirm_btn, R.id.tv_bs_time_slot})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                if (mRemindDialog == null) {
                    mRemindDialog = new CommonRemindDialog(this);
                }
                // The dialog is reused, but its listener is set on every back press; the activity
                // closes only when the dialog reports true.
                mRemindDialog.setOnClickListener(close -> {
                    if (close) {
                        finish();
                    }
                }).show("确认退出吗？", "退出将放弃记录当前测量数据");
                break;
            case R.id.tv_confirm_btn:
                // Sends whatever record time is on screen, either the default or the one picked.
                mParamsMap.put("getTime", mRecordTimeTv.getText().toString());
                switch (mEnterType) {
                    case "1":
                        String bs = mValueEt.getText().toString();
                        if (TextUtils.isEmpty(bs)) {
                            ToastUtils.show("血糖值不能为空");
                            return;
                        }
                        // The screen shows "Lo" or "Hi" for out-of-range readings, but the upload
                        // needs the number. For example, value1 "0.9" is displayed as "Lo" and
                        // sent as "0.9".
                        if(bs.equals("Lo")||bs.equals("Hi")){
                            bs = value1;
                        }
                        mParamsMap.put("type", "1");
                        mParamsMap.put("value1", bs);
                        // 1-based slot code, matching the wheel selection or the Intent value.
                        mParamsMap.put("gluceAttr", mTimeSlot+"");
                        break;
                    case "2":
                        String sp = mSpEt.getText().toString();
                        if (TextUtils.isEmpty(sp)) {
                            ToastUtils.show("请输入高压");
                            return;
                        }
                        // Same substitution as for glucose, using the values from the Intent.
                        if(sp.equals("Lo")||sp.equals("Hi")){
                            sp = value1;
                        }
                        String dp = mDpEt.getText().toString();
                        if (TextUtils.isEmpty(dp)) {
                            ToastUtils.show("请输入低压");
                            return;
                        }
                        if(dp.equals("Lo")||dp.equals("Hi")){
                            dp = value2;
                        }
                        mParamsMap.put("type", "2");
                        mParamsMap.put("value1", sp);
                        mParamsMap.put("value2", dp);
                        break;
                    case "3":
                        String tc = mTcEt.getText().toString();
                        if (TextUtils.isEmpty(tc)) {
                            ToastUtils.show("请输入总胆固醇 TC");
                            return;
                        }
                        // Each lipid value maps "Lo" or "Hi" to the matching raw ParseResult
                        // value, and "--" (no reading) to "0".
                        if(tc.equals("Lo")||tc.equals("Hi")){
                            tc = mResult.tcVal+"";
                        }else if(tc.equals("--"))
                            tc="0";
                        String tg = mTgEt.getText().toString();
                        if (TextUtils.isEmpty(tg)) {
                            ToastUtils.show("请输入甘油三酯 TG");
                            return;
                        }
                        if(tg.equals("Lo")||tg.equals("Hi")){
                            tg = mResult.tgVal+"";
                        }else if(tg.equals("--"))
                            tg="0";
                        String hdl = mHdlEt.getText().toString();
                        if (TextUtils.isEmpty(hdl)) {
                            ToastUtils.show("请输入高密度 H-DLC");
                            return;
                        }
                        if(hdl.equals("Lo")||hdl.equals("Hi")){
                            hdl = mResult.hdlVal+"";
                        }else if(hdl.equals("--"))
                            hdl="0";
                        String ldl = mLdlTv.getText().toString();
                        // LDL and the ratio only ever map "--" to "0" and are sent as shown
                        // otherwise.
                        if(ldl.equals("--"))
                            ldl="0";
                        String ratio = mRatioTv.getText().toString();
                        if(ratio.equals("--"))
                            ratio="0";
                        mParamsMap.put("type", "3");
                        mParamsMap.put("value1", tc);
                        mParamsMap.put("value2", tg);
                        mParamsMap.put("value3", hdl);
                        mParamsMap.put("value4", ldl);
                        mParamsMap.put("value5", ratio);
                        break;
                    case "4":
                        String value = mValueEt.getText().toString();
                        if (TextUtils.isEmpty(value)) {
                            ToastUtils.show("请输入尿酸值");
                            return;
                        }
                        if(value.equals("Lo")||value.equals("Hi")){
                            value = value1;
                        }
                        mParamsMap.put("type", "4");
                        mParamsMap.put("value1", value);
                        break;
                    case "5":
                        String hb = mValueEt.getText().toString();
                        if (TextUtils.isEmpty(hb)) {
                            ToastUtils.show("请输入血酮");
                            return;
                        }
                        if(hb.equals("Lo")||hb.equals("Hi")){
                            hb = value1;
                        }
                        mParamsMap.put("type", "5");
                        mParamsMap.put("value1", hb);
                        break;
                }
                // While the loading dialog is showing, a repeated confirm returns early, so one
                // upload is in flight at a time.
                if (mLoadingDialog == null) {
                    mLoadingDialog = new LoadingDialog(this);
                }
                if (mLoadingDialog.isShowing()) {
                    return;
                }
                mLoadingDialog.show("上传中");
                // Sends the whole shared map; the loading dialog stays up until showError or
                // complete closes it.
                mPresenter.uploadData(mParamsMap);
                break;
            case R.id.tv_bs_time_slot:
                // Copies the labels into a fresh list for the wheel, with the current slot text as
                // the starting selection.
                List<String> timeList = new ArrayList<>();
                timeList.addAll(Arrays.asList(BG_ATTR_LIST));
                mCommonDialog.show();
                mCommonDialog.setOnClickListener(mTimeSlotTv.getText().toString(), timeList, timeSlot -> {
                    if (TextUtils.isEmpty(timeSlot)) {
                        ToastUtils.show("时段不能为空");
                        return;
                    }
                    mTimeSlotTv.setText(timeSlot);
                    // Converts the chosen label back to its 1-based code; for example, the seventh
                    // label gives 7. A label not in the list leaves mTimeSlot unchanged.
                    int index = Arrays.asList(BG_ATTR_LIST).indexOf(timeSlot);
                    if(index != -1)
                        mTimeSlot=index + 1;
                });
                break;
        }
    }

    @Override
    public void showError(String msg) {
        // Closes the loading dialog but keeps the screen open, so the user can confirm again.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        ToastUtils.show(msg);
    }

    @Override
    public void complete() {
        // Closes the loading dialog, reports success and closes the screen.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        ToastUtils.show("提交成功");
        finish();
    }
}
