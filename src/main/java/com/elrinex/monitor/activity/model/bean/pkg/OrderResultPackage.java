/*
 * Read-only order result holding the order record, a DoctorBean, and two strings, url and eid. All
 * of them stay null unless filled.
 */
package com.elrinex.monitor.activity.model.bean.pkg;

import com.elrinex.monitor.activity.model.bean.DoctorBean;
import com.elrinex.monitor.activity.model.bean.OrderRecordBean;

/**
 * 订单结果
 */
public class OrderResultPackage {
    private OrderRecordBean order;
    private DoctorBean odDetailedInfo;
    private String url;
    private String eid;

    public OrderRecordBean getOrder() {
        return order;
    }

    public DoctorBean getOdDetailedInfo() {
        return odDetailedInfo;
    }

    public String getUrl() {
        return url;
    }

    public String getEid() {
        return eid;
    }
}
