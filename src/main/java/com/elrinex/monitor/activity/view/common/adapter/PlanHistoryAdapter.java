/*
 * Lists recommended plan records, one row per RecomPlanBean, each built from the item_plan_history
 * layout. Binding fills in the plan's name and record time. A tap anywhere on the row is passed to
 * the adapter's click listener along with the row's bean and position.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.widget.TextView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.RecomPlanBean;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;

public class PlanHistoryAdapter extends BaseRecyclerAdapter<RecomPlanBean> {

    @Override
    protected IViewHolder<RecomPlanBean> createViewHolder(int viewType) {
        return new HistoryHolder();
    }

    class HistoryHolder extends ViewHolderImpl<RecomPlanBean> {

        @BindView(R.id.tv_item_title)
        TextView mTitleTv;
        @BindView(R.id.tv_item_time)
        TextView mTimeTv;
        @BindView(R.id.tv_item_desc)
        TextView mDescTv;
        @BindView(R.id.tv_detail_btn)
        TextView mDetailBtn;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_plan_history;
        }

        @Override
        public void initView() {
        }

        @Override
        public void onBind(RecomPlanBean data, final int position) {
            mTitleTv.setText(data.getExplainName());
            mTimeTv.setText(data.getRecordTime());

            // The listener is set again on every bind, so a recycled row reports the bean it shows
            // now, not an earlier one. Nothing happens when no listener is set.
            getItemView().setOnClickListener(view -> {
                if (mClickListener != null) {
                    mClickListener.onItemClick(data, 1, position);
                }
            });

        }
    }
}
