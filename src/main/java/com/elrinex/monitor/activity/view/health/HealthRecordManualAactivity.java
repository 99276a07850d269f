/*
 * Lets the user enter one health reading by hand and submit it, with the kind chosen by a
 * "param_type" extra of "1" to "5": glucose, blood pressure, lipid panel, uric acid or ketone.
 * initWidget shows only that kind's inputs, and the lipid inputs recompute LDL and the TC/HDL
 * ratio as they change. The record time starts at the current minute and can be replaced through a
 * date dialog that chains into a time dialog. On confirm, the current kind's entries are checked
 * and packed with the user ID and time into a map, which goes to the presenter behind a loading
 * dialog. The presenter answers through showError or complete, and both close that dialog.
 */
package com.elrinex.monitor.activity.view.health;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.presenter.HealthRecordPresenter;
import com.elrinex.monitor.activity.presenter.contract.HealthRecordContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.dialog.LoadingDialog;
import com.elrinex.monitor.activity.view.common.dialog.SelectDateDialog;
import com.elrinex.monitor.activity.view.common.dialog.SelectTimeDialog;
import com.elrinex.monitor.activity.view.common.dialog.UserCommonWheelDialog;
import com.elrinex.monitor.activity.view.widget.RangeTextWatcher;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.util.DateUtil;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the view side of HealthRecordContract: it gathers and checks input, and the presenter
 * receives the upload and reports back through showError or complete.
 */
public class HealthRecordManualAactivity extends BaseMVPActivity<HealthRecordContract.Presenter> implements HealthRecordContract.View {

    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.rl_record_type)
    RelativeLayout mRecordTypeLayout;
    @BindView(R.id.tv_record_type)
    TextView mRecordTypeTv;
    @BindView(R.id.tv_record_time)
    TextView mRecordTimeTv;
    @BindView(R.id.tv_time_slot_title)
    TextView mTimeSlotTitle;
    @BindView(R.id.tv_bs_time_slot)
    TextView mTimeSlotTv;
    @BindView(R.id.tv_unit)
    TextView mUnitTv;
    @BindView(R.id.et_value)
    EditText mValueEt;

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

    /**
     * Reading kind from the launching intent, "1" to "5". Any other non-empty value matches no
     * case in initWidget or on confirm, so nothing is set up or submitted.
     */
    private String mEnterType;
    private UserCommonWheelDialog mCommonDialog;
    /**
     * Glucose time-slot labels. A label's position in this array, plus one, is what gets sent as
     * gluceAttr, so reordering the entries changes the submitted codes.
     */
    private final String[] BG_ATTR_LIST = {"空腹", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前", "凌晨", "随机", "餐后一小时"};
    /**
     * Pattern for the default record time, the same layout the getTime parameter is documented to
     * use.
     */
    public final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    /**
     * Zero-based index into BG_ATTR_LIST of the chosen slot. It stays 0, the first label, until
     * the user picks another, so a glucose record sent without a pick carries gluceAttr "1".
     */
    private int mTimeSlot = 0;

    /**
     * Created on the first submit and reused afterwards; showError and complete dismiss it only
     * when it exists.
     */
    private LoadingDialog mLoadingDialog;
    private SelectDateDialog mDateDialog;
    private SelectTimeDialog mTimeDialog;
    /**
     * Holds the date from the date dialog, and then that date plus a space and the time once a
     * time is accepted.
     */
    private String mDateStr;

    /**
     * Launches this screen. The type string travels under "param_type", which initData reads back,
     * so both sides must use the same key.
     */
    public static void showActivity(Activity activity, String type) {
        Intent intent = new Intent(activity, HealthRecordManualAactivity.class);
        intent.putExtra("param_type", type);
        activity.startActivity(intent);
    }

    @Override
    protected HealthRecordContract.Presenter bindPresenter() {
        return new HealthRecordPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // initWidget decides which inputs to show from this value, so it must be set here first.
        mEnterType = getIntent().getStringExtra("param_type");
        mCommonDialog = new UserCommonWheelDialog(this);
        mDateDialog = new SelectDateDialog(this);
        mTimeDialog = new SelectTimeDialog(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this,true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        // With no type, every view keeps its layout default and no input limits are attached.
        if (!TextUtils.isEmpty(mEnterType)) {
            // Shared reset: every type-specific section is hidden, then each case below reveals
            // only its own. The lipid case also hides the record-type row.
            mRecordTypeLayout.setVisibility(View.VISIBLE);
            mTimeSlotTitle.setVisibility(View.GONE);
            mTimeSlotTv.setVisibility(View.GONE);
            mBpLayout.setVisibility(View.GONE);
            mBfLayout.setVisibility(View.GONE);
            // The default record time is the current minute; the date and time dialogs can replace
            // it.
            mRecordTimeTv.setText(DateUtil.getTime(System.currentTimeMillis(), YYYY_MM_DD_HH_MM));
            switch (mEnterType) {
                case "1":
                    mTitleTv.setText("血糖测量记录");
                    mRecordTypeTv.setText("血糖");
                    mUnitTv.setVisibility(View.VISIBLE);
                    mValueEt.setVisibility(View.VISIBLE);
                    mUnitTv.setText("测量值 (mmol/L)");
                    mTimeSlotTitle.setVisibility(View.VISIBLE);
                    mTimeSlotTv.setVisibility(View.VISIBLE);
                    // The watcher is given the glucose bounds and one decimal place. Confirm
                    // checks the same bounds again on the parsed value.
                    mValueEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    RangeTextWatcher rangeWatcher = new RangeTextWatcher(mValueEt)
                            .setRange(1.1, 33.3)
                            .setDecimalPlaces(1);
                    mValueEt.addTextChangedListener(rangeWatcher);
                    break;
                case "2":
                    mTitleTv.setText("血压测量记录");
                    mRecordTypeTv.setText("血压");
                    mUnitTv.setVisibility(View.GONE);
                    mValueEt.setVisibility(View.GONE);
                    mBpLayout.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    mTitleTv.setText("血脂四项测量记录");
                    mBfLayout.setVisibility(View.VISIBLE);
                    mRecordTypeLayout.setVisibility(View.GONE);
                    mUnitTv.setVisibility(View.GONE);
                    mValueEt.setVisibility(View.GONE);
                    // Each lipid input gets its own bounds and two decimals, and its listener
                    // calls checkLDL so LDL and the ratio follow the three entries.
                    rangeWatcher = new RangeTextWatcher(mTcEt)
                            .setRange(2.59, 10.36)
                            .setDecimalPlaces(2).setListener(()-> checkLDL());
                    mTcEt.addTextChangedListener(rangeWatcher);
                    rangeWatcher = new RangeTextWatcher(mTgEt)
                            .setRange(0.51, 7.34)
                            .setDecimalPlaces(2).setListener(()-> checkLDL());
                    mTgEt.addTextChangedListener(rangeWatcher);
                    rangeWatcher = new RangeTextWatcher(mHdlEt)
                            .setRange(0.39, 2.59)
                            .setDecimalPlaces(2).setListener(()-> checkLDL());
                    mHdlEt.addTextChangedListener(rangeWatcher);
                    break;
                case "4":
                    mTitleTv.setText("尿酸测量记录");
                    mRecordTypeTv.setText("尿酸");
                    mUnitTv.setVisibility(View.VISIBLE);
                    mValueEt.setVisibility(View.VISIBLE);
                    mUnitTv.setText("尿酸值 (μmol/L)");
                    // Uric acid accepts whole numbers only and has no watcher, so its bounds are
                    // enforced only on confirm.
                    mValueEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case "5":
                    mTitleTv.setText("血酮测量记录");
                    mRecordTypeTv.setText("血酮");
                    mUnitTv.setVisibility(View.VISIBLE);
                    mValueEt.setVisibility(View.VISIBLE);
                    mUnitTv.setText("血酮值 (mmol/L)");
                    mValueEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    // Ketone input is bounded from 0.0 to 6.0 with one decimal; confirm checks the
                    // same range again.
                    rangeWatcher = new RangeTextWatcher(mValueEt)
                            .setRange(0.0, 6.0)
                            .setDecimalPlaces(1);
                    mValueEt.addTextChangedListener(rangeWatcher);
                    break;
            }
        }

        //选择日期
        mDateDialog.setOnClickListener((date) -> {
            // The date is kept until a time is chosen, and the time dialog then appends to it.
            mDateStr = date;
            mTimeDialog.show();
        });

        //选择时间
        mTimeDialog.setOnClickListener((time) -> {
            // When the helper flags the time as still ahead today, a toast is shown and both
            // mDateStr and the displayed record time stay as they were.
            if (DateUtil.isTodayAndFutureTime(mDateStr, time)){
                ToastUtils.show("当前时间还未到指定时间");
                return;
            }
            // Joined with a space so the displayed text follows the date-then-time layout that is
            // sent as getTime.
            mDateStr = mDateStr + " " +time;
            mRecordTimeTv.setText(mDateStr);
        });
    }

    /**
     * ButterKnife routes taps on the four listed views here, and the view id chooses the action.
     */
    @OnClick({R.id.iv_back_btn, R.id.tv_bs_time_slot, R.id.tv_confirm_btn, R.id.tv_record_time})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.tv_bs_time_slot:
                // A fresh list is built from the fixed labels on each tap, and the current slot
                // text is passed along with the options.
                List<String> list = new ArrayList<>();
                list.addAll(Arrays.asList(BG_ATTR_LIST));
                mCommonDialog.show();
                mCommonDialog.setOnClickListener(mTimeSlotTv.getText().toString(), list, s -> {
                    if (TextUtils.isEmpty(s)) {
                        ToastUtils.show("时段不能为空");
                    } else {
                        mTimeSlotTv.setText(s);
                        // Example: picking the third label gives index 2, which is later sent as
                        // gluceAttr "3". A label not found in the array keeps the previous index.
                        int index = Arrays.asList(BG_ATTR_LIST).indexOf(s);
                        if (index != -1) {
                            mTimeSlot = index;
                        }
                    }
                });
                break;
            case R.id.tv_confirm_btn:
                // These fields are common to every kind. Each case below adds "type" and its value
                // keys, and any failed check returns before the loading dialog opens or the upload
                // starts.
                HashMap<String,Object> params = new HashMap<>();
                params.put("userId", UserUtil.getUserID());//用户ID
                params.put("sourceType", "3");
                params.put("getTime", mRecordTimeTv.getText().toString());// 获取时间：格式为yyyy-MM-dd HH:mm
                params.put("way", "1");// 测量途径
                switch (mEnterType) {
                    case "1":     //血糖
                        String bloodSugarValue = mValueEt.getText().toString();
                        if  (TextUtils.isEmpty(bloodSugarValue)){
                            ToastUtils.show("请输入血糖值");
                            return;
                        }
                        try {
                            // Bounds are inclusive, so 1.1 and 33.3 pass. A parse failure shows
                            // the generic data error. The value is sent as the typed text, not as
                            // the parsed float.
                            Float valueFloat = Float.parseFloat(bloodSugarValue);
                            if (1.1f > valueFloat){
                                ToastUtils.show("血糖值输入范围1.1~33.3");
                                return;
                            }
                            if (valueFloat > 33.3f){
                                ToastUtils.show("血糖值输入范围1.1~33.3");
                                return;
                            }
                        } catch (Exception e){
                            ToastUtils.show("数据异常");
                            return;
                        }

                        params.put("type", "1");// 血糖类型
                        params.put("value1", bloodSugarValue);//血糖值
                        params.put("gluceAttr", (mTimeSlot + 1) + "");// 时段序号，从1开始
                        // The loading dialog is created lazily here and reused on later submits.
                        if (mLoadingDialog == null){
                            mLoadingDialog = new LoadingDialog(this);
                        }
                        mLoadingDialog.show("提交中，请稍等");

                        // The outcome comes back through showError or complete, which dismiss the
                        // dialog.
                        mPresenter.uploadData(params);
                        break;
                    case "2":       //血压
                        // Systolic and diastolic are each checked for presence first, then for
                        // range: systolic 50 to 260 and diastolic 25 to 210, both inclusive.
                        String sp = mSpEt.getText().toString();
                        if (TextUtils.isEmpty(sp)) {
                            ToastUtils.show("请输入高压");
                            return;
                        }
                        String dp = mDpEt.getText().toString();
                        if (TextUtils.isEmpty(dp)) {
                            ToastUtils.show("请输入低压");
                            return;
                        }
                        try {
                            Float valueSpFloat = Float.parseFloat(sp);
                            Float valueDpFloat = Float.parseFloat(dp);
                            // The else-if chain reports only the first failing bound, checking
                            // systolic before diastolic.
                            if (valueSpFloat > 260){
                                ToastUtils.show("高压范围50~260");
                                return;
                            } else if (valueSpFloat < 50){
                                ToastUtils.show("高压范围50~260");
                                return;
                            } else if (valueDpFloat > 210){
                                ToastUtils.show("低压范围25~210");
                                return;
                            }else if (valueDpFloat < 25){
                                ToastUtils.show("低压范围25~210");
                                return;
                            }
                        } catch (Exception e){
                            ToastUtils.show("数据异常");
                            return;
                        }

                        params.put("type", "2");
                        params.put("value1", sp);
                        params.put("value2", dp);
                        if (mLoadingDialog == null){
                            mLoadingDialog = new LoadingDialog(this);
                        }
                        mLoadingDialog.show("提交中，请稍等");
                        mPresenter.uploadData(params);
                        break;
                    case "3":        //血脂四项
                        String tc = mTcEt.getText().toString();
                        if ( TextUtils.isEmpty(tc)) {
                            ToastUtils.show("请输入总胆固醇 TC");
                            return;
                        }
                        String tg = mTgEt.getText().toString();
                        if ( TextUtils.isEmpty(tg)) {
                            ToastUtils.show("请输入甘油三酯 TG");
                            return;
                        }
                        String hdl = mHdlEt.getText().toString();
                        if ( TextUtils.isEmpty(hdl)) {
                            ToastUtils.show("请输入高密度 H-DLC");
                            return;
                        }
                        // LDL and the ratio come from the result views that checkLDL fills. Empty
                        // text blocks the submit, and "--", which marks a negative LDL, is sent as
                        // "0".
                        String ldl = mLdlTv.getText().toString();
                        if ( TextUtils.isEmpty(ldl)) {
                            ToastUtils.show("L-DLC缺失");
                            return;
                        } else if ("--".equals(ldl)){
                            ldl = "0";
                        }
                        String ratio = mRatioTv.getText().toString();
                        if (TextUtils.isEmpty(ratio)) {
                            ToastUtils.show("比值缺失");
                            return;
                        } else if ("--".equals(ratio)){
                            ratio = "0";
                        }

                        // The three typed lipid values are sent as text without being parsed here,
                        // so their bounds come only from the watchers set in initWidget.
                        params.put("type", "3");//血脂
                        params.put("value1", tc);//总胆固醇
                        params.put("value2", tg);//甘油三脂
                        params.put("value3", hdl);//高密度
                        params.put("value4", ldl);//低密度
                        params.put("value5", ratio);//比值
                        if (mLoadingDialog == null){
                            mLoadingDialog = new LoadingDialog(this);
                        }
                        mLoadingDialog.show("提交中，请稍等");
                        mPresenter.uploadData(params);
                        break;
                    case "4":      //尿酸
                        // Bounds are inclusive, 150 to 1190. Non-numeric text falls into the
                        // generic data error.
                        String uaValue = mValueEt.getText().toString();
                        if ( TextUtils.isEmpty(uaValue)) {
                            ToastUtils.show("请输入尿酸值");
                            return;
                        }
                        try {
                            Float valueFloat = Float.parseFloat(uaValue);
                            if (150 > valueFloat){
                                ToastUtils.show("尿酸值范围150~1190");
                                return;
                            }
                            if (valueFloat > 1190){
                                ToastUtils.show("尿酸值范围150~1190");
                                return;
                            }
                        } catch (Exception e){
                            ToastUtils.show("数据异常");
                            return;
                        }

                        params.put("type", "4");
                        params.put("value1", uaValue);
                        if (mLoadingDialog == null){
                            mLoadingDialog = new LoadingDialog(this);
                        }
                        mLoadingDialog.show("提交中，请稍等");
                        mPresenter.uploadData(params);
                        break;
                    case "5":     //血酮
                        String kValue = mValueEt.getText().toString();
                        if ( TextUtils.isEmpty(kValue)) {
                            ToastUtils.show("请输入血酮");
                            return;
                        }
                        try {
                            Float valueFloat = Float.parseFloat(kValue);
                            // Bounds are inclusive, 0 to 6, so exactly 6.0 is accepted.
                            if (0f > valueFloat){
                                ToastUtils.show("血酮值输入范围0~6.0");
                                return;
                            }
                            if (valueFloat > 6f){
                                ToastUtils.show("血酮值输入范围0~6.0");
                                return;
                            }
                        } catch (Exception e){
                            ToastUtils.show("数据异常");
                            return;
                        }

                        params.put("type", "5");
                        params.put("value1", kValue);
                        if (mLoadingDialog == null){
                            mLoadingDialog = new LoadingDialog(this);
                        }
                        mLoadingDialog.show("提交中，请稍等");
                        mPresenter.uploadData(params);
                        break;
                    // An unmatched type submits nothing and opens no dialog.
                    default:
                        break;
                }
                break;
            case R.id.tv_record_time:
                // The date dialog opens at the current time, and choosing a date chains into the
                // time dialog wired in initWidget.
                mDateDialog.show(System.currentTimeMillis());
                break;
        }

    }

    /**
     * Recomputes LDL as TC - HDL - TG/2.2, and the TC/HDL ratio, from the three lipid fields. It
     * does nothing until all three fields are non-empty.
     */
    private void checkLDL(){

        String tc = mTcEt.getText().toString();
        String tg = mTgEt.getText().toString();
        String hdl = mHdlEt.getText().toString();

        if (!tc.isEmpty() && !tg.isEmpty() && !hdl.isEmpty()) {
            try {
                // Values are parsed as floats and then turned back into strings, so each
                // BigDecimal starts from the short decimal form: 1.2f becomes "1.2", not its long
                // binary expansion.
                float tcV = Float.valueOf(tc);
                float tgV = Float.valueOf(tg);
                float hdlV = Float.valueOf(hdl);
                BigDecimal tcD = new BigDecimal(Float.toString(tcV));
                BigDecimal hdlD = new BigDecimal(Float.toString(hdlV));
                // LDL = TC - HDL - TG / 2.2
                BigDecimal bigDecimal = tcD
                        .subtract(hdlD)
                        .subtract(new BigDecimal(Float.toString(tgV)).divide(new BigDecimal("2.2"), 10, RoundingMode.HALF_UP));
                // 保留两位小数，多余位直接舍去
                bigDecimal = bigDecimal.setScale(2, RoundingMode.DOWN);
                // Example: TC 5.0, TG 2.2 and HDL 1.2 give 5.0 - 1.2 - 1.0000000000 = 2.80. The
                // division keeps 10 digits with half-up rounding, and the result is then truncated
                // to two places.
                float result = bigDecimal.floatValue();

                // A negative LDL is shown as "--". For example, TC 3.0, HDL 2.0 and TG 4.4 give
                // -1.00, and confirm then submits "0".
                if (result < 0){
                    mLdlTv.setText("--");
                }else {
                    mLdlTv.setText(bigDecimal.toPlainString());
                }
               // 血清总胆固醇(TC)与高密度脂蛋白(HDL)的比值
                BigDecimal big = tcD.divide(hdlD, 10, RoundingMode.HALF_UP);
                big = big.setScale(2, RoundingMode.DOWN);
                mRatioTv.setText(big.toPlainString());

                LogUtils.e("checkLDL - ldl:" + result);
            } catch (Exception e){
                // Parse failures are only logged, leaving both result views with their previous
                // text.
                LogUtils.e("checkLDL - Error:" + e);
            }
        } else {
            // Any empty input leaves the previously computed LDL and ratio on screen.
            LogUtils.e("checkLDL - isEmpty");
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout that holds every view id bound to the fields above.
        return R.layout.activity_health_record_manual;
    }

    @Override
    public void showError(String msg) {
        // The dialog is null if no submit ever created it. The screen stays open, so the entries
        // can be corrected and submitted again.
        if (mLoadingDialog != null){
            mLoadingDialog.dismiss();
        }

        ToastUtils.show(msg);
    }

    @Override
    public void complete() {
        if (mLoadingDialog != null){
            mLoadingDialog.dismiss();
        }
        ToastUtils.show("提交成功");
        finish();
    }
}
