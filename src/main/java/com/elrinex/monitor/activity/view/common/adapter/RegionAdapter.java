/*
 * Lists regions and marks the one the current user is bound to. The adapter loads the stored user
 * record for UserUtil.getUserID() from DBManager at construction and on each updateUserData call.
 * Every RegionHolder bind compares that record's region id with the row's, choosing between a grey
 * bound state with no click handler and a bind button that reports action code 1 with the row's
 * bean and position.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.widget.TextView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.RegionBean;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.util.UserUtil;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;

public class RegionAdapter extends BaseRecyclerAdapter<RegionBean> {
    private UserInfoBean mLocalBean;

    public RegionAdapter() {
        updateUserData();
    }

    @Override
    protected IViewHolder<RegionBean> createViewHolder(int viewType) {
        return new RegionHolder();
    }

    //更新本地绑定数据
    public void updateUserData() {
        // If this yields null, every row shows the bind button. Rows bound after this call use the
        // new record, while rows already drawn keep their state until rebound.
        mLocalBean = DBManager.getInstance().getUserInfo(UserUtil.getUserID());
    }

    class RegionHolder extends ViewHolderImpl<RegionBean> {

        @BindView(R.id.tv_region_name)
        TextView mRegionNameTv;
        @BindView(R.id.tv_user_name)
        TextView mUserNameTv;
        @BindView(R.id.tv_confirm_btn)
        TextView mConfirmBtn;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_region_holder;
        }

        @Override
        public void initView() {

        }

        @Override
        public void onBind(RegionBean bean, int position) {
            mRegionNameTv.setText(bean.getRegionName());
            mUserNameTv.setText(bean.getPrincipalName());
            if (null != mLocalBean && mLocalBean.getRegionId().equals(bean.getRegionId())) {
                mConfirmBtn.setBackgroundResource(R.drawable.bg_shape_7f7f7f_corner_21);
                mConfirmBtn.setText("已绑定");
                // Clearing the listener matters because holders are reused: a row that earlier
                // showed the bind button would otherwise still react to clicks.
                mConfirmBtn.setOnClickListener(null);
            } else {
                mConfirmBtn.setBackgroundResource(R.drawable.bg_shape_26ccb2_corner_21);
                mConfirmBtn.setText("立即绑定");
                mConfirmBtn.setOnClickListener(view -> {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(bean, 1, position);
                    }
                });
            }
        }
    }

}
