/*
 * Maps a PayType to its PayWay subclass and passes the same activity and service to each one.
 */
package com.elrinex.pay.way;

import android.app.Activity;

import com.elrinex.pay.model.PayType;
import com.elrinex.pay.network.PayService;

public class PayWayFactory {
    public static PayWay createPayWay(Activity activity, PayType payType, PayService service) {
        PayWay payWay = null ;
        switch(payType)
        {
            case ALIPAY   : payWay = new AliPayWay(activity, service)    ;  break ;
            case WEIXINPAY: payWay = new WeixinPayWay(activity, service) ;  break ;
            case UNIONPAY : payWay = new UnionPayWay(activity, service)  ;  break ;    
            // Any other enum constant throws IllegalArgumentException; a null payType fails
            // earlier with NullPointerException when the switch reads it.
            default:
                throw new IllegalArgumentException("un support pay type");
        }
        return payWay ;
    }
}
