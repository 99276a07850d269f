/*
 * Declares the store and payment backend's HTTP endpoints as a Retrofit interface. Retrofit
 * generates the implementation, and each method returns an unexecuted Call whose response is
 * wrapped in DfthServiceResult around the payload type. Payment endpoints come in pairs: one POST
 * creates the order for a channel, and a sibling at the same path plus /result asks for its
 * outcome. Path segments are filled from @Path arguments, and order status comes from a @Query.
 */
package com.elrinex.pay.network;

import com.elrinex.pay.goods.DfthGoods;
import com.elrinex.pay.model.AliPayOrder;
import com.elrinex.pay.model.AliPayRequestBody;
import com.elrinex.pay.model.AliPayResultRequestBody;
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
import com.elrinex.pay.model.UnionPayOrder;
import com.elrinex.pay.model.UnionPayRequestBody;
import com.elrinex.pay.model.WeixinPayOrder;
import com.elrinex.pay.model.WeixinPayRequestBody;
import com.elrinex.sdk.network.requestBody.BaseRequestBody;
import com.elrinex.sdk.network.response.DfthServiceResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PayRequest {
    /**
     * The same WeixinPayRequestBody type creates the order here and, through the matching
     * getPayResult overload, queries its outcome at the /result path.
     */
    @POST("store/1.0/pay/wxpay/payorder")
    Call<DfthServiceResult<WeixinPayOrder>> getWeixinPayOrder(@Body WeixinPayRequestBody body);

    /**
     * getPayResult is overloaded three times. Java picks the overload from the static type of the
     * body argument, and that choice alone decides which /result path is posted to.
     */
    @POST("store/1.0/pay/wxpay/payorder/result")
    Call<DfthServiceResult<PayResult>> getPayResult(@Body WeixinPayRequestBody body);

    @POST("store/1.0/pay/alipay/payorder")
    Call<DfthServiceResult<AliPayOrder>> getAliPayOrder(@Body AliPayRequestBody body);

    @POST("store/1.0/pay/alipay/payorder/result")
    Call<DfthServiceResult<PayResult>> getPayResult(@Body AliPayResultRequestBody body);

    /**
     * Retrofit substitutes categoryId into the path, URL-encoding it by default; a null value
     * makes Retrofit throw instead of sending.
     */
    @GET("store/1.0/products/prod/category/{categoryId}/list")
    Call<DfthServiceResult<List<DfthGoods>>> getGoodsList(@Path("categoryId") String categoryId);

    /**
     * Unlike getGoodsList, this listing is scoped to a user as well as a category, and both go in
     * as path segments.
     */
    @GET("store/1.0/products/package/category/{categoryId}/userid/{userid}/list")
    Call<DfthServiceResult<List<DfthGoods>>> getPackageList(@Path("categoryId") String categoryId, @Path("userid") String userid);

    @POST("store/1.0/products/orders/busiorder/create")
    Call<DfthServiceResult<GoodsOrder>> getGoodsOrder(@Body GoodsOrderRequestBody body);

    @GET("store/1.0/products/freepackage/userid/{userId}/list")
    Call<DfthServiceResult<List<DfthClaimGoods>>> getClaimGoodsList(@Path("userId") String userId);

    /**
     * The order number picks the order through the path, while the body is posted alongside it.
     */
    @POST("store/1.0/products/orders/{orderNo}/deliveIns")
    Call<DfthServiceResult<ChaimReponse>> claimGoods(@Path("orderNo") String orderNo, @Body BaseRequestBody body);

    /**
     * Retrofit leaves a null status out of the query string entirely. A non-null value is sent as
     * one parameter, so several statuses must arrive already joined into a single string.
     */
    @GET("store/1.0/products/user/{userId}/orders/list")
    Call<DfthServiceResult<List<DfthOrder>>> getDfthOrders(@Path("userId") String userId, @Query("status") String status);

    @GET("store/1.0/products/orders/{orderId}/items/list")
    Call<DfthServiceResult<DfthOrdersDetails>> getDfthOrderDetails(@Path("orderId") String orderId);

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of appending
     * it to any path in the base URL, unlike every other endpoint here.
     */
    @GET("/store/1.0/products/user/{userId}/orders/details")
    Call<DfthServiceResult<List<DfthOrder>>> getDfthOrdersDetails(@Path("userId") String userId, @Query("status") String status);

    @GET("store/1.0/products/users/{userId}/package/instance/list")
    Call<DfthServiceResult<List<DfthPackage>>> getSelfPackages(@Path("userId") String userId);

    @GET("store/1.0/products/package/instance/{instId}/get")
    Call<DfthServiceResult<DfthPackageDetails>> getPackageDetails(@Path("instId") String instId);

    @GET("store/1.0/products/liveresource/userid/{userId}/list")
    Call<DfthServiceResult<List<DfthRemainCount>>> getRemainCount(@Path("userId") String userId);

    /**
     * Follows the same create-then-/result pattern under the ylpay segment; here both calls take
     * UnionPayRequestBody.
     */
    @POST("store/1.0/pay/ylpay/payorder")
    Call<DfthServiceResult<UnionPayOrder>> getUnionPayOrder(@Body UnionPayRequestBody body);

    @POST("store/1.0/pay/ylpay/payorder/result")
    Call<DfthServiceResult<PayResult>> getPayResult(@Body UnionPayRequestBody body);
}
