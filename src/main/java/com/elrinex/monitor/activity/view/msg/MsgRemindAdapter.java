/*
 * Shows reminder records as a RecyclerView list, using one DeviceHolder per row whatever the view
 * type. The holder turns each record's type code and mode code into fixed text labels and shows
 * the creation time.
 */
package com.elrinex.monitor.activity.view.msg;

import android.widget.TextView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.MsgRemindBean;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;

public class MsgRemindAdapter extends BaseRecyclerAdapter<MsgRemindBean> {

    @Override
    protected IViewHolder<MsgRemindBean> createViewHolder(int viewType) {
        // viewType is ignored, so every row gets the same holder and the same layout.
        return new DeviceHolder();
    }

    class DeviceHolder extends ViewHolderImpl<MsgRemindBean> {
        @BindView(R.id.tv_item_title)
        TextView mTitleTv;
        @BindView(R.id.tv_item_desc)
        TextView mDescTv;
        @BindView(R.id.tv_item_time)
        TextView mTimeTv;

        @Override
        public void initView() {
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_msg_remind;
        }

        @Override
        public void onBind(MsgRemindBean data, int position) {
            // Codes are compared as strings, so "1" matches but " 1" does not. A code outside 1–4
            // matches no case, and the title keeps whatever text the view already had. A null code
            // throws NullPointerException from the string switch.
            switch (data.getRemindType()) {
                case "1":
                    mTitleTv.setText("蓝牙断开提醒");
                    break;
                case "2":
                    mTitleTv.setText("导联脱落提醒");
                    break;
                case "3":
                    mTitleTv.setText("数据同步提醒");
                    break;
                case "4":
                    mTitleTv.setText("低电量提醒");
                    break;
            }

            // Mode codes 1 to 3 map to sound with vibration, sound only, and vibration only; any
            // other value leaves the description unchanged.
            switch (data.getRemindMode()) {
                case "1":
                    mDescTv.setText("声音和振动");
                    break;
                case "2":
                    mDescTv.setText("声音");
                    break;
                case "3":
                    mDescTv.setText("振动");
                    break;
            }
            // The creation time is shown exactly as the record holds it, with no formatting.
            mTimeTv.setText(data.getCreateTime());
        }
    }
}
