/*
 * Shows a list of disease history entries as toggleable chips, where each row shows the entry's
 * name and an isDisable flag of "1" marks it as chosen. Tapping the title flips that flag on the
 * bean itself and asks the adapter to refresh the row. It then reports the tap to the adapter's
 * click listener.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.UserDiseaseHistoryBean;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;

public class PersonalHistoryAdapter extends BaseRecyclerAdapter<UserDiseaseHistoryBean> {

    @Override
    protected IViewHolder<UserDiseaseHistoryBean> createViewHolder(int viewType) {
        return new HistoryHolder();
    }

    class HistoryHolder extends ViewHolderImpl<UserDiseaseHistoryBean> {

        @BindView(R.id.tv_select_title)
        TextView mTitleTv;
        @BindView(R.id.iv_personal_select)
        ImageView mSelectIv;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_personal_common_rv;
        }

        @Override
        public void initView() {
        }

        @Override
        public void onBind(UserDiseaseHistoryBean data, final int position) {
            mTitleTv.setText(data.getIllenssName());

            // The same "1" test drives both the bound look and the click toggle. Any other value,
            // null included, counts as not chosen, and calling equals on the literal keeps a null
            // flag from throwing.
            if ("1".equals(data.getIsDisable())) {
                mSelectIv.setVisibility(View.VISIBLE);
                mTitleTv.setTextColor(Color.parseColor("#FFFFFF"));
                mTitleTv.setBackgroundResource(R.drawable.bg_shape_26ccb2_corner_6);
            } else {
                mSelectIv.setVisibility(View.GONE);
                mTitleTv.setTextColor(Color.parseColor("#969393"));
                mTitleTv.setBackgroundResource(R.drawable.bg_shape_eae8e8_corner_6);
            }

            mTitleTv.setOnClickListener(view -> {
                if ("1".equals(data.getIsDisable())) {
                    data.setIsDisable("0");
                    mSelectIv.setVisibility(View.GONE);
                } else {
                    data.setIsDisable("1");
                    mSelectIv.setVisibility(View.VISIBLE);
                }

                // Only the icon is changed directly above. Refreshing this row is what updates the
                // text colour and background to match the new flag.
                notifyItemChanged(position);

                if (mClickListener != null) {
                    mClickListener.onItemClick(data, 1, position);
                }
            });
        }
    }
}
