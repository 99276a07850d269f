/*
 * Shows patients in a recycler list in which at most one row is marked as selected. For each row,
 * BaseRecyclerAdapter gets a PatientHolder from createViewHolder, and onBind fills it from a
 * PatientBean, working out sex and age from the patient's ID card number. selectPos is the state
 * shared by all rows: onBind compares each row's position with it to choose the check mark and the
 * background. Row clicks go to mClickListener together with the bean and its position.
 */
package com.elrinex.monitor.activity.view.greenMedicalChannel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.PatientBean;
import com.elrinex.monitor.activity.util.IDCardUtils;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;

public class DoctorPatientListAdapter extends BaseRecyclerAdapter<PatientBean> {

    /**
     * -1 matches no position, so no row is marked at first.
     */
    private int selectPos = -1;

    @Override
    protected IViewHolder<PatientBean> createViewHolder(int viewType) {
        return new PatientHolder();
    }

    /**
     * Only stores the position and returns this so calls can be chained; rows show the new mark
     * only when they are bound again.
     */
    public DoctorPatientListAdapter setSelectPos(int position) {
        selectPos = position;
        return this;
    }

    class PatientHolder extends ViewHolderImpl<PatientBean> {

        @BindView(R.id.tv_user_name)
        TextView mNameTv;
        @BindView(R.id.tv_user_info)
        TextView mUserInfoTv;
        @BindView(R.id.iv_select_sign)
        ImageView mSelectSignIv;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_doctor_patient_holder;
        }

        @Override
        public void initView() {

        }

        @Override
        public void onBind(PatientBean bean, int position) {
            mNameTv.setText(bean.getUserPatientName());
            int age = IDCardUtils.getAgeFromIdCard(bean.getUserPatientCard());
            int gender = IDCardUtils.getGenderFromIdCard(bean.getUserPatientCard());
            // For example, gender 1 and age 30 give "男 | 30岁"; any gender value other than 1 shows
            // "女".
            String info = (gender == 1 ? "男":"女") + " | " + age + "岁";
            mUserInfoTv.setText(info);
            // Both branches set the visibility and the background because a holder is reused for
            // other positions and would otherwise keep the look of its previous row.
            if (selectPos == position){
                mSelectSignIv.setVisibility(View.VISIBLE);
                getItemView().setBackgroundResource(R.drawable.bg_frame_26ccb2_corner4);
            }else {
                mSelectSignIv.setVisibility(View.GONE);
                getItemView().setBackgroundResource(R.drawable.bg_shape_ffff_corner_4);
            }

            // The listener is set again on every bind, so it captures this row's bean and
            // position; the middle argument 1 is passed as a fixed value.
            getItemView().setOnClickListener(v -> {
                if (mClickListener != null) {
                    // 点击自定义的条目区域
                    mClickListener.onItemClick(bean,1,position);
                }
            });

        }
    }

}
