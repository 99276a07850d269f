/*
 * Turns a purchase request sent by page JavaScript into a payment. The JSON is parsed into one
 * order line for the default user and passed to the payment manager, and the outcome is relayed to
 * the callback.
 */
package com.cyberix.dfth_threeinone.jscore;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.cyberix.dfth_threeinone.entity.OrderItem;
import com.cyberix.dfth_threeinone.jscore.listener.BuyJSPayCallBack;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.elrinex.pay.PayManager;
import com.elrinex.pay.listener.PayCallBack;
import com.elrinex.pay.model.GoodsOrder;
import com.elrinex.pay.model.GoodsOrderRequestBody;
import com.elrinex.pay.model.PayType;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单接口
 */
public class BuyJSInterface extends BaseJsInterface<BuyJSPayCallBack> {
    public BuyJSInterface(Context context, BuyJSPayCallBack callBack) {
        super(context, callBack);
    }

    /**
     * Invoked from page JavaScript; the argument must be a JSON object with OrderItem fields.
     */
    @JavascriptInterface
    public void goBuyVip(String string) {
        Gson gson = new Gson();
        OrderItem item = gson.fromJson(string, OrderItem.class);
        GoodsOrderRequestBody order = new GoodsOrderRequestBody("YOUR_MERCHANT_ID");
        order.setUserId(UserManager.getInstance().getDefaultUserId());
        // The order always carries exactly one item.
        List<GoodsOrderRequestBody.OrderItem> list = new ArrayList<>();
        GoodsOrderRequestBody.OrderItem orderItem = new GoodsOrderRequestBody.OrderItem();
        orderItem.setSaleProdType(item.itemType);
        orderItem.setSaleProdCode(item.itemCode);
        orderItem.setQuantity(item.count);
        list.add(orderItem);
        order.setOrderItems(list);
        // payType 0 and 1 each pick their own type; any other value, such as 2 or -1, falls
        // through to the last option.
        PayType payType = item.payType == 0 ? PayType.ALIPAY :
                item.payType == 1 ? PayType.WEIXINPAY : PayType.UNIONPAY;
        // The stored context must be an Activity, or this cast fails before payment starts.
        PayManager.getPayManager().pay((Activity) mContext, order, payType, new PayCallBack() {
            @Override
            public void onResponse(GoodsOrder order, int result, String message) {
                // The callback is optional; result and message pass through unchanged.
                if (mCallback != null) {
                    mCallback.onPayBack(result, message);
                }
            }
        });

    }
}
