/*
 * Lists hospitals as recycler rows. createViewHolder gives one HospitalHolder per row, and onBind
 * fills it from a HospitalBean: a picture with rounded corners, name, grade, address, departments,
 * doctors, morning and afternoon times, and the span of working days. The span comes from the
 * bean's comma-separated day codes: the first and last codes are turned into weekday labels by
 * getWeek. A click anywhere on the row is passed to mClickListener with the bean and its position.
 */
package com.elrinex.monitor.activity.view.greenMedicalChannel.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.HospitalBean;
import com.elrinex.monitor.activity.view.widget.RoundedCenterCrop;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;

public class HospitalListAdapter extends BaseRecyclerAdapter<HospitalBean> {

    @Override
    protected IViewHolder<HospitalBean> createViewHolder(int viewType) {
        return new HospitalHolder();
    }


    class HospitalHolder extends ViewHolderImpl<HospitalBean> {

        @BindView(R.id.iv_hospital_pic)
        ImageView mPicIv;
        @BindView(R.id.tv_hospital_name)
        TextView mNameTv;
        @BindView(R.id.tv_hospital_level)
        TextView mLevelTv;
        @BindView(R.id.tv_hospital_address)
        TextView mAddressTv;
        @BindView(R.id.tv_hospital_department)
        TextView mDepartmentTv;
        @BindView(R.id.tv_hospital_doctor)
        TextView mDoctorTv;
        @BindView(R.id.tv_hospital_morning_time)
        TextView mMoringTimeTv;
        @BindView(R.id.tv_hospital_after_time)
        TextView mAfterTimeTv;
        @BindView(R.id.tv_hospital_work_begin)
        TextView mWorkBeginTv;
        @BindView(R.id.tv_hospital_work_end)
        TextView mWorkEndTv;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_hospital_holder;
        }

        @Override
        public void initView() {

        }

        @Override
        public void onBind(HospitalBean bean, int position) {
            // A null or empty picture URL loads the default cover resource; RoundedCenterCrop is
            // given the context and 7.0F.
            Glide.with(getContext())
                    .load(TextUtils.isEmpty(bean.getHospitalPicture()) ? R.drawable.bg_default_cover : bean.getHospitalPicture())
                    .transform(new RoundedCenterCrop(getContext(), 7.0F)).into(mPicIv);
            mNameTv.setText(bean.getHospitalName());
            mLevelTv.setText(bean.getHospitalGrade());
            mAddressTv.setText(bean.getHospitalDetailAddress());
            mDepartmentTv.setText(bean.getDeptList());
            mDoctorTv.setText(bean.getDoctorList());
            // Adds the fixed labels 上午 (morning) and 下午 (afternoon) in front of the two begin
            // times from the bean.
            mMoringTimeTv.setText("上午 " + bean.getFirstDayBegin());
            mAfterTimeTv.setText("下午 " + bean.getSecondDayBegin());

            // Only the first and last entries are shown. For example, "1,2,3,4,5" gives 周一 to 周五,
            // and a single "3" shows 周三 as both the start and the end.
            String[] dayBegin = bean.getDayBegin().split(",");
            mWorkBeginTv.setText(getWeek(dayBegin[0]));
            mWorkEndTv.setText(getWeek(dayBegin[dayBegin.length - 1]));

            // The whole row is clickable. The listener is set again on each bind so it captures
            // this bean and position; 1 is passed as a fixed middle argument.
            getItemView().setOnClickListener(v -> {
                if (mClickListener != null) {
                    // 点击自定义的条目区域
                    mClickListener.onItemClick(bean,1,position);
                }
            });
        }

        /**
         * Maps "1" through "6" to 周一 through 周六. Any other string, such as "7", returns 周日.
         */
        private String getWeek(String day) {
            // equals is called on day, so each code is compared as exact text with no trimming: "
            // 2" with a leading space falls through to 周日.
            if (day.equals("1")) {
                return "周一";
            } else if (day.equals("2")) {
                return "周二";
            } else if (day.equals("3")) {
                return "周三";
            } else if (day.equals("4")) {
                return "周四";
            } else if (day.equals("5")) {
                return "周五";
            } else if (day.equals("6")) {
                return "周六";
            } else {
                return "周日";
            }
        }
    }

}
