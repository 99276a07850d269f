/*
 * Drives a WeChat Pay request and reports its outcome to one listener. The singleton registers the
 * WeChat API with the first configured app id. payWeiXin remembers the order number and hands a
 * signed request to WeChat, and WeChat's reply is then passed to onResp. On success onResp asks
 * the server for the order state and maps it to a code for onPayBack. The listener and current
 * order number are shared state, so setOnPayListener and payWeiXin must come before onResp.
 */
package com.elrinex.monitor.activity.util;

import android.text.TextUtils;

import com.elrinex.monitor.activity.model.bean.OrderPayBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.pay.app.PayApp;
import com.elrinex.pay.model.PayType;
import com.elrinex.sdk.Others.Utils.ArrayUtils;
import com.google.gson.Gson;
import com.pellefen.common.util.LogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PayUtil {

    /**
     * Created in the constructor and used by isSupport and payWeiXin.
     */
    private IWXAPI mApi;

    /**
     * Set by payWeiXin and read by getPayResult; it keeps the last order until the next payment
     * replaces it.
     */
    private String mCurrentOrderNo;

    private OnPayListener mListener;

    private static PayUtil sInstance;
    /**
     * Created lazily by addDisposable and holds the in-flight status queries.
     */
    protected CompositeDisposable mDisposable;

    /**
     * The constructor is public, so instances can exist beside the singleton, and each one
     * registers the app again.
     */
    public PayUtil() {
        LogUtils.i("PayUtil init:");
        createWeixin(ArrayUtils.getPayWay(0).appId);
    }

    public static PayUtil getInstance() {
        LogUtils.i("getInstance sInstance:" + (sInstance != null));
        if (sInstance == null) {
            synchronized (PayUtil.class) {
                if (sInstance == null) {
                    sInstance = new PayUtil();
                }
            }
        }

        return sInstance;
    }

    /**
     * The API object is made only once, but registerApp runs on every call.
     */
    private void createWeixin(String appId) {
        if (mApi == null) {
            mApi = WXAPIFactory.createWXAPI(PayApp.sContext, appId, false);
        }
            mApi.registerApp(appId);
    }

    /**
     * Only WeChat is handled; any other pay type reports unsupported.
     */
    public boolean isSupport(PayType type) {
        switch (type) {
            case WEIXINPAY:
                return mApi.isWXAppInstalled();
            default:
                return false;

        }
    }

    public void payWeiXin(OrderPayBean data) {
        mCurrentOrderNo = data.getOutTradeNo();
        LogUtils.i("payWeiXin - OrderPayBean:" + new Gson().toJson(data));
        LogUtils.i("payWeiXin - CurrentOrderNo:" + mCurrentOrderNo);

        // Every field except packageValue is copied from the server-issued order; packageValue is
        // a fixed constant.
        PayReq payReq = new PayReq();
        payReq.appId = data.getAppid();
        payReq.partnerId = data.getPartnerid();
        payReq.prepayId = data.getPrepayid();
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = data.getNonceStr();
        payReq.timeStamp = data.getTimeStamp();
        payReq.sign = data.getPaySign();

        // sendReq only starts WeChat; the payment result arrives later through onResp.
        mApi.sendReq(payReq);
    }

    public String getCurrentOrderNo() {
        // Never returns null; an empty string means no order has been started.
        return mCurrentOrderNo == null ? "" : mCurrentOrderNo;
    }

    /**
     * Confirms payment with the server instead of relying on the client reply. With no order
     * number it reports 500 and sends no request.
     */
    private void getPayResult() {
        LogUtils.i("getPayResult - mCurrentOrderNo:" + mCurrentOrderNo);
        if (TextUtils.isEmpty(mCurrentOrderNo)) {
            if (mListener != null) {
                mListener.onPayBack(500, "未获得订单号，请手动刷新");
            }
            return;
        }
        // The status call goes through the shared scheduler and result handling, and it is tracked
        // so unSubscribe can cancel it.
        addDisposable(RemoteRepository.getInstance().creat().postOrderPayState(
                        UserUtil.getToken(), mCurrentOrderNo)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        LogUtils.i("getPayResult - onSuccess:" + s);
                        if (mListener != null) {
                            // Server states map to codes: 0 for paid, 601 to 604 for unpaid,
                            // closed, revoked and paying, and 605 for any other value.
                            if (s.equals("SUCCESS")) {
                                mListener.onPayBack(0, "支付成功");
                            } else if (s.equals("NOTPAY")) {
                                mListener.onPayBack(601, "未支付");
                            } else if (s.equals("CLOSED")) {
                                mListener.onPayBack(602, "已关闭");
                            } else if (s.equals("REVOKED")) {
                                mListener.onPayBack(603, "已撤销");
                            } else if (s.equals("USERPAYING")) {
                                mListener.onPayBack(604, "用户支付中");
                            } else {
                                mListener.onPayBack(605, "支付失败");
                            }
                        }
                    }

                    @Override
                    protected void onError(int code, String message) {
                        // Network and server errors reach the listener with their own code and
                        // message.
                        super.onError(code, message);
                        LogUtils.i("getPayResult - onError:" + message);
                        if (mListener != null) {
                            mListener.onPayBack(code, message);
                        }
                    }
                }));
    }


    /**
     * Only one listener is kept. A new one replaces the old, and null stops callbacks.
     */
    public void setOnPayListener(OnPayListener listener) {
        this.mListener = listener;
        LogUtils.i("setOnPayListener - Listener:" + (this.mListener != null));
    }

    /**
     * Receives WeChat's reply. A failure reports code 2 with WeChat's message and skips the server
     * query.
     */
    public void onResp(boolean isSuccess, String msg) {
        LogUtils.i("onResp - state:" + isSuccess + " - msg:" + msg);
        if (isSuccess) {
            getPayResult();
        } else {
            if (mListener != null) {
                mListener.onPayBack(2, msg);
            }
        }
    }

    /**
     * Disposing cancels any pending status query; the composite is not recreated afterwards.
     */
    protected void unSubscribe() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    protected void addDisposable(Disposable disposable) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(disposable);
    }


    /**
     * Codes: 0 for success, 2 for a WeChat-side failure, 500 for no order, 601 to 605 for order
     * states, and otherwise the server's error code.
     */
    public interface OnPayListener {
        void onPayBack(int code, String msg);
    }
}
