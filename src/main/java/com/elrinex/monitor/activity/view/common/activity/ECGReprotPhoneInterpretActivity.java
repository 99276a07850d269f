/*
 * Collects a name and phone number for a phone interpretation booking, then takes payment for it.
 * Submit checks that both fields are non-empty and opens the payment dialog with a fixed amount.
 * The dialog listener is set once in processLogic. It checks that the chosen pay app is supported,
 * then posts the booking with the field values as they are at that moment. On success it hands the
 * returned order to WeChat pay. Payment results arrive through the PayUtil listener set here,
 * which replaces the one the option screen had set.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.OrderPayBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.PayUtil;
import com.elrinex.monitor.activity.view.common.dialog.PaymentDialog;
import com.elrinex.pay.model.PayType;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * @description: Ecg报告解读-预约电话解读-界面
 */
public class ECGReprotPhoneInterpretActivity extends BaseActivity {

    @BindView(R.id.et_user_name)
    EditText mUserNameEt;
    @BindView(R.id.et_user_phone)
    EditText mPhoneEt;

    private PaymentDialog mPayDialog;
    private PayUtil mPayUtil;

    /**
     * 显示界面
     *
     * @param activity 调用者上下文
     */
    public static void showActivity(Activity activity) {
        Intent intent = new Intent(activity, ECGReprotPhoneInterpretActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPayDialog = new PaymentDialog(ECGReprotPhoneInterpretActivity.this);
        mPayUtil = PayUtil.getInstance();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);//白底黑色字体
        SystemBarUtils.setStatusBarColor(this, R.color.white);
    }

    @OnClick({R.id.iv_back_btn, R.id.tv_submit_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.tv_submit_btn://提交
                // Name is checked before phone, so with both empty only the name prompt appears.
                // Whitespace-only input counts as filled, because only empty text is rejected.
                if (TextUtils.isEmpty(mUserNameEt.getText().toString())) {
                    ToastUtils.show("请输姓名");
                    return;
                }
                if (TextUtils.isEmpty(mPhoneEt.getText().toString())) {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                // The amount shown is the fixed string "29.9", not a value taken from any record.
                mPayDialog.show("29.9");
                break;
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mPayDialog.setOnClickListener(payType -> {
            if (mPayUtil.isSupport(payType == 1 ? PayType.WEIXINPAY : PayType.ALIPAY)) {
                // eid and price are sent as empty strings, and payType is sent as its decimal
                // text, e.g. 1 becomes "1".
                HashMap requestMap = new HashMap<>();
                requestMap.put("eid", "");
                requestMap.put("price", "");
                requestMap.put("payType", "" + payType); // 1：微信   2：支付宝
                requestMap.put("userName", mUserNameEt.getText().toString()); // 用户姓名
                requestMap.put("userPhone", mPhoneEt.getText().toString()); // 用户手机号
                addDisposable((Disposable) RemoteRepository.getInstance().postEcgReportPhoneInterpret(requestMap)
                        .compose(RemoteUtils.schedulerHelper())
                        .compose(RemoteUtils.handleResult())
                        .subscribeWith(new RemoteSubcriber<OrderPayBean>() {

                            @Override
                            protected void onSuccess(OrderPayBean result) {
                                LogUtils.i("postPurchaseVipOrder - onSuccess");
                                if (payType == 1) {//微信支付
                                    mPayUtil.payWeiXin(result);
                                }
                            }

                            @Override
                            protected void onError(int errorCode, String msg) {
                                super.onError(errorCode, msg);
                                // A server or network failure is logged with its code and shown as
                                // a toast with its message.
                                LogUtils.i("onError - code:" + errorCode + " - msg:" + msg);
                                ToastUtils.show(msg);
                            }
                        }));
            } else {
                ToastUtils.show(payType == 1 ? "没有安装微信" : "不支持支付宝支付");
            }
        });

        // This replaces the option screen's listener, which is why that screen sets its own again
        // in receivePaymentState.
        mPayUtil.setOnPayListener((result, msg) -> {
            mPayDialog.dismiss();
            ToastUtils.showLong(msg);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ecg_report_phone_interpret;
    }
}
