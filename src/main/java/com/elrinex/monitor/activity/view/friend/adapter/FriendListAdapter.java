/*
 * Fills rows of a friend list from FriendBean items. It loads the avatar with Glide, picks a
 * display name and shows a member tag for some members only. A row tap reports action 1, with the
 * bean and its bind-time position, through the adapter's mClickListener.
 */
package com.elrinex.monitor.activity.view.friend.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.FriendBean;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;
import com.pellefen.common.util.ScreenUtil;

/**
 * One holder type serves every viewType.
 */
public class FriendListAdapter extends BaseRecyclerAdapter<FriendBean> {

    @Override
    protected IViewHolder<FriendBean> createViewHolder(int viewType) {
        return new FriendHolder();
    }

    class FriendHolder extends ViewHolderImpl<FriendBean> {

        @BindView(R.id.iv_user_head)
        ImageView mHeadIv;
        @BindView(R.id.tv_user_name)
        TextView mNameTv;
        @BindView(R.id.tv_user_phone)
        TextView mPhoneTv;
        @BindView(R.id.tv_user_member_tag)
        TextView mUserMemberTagTv;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_friend_holder;
        }

        @Override
        public void initView() {

        }

        @Override
        public void onBind(final FriendBean bean, final int position) {
            // An empty or null icon loads a local placeholder drawable, without the crop and
            // corner transform used for real images.
            if (TextUtils.isEmpty(bean.getUserIcon())) {
                Glide.with(getContext())
                        .load(R.drawable.bg_shape_eeeeee_corner_6)
                        .into(mHeadIv);
            } else {
                Glide.with(getContext())
                        .load(bean.getUserIcon())
                        .transform(new CenterCrop(), new RoundedCorners(ScreenUtil.dpToPx(5)))
                        .into(mHeadIv);
            }
            // Falls back to the phone number when the name is empty, so the same number then
            // appears in both text views.
            String name = TextUtils.isEmpty(bean.getUserName()) ? bean.getUserPhone() : bean.getUserName();
            mNameTv.setText(name);
            mPhoneTv.setText(bean.getUserPhone());
            // The tag is hidden when the VIP value is "2" or no grade is set; for example, VIP "1"
            // with grade "Gold" shows "Gold", while VIP "2" hides the tag for any grade.
            if ("2".equals(bean.getUserVip()) || TextUtils.isEmpty(bean.getVipGrade())) {
                mUserMemberTagTv.setVisibility(View.GONE);
            } else {
                mUserMemberTagTv.setVisibility(View.VISIBLE);
                mUserMemberTagTv.setText(bean.getVipGrade());
            }
            // The lambda captures the position passed to this bind, not one read at click time.
            getItemView().setOnClickListener(view -> {
                if (mClickListener != null) {
                    mClickListener.onItemClick(bean, 1, position);
                }
            });
        }

    }
}
