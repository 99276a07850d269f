/*
 * Base ListView adapter over a list that can be swapped out. Subclasses supply only getView. A
 * null list reads as zero items, getItem returns null, and getItemId returns 0. setDataList and
 * addData both invalidate the data set, so the attached view rebuilds from the current list.
 */
package com.cyberix.dfth_threeinone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ArrayListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDataList;

    public ArrayListAdapter(Context context) {
        this.mContext = context;
    }

    public int getCount() {
        int count = 0;
        try {
            if (mDataList != null) {
                count = mDataList.size();
            }
        } catch (Exception e) {
        }
        return count;
    }

    public T getItem(int position) {
        if (mDataList != null) {
            // Out-of-range positions are passed straight to List.get.
            return mDataList.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        if (mDataList != null) {
            return position;
        }
        return 0;
    }

    public void setDataList(List<T> dataList) {
        mDataList = dataList;
        notifyDataSetInvalidated();
    }

    public List<T> getmDataList() {
        return mDataList;
    }

    /**
     * Needs a mutable list set earlier by setDataList, because a null list is dereferenced here.
     */
    public void addData(T t) {
        mDataList.add(t);
        notifyDataSetInvalidated();
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
