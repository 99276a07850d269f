/*
 * Adapter for the message-notice list. Each InfoHolder inflates item_msg_info and styles one
 * MsgInfoBean by sender type, read state and record category. It then reports taps on the row to
 * the adapter's item-click listener.
 */
package com.elrinex.monitor.activity.view.msg;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.MsgInfoBean;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;

/**
 *  消息-消息通知
 */
public class MsgInfoAdapter extends BaseRecyclerAdapter<MsgInfoBean> {

	@Override
	protected IViewHolder<MsgInfoBean> createViewHolder(int viewType) {
		return new InfoHolder();
	}

	class InfoHolder extends ViewHolderImpl<MsgInfoBean> {
		@BindView(R.id.iv_dot)
		ImageView mDotIv;

		@BindView(R.id.iv_user_head)
		TextView mUserHeadtTv;

		@BindView(R.id.tv_user_name)
		TextView mUserNameTv;

		@BindView(R.id.tv_msg_title)
		TextView mTypeTv;

		@BindView(R.id.tv_msg_time)
		TextView mTimeTv;
		@BindView(R.id.tv_msg_desc)
		TextView mContentTv;

		@Override
		public void initView() {

		}

		@Override
		public void onBind(MsgInfoBean data, int position) {
			// Only the exact sender type "DOCTOR" gets the blue badge; any other value, null
			// included, gets the red one.
			if("DOCTOR".equals(data.getSenderType())){
				mUserHeadtTv.setBackgroundResource(R.drawable.bg_shape_c7e5ff_corner_6);
				mUserHeadtTv.setTextColor(Color.parseColor("#0089FF"));
			}else{
				mUserHeadtTv.setBackgroundResource(R.drawable.bg_shape_fad0d0_corner_6);
				mUserHeadtTv.setTextColor(Color.parseColor("#B33A3A"));
			}

			// The badge shows the first character of the sender's name; for example, a name
			// starting with "W" shows "W".
			mUserHeadtTv.setText(data.getSenderName().substring(0,1));
			mUserNameTv.setText(data.getSenderName());

			if(data.isUnread()) {
				mDotIv.setVisibility(View.VISIBLE);
			} else {
				mDotIv.setVisibility(View.GONE);
			}

			// "ECG" records get a fixed title; every other category builds its title from the
			// record type name plus a fixed suffix.
			if("ECG".equals(data.getRecordCategory())){
				mTypeTv.setBackgroundResource(R.drawable.bg_shape_fef6e4_corner_6);
				mTypeTv.setTextColor(Color.parseColor("#FDA800"));
				mTypeTv.setText("心电记录回复");
			}else{
				mTypeTv.setBackgroundResource(R.drawable.bg_shape_eaf0ff_corner_6);
				mTypeTv.setTextColor(Color.parseColor("#155DFF"));

				mTypeTv.setText(data.getRecordTypeName()+"数据回复");
			}

			mTimeTv.setText(data.getDisplayTime());
			mContentTv.setText(data.getContent());

			// A new listener is set on every bind because the row view is reused. It captures this
			// bind's data and position and always reports option 1.
			getItemView().setOnClickListener((view) -> {
				if(mClickListener != null) {
					mClickListener.onItemClick(data, 1,position);
				}
			});

		}

		@Override
		protected int getItemLayoutId() {
			return R.layout.item_msg_info;
		}
	}

}
