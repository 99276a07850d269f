/*
 * Renders friend-application history rows using the same layout and state rules as the
 * pending-application list, plus the creation time. The state string picks one of three looks for
 * the confirm button. Only state "1" wires a click, which reports action 1 to mClickListener with
 * the bean and its position. Names come from getUserName, falling back to the phone, and a remark
 * overrides them in states other than "1".
 */
package com.elrinex.monitor.activity.view.friend.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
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

public class FriendApplicationHistoryAdapter extends BaseRecyclerAdapter<FriendBean> {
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
        @BindView(R.id.tv_update_time)
        TextView mTimeTv;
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
            // Placeholder drawable when the icon is empty; otherwise a center-cropped image with
            // corners rounded by ScreenUtil.dpToPx(5).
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
            // The creation time is shown exactly as the bean holds it, with no formatting.
            mTimeTv.setText(bean.getCreateTime());

            // Made visible on every bind, whatever the state.
            mTimeTv.setVisibility(View.VISIBLE);
            // With the literal first, a null state passes both checks and falls to the last branch
            // instead of throwing here.
            if ("1".equals(bean.getState())){
                mNameTv.setText(TextUtils.isEmpty(bean.getUserName())?bean.getPhone():bean.getUserName());
                mStateTv.setText("请求添加为亲友");
                mConfirmBtn.setBackgroundResource(R.drawable.bg_shape_26ccb2_corner_6);
                mConfirmBtn.setTextColor(Color.parseColor("#FFFFFF"));
                mConfirmBtn.setText("同意");
                // The lambda captures this bind's bean and position; the next bind of the holder
                // replaces it.
                mConfirmBtn.setOnClickListener(v -> {
                    if (null != mClickListener){
                        mClickListener.onItemClick(bean, 1, position);
                    }
                });

            } else if ("2".equals(bean.getState())){
                // Precedence is remark, then user name, then phone. Example: with an empty remark
                // and an empty user name, mNameTv shows the phone, which mStateTv also shows.
                if (TextUtils.isEmpty(bean.getRemark())){
                    mNameTv.setText(TextUtils.isEmpty(bean.getUserName())?bean.getPhone():bean.getUserName());
                }else {
                    mNameTv.setText(bean.getRemark());
                }
                mStateTv.setText(bean.getPhone());
                // Background, text color and listener are reset in each branch, since the holder
                // may still carry a state-"1" row's styling and click action.
                mConfirmBtn.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.transparent));
                mConfirmBtn.setTextColor(Color.parseColor("#7974FF"));
                mConfirmBtn.setText("申请中");
                mConfirmBtn.setOnClickListener(null);
            } else {
                // getType() must be non-null here. Type "2" lets a remark override the name; any
                // other type shows the user name, or the phone when that is empty.
                if (bean.getType().equals("2")){
                    if (TextUtils.isEmpty(bean.getRemark())){
                        mNameTv.setText(TextUtils.isEmpty(bean.getUserName())?bean.getPhone():bean.getUserName());
                    }else {
                        mNameTv.setText(bean.getRemark());
                    }
                }else {
                    mNameTv.setText(TextUtils.isEmpty(bean.getUserName())?bean.getPhone():bean.getUserName());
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
