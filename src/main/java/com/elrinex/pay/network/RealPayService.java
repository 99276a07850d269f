/*
 * Implements PayService by building request bodies, sending them through the Retrofit-generated
 * PayRequest, and wrapping each returned Call with DfthServiceUtils.createServiceCall. Channel
 * order methods first read an app id and parent id from a configured pay way, then ask
 * PayOrderRequestbodyFactory for the body. The other methods forward their ids directly. The
 * network and the PayRequest proxy are fetched once in the constructor and shared by every call,
 * so the SDK manager must already hold its service when an instance is created.
 */
package com.elrinex.pay.network;

import com.elrinex.pay.factory.PayOrderRequestbodyFactory;
import com.elrinex.pay.goods.DfthGoods;
import com.elrinex.pay.model.AliPayOrder;
import com.elrinex.pay.model.AliPayRequestBody;
import com.elrinex.pay.model.AliPayResult;
import com.elrinex.pay.model.AliPayResultRequestBody;
import com.elrinex.pay.model.ChaimReponse;
import com.elrinex.pay.model.DfthClaimGoods;
import com.elrinex.pay.model.DfthOrder;
import com.elrinex.pay.model.DfthOrderStatus;
import com.elrinex.pay.model.DfthOrdersDetails;
import com.elrinex.pay.model.DfthPackage;
import com.elrinex.pay.model.DfthPackageDetails;
import com.elrinex.pay.model.DfthRemainCount;
import com.elrinex.pay.model.GoodsOrder;
import com.elrinex.pay.model.GoodsOrderRequestBody;
import com.elrinex.pay.model.PayResult;
import com.elrinex.pay.model.WeixinPayOrder;
import com.elrinex.pay.model.WeixinPayRequestBody;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.ArrayUtils;
import com.elrinex.sdk.config.PayConfig;
import com.elrinex.sdk.dispatch.DfthServiceCall;
import com.elrinex.sdk.network.DfthNetwork;
import com.elrinex.sdk.network.DfthServiceUtils;
import com.elrinex.sdk.network.RealDfthService;
import com.elrinex.sdk.network.requestBody.BaseRequestBody;

import java.util.List;

public class RealPayService implements PayService {

    /**
     * Used in this class only to obtain the Retrofit instance; all requests go through mRequest.
     */
    private final DfthNetwork mNetwork;
    private final PayRequest mRequest;

    /**
     * The cast throws ClassCastException if the manager's service is any DfthService other than
     * RealDfthService.
     */
    public RealPayService() {
        mNetwork = ((RealDfthService) DfthSDKManager.getManager().getDfthService()).getDfthNetwork();
        // One generated proxy serves every request, because each method call on it builds a fresh
        // Call.
        mRequest = mNetwork.getRetrofit().create(PayRequest.class);
    }

    @Override
    public DfthServiceCall<WeixinPayOrder> getWeixinPayOrder(String orderNo) {
        // Pay way index 0 supplies appId and parentId; getWeixinPayResult reads the same index, so
        // an order and its result query carry the same ids.
        PayConfig.PayWay payWay = ArrayUtils.getPayWay(0);
        WeixinPayRequestBody body = PayOrderRequestbodyFactory.createPayOrder(
                payWay.appId,
                payWay.parentId,
                orderNo);
        return DfthServiceUtils.createServiceCall(mRequest.getWeixinPayOrder(body));
    }

    @Override
    public DfthServiceCall<PayResult> getWeixinPayResult(String orderNo) {
        PayConfig.PayWay payWay = ArrayUtils.getPayWay(0);
        // The body comes from createResultPayOrder rather than createPayOrder, and its
        // WeixinPayRequestBody type selects the wxpay /result overload of getPayResult.
        WeixinPayRequestBody body = PayOrderRequestbodyFactory.createResultPayOrder(payWay.appId, payWay.parentId, orderNo);
        return DfthServiceUtils.createServiceCall(mRequest.getPayResult(body));
    }

    @Override
    public DfthServiceCall<AliPayOrder> getAliPayOrder(String orderNo) {
        // This channel reads pay way index 2 instead of index 0.
        PayConfig.PayWay payWay = ArrayUtils.getPayWay(2);
        AliPayRequestBody body = PayOrderRequestbodyFactory.createAlipayOrder(payWay.appId, payWay.parentId, orderNo);
        return DfthServiceUtils.createServiceCall(mRequest.getAliPayOrder(body));
    }

    @Override
    public DfthServiceCall<PayResult> getAliPayResult(AliPayResult result) {
        // No pay way is read here. The body is built only from the result object, and its
        // AliPayResultRequestBody type selects the alipay /result overload.
        AliPayResultRequestBody body = PayOrderRequestbodyFactory.createResultAlipayOrder(result);
        return DfthServiceUtils.createServiceCall(mRequest.getPayResult(body));
    }

    @Override
    public DfthServiceCall<List<DfthGoods>> getGoodsList(String categoryId) {
        // This and the following pass-through methods do no local checks, so a null id reaches
        // Retrofit, which rejects null path values with an exception.
        return DfthServiceUtils.createServiceCall(mRequest.getGoodsList(categoryId));
    }

    @Override
    public DfthServiceCall<List<DfthGoods>> getPackageList(String categoryId, String userId) {
        return DfthServiceUtils.createServiceCall(mRequest.getPackageList(categoryId, userId));
    }

    @Override
    public DfthServiceCall<GoodsOrder> makeOrder(GoodsOrderRequestBody body) {
        return DfthServiceUtils.createServiceCall(mRequest.getGoodsOrder(body));
    }

    @Override
    public DfthServiceCall<List<DfthClaimGoods>> getClaimGoods(String userId) {
        return DfthServiceUtils.createServiceCall(mRequest.getClaimGoodsList(userId));
    }

    @Override
    public DfthServiceCall<ChaimReponse> claimGoods(String userId, String orderNo) {
        // The order number fills the path, and the body is constructed with a null argument.
        return DfthServiceUtils.createServiceCall(mRequest.claimGoods(orderNo, new BaseRequestBody(null)));
    }

    @Override
    public DfthServiceCall<List<DfthOrder>> getDfthOrders(String userId) {
        // The two status type codes are joined into one comma-separated query value; for example,
        // types 3 and 4 would give status=3,4.
        int complete = DfthOrderStatus.ORDER_COMPLETE.getType();
        int success = DfthOrderStatus.PAY_SUCCESS.getType();
        String status = String.format("%d,%d", complete, success);
        // This calls the root-relative /orders/details endpoint (getDfthOrdersDetails), not
        // /orders/list, even though both return a list of DfthOrder.
        return DfthServiceUtils.createServiceCall(mRequest.getDfthOrdersDetails(userId, status));
    }

    @Override
    public DfthServiceCall<DfthOrdersDetails> getDfthOrderDetails(String orderId) {
        return DfthServiceUtils.createServiceCall(mRequest.getDfthOrderDetails(orderId));
    }

    @Override
    public DfthServiceCall<List<DfthPackage>> getSelfPackages(String userId) {
        return DfthServiceUtils.createServiceCall(mRequest.getSelfPackages(userId));
    }

    @Override
    public DfthServiceCall<DfthPackageDetails> getPackageDetails(String instId) {
        return DfthServiceUtils.createServiceCall(mRequest.getPackageDetails(instId));
    }

    @Override
    public DfthServiceCall<List<DfthRemainCount>> getRemainCount(String userId) {
        return DfthServiceUtils.createServiceCall(mRequest.getRemainCount(userId));
    }
}
