/*
 * Supplies a list adapter over plain strings whose rows inflate item_friend_report_holder and show
 * only that layout's own content, since binding writes nothing from the item.
 */
package com.elrinex.monitor.activity.view.friend.adapter;

import com.elrinex.monitor.activity.R;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;

public class FriendReportListAdapter extends BaseRecyclerAdapter<String> {

    @Override
    protected IViewHolder<String> createViewHolder(int viewType) {
        return new ReportHolder();
    }

    /**
     * Declares no bound views, so nothing from the string reaches the row.
     */
    class ReportHolder extends ViewHolderImpl<String> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_friend_report_holder;
        }

        @Override
        public void initView() {

        }

        @Override
        public void onBind(final String bean, final int position) {

        }

    }
}
