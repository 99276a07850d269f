/*
 * Shows VipPrivilegeBean rows in a RecyclerView with a single holder type. Every viewType produces
 * a PrivilegeHolder, which inflates item_member_center_privilege. For each row, onBind loads the
 * picture through Glide and fills the title, an optional count and the description.
 */
package com.elrinex.monitor.activity.view.member.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.VipPrivilegeBean;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;

public class MemberPrivilegeAdapter extends BaseRecyclerAdapter<VipPrivilegeBean> {

  @Override
  protected IViewHolder<VipPrivilegeBean> createViewHolder(int viewType) {
    // There is only one row layout, so viewType is ignored.
    return new PrivilegeHolder();
  }

  class PrivilegeHolder extends ViewHolderImpl<VipPrivilegeBean> {

    @BindView(R.id.iv_privilege_icon)
    ImageView mIconIv;
    @BindView(R.id.tv_privilege_title)
    TextView mTitleTv;
    @BindView(R.id.tv_privilege_times)
    TextView mTimesTv;
    @BindView(R.id.tv_privilege_desc)
    TextView mDescTv;

    @Override
    public void initView() {
    }

    @Override
    public void onBind(VipPrivilegeBean bean, int position) {
      // Glide loads the picture asynchronously into mIconIv, using the holder's context.
      Glide.with(getContext()).load(bean.getPrivilegePicture()).into(mIconIv);
      mTitleTv.setText(bean.getPrivilegeTitle());
      // TextUtils.isEmpty treats null and "" the same, so such rows hide the count. The else
      // branch sets VISIBLE again because a recycled holder may still be GONE from an earlier row.
      if (TextUtils.isEmpty(bean.getPrivilegeNumber())){
        mTimesTv.setVisibility(View.GONE);
      }else {
        mTimesTv.setVisibility(View.VISIBLE);
        mTimesTv.setText(bean.getPrivilegeNumber());
      }
      mDescTv.setText(bean.getPrivilegeContent());
    }

    @Override
    protected int getItemLayoutId() {
      return R.layout.item_member_center_privilege;
    }
  }
}
