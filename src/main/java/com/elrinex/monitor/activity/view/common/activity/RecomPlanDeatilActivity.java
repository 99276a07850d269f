/*
 * Shows a recommended plan passed in through the intent and lets the user obtain it. Only plans
 * with state 1 first ask the server whether payment is needed. A true answer opens the payment
 * dialog with the plan price, and any other answer offers a confirmation that redeems the plan for
 * free; other states go straight to the evaluation screen. Orders are created with
 * postPurchaseAnswerOrder, and paid orders are handed to PayUtil's WeChat payment, whose result
 * listener opens the evaluation screen on success. mRecomBean is set once in initData and read by
 * the labels and by each order request.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.OrderPayBean;
import com.elrinex.monitor.activity.model.bean.RecomBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.PayUtil;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.dialog.PaymentDialog;
import com.elrinex.pay.model.PayType;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

public class RecomPlanDeatilActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_plan_title)
    TextView mPlanTitleTv;
    @BindView(R.id.tv_plan_desc)
    TextView mPlanDescTv;
    @BindView(R.id.tv_plan_price)
    TextView mPlanPriceTv;

    /**
     * Plan being shown and ordered; null when the intent carried no "param_bean" extra.
     */
    private RecomBean mRecomBean;
    /**
     * Created in initData; its click listener is first set in processLogic and replaced in
     * requestCheckPayment when the server says payment is required.
     */
    private PaymentDialog mPayDialog;
    private PayUtil mPayUtil;

    /**
     * Stores the bean under "param_bean", the key initData reads back with getSerializableExtra,
     * so the bean must be Serializable for the cast there to work.
     */
    public static void showActivity(Context context, RecomBean bean) {
        Intent intent = new Intent(context, RecomPlanDeatilActivity.class);
        intent.putExtra("param_bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mRecomBean = (RecomBean)getIntent().getSerializableExtra("param_bean");
        mPayDialog = new PaymentDialog(this);
        mPayUtil = PayUtil.getInstance();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        // Without a bean the four labels keep whatever text the layout gives them.
        if (mRecomBean != null) {
            mTitleTv.setText(mRecomBean.getTitle());
            mPlanTitleTv.setText(mRecomBean.getTitle());
            mPlanDescTv.setText(mRecomBean.getRecommendContent());
            // The same price string is later passed as the amount the payment dialog shows.
            mPlanPriceTv.setText(mRecomBean.getServicePrice());
        }
    }

    @OnClick({R.id.iv_back_btn, R.id.tv_obtian_btn})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.tv_obtian_btn:
                // Only state 1 goes through the server payment check; any other state opens the
                // evaluation directly, with no request.
                if (mRecomBean.getState() == 1) {
                    requestCheckPayment("1", mRecomBean.getServicePrice());
                } else {
                    RecomPlanEvaluationActivity.showActivity(RecomPlanDeatilActivity.this, mRecomBean);
                }
                break;
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // payType 1 selects WeChat and any other value selects Alipay; support is checked before
        // an order is created, so nothing is posted when the app is not available.
        mPayDialog.setOnClickListener(payType -> {
            if (mPayUtil.isSupport(payType == 1 ? PayType.WEIXINPAY : PayType.ALIPAY)) {
                // payType is sent as its decimal string, so 1 becomes "1".
                addDisposable(RemoteRepository.getInstance().creat().postPurchaseAnswerOrder(UserUtil.getToken(), mRecomBean.getExplainId(), mRecomBean.getServiceId(), payType+"")
                        .compose(RemoteUtils.schedulerHelper())
                        .compose(RemoteUtils.handleResult())
                        .subscribeWith(new RemoteSubcriber<OrderPayBean>() {
                            @Override
                            protected void onSuccess(OrderPayBean result) {
                                LogUtils.i("postPurchaseVipOrder - onSuccess");
                                // Only a WeChat choice moves on to payment here; the outcome
                                // arrives later through the pay listener set below.
                                if (payType == 1) {
                                    mPayUtil.payWeiXin(result);
                                }
                            }

                            @Override
                            protected void onError(int code, String errorMessage) {
                                super.onError(code, errorMessage);
                                LogUtils.i("onError - code:" + code + " - msg:" + errorMessage);
                                ToastUtils.show(errorMessage);
                            }
                        }));
            } else {
                ToastUtils.show(payType == 1 ? "没有安装微信": "不支持支付宝支付");
            }
        });

        // Receives payWeiXin results from both this dialog path and requestPayment(false); code 0
        // opens the evaluation and closes the dialog, while any other code only shows the message
        // and leaves the dialog open for another try.
        mPayUtil.setOnPayListener((code, errMessage) -> {
            if (code == 0) {
                RecomPlanEvaluationActivity.showActivity(RecomPlanDeatilActivity.this, mRecomBean);
                mPayDialog.dismiss();
            } else {
                ToastUtils.show(errMessage);
            }
        });
    }

    /**
     * buyType is sent to postWhetherPay unchanged; money is used only as the amount shown in the
     * payment dialog.
     */
    public void requestCheckPayment(String buyType, String money) {
        addDisposable(RemoteRepository.getInstance().creat().postWhetherPay(UserUtil.getToken(), buyType)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        // Only the exact strings "True" and "true" lead to the payment dialog; any
                        // other result, such as "TRUE" or "false", takes the redemption branch.
                        if (result.equals("True") || result.equals("true")) {
                            // Replaces the listener set in processLogic, so from now on a
                            // supported choice goes through requestPayment(false) instead of the
                            // order posted with the chosen pay type.
                            mPayDialog.setOnClickListener(payType -> {
                                if (mPayUtil.isSupport(payType == 1 ? PayType.WEIXINPAY : PayType.ALIPAY)) {
                                    requestPayment(false);
                                } else {
                                    ToastUtils.show(payType == 1 ? "没有安装微信": "不支持支付宝支付");
                                }
                            }).show(money);
                        } else{
                            // Confirming calls requestPayment(true), which opens the evaluation as
                            // soon as the order succeeds with no payment step; the neutral button
                            // only closes the dialog.
                            AlertDialog dialog = new AlertDialog.Builder(RecomPlanDeatilActivity.this)
                                    .setTitle("您还有推荐方案兑换次数")
                                    .setMessage("兑换将消耗一次兑换次数，您确定使用吗？")
                                    .setPositiveButton("确定", (dialog1, which) -> {
                                        dialog1.dismiss();
                                        requestPayment(true);
                                    })
                                    .setNeutralButton("取消", (dialog12, which) -> dialog12.dismiss()).create();
                            // A stray touch outside the dialog cannot close it; the user has to
                            // use its buttons.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }
                    }

                    @Override
                    protected void onError(int code, String errorMessage) {
                        super.onError(code, errorMessage);
                        ToastUtils.show(errorMessage);
                    }
                }));

    }

    /**
     * Creates the order with the pay type fixed at "1"; isFree decides whether the returned order
     * is sent on to payment.
     */
    public void requestPayment(boolean isFree) {
        addDisposable(RemoteRepository.getInstance().creat().postPurchaseAnswerOrder(UserUtil.getToken(), mRecomBean.getExplainId(), mRecomBean.getServiceId(), "1")
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<OrderPayBean>() {
                    @Override
                    protected void onSuccess(OrderPayBean result) {
                        LogUtils.i("postPurchaseVipOrder - onSuccess");
                        // For a free redemption the returned order itself is not used.
                        if (isFree) {
                            RecomPlanEvaluationActivity.showActivity(RecomPlanDeatilActivity.this, mRecomBean);
                        } else {
                            // Success or failure of this payment is reported to the pay listener
                            // set in processLogic.
                            mPayUtil.payWeiXin(result);
                        }
                    }

                    @Override
                    protected void onError(int code, String errorMessage) {
                        super.onError(code, errorMessage);
                        LogUtils.i("onError - code:" + code + " - msg:" + errorMessage);
                        ToastUtils.show(errorMessage);
                    }
                }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recom_plan_detail;
    }
}
