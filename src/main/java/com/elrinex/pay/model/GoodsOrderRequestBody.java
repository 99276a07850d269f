/*
 * Request body for placing an app order: a user id and a list of OrderItem lines, where each line
 * gives a product type, a product code and a quantity through plain setters.
 */
package com.elrinex.pay.model;

import com.elrinex.sdk.network.requestBody.BaseRequestBody;

import java.util.List;

/**
 * App下单
 */
public class GoodsOrderRequestBody extends BaseRequestBody {

    /**
     * Set only by setUserId; the constructor's argument goes to the base class instead.
     */
    private String userId;
    private List<OrderItem> list;

    public GoodsOrderRequestBody(String userId) {
        super(userId);
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list show up in this body.
     */
    public void setOrderItems(List<OrderItem> list) {
        this.list = list;
    }

    public static class OrderItem {

        private String saleProdType;
        private String saleProdCode;
        private int quantity;

        public void setSaleProdType(String saleProdType) {
            this.saleProdType = saleProdType;
        }

        public void setSaleProdCode(String saleProdCode) {
            this.saleProdCode = saleProdCode;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
