/*
 * Adapter for the message-centre list. Each row is a MsgHolder that inflates item_msg_center and
 * fills its icon, title, time and text from one MsgBean.
 */
package com.elrinex.monitor.activity.view.msg;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.MsgBean;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;

/**
 *  消息-消息中心
 */
public class MsgCenterAdapter extends BaseRecyclerAdapter<MsgBean> {

	@Override
	protected IViewHolder<MsgBean> createViewHolder(int viewType) {
		return new MsgHolder();
	}

	class MsgHolder extends ViewHolderImpl<MsgBean> {
		@BindView(R.id.iv_msg_icon)
		ImageView mMsgIv;

		@BindView(R.id.tv_msg_time)
		TextView mMsgTimeTv;
		@BindView(R.id.tv_msg_title)
		TextView mTitleTv;
		@BindView(R.id.tv_msg_desc)
		TextView mDescTv;

		@Override
		public void initView() {

		}

		@Override
		public void onBind(MsgBean data, int position) {

			// The type code picks both the icon and a fixed title: "1" uses the warning icon, "2"
			// the service icon and "3" the answer icon, each with its own title. Any other code
			// changes neither the icon nor the title from what they showed before this bind.
			String messageType = data.getMessageType();
			switch (messageType) {
				case "1":
					mMsgIv.setImageResource(R.mipmap.ic_msg_waring);
					mTitleTv.setText("告警提醒");
					break;
				case "2":
					mMsgIv.setImageResource(R.mipmap.ic_msg_service);
					mTitleTv.setText("服务通知");
					break;
				case "3":
					mMsgIv.setImageResource(R.mipmap.ic_msg_answer);
					mTitleTv.setText("在线解答");
					break;
			}

			// Time and content are set for every row, whatever the type code.
			mMsgTimeTv.setText(data.getGenerationTime());
			mDescTv.setText(data.getMessageContext());
		}

		@Override
		protected int getItemLayoutId() {
			return R.layout.item_msg_center;
		}
	}

}
