/*
 * Integer result codes for the pay ways: 0 to 3 report payment outcomes, and 10 to 11 report
 * goods-claim outcomes.
 */
package com.elrinex.pay.utils;

public class DfthPayCode {
	public static final int PAY_SUCCESS                = 0 ;
    public static final int GET_ORDER_FAILED           = 1 ;
    public static final int PAY_CANCEL                 = 2 ;
    public static final int UN_SUPPORT                 = 3 ;
    

	public static final int CLAIM_GOODS_SUCCESS        = 10;	
	public static final int CLAIM_GOODS_FAILED         = 11;	
}
