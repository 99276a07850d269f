/*
 * Renders friend-application rows: an avatar, a display name, a status line and a confirm button
 * whose look and behaviour depend on the bean's state string. Only state "1" makes the button
 * clickable, reporting action 1 to mClickListener with the bean and its position; the other states
 * show a passive label. Every branch sets text, colors, background and the click listener afresh,
 * because holders are reused across rows.
 */
package com.elrinex.monitor.activity.view.friend.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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

public class FriendApplicationAdapter extends BaseRecyclerAdapter<FriendBean> {
    @Override
    protected IViewHolder<FriendBean> createViewHolder(int viewType) {
        return new ApplicationHolder();
    }

    class ApplicationHolder extends ViewHolderImpl<FriendBean> {

        @BindView(R.id.iv_user_head)
        ImageView mHeadIv;
        @BindView(R.id.tv_user_name)
        TextView mNameTv;
        @BindView(R.id.tv_user_state)
        TextView mStateTv;
        @BindView(R.id.tv_confirm_btn)
        TextView mConfirmBtn;

        @Override
        public void initView() {

        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_friend_application_holder;
        }

        @Override
        public void onBind(FriendBean bean, int position) {
            // Placeholder drawable for an empty icon; otherwise a center-crop plus rounded corners
            // sized by ScreenUtil.dpToPx(5).
            if (TextUtils.isEmpty(bean.getIcon())){
                Glide.with(getContext())
                        .load(R.drawable.bg_shape_eeeeee_corner_6)
                        .into(mHeadIv);
            }else {
                Glide.with(getContext())
                        .load(bean.getIcon())
                        .transform(new CenterCrop(),new RoundedCorners(ScreenUtil.dpToPx(5)))
                        .into(mHeadIv);
            }

            // Putting the literal first means a null state throws nothing; it fails both checks
            // and lands in the final branch.
            if ("1".equals(bean.getState())){
                // In this state the remark is ignored: the name is shown, or the phone when the
                // name is empty.
                mNameTv.setText(TextUtils.isEmpty(bean.getName())?bean.getPhone():bean.getName());
                mStateTv.setText("请求添加为亲友");
                mConfirmBtn.setBackgroundResource(R.drawable.bg_shape_26ccb2_corner_6);
                mConfirmBtn.setTextColor(Color.parseColor("#FFFFFF"));
                mConfirmBtn.setText("同意");
                // Action 1 is the only code this adapter ever sends; the lambda captures the bean
                // and position of this bind.
                mConfirmBtn.setOnClickListener(v -> {
                    if (null != mClickListener){
                        mClickListener.onItemClick(bean, 1, position);
                    }
                });

            } else if ("2".equals(bean.getState())){
                // Here a non-empty remark wins over the name, and the name over the phone.
                // Example: with an empty remark and an empty name, the phone is shown in both
                // mNameTv and mStateTv.
                if (TextUtils.isEmpty(bean.getRemark())){
                    mNameTv.setText(TextUtils.isEmpty(bean.getName())?bean.getPhone():bean.getName());
                }else {
                    mNameTv.setText(bean.getRemark());
                }
                mStateTv.setText(bean.getPhone());
                mConfirmBtn.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.transparent));
                mConfirmBtn.setTextColor(Color.parseColor("#7974FF"));
                mConfirmBtn.setText("申请中");
                // Clearing the listener stops a recycled holder from keeping the accept action of
                // a previous state-"1" row.
                mConfirmBtn.setOnClickListener(null);
            } else {
                // getType() is dereferenced directly, so it must be non-null for any bean reaching
                // this branch, including beans with a null state.
                if (bean.getType().equals("2")){
                    if (TextUtils.isEmpty(bean.getRemark())){
                        mNameTv.setText(TextUtils.isEmpty(bean.getName())?bean.getPhone():bean.getName());
                    }else {
                        mNameTv.setText(bean.getRemark());
                    }
                }else {
                    // Types other than "2" ignore the remark and show the name, or the phone when
                    // the name is empty.
                    mNameTv.setText(TextUtils.isEmpty(bean.getName())?bean.getPhone():bean.getName());
                }
                mStateTv.setText(bean.getPhone());
                mConfirmBtn.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.transparent));
                mConfirmBtn.setTextColor(Color.parseColor("#FF9D00"));
                mConfirmBtn.setText("已添加");
                mConfirmBtn.setOnClickListener(null);
            }
        }
    }
}
