/*
 * Runs an Alipay payment in three steps: startPay asks the server for a pay string for the current
 * goods order, payAli hands that string to the Alipay SDK on a new thread, and getPayResult sends
 * the SDK's parsed result back to the server for confirmation. mResult carries the SDK result from
 * payAli to getPayResult, so getPayResult depends on payAli having run first. Each step ends in
 * payBack, payFailed or paySuccess from PayWay.
 */
package com.elrinex.pay.way;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.elrinex.pay.model.AliPayOrder;
import com.elrinex.pay.model.AliPayResult;
import com.elrinex.pay.model.PayResult;
import com.elrinex.pay.model.PayType;
import com.elrinex.pay.network.PayService;
import com.elrinex.pay.utils.DfthPayCode;
import com.elrinex.sdk.Others.Utils.ArrayUtils;
import com.elrinex.sdk.bluetooth.Action;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.network.response.DfthServiceResult;

import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class AliPayWay extends PayWay {	
    /**
     * Written on the worker thread in payAli and read later by getPayResult.
     */
    private AliPayResult mResult ;	
	
    public AliPayWay(Activity activity, PayService service) {
        super(activity, service);
    }
    
    protected void startPay() {
        mService.getAliPayOrder(mGoodsOrder.getOrderNo()).asyncExecute(
            new DfthServiceCallBack<AliPayOrder>() {
                public void onResponse(DfthServiceResult<AliPayOrder> result) {
                    // A zero service result, a non-null body and return code SUCCESS are all
                    // needed; any other response, including a null body, reports GET_ORDER_FAILED.
                    if( (result.mResult == 0) && (result.mData != null) ) {
                        if(result.mData.mReturnCode.equals("SUCCESS")) {
                            dismissLoading();
                            payAli(result.mData);
                            return ;
                        }
                    }
                    dismissLoading();
                    payBack(DfthPayCode.GET_ORDER_FAILED, "获取支付订单失败");
                }
        });  
    }	
	
    private void payAli(final AliPayOrder order) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a fresh RxJava thread
        // instead of the caller's thread.
        DispatchUtils.performAsnycAction(
            new Action(0L) {
                protected void perform() {
                    PayTask task = new PayTask(mActivity);
                    Map<String, String> result = task.payV2(order.mPayCoder, true);
                    mResult = AliPayResult.create(result);
                    // Only status "9000" goes on to server confirmation; every other status is
                    // reported as PAY_CANCEL.
                    if( mResult.resultStatus .equals("9000") ) {
                        getPayResult() ;
                        return ;
                    }      
                    payBack(DfthPayCode.PAY_CANCEL, "支付失败") ;
                }
            },
            Schedulers.newThread());
    }
    
  
    @Override
    public void getPayResult() {
        mService.getAliPayResult(mResult).asyncExecute(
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

    @Override
    public PayType getPayType() {
        return PayType.ALIPAY;
    }
    
    /**
     * Reads the configured pay way of type 2, the Alipay one.
     */
    @Override
    public String getPayId() {
        return ArrayUtils.getPayWay(2).appId;
    }
    
    @Override
    public String getPartnerId() {
        return ArrayUtils.getPayWay(2).parentId ;
    }
}
