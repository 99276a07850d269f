/*
 * Footer item for BaseRecyclerAdapter lists that inflates a fixed layout and needs no data.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrinex.monitor.activity.R;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;

/**
 * 列表底部的通用脚布局
 */
public class CommonFootItemView implements BaseRecyclerAdapter.ItemView {

    private Context mContext;

    public CommonFootItemView(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // Passing parent with attachToRoot false keeps its layout params while leaving the
        // attaching to the RecyclerView.
        return LayoutInflater.from(mContext).inflate(R.layout.item_common_foot_view, parent, false);
    }

    @Override
    public void onBindView(View headerView) {

    }
}
