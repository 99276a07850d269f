/*
 * Lists friend groups, showing for each its cover, name, member count and a times figure whose
 * meaning depends on the enter type given to the constructor. Whether the group is the user's own
 * picks the cover image and the title of the times figure. Tapping a row forwards it to the item
 * click listener only for own groups.
 */
package com.elrinex.monitor.activity.view.friend.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.FriendGroupBean;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;
import com.pellefen.common.util.ToastUtils;

public class FriendGroupListAdapter extends BaseRecyclerAdapter<FriendGroupBean> {
    /**
     * 1 shows each group's used count; any other value shows its equity count.
     */
    private int mEnterType;

    public FriendGroupListAdapter(int type) {
        mEnterType = type;
    }

    @Override
    protected IViewHolder<FriendGroupBean> createViewHolder(int viewType) {
        return new GroupHolder();
    }

    class GroupHolder extends ViewHolderImpl<FriendGroupBean> {
        @BindView(R.id.iv_group_cover)
        ImageView mGroupCoverIv;
        @BindView(R.id.tv_group_name)
        TextView mGroupNameTv;
        @BindView(R.id.tv_group_persion)
        TextView mGroupPersionTv;
        @BindView(R.id.tv_allocate_title)
        TextView mAllocateTitleTv;
        @BindView(R.id.tv_group_times)
        TextView mGroupTimesTv;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_friend_gropu_holder;
        }

        @Override
        public void initView() {
        }

        @Override
        public void onBind(FriendGroupBean data, int position) {
            if (data.isMine()) {
                Glide.with(getContext()).load(R.mipmap.ic_friend_group_mine).into(mGroupCoverIv);
                mAllocateTitleTv.setText("可分配次数");
            } else {
                Glide.with(getContext()).load(R.mipmap.ic_friend_group_other).into(mGroupCoverIv);
                mAllocateTitleTv.setText("分配给我的次数");
            }

            mGroupNameTv.setText(data.getGroupName());
            mGroupPersionTv.setText(data.getPeopleCount() + "人");
            // Example: used 4 and equity 10 show "4次" when the enter type is 1 and "10次"
            // otherwise.
            mGroupTimesTv.setText((mEnterType == 1 ? data.getUsedCount() : data.getEquityCount()) + "次");

            getItemView().setOnClickListener(v -> {
                // Groups that are not the user's own stop here with a toast, so the listener
                // receives only own groups, always with code 1.
                if (!data.isMine()) {
                    ToastUtils.show("只能查看自己的群组");
                    return;
                }

                if (mClickListener != null) {
                    mClickListener.onItemClick(data, 1, position);
                }
            });
        }
    }
}
