/*
 * Generic holder for a list of records of type T whose getter returns a new empty list, never
 * null, when unset.
 */
package com.elrinex.monitor.activity.model.bean.pkg;

import java.util.ArrayList;
import java.util.List;

public class MsgCommonPkg<T> {
    private List<T> records;

    public List<T> getRecords() {
        return records == null ? new ArrayList<>() : records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }
}
