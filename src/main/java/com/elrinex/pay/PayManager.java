/*
 * Lazily created singleton that runs payments and coupon claims through a RealPayService. Each pay
 * overload builds a PayWay for the chosen type with PayWayFactory, stores it as the current
 * payment, checks that it is supported, and then hands it an order body. The third-party result
 * comes back through onResp, which has the current PayWay fetch the result or report cancellation.
 * onActivityStop starts the third-party payment once the paying activity stops. claim skips PayWay
 * entirely and chains two asynchronous service calls: create an order, then claim it.
 */
package com.elrinex.pay;

import android.app.Activity;
import android.content.Context;

import com.elrinex.pay.app.PayApp;
import com.elrinex.pay.factory.PayOrderRequestbodyFactory;
import com.elrinex.pay.goods.DfthGoods;
import com.elrinex.pay.listener.ClaimCallBack;
import com.elrinex.pay.listener.PayCallBack;
import com.elrinex.pay.model.ChaimReponse;
import com.elrinex.pay.model.DfthClaimGoods;
import com.elrinex.pay.model.GoodsOrder;
import com.elrinex.pay.model.GoodsOrderRequestBody;
import com.elrinex.pay.model.PayType;
import com.elrinex.pay.network.PayService;
import com.elrinex.pay.network.RealPayService;
import com.elrinex.pay.way.PayWay;
import com.elrinex.pay.way.PayWayFactory;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.network.response.DfthServiceResult;

import java.util.ArrayList;
import java.util.List;

/***
 *  描述：支付相关管理
 */
public class PayManager {
    private static PayManager sManager;
    private PayService mPayService;
    /**
     * PayWay from the most recent pay call, used later by onResp and onActivityStop. It is null
     * until the first pay call and is replaced even when the support check then fails.
     */
    private PayWay      mCurrentPay;


    private PayManager() {
        mPayService = new RealPayService();
    }

    /***
     * 初始化sdk
     *
     * @param context
     */
    public static void init(Context context) {
        PayApp.init(context);
    }

    /**
     * 获取PayManager
     *
     * @return
     */
    public static PayManager getPayManager() {
        if (sManager == null) {
            sManager = new PayManager();
        }
        return sManager;
    }

    /**
     * 支付
     *
     * @param activity
     * @param order
     * @param type
     * @param callBack
     */
    public void pay(final Activity activity, GoodsOrderRequestBody order, PayType type, PayCallBack callBack) {
        // The PayWay is created and stored before the check, so a rejected call still replaces the
        // previous current payment.
        mCurrentPay = PayWayFactory.createPayWay(activity, type, mPayService);
        if (!check()) {
            // Code 3 goes back with a null first argument whenever check fails, including a null
            // from the factory; no order is made.
            callBack.onResponse(null, 3, "没有安装微信");
            return;
        }
        mCurrentPay.makeOrder(order, callBack);
    }


    /**
     * 支付
     *
     * @param activity
     * @param userId
     * @param goodsItems
     * @param type
     * @param callBack
     */
    public void pay(final Activity activity, List<DfthGoods> goodsItems, PayType type, String userId, PayCallBack callBack) {
        mCurrentPay = PayWayFactory.createPayWay(activity, type, mPayService);
        if (!check()) {
            callBack.onResponse(null, 3, "没有安装微信");
            return;
        }
        // The order body is built only after the check passes.
        GoodsOrderRequestBody order = PayOrderRequestbodyFactory.createMakeOrderBody(userId, goodsItems);
        mCurrentPay.makeOrder(order, callBack);
    }

    /**
     * 支付单个商品
     *
     * @param activity
     * @param goods
     * @param type
     * @param userId
     * @param callBack
     */
    public void pay(final Activity activity, DfthGoods goods, PayType type, String userId, PayCallBack callBack) {
        // Wraps the item in a one-element list and delegates, so the same check and order flow
        // applies.
        ArrayList<DfthGoods> goodsList = new ArrayList<>();
        goodsList.add(goods);
        pay(activity, goodsList, type, userId, callBack);
    }


    /***
     * 领取卡券
     *
     * @param activity
     * @param claimGoods
     * @param userId
     * @param claimCallBack
     */
    public void claim(final Activity activity, final DfthClaimGoods claimGoods, final String userId, final ClaimCallBack claimCallBack) {
        // Uses mPayService directly and leaves mCurrentPay untouched.
        GoodsOrderRequestBody orderParam = PayOrderRequestbodyFactory.createMakeOrderBody(userId, claimGoods);
        mPayService.makeOrder(orderParam).asyncExecute(new DfthServiceCallBack<GoodsOrder>() {
            @Override
            public void onResponse(DfthServiceResult<GoodsOrder> result) {
                // Order creation counts as successful only when mResult is 0 and data is present;
                // anything else ends with code 1 and no claim request.
                if (result.mResult == 0 && result.mData != null) {
                    GoodsOrder order = result.mData;
                    // The claim uses the order number just created, so it only runs after the
                    // first call succeeds.
                    mPayService.claimGoods(userId, order.getOrderNo()).asyncExecute(new DfthServiceCallBack<ChaimReponse>() {
                        @Override
                        public void onResponse(final DfthServiceResult<ChaimReponse> response) {
                            // Code 10 needs both mResult 0 and that exact status string; every
                            // other outcome reports 11.
                            if (response.mResult == 0 && "301006".equals(response.mData.status)) {
                                claimCallBack.onResponse(claimGoods, 10, "领取成功");
                            } else {
                                claimCallBack.onResponse(claimGoods, 11, "领取失败");
                            }
                        }
                    });
                } else {
                    claimCallBack.onResponse(claimGoods, 1, "生成订单错误");
                }
            }

        });
    }

    /***
     * 微信支付回调
     *
     * @param success
     * @param errorMsg
     */
    public void onResp(boolean success, String errorMsg) {
        // Must follow a pay call, because mCurrentPay is used here without a null check. Failure
        // always maps to payBack code 2.
        if (success) {
            mCurrentPay.getPayResult();
        } else {
            mCurrentPay.payBack(2, "支付取消");
        }
    }


    /**
     * 当前支付所属的Activity停止时启动第三方支付。
     *
     * @param activity
     */
    public void onActivityStop(Activity activity) {
        // Only a stop of the activity that started the current payment triggers it; stops of other
        // activities are ignored.
        if (activity != null && mCurrentPay != null && activity.equals(mCurrentPay.getActivity())) {
            mCurrentPay.startThirdPay();
        }
    }


    /**
     * 获取PayService
     *
     * @return
     */
    public PayService getPayService() {
        return mPayService;
    }


    /**
     * 检测第三方是否安装
     *
     * @return
     */
    private boolean check() {
        // False when the factory gave no PayWay or the PayWay reports itself unsupported.
        return mCurrentPay != null && mCurrentPay.isSupport();
    }

}
