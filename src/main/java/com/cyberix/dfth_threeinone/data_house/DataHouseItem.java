/*
 * Holds a growable list of results together with first and last update timestamps, which callers
 * set independently of the list; the list is created once and only changed in place.
 */
package com.cyberix.dfth_threeinone.data_house;

import java.util.ArrayList;
import java.util.List;

public class DataHouseItem<T> {
    /** 最后更新时间 */
    private long mLastUpdateTime;

    /** 最早更新时间 */
    private long mFirstUpdateTime;
    /** 数据 */
    private final List<T> mDatas = new ArrayList<>();

    public long getLastUpdateTime() {
        return mLastUpdateTime;
    }

    public void setLastUpdateTime(long mLastUpdateTime) {
        this.mLastUpdateTime = mLastUpdateTime;
    }

    public long getFirstUpdateTime() {
        return mFirstUpdateTime;
    }

    public void setFirstUpdateTime(long mFirstUpdateTime) {
        this.mFirstUpdateTime = mFirstUpdateTime;
    }

    /**
     * Returns the live internal list, not a copy, so changes made through it show up in this item.
     */
    public List<T> getDatas() {
        return mDatas;
    }

    public void addDatas(List<T> results) { mDatas.addAll(results); }

    public void addData(T t) { mDatas.add(t); }

    /**
     * Inserts at index, shifting later items; an index outside 0..size throws
     * IndexOutOfBoundsException.
     */
    public void addDatas(int index, List<T> results){ mDatas.addAll(index, results); }

    public void addData(int index, T t) { mDatas.add(index, t); }

    public void clearData() { mDatas.clear(); }

}
