/*
 * Shows one order's details for the id passed in the intent and lets the user cancel or pay it.
 * requestData fetches the detail, keeps it in orderBean and calls initOrder, which picks the
 * visible buttons from the order state and type, picks the logo from the type and fills the text
 * views. The cancel button confirms, posts a delete request and reloads the detail on success so
 * the buttons follow the new state. The pay button opens the payment dialog with the loaded
 * order's amount, fetches payment parameters and hands WeChat ones to PayUtil, so it depends on a
 * detail load having succeeded first.
 */
package com.elrinex.monitor.activity.view.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.OrderPayBean;
import com.elrinex.monitor.activity.model.bean.OrderRecordBean;
import com.elrinex.monitor.activity.model.bean.pkg.OrderDetailPackage;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.PayUtil;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.dialog.PaymentDialog;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.elrinex.pay.model.PayType;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class OrderDetailCommonActivity extends BaseActivity {

    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.iv_order_img)
    ImageView mImgTv;
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_order_name)
    TextView mNameTv;
    @BindView(R.id.tv_order_desc)
    TextView mDescTv;
    @BindView(R.id.tv_total_price)
    TextView mTotalPriceTv;
    @BindView(R.id.tv_order_time)
    TextView mTimeTv;
    @BindView(R.id.tv_order_no)
    TextView mNoTv;
    @BindView(R.id.tv_result_btn)
    TextView mResultBtn;
    @BindView(R.id.tv_cancel_btn)
    TextView mCancelBtn;
    @BindView(R.id.tv_pay_btn)
    TextView mPayBtn;
    /**
     * Order id from the param_id extra; used for the detail request, the cancel body and the
     * payment request.
     */
    private String mId;
    /**
     * Null until the first detail load succeeds and replaced on every successful reload; the pay
     * and result buttons read it.
     */
    private OrderRecordBean orderBean;
    private PaymentDialog mPaymentDialog;
    private PayUtil mPayUtil;

    /**
     * Puts the id under param_id, the key initData reads back.
     */
    public static void showActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, OrderDetailCommonActivity.class);
        intent.putExtra("param_id", id);
        activity.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The id is null if the activity is started without the param_id extra.
        mId = getIntent().getStringExtra("param_id");
        mPaymentDialog = new PaymentDialog(this);
        mPayUtil = PayUtil.getInstance();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Dark status bar text over a white status bar.
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);

        // The loading view stays until the success or error callback in requestData replaces it.
        mStateLayout.showLoading();
        requestData(mId);
    }

    @OnClick({R.id.iv_back_btn, R.id.tv_cancel_btn, R.id.tv_result_btn, R.id.tv_pay_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.tv_cancel_btn:
                // Touches outside the dialog do not close it, and only the positive button sends
                // the cancel request.
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle("取消订单")
                        .setMessage("是否继续执行当前操作？")
                        .setPositiveButton("继续", (dialog1, which) -> {
                            // The delete request body carries only the order id under the key
                            // orderId.
                            HashMap<String, Object> obj = new HashMap<>();
                            obj.put("orderId",mId);
                            Disposable disposable = RemoteRepository.getInstance().postDelOrder(obj)
                                    .compose(RemoteUtils.schedulerHelper())
                                    .compose(RemoteUtils.handleResult())
                                    .subscribeWith(new RemoteSubcriber<String>() {
                                        @Override
                                        protected void onSuccess(String o) {
                                            LogUtils.i("postPurchaseVipOrder - onSuccess");
                                            ToastUtils.show("取消成功");
                                            // Reloads the detail so initOrder updates the buttons
                                            // for the order's new state.
                                            requestData(mId);
                                        }

                                        @Override
                                        protected void onError(int code, String message) {
                                            super.onError(code, message);
                                            LogUtils.i("onError - code:" + code + " - msg:" + message);
                                            ToastUtils.show(message);
                                        }
                                    });
                            addDisposable(disposable);
                            // The dialog closes as soon as the request is sent, without waiting
                            // for its result.
                            dialog1.dismiss();
                        })
                        .setNeutralButton("取消", (dialog1, which) -> dialog1.dismiss())
                        .create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            case R.id.tv_result_btn:
                // Returns early while no order has been loaded.
                if(orderBean == null) {return;}
                break;
            case R.id.tv_pay_btn:
                // payType 1 is treated as WeChat and any other value as Alipay, for both the
                // support check and the toast.
                mPaymentDialog.setOnClickListener( payType-> {
                            boolean isSupportPay = false;
                            if(payType == 1) {
                                isSupportPay = mPayUtil.isSupport(PayType.WEIXINPAY);
                            } else {
                                isSupportPay = mPayUtil.isSupport(PayType.ALIPAY);
                            }
                            if(isSupportPay) {
                                // Fetches payment parameters for mId with the current user token;
                                // failures are shown as a toast.
                                Disposable disposable = RemoteRepository.getInstance().creat()
                                        .getPayment(UserUtil.getToken(), mId)
                                        .compose(RemoteUtils.schedulerHelper())
                                        .compose(RemoteUtils.handleResult())
                                        .subscribeWith(new RemoteSubcriber<OrderPayBean>() {
                                            @Override
                                            protected void onSuccess(OrderPayBean orderPayBean) {
                                                LogUtils.i("postPurchaseVipOrder - onSuccess");
                                                // Only payType 1 hands the fetched parameters to
                                                // PayUtil.
                                                if(payType == 1) {
                                                    mPayUtil.payWeiXin(orderPayBean);
                                                }
                                            }

                                            @Override
                                            protected void onError(int code, String message) {
                                                super.onError(code, message);
                                                LogUtils.i("onError - code:" + code + " - msg:" + message);
                                                ToastUtils.show(message);
                                            }
                                        });
                                addDisposable(disposable);
                            } else {
                                ToastUtils.show(payType == 1 ? "没有安装微信" : "不支持支付宝支付");
                            }
                        })
                        .show(orderBean.getPayAmount());
                break;
        }
    }

    /**
     * Fills the screen from one loaded order.
     */
    private void initOrder(OrderRecordBean bean) {
        // Order state picks the buttons, sometimes narrowed by type. For example state 1 with type
        // 2 shows only the result button, state 2 shows cancel and pay, and state 3 with type 5
        // hides all three; a state outside 1 to 7 leaves the visibility as it was.
        switch (bean.getOrderState()) {
            case "1":
                // In state 1 the result button appears only for types 1, 2 and 3.
                if("1".equals(bean.getOrderType()) || "2".equals(bean.getOrderType()) || "3".equals(bean.getOrderType())) {
                    mResultBtn.setVisibility(View.VISIBLE);
                } else {
                    mResultBtn.setVisibility(View.GONE);
                }
                mCancelBtn.setVisibility(View.GONE);
                mPayBtn.setVisibility(View.GONE);
                break;
            case "2":
                mCancelBtn.setVisibility(View.VISIBLE);
                mResultBtn.setVisibility(View.GONE);
                mPayBtn.setVisibility(View.VISIBLE);
                break;
            case "3":
                // In states 3 and 7, types 4, 5 and 6 hide the cancel button while other types
                // show it.
                if("4".equals(bean.getOrderType()) || "5".equals(bean.getOrderType()) || "6".equals(bean.getOrderType())) {
                    mCancelBtn.setVisibility(View.GONE);
                } else {
                    mCancelBtn.setVisibility(View.VISIBLE);
                }
                mResultBtn.setVisibility(View.GONE);
                mPayBtn.setVisibility(View.GONE);
                break;
            case "4":
                mCancelBtn.setVisibility(View.GONE);
                mResultBtn.setVisibility(View.GONE);
                mPayBtn.setVisibility(View.GONE);
                break;
            case "5":
                mCancelBtn.setVisibility(View.VISIBLE);
                mResultBtn.setVisibility(View.GONE);
                mPayBtn.setVisibility(View.GONE);
                break;
            case "6":
                mCancelBtn.setVisibility(View.GONE);
                mResultBtn.setVisibility(View.GONE);
                mPayBtn.setVisibility(View.GONE);
                break;
            case "7":
                if("4".equals(bean.getOrderType()) || "5".equals(bean.getOrderType()) || "6".equals(bean.getOrderType())) {
                    mCancelBtn.setVisibility(View.GONE);
                } else {
                    mCancelBtn.setVisibility(View.VISIBLE);
                }
                mResultBtn.setVisibility(View.GONE);
                mPayBtn.setVisibility(View.GONE);
                break;
        }
        switch (bean.getOrderType()) {
            case "1":
                Glide.with(this).load(R.mipmap.ic_order_logo_type1).into(mImgTv);
                break;
            case "2":
                Glide.with(this).load(R.mipmap.ic_order_logo_type2).into(mImgTv);
                break;
            case "3":
                Glide.with(this).load(R.mipmap.ic_order_logo_type3).into(mImgTv);
                break;
            case "4":
                Glide.with(this).load(R.mipmap.ic_order_logo_type4).into(mImgTv);
                break;
            case "5":
                Glide.with(this).load(R.mipmap.ic_order_logo_type5).into(mImgTv);
                break;
            case "6":
                //购买VIP
                mTitleTv.setText("购买VIP");
                Glide.with(this).load(R.mipmap.ic_order_logo_type6).into(mImgTv);
                break;
            case "7":
                Glide.with(this).load(R.mipmap.ic_order_logo_type7).into(mImgTv);
                break;
            case "8":
                Glide.with(this).load(R.mipmap.ic_order_logo_type8).into(mImgTv);
                break;
            default:
                // unknown types fall back to the first logo
                Glide.with(this).load(R.mipmap.ic_order_logo_type1).into(mImgTv);
                break;
        }
        // The text fields are filled whatever the state, after the button and logo choices.
        mNameTv.setText(bean.getProductName());
        mDescTv.setText(bean.getServiceIntroduction());
        mTimeTv.setText(bean.getCreateTime());
        mNoTv.setText(bean.getOrderNumber());
        // The total price shows getPayAmount as returned, the same value the payment dialog
        // receives.
        mTotalPriceTv.setText(bean.getPayAmount());
    }

    /**
     * Loads the order detail with the user token and the given id. On success it stores the order,
     * fills the screen and shows the content; on error it shows the error view with the message.
     * It runs on first display and again after a successful cancel.
     */
    private void requestData(String id) {
        addDisposable(RemoteRepository.getInstance().creat()
                .postOrderDetail(UserUtil.getToken(), id)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<OrderDetailPackage>() {
                    @Override
                    public void onSuccess(OrderDetailPackage orderDetailPackage) {
                        // Kept in a field so the pay and result button handlers can read it later.
                        orderBean = orderDetailPackage.getOrderVO();
                        initOrder(orderBean);
                        mStateLayout.showFinish();
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        // orderBean keeps its previous value on failure, so after a failed reload
                        // the buttons still reflect the earlier order.
                        mStateLayout.showError(message);
                    }
                }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail_common;
    }
}
