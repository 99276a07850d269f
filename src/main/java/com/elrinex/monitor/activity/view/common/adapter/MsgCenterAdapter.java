/*
 * Lists MsgBean messages in a single row layout. Each row's icon and title are chosen from the
 * message type code, while the time and message text are copied straight from the bean.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.MsgBean;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;

public class MsgCenterAdapter extends BaseRecyclerAdapter<MsgBean> {

    @Override
    protected IViewHolder<MsgBean> createViewHolder(int viewType) {
        // All rows share one layout, so the view type is ignored.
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
        public void onBind(MsgBean o, int position) {

            // Types "1", "2" and "3" each set their own icon and fixed title; any other value
            // leaves both as the recycled view last had them. The type must not be null, since a
            // switch on a null String throws NullPointerException.
            switch ( o.getMessageType() ){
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

            mMsgTimeTv.setText(o.getGenerationTime());
            mDescTv.setText(o.getMessageContext());

        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_msg_center;
        }
    }
}
