/*
 * Shows one ECG record passed in by another screen and offers ways to get it interpreted: an
 * obtain button that asks the presenter for a payment check, a phone booking screen, and an online
 * option that opens the payment dialog. The record arrives as a Serializable extra, is read in
 * initData(Bundle) and is then drawn by the private initData overload. receivePaymentState chooses
 * between showing the payment dialog with the analysis fee and requesting payment at once. Payment
 * results come back through the listener this screen sets on PayUtil, sets again after the booking
 * screen replaces it, and clears on destroy.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.ECGDataBean;
import com.elrinex.monitor.activity.presenter.EcgPaymentPresenter;
import com.elrinex.monitor.activity.presenter.contract.EcgPaymentContract;
import com.elrinex.monitor.activity.util.DateUtil;
import com.elrinex.monitor.activity.util.PayUtil;
import com.elrinex.monitor.activity.view.common.dialog.PaymentDialog;
import com.elrinex.pay.model.PayType;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

/**
 * @description: Ecg报告解读-解析选择-界面
 */
public class ECGReportInterpretationOptionActivity extends BaseMVPActivity<EcgPaymentContract.Presenter> implements EcgPaymentContract.View {

    @BindView(R.id.tv_item_title)
    TextView mTitleTv;
    @BindView(R.id.tv_item_time)
    TextView mTimeTv;
    @BindView(R.id.tv_item_duration)
    TextView mDurationTv;
    @BindView(R.id.tv_item_hr_total)
    TextView mHrTotalTv;
    @BindView(R.id.tv_item_hr_avg)
    TextView mHrAvgTv;
    @BindView(R.id.tv_item_hr_max)
    TextView mHrMaxTv;
    @BindView(R.id.tv_item_hr_min)
    TextView mHrMinTv;
    @BindView(R.id.tv_item_hr_rt)
    TextView mHrRtTv;
    @BindView(R.id.tv_item_analysis)
    TextView mAnalysisTv;
    @BindView(R.id.tv_obtain_btn)
    TextView mObtainBtn;
    @BindView(R.id.iv_phone_cover)
    ImageView mPhoneCoverIv;
    @BindView(R.id.iv_online_cover)
    ImageView mOnlineCoverIv;
    @BindView(R.id.ll_option)
    LinearLayout mOptionLayout;

    private ECGDataBean mEcgBean;
    private PaymentDialog mPayDialog;
    private PayUtil mPayUtil;
    /** Closes the payment dialog and shows the returned message, whatever the result. */
    private final PayUtil.OnPayListener mPayListener = (result, msg) -> {
        mPayDialog.dismiss();
        ToastUtils.showLong(msg);
    };

    /**
     * 显示界面-传递参数
     *
     * @param activity 调用者上下文
     */
    public static void showActivity(Activity activity, ECGDataBean ecgBean) {
        // The key "param_bean" must match the one read in initData(Bundle), where the bean is read
        // back with getSerializableExtra.
        Intent intent = new Intent(activity, ECGReportInterpretationOptionActivity.class);
        intent.putExtra("param_bean", ecgBean);
        activity.startActivity(intent);
    }

    @Override
    protected EcgPaymentContract.Presenter bindPresenter() {
        return new EcgPaymentPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // If the extra is missing this yields null, and the private initData overload called from
        // initWidget then fails on its first getter.
        mEcgBean = (ECGDataBean) getIntent().getSerializableExtra("param_bean");
        mPayDialog = new PaymentDialog(ECGReportInterpretationOptionActivity.this);
        // The phone booking screen also calls PayUtil.getInstance() and sets its own listener,
        // which replaces this one.
        mPayUtil = PayUtil.getInstance();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);//白底黑色字体
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        // Relies on mEcgBean having been set by initData(Bundle), because the overload
        // dereferences it with no null check.
        initData(mEcgBean);

        // This does the same as mPayListener, which processLogic installs; PayUtil keeps whichever
        // of the two is set last.
        mPayUtil.setOnPayListener(new PayUtil.OnPayListener() {
            @Override
            public void onPayBack(int result, String msg) {
                mPayDialog.dismiss();
                ToastUtils.showLong(msg);
            }
        });
    }

    @OnClick({R.id.iv_back_btn, R.id.tv_phone_reservation_btn, R.id.tv_online_reservation_btn, R.id.tv_obtain_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.tv_obtain_btn://获取解读
                // Sends the literal "2" and the current record to the presenter's payment check.
                mPresenter.requestCheckPayment("2", mEcgBean);
                break;
            case R.id.tv_phone_reservation_btn://电话预约
                ECGReprotPhoneInterpretActivity.showActivity(this);
                break;
            case R.id.tv_online_reservation_btn://在线解读
                // The amount here comes from getZxjdMoney, not from the getYsfxMoney amount used
                // in receivePaymentState. That flow's pay action is cleared, so this choice does
                // not pay for the doctor analysis.
                mPayDialog.setOnClickListener(null).show(mEcgBean.getZxjdMoney());
                break;
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mPayUtil.setOnPayListener(mPayListener);
    }

    /**
     * 显示Ecg信息
     *
     * @param ecgBean ecg记录信息
     */
    private void initData(ECGDataBean ecgBean) {
        mTitleTv.setText("测量类型");
        mTimeTv.setText("监测时间：" + DateUtil.convertLongToDateTime(ecgBean.getMeasuringBegin()) + " - " + DateUtil.convertLongToDateTime(ecgBean.getMeasuringEnd()));
        // Duration is the raw difference of the two timestamps, e.g. begin 1000 and end 4000 give
        // 3000, which convertTimestampToTime formats.
        long duration = ecgBean.getMeasuringEnd() - ecgBean.getMeasuringBegin();
        mDurationTv.setText(DateUtil.convertTimestampToTime(duration));
        mHrTotalTv.setText(ecgBean.getHeartBeatCount());
        mHrAvgTv.setText(ecgBean.getHeartRateAvg());
        mHrMaxTv.setText(ecgBean.getHeartRateMax());
        mHrMinTv.setText(ecgBean.getHeartRateMin());
        // The analysis text and the obtain button are always in opposite states: the button shows
        // only while the record has no analysis.
        if (TextUtils.isEmpty(ecgBean.getAnalysis())) {
            mAnalysisTv.setVisibility(View.GONE);
            mObtainBtn.setVisibility(View.VISIBLE);
        } else {
            mAnalysisTv.setVisibility(View.VISIBLE);
            mAnalysisTv.setText(ecgBean.getAnalysis());
            mObtainBtn.setVisibility(View.GONE);
        }
        // Both covers load the same drawable with corners rounded to a 7-pixel radius.
        Glide.with(this).load(R.drawable.bg_default_cover)
                .transform(new RoundedCorners(7))
                .into(mPhoneCoverIv);
        Glide.with(this).load(R.drawable.bg_default_cover)
                .transform(new RoundedCorners(7))
                .into(mOnlineCoverIv);
        // Only a state of exactly "1" hides the phone and online choices. Any other string shows
        // them, and a null state throws NullPointerException here.
        if (ecgBean.getUnscrambleState().equals("1")) {
            mOptionLayout.setVisibility(View.GONE);
        } else {
            mOptionLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ecg_report_interpretation_option;
    }

    @Override
    protected void onDestroy() {
        // Clears the listener so PayUtil no longer refers to this screen's dialog after destroy.
        mPayUtil.setOnPayListener(null);
        super.onDestroy();
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void complete() {

    }

    @Override
    public void receivePaymentState(String bl, ECGDataBean bean) {
        LogUtils.i("receivePaymentState - " + bl);
        // Set again here: the phone-booking screen opened from this one leaves its own listener.
        mPayUtil.setOnPayListener(mPayListener);
        // Only the exact strings "True" and "true" take the dialog branch. For example, "false" or
        // "TRUE" goes straight to requestPayment(true, ...).
        if (bl.equals("True") || bl.equals("true")) {
            // The listener is set before show. A payType of 1 is checked as WeChat pay, and any
            // other value as Alipay.
            mPayDialog.setOnClickListener(payType -> {
                if (mPayUtil.isSupport(payType == 1 ? PayType.WEIXINPAY : PayType.ALIPAY)) {
                    // Reached only when the chosen pay app is supported. The flag is false here
                    // and true in the branch that skips the dialog.
                    mPresenter.requestPayment(false, bean.getId(), mPayUtil);
                } else {
                    ToastUtils.show(payType == 1 ? "没有安装微信" : "不支持支付宝支付");
                }
            }).show(bean.getYsfxMoney());
        } else {
            mPresenter.requestPayment(true, bean.getId(), mPayUtil);
        }
    }
}
