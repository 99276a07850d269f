/*
 * Supplies the rows of a device picker list. Each row shows a device's cover image with rounded
 * corners and its name. Tapping a row reports the device, type 1 and the position to the adapter's
 * item-click listener.
 */
package com.elrinex.monitor.activity.view.health.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;
import com.pellefen.common.util.ScreenUtil;

public class DevChooseAdapter extends BaseRecyclerAdapter<DeviceBean> {


  @Override
  protected IViewHolder<DeviceBean> createViewHolder(int viewType) {

    // viewType is ignored, so every row uses the same holder.
    return new DevHolder();
  }

  class DevHolder extends ViewHolderImpl<DeviceBean> {

    @BindView(R.id.iv_device_cover)
    ImageView mCoverIv;
    @BindView(R.id.tv_device_name)
    TextView mDevNameTv;

    @Override
    public void initView() {

    }

    @Override
    public void onBind(final DeviceBean model, final int position) {
      //设置封面
      Glide.with(getContext())
              .load(model.getDeviceUrl())
              .transform(new RoundedCorners(ScreenUtil.dpToPx( 7)))
              .into(mCoverIv);
      mDevNameTv.setText(model.getDeviceName());
      // The listener is replaced on each bind and captures the current model and position, so a
      // recycled row reports the item it now shows. If mClickListener is null, a tap does nothing.
      getItemView().setOnClickListener(v -> {
        if (mClickListener != null) {
          mClickListener.onItemClick(model, 1, position);
        }
      });
    }

    @Override
    protected int getItemLayoutId() {
      return R.layout.item_dev_choose;
    }
  }
}
