/*
 * Screen for requesting an ECG report. It opens in a loading state and asks for the user's VIP
 * info, which decides whether the non-VIP, one-time-payment or remaining-reports layouts are
 * shown. The get-report button asks the server whether payment applies, then places a purchase
 * order for the record id, either as a free redemption or as a paid order. The buy button opens a
 * payment dialog before ordering. Paid orders go to the shared PayUtil, whose listener, set in
 * processLogic, reports the outcome and closes the screen on success.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.OrderPayBean;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.PayUtil;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.dialog.CommonRemindDialog;
import com.elrinex.monitor.activity.view.common.dialog.PaymentDialog;
import com.elrinex.monitor.activity.view.member.MemberCenterActivity;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.elrinex.pay.model.PayType;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

/**
 * 心电报告申请
 */

public class ECGReportApplyActivity extends BaseActivity {

    /**
     * Extra keys written by showActivity and read in initData.
     */
    private static final String PARAM_ID = "param_id";
    private static final String PARAM_PRICE = "param_price";

    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;

    @BindView(R.id.ll_success)
    LinearLayout mSuccessLayout;
    @BindView(R.id.iv_success_img)
    ImageView mSuccessIv;
    @BindView(R.id.tv_success_title)
    TextView mSuccessTitleTv;
    @BindView(R.id.tv_success_desc)
    TextView mSuccessDescTv;
    @BindView(R.id.tv_report_price)
    TextView mReportPriceTv;
    @BindView(R.id.tv_get_report_btn)
    TextView mGetReportBtn;

    @BindView(R.id.ll_no_vip)
    LinearLayout mNoVipLayout;
    @BindView(R.id.ll_pay_one_times)
    LinearLayout mOneTimeLayout;
    @BindView(R.id.ll_have_pdf)
    LinearLayout mHavPdfLayout;
    @BindView(R.id.tv_remain_times)
    TextView mRemainTimesTv;

    /**
     * Record id sent with every purchase order.
     */
    private String mEid;
    /**
     * Kept as a string. It is shown after a "¥" prefix and passed to the payment dialog unparsed.
     */
    private String mPrice;

    private PaymentDialog mPaymentDialog;
    private CommonRemindDialog mRemindDialog;

    private PayUtil mPayUtil;

    public static void showActivity(Activity activity, String eid, String price) {
        Intent intent = new Intent(activity, ECGReportApplyActivity.class);
        intent.putExtra(PARAM_ID, eid);
        intent.putExtra(PARAM_PRICE, price);
        activity.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        Intent intent = getIntent();
        mEid = intent.getStringExtra(PARAM_ID);
        mPrice = intent.getStringExtra(PARAM_PRICE);

        // Created here so that both the click handler and the pay listener have a dialog to use.
        mPaymentDialog = new PaymentDialog(this);
        mPayUtil = PayUtil.getInstance();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);

        // Loading stays until requestUserVipInfo succeeds (showFinish) or fails (showError).
        mStateLayout.showLoading();
        requestUserVipInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ecg_report_apply;
    }

    @OnClick({R.id.iv_back_btn, R.id.tv_get_report_btn, R.id.iv_buy_report_btn, R.id.tv_obtain_btn})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.tv_get_report_btn:
                // The answer must be exactly "True" or "true" to count as a paid order (isFree
                // false). Any other string, for example "TRUE" or "false", orders for free.
                addDisposable(RemoteRepository.getInstance().creat().postWhetherPay(UserUtil.getToken(), "3")
                        .compose(RemoteUtils.schedulerHelper())
                        .compose(RemoteUtils.handleResult())
                        .subscribeWith(new RemoteSubcriber<String>() {

                            @Override
                            protected void onSuccess(String data) {
                                if (data.equals("True") || data.equals("true")) {
                                    onPayMent(false);
                                } else {
                                    onPayMent(true);
                                }
                            }

                            @Override
                            protected void onError(int errorCode, String errorMsg) {
                                super.onError(errorCode, errorMsg);
                                ToastUtils.show(errorMsg);
                            }
                        }));
                break;
            case R.id.iv_buy_report_btn:
                // The listener is set again before each show. Id 1 maps to WEIXINPAY and any other
                // id to ALIPAY. An unsupported type only shows a toast and places no order.
                mPaymentDialog.setOnClickListener(id -> {
                            PayType type = id == 1 ? PayType.WEIXINPAY : PayType.ALIPAY;
                            if (mPayUtil.isSupport(type)) {
                                onPayMent(false);
                            } else {
                                ToastUtils.show(id == 1 ? "没有安装微信" : "不支持支付宝支付");
                            }
                        })
                        .show(mPrice);
                break;
            case R.id.tv_obtain_btn:
                MemberCenterActivity.showActivity(ECGReportApplyActivity.this);
                break;
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Registered on the shared PayUtil instance. The payment dialog is dismissed for every
        // outcome. Result 0 shows success and closes the screen; any other result shows the
        // returned message and stays open.
        mPayUtil.setOnPayListener((result, msg) -> {

            mPaymentDialog.dismiss();

            if (result == 0) {
                ToastUtils.showLong("购买成功，请耐心等待报告出具");
                finish();
            } else {
                ToastUtils.showLong(msg);
            }
        });
    }

    private void onPayMent(boolean isFree) {
        // The same purchase request serves both paths. When isFree is true, success closes the
        // screen with a redemption message. Otherwise the returned order goes to payWeiXin, and
        // its outcome arrives through the listener from processLogic.
        addDisposable(RemoteRepository.getInstance().creat().postPurchaseDoctorOrReport(UserUtil.getToken(), mEid, "5", "1")
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<OrderPayBean>() {

                    @Override
                    protected void onSuccess(OrderPayBean data) {
                        if (isFree) {
                            ToastUtils.showLong("兑换成功，请耐心等待报告出具");
                            finish();
                        } else {//开始支付
                            mPayUtil.payWeiXin(data);
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        LogUtils.i("onError - code:" + errorCode + " - msg:" + errorMsg);
                        ToastUtils.show(errorMsg);
                    }
                }));
    }

    /**
     * 请求用户会员信息
     */
    private void requestUserVipInfo() {
        addDisposable(RemoteRepository.getInstance().creat().getUserVipInfo(UserUtil.getToken(), "")
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<UserInfoBean>() {

                    @Override
                    protected void onSuccess(UserInfoBean data) {
                        // UserVip "1" hides the non-VIP layout. Any other value shows both the
                        // non-VIP and one-time-payment layouts.
                        if ("1".equals(data.getUserVip())) {//vip
                            mNoVipLayout.setVisibility(View.GONE);
                        } else {
                            mNoVipLayout.setVisibility(View.VISIBLE);
                            mOneTimeLayout.setVisibility(View.VISIBLE);
                        }

                        // A positive count overrides the VIP branch for the one-time layout, for
                        // example 3 shows "3次" and hides it. A count of 0 or less shows the
                        // one-time layout with the price, for example "¥29.9".
                        if (data.getPdfSurplus() > 0) {//根据剩余生成报告次数显示对应ui
                            mHavPdfLayout.setVisibility(View.VISIBLE);
                            mRemainTimesTv.setText(data.getPdfSurplus() + "次");
                            mOneTimeLayout.setVisibility(View.GONE);
                        } else {
                            mHavPdfLayout.setVisibility(View.GONE);
                            mOneTimeLayout.setVisibility(View.VISIBLE);
                            mReportPriceTv.setText("¥" + mPrice);
                        }
                        // Saves true for VIP users or when service surplus is above 9999, for
                        // example 10000 gives true and 9999 gives false.
                        UserUtil.saveCreatTaskStatus("1".equals(data.getUserVip()) || data.getServiceSurplus() > 9999);
                        mStateLayout.showFinish();
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        // Replaces the loading state with the error message, so the screen's
                        // layouts stay hidden behind it.
                        mStateLayout.showError(errorMsg);
                    }
                }));
    }

}
