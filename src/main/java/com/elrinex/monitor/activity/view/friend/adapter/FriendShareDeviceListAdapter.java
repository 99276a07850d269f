/*
 * Fills rows of a device list with a cover image, the device type name and a switch that shows
 * whether the device's data is shared. Flipping the switch reports action 1 (on) or 2 (off)
 * through the adapter's mClickListener, with the bean and the bind-time position. The adapter
 * itself never changes the bean's share state.
 */
package com.elrinex.monitor.activity.view.friend.adapter;

import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;
import com.pellefen.common.util.ScreenUtil;

/**
 * viewType is ignored, so all rows share one holder and layout.
 */
public class FriendShareDeviceListAdapter extends BaseRecyclerAdapter<DeviceBean> {

    @Override
    protected IViewHolder<DeviceBean> createViewHolder(int viewType) {
        return new ShareHolder();
    }

    class ShareHolder extends ViewHolderImpl<DeviceBean> {

        @BindView(R.id.iv_device_cover)
        ImageView mDeviceCoverIv;
        @BindView(R.id.tv_device_name)
        TextView mDeviceNameTv;
        @BindView(R.id.sc_share_data)
        SwitchCompat mShareSc;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_friend_share_change_holder;
        }

        @Override
        public void initView() {

        }

        /**
         * Both branches apply a center crop and 6 dp corners, so real and default covers have the
         * same shape.
         */
        @Override
        public void onBind(final DeviceBean bean, final int pos) {
            // A non-empty URL is loaded; otherwise the default cover is loaded with the same
            // transform.
            if (!TextUtils.isEmpty(bean.getDeviceUrl())) {
                Glide.with(getContext())
                        .load(TextUtils.isEmpty(bean.getDeviceUrl()) ? R.drawable.bg_default_cover : bean.getDeviceUrl())
                        .transform(new CenterCrop(), new RoundedCorners(ScreenUtil.dpToPx(6)))
                        .into(mDeviceCoverIv);
            } else {
                Glide.with(getContext())
                        .load(R.drawable.bg_default_cover)
                        .transform(new CenterCrop(), new RoundedCorners(ScreenUtil.dpToPx(6)))
                        .into(mDeviceCoverIv);
            }
            mDeviceNameTv.setText(bean.getDeviceTypeName());
            // drop the previous item's listener so rebinding does not report a change
            mShareSc.setOnCheckedChangeListener(null);
            // Only the exact string "1" turns the switch on; null, "0" or any other value leaves
            // it off.
            mShareSc.setChecked("1".equals(bean.getDeviceShareState()));// 1：共享
            // Attached after setChecked, so the state set during bind is not reported; for
            // example, a user turning on a device whose state is "0" sends code 1.
            mShareSc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(bean, isChecked ? 1 : 2, pos);
                    }
                }
            });
        }

    }
}
