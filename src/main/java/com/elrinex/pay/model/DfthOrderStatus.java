/*
 * Order states, each paired with a fixed integer code from 0 (waiting for payment) to 6 (order
 * complete) that getType returns.
 */
package com.elrinex.pay.model;

/**
 * 商品订单的状态
 */

public enum DfthOrderStatus {
    /**
     * 待支付
     */
    WAIT_PAY(0),
    /**
     * 支付失败
     */
    PAY_FAIL(1),
    /**
     * 支付成功
     */
    PAY_SUCCESS(2),
    /**
     * 系统关闭
     */
    SYA_CANCEL(3),
    /**
     * 用户在支付前取消
     */
    USER_CANCEL_BEFORE_PAY(4),
    /**
     * 用户在支付后取消
     */
    USER_CANCEL_AFTER_PAY(5),
    /**
     * 订单完成
     */
    ORDER_COMPLETE(6);
    /**
     * The codes follow declaration order, so ordinal() equals getType() for every constant.
     */
    private int mType;

    public int getType() {
        return mType;
    }

    DfthOrderStatus(int type) {
        mType = type;
    }
}
