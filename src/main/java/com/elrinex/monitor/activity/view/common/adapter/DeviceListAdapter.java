/*
 * Each row shows the device image, the name with its serial number and the binding state, and
 * forwards taps to the adapter's item listener with an action code. The holder finds its views
 * once in initView. It then re-sets text, colour and listener on every bind, so a recycled row
 * does not keep another device's state.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;

/**
 * Device list of the device management page. A tap passes action 1 for a device bound by the user
 * (bindState "1", opens its details) and 2 otherwise (goes to binding).
 */
public class DeviceListAdapter extends BaseRecyclerAdapter<DeviceBean> {

    @Override
    protected IViewHolder<DeviceBean> createViewHolder(int viewType) {
        return new DeviceHolder();
    }

    class DeviceHolder extends ViewHolderImpl<DeviceBean> {
        ImageView mDeviceIv;
        TextView mNameTv;
        TextView mStateTv;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_device_list;
        }

        @Override
        public void initView() {
            mDeviceIv = getItemView().findViewById(R.id.iv_device_img);
            mNameTv = getItemView().findViewById(R.id.tv_device_name);
            mStateTv = getItemView().findViewById(R.id.tv_device_state);
        }

        @Override
        public void onBind(DeviceBean bean, int position) {
            // Only the exact string "1" counts as bound; any other value, null included, shows the
            // bind prompt.
            boolean bound = "1".equals(bean.getBindState());
            Glide.with(mDeviceIv).load(bean.getDeviceUrl()).into(mDeviceIv);
            // Gives e.g. "Meter  SN:123", with two spaces before SN.
            mNameTv.setText(bean.getDeviceName() + "  SN:" + bean.getDeviceSn());
            mStateTv.setText(bound ? "已绑定" : "去绑定");
            // Grey for bound, teal for unbound.
            mStateTv.setTextColor(Color.parseColor(bound ? "#999999" : "#26CCB2"));
            getItemView().setOnClickListener(v -> {
                // Taps are ignored until a listener is set on the adapter.
                if (mClickListener != null) {
                    // position is the value captured at this bind.
                    mClickListener.onItemClick(bean, bound ? 1 : 2, position);
                }
            });
        }
    }
}
