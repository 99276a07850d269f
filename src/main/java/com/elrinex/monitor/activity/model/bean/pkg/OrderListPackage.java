/*
 * One page of orders: total is the overall count and records holds only this page, so total can
 * exceed the list's size.
 */
package com.elrinex.monitor.activity.model.bean.pkg;

import com.elrinex.monitor.activity.model.bean.OrderRecordBean;
import java.util.List;

/**
 * 按状态分页的订单列表
 */
public class OrderListPackage {
    private int total;
    private List<OrderRecordBean> records;

    public int getTotal() {
        return total;
    }

    public List<OrderRecordBean> getRecords() {
        return records;
    }
}
