/*
 * Lets an owner split a pool of times among group members shown in a list. The adapter keeps the
 * pool in mEquityCount, which callers set through updateEquityCount and read back through
 * getEquityCount. Each row's minus and plus buttons move one time between the pool and that
 * member's surplus times, update the shown number and, when a listener is set, tell the item click
 * listener. The pool starts at zero, so plus is refused until a caller sets it.
 */
package com.elrinex.monitor.activity.view.friend.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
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
import com.pellefen.common.util.ToastUtils;

public class FriendGroupAllocateAdapter extends BaseRecyclerAdapter<FriendGroupUserBean> {
    /**
     * Times not yet given to any member; minus adds one and plus takes one.
     */
    private int mEquityCount = 0;

    public void updateEquityCount(int equityCount) {
        this.mEquityCount = equityCount;
    }

    public int getEquityCount() {
        return mEquityCount;
    }

    @Override
    protected IViewHolder<FriendGroupUserBean> createViewHolder(int viewType) {
        return new UserHolder();
    }

    class UserHolder extends ViewHolderImpl<FriendGroupUserBean> {
        @BindView(R.id.iv_user_head)
        ImageView mHeadIv;
        @BindView(R.id.tv_user_name)
        TextView mNameTv;
        @BindView(R.id.tv_user_phone)
        TextView mPhoneTv;
        @BindView(R.id.tv_del_btn)
        TextView mDelBtn;
        @BindView(R.id.et_allocate_num)
        TextView mAllocateNumEt;
        @BindView(R.id.tv_add_btn)
        TextView mAddBtn;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_friend_group_allocate;
        }

        @Override
        public void initView() {
        }

        @Override
        public void onBind(FriendGroupUserBean data, int position) {
            if (TextUtils.isEmpty(data.getUserIcon())) {
                Glide.with(getContext()).load(R.drawable.bg_shape_eeeeee_corner_6).into(mHeadIv);
            } else {
                Glide.with(getContext()).load(data.getUserIcon())
                        .transform(new CenterCrop(), new RoundedCorners(ScreenUtil.dpToPx(5)))
                        .into(mHeadIv);
            }

            // Falls back to the phone number when the name is empty, so a member without a name is
            // shown by phone.
            mNameTv.setText(TextUtils.isEmpty(data.getUserName()) ? data.getUserPhone() : data.getUserName());
            mPhoneTv.setText(data.getUserPhone());
            mAllocateNumEt.setText(data.getSurplusTimes() + "");
            mDelBtn.setOnClickListener(v -> {
                // The count is read back from the text view, not from data; at zero the press
                // shows a toast and changes nothing. Example: 2 becomes 1 in both data and text,
                // the pool grows by one, and code 1 goes to the listener.
                int nowNum = Integer.valueOf(mAllocateNumEt.getText().toString());
                if (nowNum == 0) {
                    ToastUtils.show("不能再减了");
                    return;
                }
                nowNum -= 1;
                data.setSurplusTimes(nowNum);
                mAllocateNumEt.setText(nowNum + "");

                mEquityCount += 1;
                if (mClickListener != null) {
                    mClickListener.onItemClick(data, 1, position);
                }
            });
            mAddBtn.setOnClickListener(v -> {
                int equityCount = 0;
                for (FriendGroupUserBean bean : getItems()) {
                    equityCount += bean.getSurplusTimes();
                }
                // Only the pool decides whether plus is allowed. Example: with a pool of 1 and a
                // member at 2, the member goes to 3, the pool to 0 and code 2 goes to the
                // listener; a further press shows a toast.
                if (mEquityCount > 0) {
                    int nowNum = data.getSurplusTimes() + 1;
                    data.setSurplusTimes(nowNum);
                    mAllocateNumEt.setText(nowNum + "");

                    mEquityCount -= 1;
                    if (mClickListener != null) {
                        mClickListener.onItemClick(data, 2, position);
                    }
                } else {
                    ToastUtils.show("没有足够可分配的权益");
                }
            });
        }
    }
}
