/*
 * Response model for one order, with ids, long timestamps, an integer status and a list of
 * OrderItem lines.
 */
package com.elrinex.pay.model;

import com.elrinex.sdk.network.response.BaseResponse;

import java.util.List;

public class DfthOrder extends BaseResponse {


    public String orderNo;
    public long createTime;
    public String orderDesc;
    public String userId;
    /**
     * Held as a String, while each OrderItem holds its amount and unitPrice as ints.
     */
    public String amount;
    public long payTime;
    public String orderSubject;
    public String id;
    public long orderTime;
    public List<OrderItem> orderItems;
    public int status;
    public String userType;
    public String type;

    /**
     * One order line with a quantity, a product name and integer prices.
     */
    public static class OrderItem {
        public int quantity;
        public String saleProdName;
        public int amount;
        public int unitPrice;
    }

}
