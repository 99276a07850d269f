/*
 * Lists living habits as toggle chips, where an isDisable value of "1" means selected. A selected
 * chip shows the check mark, white text and one background; any other value hides the mark and
 * uses a different text colour and background. Tapping a chip flips the value in the bean itself,
 * asks for the row to be redrawn, then reports the change.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.UserLivingHabitsBean;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;

public class PersonalHabitesAdapter extends BaseRecyclerAdapter<UserLivingHabitsBean> {

    @Override
    protected IViewHolder<UserLivingHabitsBean> createViewHolder(int viewType) {
        return new HabitsHolder();
    }

    class HabitsHolder extends ViewHolderImpl<UserLivingHabitsBean> {

        @BindView(R.id.tv_select_title)
        TextView mTitleTv;

        @BindView(R.id.iv_personal_select)
        ImageView mSelectIv;

        @Override
        public void initView() {
        }

        @Override
        public void onBind(UserLivingHabitsBean o, int position) {

            mTitleTv.setText( o.getLivingHabitName() );

            if("1".equals( o.getIsDisable() ))
            {
                mSelectIv.setVisibility(View.VISIBLE);
                mTitleTv.setTextColor(Color.parseColor("#FFFFFF"));
                mTitleTv.setBackgroundResource(R.drawable.bg_shape_26ccb2_corner_6);
            }else{
                mSelectIv.setVisibility(View.GONE);
                mTitleTv.setTextColor(Color.parseColor("#969393"));
                mTitleTv.setBackgroundResource(R.drawable.bg_shape_eae8e8_corner_6);
            }

            mTitleTv.setOnClickListener(view -> {

                // Any value other than "1", including null, becomes "1", and "1" becomes "0". The
                // bean is changed in place, so whoever holds it sees the new state.
                if("1".equals( o.getIsDisable() ))
                {
                    o.setIsDisable("0");
                    mSelectIv.setVisibility(View.GONE);
                }else{
                    o.setIsDisable("1");
                    mSelectIv.setVisibility(View.VISIBLE);
                }

                // notifyItemChanged rebinds the row through onBind, which redraws the text colour
                // and background from the new value. The position used is the one captured at bind
                // time.
                notifyItemChanged(position);

                // Code 1 is sent after the redraw request, with the already updated bean.
                if(mClickListener != null)
                    mClickListener.onItemClick(o, 1, position);

            });

        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_personal_common_rv;
        }
    }
}
