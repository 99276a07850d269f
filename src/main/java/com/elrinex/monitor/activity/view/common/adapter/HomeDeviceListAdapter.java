/*
 * Lists devices with the selected row's name in teal and the others in dark grey, and forwards row
 * taps and unbind taps to the item listener as actions 1 and 2. The highlight lives in mSelectPos,
 * which the holder reads while binding. The tap listeners do not change it, so the caller must
 * call setSelectPos to move it.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;

/**
 * Devices the home page can show. A tap on a row selects it (action 1); a device shared by a
 * friend (share type other than "1", one's own) has an unbind button (action 2).
 */
public class HomeDeviceListAdapter extends BaseRecyclerAdapter<DeviceBean> {

    /**
     * -1 means no row is highlighted, since no position equals it.
     */
    private int mSelectPos = -1;

    @Override
    protected IViewHolder<DeviceBean> createViewHolder(int viewType) {
        return new DeviceHolder();
    }

    /**
     * Rebinds every row, so the old highlight is cleared as well as the new one drawn.
     */
    public void setSelectPos(int pos) {
        mSelectPos = pos;
        notifyDataSetChanged();
    }

    class DeviceHolder extends ViewHolderImpl<DeviceBean> {
        TextView mNameTv;
        TextView mUnbindBtn;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_home_device_list;
        }

        @Override
        public void initView() {
            mNameTv = getItemView().findViewById(R.id.tv_device_name);
            mUnbindBtn = getItemView().findViewById(R.id.tv_unbind_btn);
        }

        @Override
        public void onBind(DeviceBean bean, int position) {
            // Reads like "Home - SN:123".
            mNameTv.setText(bean.getHomeTitle() + " - SN:" + bean.getDeviceSn());
            mNameTv.setTextColor(position == mSelectPos ? Color.parseColor("#26CCB2") : Color.parseColor("#333333"));
            // The button is shown for every share type other than "1", null included.
            mUnbindBtn.setVisibility("1".equals(bean.getDeviceShareType()) ? View.GONE : View.VISIBLE);
            getItemView().setOnClickListener(v -> {
                if (mClickListener != null) {
                    mClickListener.onItemClick(bean, 1, position);
                }
            });
            // Its own listener keeps an unbind tap from also firing the row's action 1.
            mUnbindBtn.setOnClickListener(v -> {
                if (mClickListener != null) {
                    mClickListener.onItemClick(bean, 2, position);
                }
            });
        }
    }
}
