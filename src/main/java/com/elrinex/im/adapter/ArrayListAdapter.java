/*
 * A BaseAdapter backed by a list that can be replaced; subclasses only supply getView, while the
 * count, item and id lookups read mDataList. setDataList replaces the list and addData appends to
 * it, and both then call notifyDataSetInvalidated.
 */
package com.elrinex.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ArrayListAdapter<T> extends BaseAdapter {
	protected  List<T> mDataList;
	protected Context mContext;

	public ArrayListAdapter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows before setDataList is
		// called.
		int count = 0;
		try {
			if (mDataList != null) {
				count = mDataList.size();
			}
		} catch (Exception e) {
		}
		return count;
	}

	@Override
	public T getItem(int i) {
		return mDataList != null ? mDataList.get(i) : null;
	}

	@Override
	public long getItemId(int i) {
		// The row position doubles as the item id.
		return mDataList != null ? i : 0;
	}

	@Override
	public abstract View getView(int i, View view, ViewGroup viewGroup);

	public void setDataList(List<T> mDataList) {
		this.mDataList = mDataList;
		notifyDataSetInvalidated();
	}

	public List<T> getmDataList() {
		return mDataList;
	}
	/**
	 * Requires that setDataList has already set a non-null list that supports add.
	 */
	public void addData(T data) {
		mDataList.add(data);
		notifyDataSetInvalidated();
	}
}
