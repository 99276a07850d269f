/*
 * Lists the payment channels and looks up each one's display name and icon through the static
 * PayApp.sContext. That context must be set before getName or getDrawable is called, or the lookup
 * fails with a NullPointerException.
 */
package com.elrinex.pay.model;

import android.graphics.drawable.Drawable;

import com.elrinex.pay.R;
import com.elrinex.pay.app.PayApp;

/**
 * 支付类型
 */

public enum  PayType {
    ALIPAY(0),
    WEIXINPAY(1),
    UNIONPAY(2);
    /**
     * Each constant has its own case, so the empty string after the switch is returned only if a
     * constant is added without one.
     */
    public String getName(){
        switch (this){
            case ALIPAY:return PayApp.sContext.getResources().getString(R.string.ali_pay);
            case UNIONPAY:return PayApp.sContext.getResources().getString(R.string.union_pay);
            case WEIXINPAY:return PayApp.sContext.getResources().getString(R.string.weixin_pay);
        }
        return "";
    }
   /**
    * Starts from null, so a constant without a case yields a null Drawable rather than an
    * exception.
    */
   public Drawable getDrawable(){
       Drawable drawable=null;
       switch (this){
           case ALIPAY:drawable= PayApp.sContext.getResources().getDrawable(R.drawable.ali_pay);break;
           case UNIONPAY:drawable= PayApp.sContext.getResources().getDrawable(R.drawable.weixin_pay);break;
           case WEIXINPAY:drawable= PayApp.sContext.getResources().getDrawable(R.drawable.weixin_pay);break;
       }
       return drawable;
   }
    private int mType;
   /**
    * Stores the integer code passed to each constant in declaration order, from 0 for ALIPAY to 2
    * for UNIONPAY.
    */
   PayType(int type){
       mType = type;
   }
}
