/*
 * Declares the payment and store operations behind plain ids, so callers never build request
 * bodies or touch Retrofit; RealPayService supplies the implementation. Each method returns a
 * DfthServiceCall typed by the unwrapped payload rather than by DfthServiceResult. Only makeOrder
 * and getAliPayResult take a ready-made object; the rest take string ids.
 */
package com.elrinex.pay.network;

import com.elrinex.pay.goods.DfthGoods;
import com.elrinex.pay.model.AliPayOrder;
import com.elrinex.pay.model.AliPayResult;
import com.elrinex.pay.model.ChaimReponse;
import com.elrinex.pay.model.DfthClaimGoods;
import com.elrinex.pay.model.DfthOrder;
import com.elrinex.pay.model.DfthOrdersDetails;
import com.elrinex.pay.model.DfthPackage;
import com.elrinex.pay.model.DfthPackageDetails;
import com.elrinex.pay.model.DfthRemainCount;
import com.elrinex.pay.model.GoodsOrder;
import com.elrinex.pay.model.GoodsOrderRequestBody;
import com.elrinex.pay.model.PayResult;
import com.elrinex.pay.model.WeixinPayOrder;
import com.elrinex.sdk.dispatch.DfthServiceCall;

import java.util.List;

public interface PayService {
    DfthServiceCall<WeixinPayOrder> getWeixinPayOrder(String orderNo);

    DfthServiceCall<PayResult> getWeixinPayResult(String orderNo);

    DfthServiceCall<AliPayOrder> getAliPayOrder(String orderNo);

    /**
     * Takes the channel's result object instead of an order number, unlike getWeixinPayResult.
     */
    DfthServiceCall<PayResult> getAliPayResult(AliPayResult result);

    DfthServiceCall<List<DfthGoods>> getGoodsList(String categoryId);

    DfthServiceCall<List<DfthGoods>> getPackageList(String categoryId, String userId);

    DfthServiceCall<GoodsOrder> makeOrder(GoodsOrderRequestBody body);

    DfthServiceCall<List<DfthClaimGoods>> getClaimGoods(String userId);

    DfthServiceCall<ChaimReponse> claimGoods(String userId, String orderNo);

    /**
     * In RealPayService this yields only orders in the completed and paid statuses, not every
     * order of the user.
     */
    DfthServiceCall<List<DfthOrder>> getDfthOrders(String userId);

    DfthServiceCall<DfthOrdersDetails> getDfthOrderDetails(String orderId);

    DfthServiceCall<List<DfthPackage>> getSelfPackages(String userId);

    DfthServiceCall<DfthPackageDetails> getPackageDetails(String instId);

    DfthServiceCall<List<DfthRemainCount>> getRemainCount(String userId);
}
