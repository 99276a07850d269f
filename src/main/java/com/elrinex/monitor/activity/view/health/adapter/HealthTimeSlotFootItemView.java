/*
 * Provides a list footer row: it inflates a fixed layout under the given parent and does no
 * per-item binding.
 */
package com.elrinex.monitor.activity.view.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.elrinex.monitor.activity.R;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;

public class HealthTimeSlotFootItemView implements BaseRecyclerAdapter.ItemView {

    private Context mContext;

    public HealthTimeSlotFootItemView(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // Passing false for attachToRoot leaves attaching the view to the list itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_health_time_slot_foot_view, parent, false);
        ButterKnife.bind(this, itemView);
        return  itemView;
    }


    /**
     * There is no data to show, so binding leaves the view as it is.
     */
    @Override
    public void onBindView(View headerView) {

    }
}
