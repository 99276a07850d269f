/*
 * Shows the members of one group, each row styled by the member's status and showing either times
 * used or times left. The enter type passed to the constructor is fixed for the adapter's life and
 * chooses which of the two counts every row displays. The rest of each row comes from the bound
 * FriendGroupUserBean alone.
 */
package com.elrinex.monitor.activity.view.friend.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.FriendGroupUserBean;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;
import com.pellefen.common.util.ScreenUtil;

public class FriendGroupDetailAdapter extends BaseRecyclerAdapter<FriendGroupUserBean> {
    /**
     * 1 selects used times shown as a deduction; any other value selects surplus times.
     */
    private int mEnterType;

    public FriendGroupDetailAdapter(int type) {
        mEnterType = type;
    }

    @Override
    protected IViewHolder<FriendGroupUserBean> createViewHolder(int viewType) {
        return new UserHolder();
    }

    class UserHolder extends ViewHolderImpl<FriendGroupUserBean> {
        @BindView(R.id.ll_bg)
        LinearLayout mBgLayout;
        @BindView(R.id.tv_has_removed)
        TextView mRemovedTv;
        @BindView(R.id.iv_user_head)
        ImageView mHeadIv;
        @BindView(R.id.tv_user_name)
        TextView mNameTv;
        @BindView(R.id.tv_user_phone)
        TextView mPhoneTv;
        @BindView(R.id.tv_user_update)
        TextView mUpdateTv;
        @BindView(R.id.tv_group_times)
        TextView mTimesTv;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_friend_group_detail;
        }

        @Override
        public void initView() {
        }

        @Override
        public void onBind(FriendGroupUserBean data, int position) {
            // Only the status string "1" gets the coloured background, white count text and hidden
            // removed label; every other status, null included, gets the grey background, black
            // text and a visible removed label. Both branches set all three views, so a reused row
            // does not keep another member's look.
            if ("1".equals(data.getStatus())) {
                mBgLayout.setBackgroundResource(R.drawable.bg_shape_26ccb2_corner_6);
                mTimesTv.setTextColor(Color.WHITE);
                mRemovedTv.setVisibility(View.GONE);
            } else {
                mBgLayout.setBackgroundResource(R.drawable.bg_shape_e3e3e3_corner_6);
                mTimesTv.setTextColor(Color.BLACK);
                mRemovedTv.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(data.getUserIcon())) {
                Glide.with(getContext()).load(R.drawable.bg_shape_eeeeee_corner_6).into(mHeadIv);
            } else {
                Glide.with(getContext()).load(data.getUserIcon())
                        .transform(new CenterCrop(), new RoundedCorners(ScreenUtil.dpToPx(5)))
                        .into(mHeadIv);
            }
            mNameTv.setText(data.getUserName());
            mPhoneTv.setText(data.getUserPhone());

            // An empty or null update time shows a dash placeholder after the label instead of a
            // value.
            if (TextUtils.isEmpty(data.getUpdateTime())) {
                mUpdateTv.setText("最新使用时间：--");
            } else {
                mUpdateTv.setText("最新使用时间：" + data.getUpdateTime());
            }

            if (mEnterType == 1) {
                // Zero is shown without a sign and other counts as a deduction: 0 gives "0次" and 3
                // gives "-3次".
                if (data.getUsegeTimes() == 0) {
                    mTimesTv.setText(data.getUsegeTimes() + "次");
                } else {
                    mTimesTv.setText("-" + data.getUsegeTimes() + "次");
                }
            } else {
                mTimesTv.setText((data.getSurplusTimes() + "次"));
            }
        }
    }
}
