/*
 * Lists doctors as recycler rows. createViewHolder gives one HospitalHolder per row, and onBind
 * fills it from a DoctorBean: a round head image loaded with Glide, then name, title, department,
 * hospital, price and specialty text. The last row gets a different background from the others.
 * Only the order button reports clicks, passing the bean and its position to mClickListener.
 */
package com.elrinex.monitor.activity.view.greenMedicalChannel.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DoctorBean;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;

public class HospitalDoctorListAdapter extends BaseRecyclerAdapter<DoctorBean> {

    @Override
    protected IViewHolder<DoctorBean> createViewHolder(int viewType) {
        return new HospitalHolder();
    }


    class HospitalHolder extends ViewHolderImpl<DoctorBean> {

        @BindView(R.id.iv_doctor_header)
        ImageView mHeadIv;
        @BindView(R.id.ll_bg)
        LinearLayout mBgLayout;
        @BindView(R.id.tv_doctor_name)
        TextView mDoctorNameTv;
        @BindView(R.id.tv_doctor_level)
        TextView mDoctorLevelTv;
        @BindView(R.id.tv_doctor_dep)
        TextView mDoctorDepTv;
        @BindView(R.id.tv_hospital_level)
        TextView mHospLevelTv;
        @BindView(R.id.tv_hospital_name)
        TextView mHospNameTv;
        @BindView(R.id.tv_doctor_good)
        TextView mDoctorGoodTv;
        @BindView(R.id.tv_order_price)
        TextView mOrderPriceTv;
        @BindView(R.id.tv_order_btn)
        TextView mOrderBtn;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_hospital_doctor_holder;
        }

        @Override
        public void initView() {

        }

        @Override
        public void onBind(DoctorBean bean, int position) {
            // Compares position with getItemSize() - 1: with 5 items, only position 4 gets
            // bg_shape_ffffff_bottom_corner_6 and the others get plain white. Both branches set a
            // background so a reused holder does not keep the last row's look.
            if (position == getItemSize() -1) {
                mBgLayout.setBackgroundResource(R.drawable.bg_shape_ffffff_bottom_corner_6);
            } else {
                mBgLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            // A null or empty picture URL loads the default cover resource instead; circleCrop
            // draws the head as a circle.
            Glide.with(getContext()).load(TextUtils.isEmpty(bean.getDoctorPicture()) ? R.drawable.bg_default_cover : bean.getDoctorPicture())
                    .apply(new RequestOptions().circleCrop()).into(mHeadIv);
            mDoctorNameTv.setText(bean.getDoctorName());
            mDoctorLevelTv.setText(bean.getDoctorProfessional());
            mDoctorDepTv.setText(bean.getDepartmentName());
            mHospLevelTv.setText(bean.getHospitalGrade());
            mHospNameTv.setText(bean.getHospitalName());
            mOrderPriceTv.setText(bean.getServiceAmount());
            mDoctorGoodTv.setText(bean.getDoctorGood());

            // Only the button is clickable, not the whole row; the listener is set again on each
            // bind so it captures this bean and position, with 1 passed as a fixed middle
            // argument.
            mOrderBtn.setOnClickListener(v -> {
                if (mClickListener != null) {
                    // 点击自定义的条目区域
                    mClickListener.onItemClick(bean,1,position);
                }
            });
        }
    }
}
