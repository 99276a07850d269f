/*
 * Builds the request bodies the pay module sends to order goods and to make or check payments. The
 * two createMakeOrderBody overloads take the client id from the DfthSDKManager singleton. The
 * pay-order methods take the credential, client id and out-trade number from the caller.
 * createResultAlipayOrder instead copies an AliPayResult from a finished payment into a body. Each
 * method builds and returns a new object, so calls share no state and may run in any order.
 */
package com.elrinex.pay.factory;

import com.elrinex.pay.goods.DfthGoods;
import com.elrinex.pay.model.AliPayRequestBody;
import com.elrinex.pay.model.AliPayResult;
import com.elrinex.pay.model.AliPayResultRequestBody;
import com.elrinex.pay.model.DfthClaimGoods;
import com.elrinex.pay.model.GoodsOrderRequestBody;
import com.elrinex.pay.model.UnionPayRequestBody;
import com.elrinex.pay.model.WeixinPayRequestBody;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class PayOrderRequestbodyFactory {

    public static GoodsOrderRequestBody createMakeOrderBody(String customerId, List<DfthGoods> goods) {
        GoodsOrderRequestBody body = new GoodsOrderRequestBody(
                DfthSDKManager.getManager().getClientId()
        );
        body.setUserId(customerId);
        List<GoodsOrderRequestBody.OrderItem> list = new ArrayList<>();
        // Each goods entry becomes its own item with quantity 1, so goods listed twice yield two
        // items rather than quantity 2, and an empty list gives an order with no items.
        for (DfthGoods goodsItem : goods) {
            GoodsOrderRequestBody.OrderItem item = new GoodsOrderRequestBody.OrderItem();
            item.setQuantity(1);
            item.setSaleProdCode(goodsItem.getCode());
            // The int type becomes text through string concatenation, so type 3 is sent as "3".
            item.setSaleProdType(goodsItem.getType() + "");
            list.add(item);
        }
        body.setOrderItems(list);
        return body;
    }

    public static GoodsOrderRequestBody createMakeOrderBody(String customerId, DfthClaimGoods goods) {
        GoodsOrderRequestBody body = new GoodsOrderRequestBody(
                DfthSDKManager.getManager().getClientId()
        );
        body.setUserId(customerId);
        List<GoodsOrderRequestBody.OrderItem> list = new ArrayList<>();
        // Only one item, with quantity 1, is built from the claimed goods.
        GoodsOrderRequestBody.OrderItem item = new GoodsOrderRequestBody.OrderItem();
        item.setQuantity(1);
        item.setSaleProdCode(goods.code);
        item.setSaleProdType(goods.type);
        list.add(item);
        body.setOrderItems(list);
        return body;
    }

    public static WeixinPayRequestBody createPayOrder(String clientCredit, String clientId, String outTradeNo) {
        WeixinPayRequestBody body = new WeixinPayRequestBody(clientCredit);
        // The same client id fills both the partner id and the device info.
        body.setPartenerId(clientId);
        body.setDeviceInfo(clientId);
        body.setSpbillCreateIp("123.123.123.123");
        body.setOutTradeNumber(outTradeNo);
        body.setTradeType("APP");
        return body;
    }

    /**
     * Sets only the credential, partner id and trade number, leaving out the device info, IP and
     * trade type that createPayOrder sets.
     */
    public static WeixinPayRequestBody createResultPayOrder(String clientCredit, String clientId, String outTradeNo) {
        WeixinPayRequestBody body = new WeixinPayRequestBody(clientCredit);
        body.setPartenerId(clientId);
        body.setOutTradeNumber(outTradeNo);
        return body;
    }

    public static AliPayRequestBody createAlipayOrder(String clientCredit, String clientId, String outTradeNo) {
        AliPayRequestBody body = new AliPayRequestBody(clientCredit);
        body.setPartenerId(clientId);
        body.setOutTradeNumber(outTradeNo);
        return body;
    }

    public static AliPayResultRequestBody createResultAlipayOrder(AliPayResult result) {
        // The app id and most fields come from result.result.payResponse, while sign and signType
        // are read from result.result itself. A null anywhere along that chain throws a
        // NullPointerException.
        AliPayResultRequestBody body = new AliPayResultRequestBody(result.result.payResponse.app_id);
        body.setCharset(result.result.payResponse.charset);
        body.setCode(result.result.payResponse.code);
        body.setMsg(result.result.payResponse.msg);
        body.setOut_trade_no(result.result.payResponse.out_trade_no);
        body.setSeller_id(result.result.payResponse.seller_id);
        body.setSign(result.result.sign);
        body.setSign_type(result.result.signType);
        body.setTimestamp(result.result.payResponse.timestamp);
        body.setTotal_amount(result.result.payResponse.total_amount);
        body.setTrade_no(result.result.payResponse.trade_no);
        return body;
    }

    public static UnionPayRequestBody createUnionPayOrder(String merId, long orderTimes) {
        UnionPayRequestBody requestBody = new UnionPayRequestBody();
        requestBody.setMerId(merId);
        requestBody.setOrderId("123123ff");
        // The pattern yyyyMMddHHmmss formats the time as fourteen digits, from year down to
        // second.
        requestBody.setTxnTime(TimeUtils.getTimeStr(orderTimes, "yyyyMMddHHmmss"));
        return requestBody;
    }
}
