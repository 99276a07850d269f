/*
 * Runs a WeChat payment: the constructor registers the WeChat app id from pay way config 0,
 * startPay fetches a prepay order from the server for the goods order, payWeiXin turns it into a
 * PayReq and hands it to the WeChat client, and getPayResult later asks the server for the outcome
 * by order number. mApi is shared by isSupport and payWeiXin, and both need the constructor to
 * have created it.
 */
package com.elrinex.pay.way;

import android.app.Activity;

import com.elrinex.pay.app.PayApp;
import com.elrinex.pay.model.PayResult;
import com.elrinex.pay.model.PayType;
import com.elrinex.pay.model.WeixinPayOrder;
import com.elrinex.pay.network.PayService;
import com.elrinex.pay.utils.DfthPayCode;
import com.elrinex.sdk.Others.Utils.ArrayUtils;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeixinPayWay extends PayWay {
    private IWXAPI mApi ;
    public WeixinPayWay(Activity activiy, PayService service) {
        super(activiy, service);
        // Called here so that mApi exists before isSupport or any payment step uses it.
        createWeixin(ArrayUtils.getPayWay(0).appId);
    }
    
    @Override
    public boolean isSupport() {
        return mApi.isWXAppInstalled() ;
    }
    
    @Override
    protected void startPay() {
        mService.getWeixinPayOrder(mGoodsOrder.getOrderNo()).asyncExecute(
                new DfthServiceCallBack<WeixinPayOrder>() {
                    public void onResponse(DfthServiceResult<WeixinPayOrder> result) {
                        // A zero result, a non-null body and return code SUCCESS are all required;
                        // otherwise the loading state is cleared and GET_ORDER_FAILED is reported.
                        if( (result.mResult == 0) && (result.mData != null) ) {
                            if(result.mData.mReturnCode.equals("SUCCESS")) {
                                dismissLoading();
                                payWeiXin(result.mData);
                                return ;
                            }
                        }
                        dismissLoading();
                        payBack(DfthPayCode.GET_ORDER_FAILED, "获取支付订单失败");
                    }
            });         
    }
   
    
    private void createWeixin(String appId) {
        // The null check keeps one IWXAPI per instance, while registerApp runs on every call.
        if(mApi == null) {
            mApi = WXAPIFactory.createWXAPI(PayApp.sContext, appId, false) ;            
        }
        mApi.registerApp(appId);        
    }
    
    
	private void payWeiXin(WeixinPayOrder order) {	    
		PayReq request = new PayReq();
		request.appId 		 = order.mAppid ;
		request.partnerId 	 = order.mPartenerId ;
		request.prepayId 	 = order.mPrepayId ;
		request.nonceStr 	 = order.mRandomString ;
		request.timeStamp 	 = order.mTimeStamp ;
		// The WeChat SDK expects this fixed package value for app payments.
		request.packageValue = "Sign=WXPay";
		request.sign 		 = order.mSign ;
		// sendReq only launches the WeChat client; this class gets no outcome from it, so the
		// payment state comes from getPayResult.
		mApi.sendReq(request) ;
	}

    @Override
    public PayType getPayType() {
        return PayType.WEIXINPAY;
    }

    @Override
    public String getPayId() {
        return ArrayUtils.getPayWay(0).appId;
    }

    @Override
    public String getPartnerId() {
        return ArrayUtils.getPayWay(0).parentId;
    }

    @Override
    public void getPayResult() {        
        mService.getWeixinPayResult(mGoodsOrder.getOrderNo()).asyncExecute(
            new DfthServiceCallBack<PayResult>() {
                public void onResponse(DfthServiceResult<PayResult> result) {
                    if( (result.mResult == 0) && (result.mData != null) ) {
                        if(result.mData.mReturnCode.equals("SUCCESS")) {
                            paySuccess();
                            return ;
                        }
                    }
                    payFailed() ;
                }
        });
    }
}
