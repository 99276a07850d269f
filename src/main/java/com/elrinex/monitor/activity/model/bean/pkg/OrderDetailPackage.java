/*
 * Read-only pair of an order record and a DoctorBean. Both stay null unless filled, so callers
 * check before use.
 */
package com.elrinex.monitor.activity.model.bean.pkg;

import com.elrinex.monitor.activity.model.bean.DoctorBean;
import com.elrinex.monitor.activity.model.bean.OrderRecordBean;

/**
 * 订单详情
 */
public class OrderDetailPackage {
    private OrderRecordBean orderVO;
    private DoctorBean odDetailedInfo;

    public OrderRecordBean getOrderVO() {
        return orderVO;
    }

    public DoctorBean getOdDetailedInfo() {
        return odDetailedInfo;
    }
}
