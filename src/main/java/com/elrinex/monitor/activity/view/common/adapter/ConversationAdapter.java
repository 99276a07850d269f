/*
 * Shows a list of conversation messages, each row drawn by a ConversationHolder whose views are
 * bound by annotation from item_conversation_holder. onBind styles the sender badge by sender
 * type, fills name, time and text, and shows a reply line for reply messages. It also wires click
 * handlers that report to the adapter's mClickListener with an action code: 1 for the badge or
 * name of a DOCTOR sender, 2 for the row, and 3 from the delete popup's callback after a long
 * press.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.ConversationBean;
import com.elrinex.monitor.activity.view.widget.DeletePopupHelper;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;

public class ConversationAdapter extends BaseRecyclerAdapter<ConversationBean> {
    @Override
    protected IViewHolder<ConversationBean> createViewHolder(int viewType) {
        return new ConversationHolder();
    }

    class ConversationHolder extends ViewHolderImpl<ConversationBean> {

        @BindView(R.id.iv_user_head)
        TextView mUserHeadtTv;
        @BindView(R.id.tv_user_name)
        TextView mUserNameTv;
        @BindView(R.id.tv_msg_time)
        TextView mMsgTimeTv;
        @BindView(R.id.tv_msg_desc)
        TextView mDescTv;

        @BindView(R.id.ll_replay)
        LinearLayout mReplayLayout;
        @BindView(R.id.tv_replay_name)
        TextView mReplayNameTv;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_conversation_holder;
        }

        @Override
        public void initView() {

        }

        @Override
        public void onBind(ConversationBean bean, int position) {
            // Any sender type other than DOCTOR, including null, gets the second color pair; both
            // branches set background and text color so a reused row keeps none of the previous
            // item's style.
            if ("DOCTOR".equals(bean.getSenderType())) {
                mUserHeadtTv.setBackgroundResource(R.drawable.shape_circular_c7e5ff);
                mUserHeadtTv.setTextColor(Color.parseColor("#0089FF"));
            } else {
                mUserHeadtTv.setBackgroundResource(R.drawable.shape_circular_fad0d0);
                mUserHeadtTv.setTextColor(Color.parseColor("#B33A3A"));
            }
            // Expects a non-empty sender name: the badge shows only its first character, so "Abc"
            // gives "A".
            mUserHeadtTv.setText(bean.getSenderName().substring(0, 1));
            mUserNameTv.setText(bean.getSenderName());
            mMsgTimeTv.setText(bean.getCreateTime());
            mDescTv.setText(bean.getContent());
            if ("REPLY".equals(bean.getMessageType())) {
                mReplayLayout.setVisibility(View.VISIBLE);
                mReplayNameTv.setText(bean.getReplyToSenderName());
            } else {
                // The else branch is needed because rows are reused; without GONE, a reply line
                // from an earlier item would stay visible.
                mReplayLayout.setVisibility(View.GONE);
            }

            // Listeners are replaced on every bind so the lambdas capture this row's bean and
            // position; a null mClickListener makes each click a no-op.
            mUserHeadtTv.setOnClickListener(view -> {
                if ("DOCTOR".equals(bean.getSenderType()) && mClickListener != null) {
                    mClickListener.onItemClick(bean, 1, position);
                }
            });
            mUserNameTv.setOnClickListener(view -> {
                if ("DOCTOR".equals(bean.getSenderType()) && mClickListener != null) {
                    mClickListener.onItemClick(bean, 1, position);
                }
            });

            getItemView().setOnClickListener(view -> {
                if (mClickListener != null) {
                    mClickListener.onItemClick(bean, 2, position);
                }
            });

            getItemView().setOnLongClickListener(view -> {
                DeletePopupHelper.show(getContext(), getItemView(), () -> {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(bean, 3, position);
                    }
                });
                return true;
            });
        }
    }

}
