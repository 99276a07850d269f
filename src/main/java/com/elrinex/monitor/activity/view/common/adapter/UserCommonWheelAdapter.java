/*
 * Lists strings as selectable rows, with at most one row highlighted. The shared selectPos field
 * names that row. A row click updates it, reports the choice through mClickListener with code 1
 * and re-binds every row, so the highlight follows the click. Loading items through addItems
 * either resets the selection or presets it.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.graphics.Color;
import android.widget.TextView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;

import java.util.List;

public class UserCommonWheelAdapter extends BaseRecyclerAdapter<String> {

    /**
     * -1 means no row is selected. Any index outside the list also highlights nothing.
     */
    private int selectPos = -1;

    @Override
    protected IViewHolder<String> createViewHolder(int viewType) {
        return new CommonHolder();
    }

    class CommonHolder extends ViewHolderImpl<String> {

        @BindView(R.id.tv_select_name)
        TextView mSelectTv;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_user_common_wheel;
        }

        @Override
        public void initView() {

        }

        @Override
        public void onBind(String name, int position) {
            if (selectPos == position) {
                mSelectTv.setBackgroundResource(R.drawable.select_user_common_wheel);
                mSelectTv.setTextColor(Color.parseColor("#26CCB2"));
            } else {
                mSelectTv.setBackground(null);
                mSelectTv.setTextColor(Color.parseColor("#999999"));
            }
            mSelectTv.setText(name);
            mSelectTv.setOnClickListener(v -> {
                selectPos = position;
                if (mClickListener != null) mClickListener.onItemClick(name, 1, position);
                // A full refresh is needed because the previously selected row must lose its
                // highlight, not only the clicked row gain one.
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public void addItems(List<String> items) {
        // New items clear the selection, so an old index does not highlight an unrelated row of
        // the new list.
        selectPos = -1;
        super.addItems(items);
    }

    /**
     * Lets a caller load items with one row, such as a saved choice, already highlighted.
     */
    public void addItems(List<String> items, int selectPos) {
        this.selectPos = selectPos;
        super.addItems(items);
    }
}
