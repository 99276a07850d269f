/*
 * Lists patients in a RecyclerView, one PatientHolder per row, filling name, phone and card text
 * and a checkbox that marks the default patient. Row taps report action 1, and checkbox taps that
 * pick a new default report action 2. Both go through the adapter's shared click listener, with
 * the bean and its position.
 */
package com.elrinex.monitor.activity.view.greenMedicalChannel.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.PatientBean;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;
import com.pellefen.common.util.ToastUtils;

public class PatientListAdapter extends BaseRecyclerAdapter<PatientBean> {
    @Override
    protected IViewHolder<PatientBean> createViewHolder(int viewType) {
        // viewType is ignored, so every row uses the same holder and item layout.
        return new PatientHolder();
    }

    class PatientHolder extends ViewHolderImpl<PatientBean>{

        @BindView(R.id.tv_user_name)
        TextView mUserNameTv;
        @BindView(R.id.tv_user_phone)
        TextView mUserPhoneTv;
        @BindView(R.id.tv_user_id)
        TextView mUserIdTv;
        @BindView(R.id.cb_select_patient)
        CheckBox mSelectCb;
        @Override
        protected int getItemLayoutId() {
            return R.layout.item_patient_holder;
        }

        @Override
        public void initView() {

        }

        @Override
        public void onBind(PatientBean patientBean, int pos) {

            mUserNameTv.setText(patientBean.getUserPatientName());

            mUserPhoneTv.setText(patientBean.getUserPatientPhone());

            mUserIdTv.setText(patientBean.getUserPatientCard());
            // Only the string "1" checks the box and any other value clears it. Both branches are
            // needed because a recycled row keeps the previous row's checked state.
            if (patientBean.getIsDefault().equals("1")){
                mSelectCb.setChecked(true);
            }else {
                mSelectCb.setChecked(false);
            }
            // Listeners are set again on every bind so the lambdas capture this bean and position,
            // not those of the row the view was recycled from.
            getItemView().setOnClickListener(view -> {
                if (mClickListener!=null){
                    mClickListener.onItemClick(patientBean,1,pos);
                }
            });
            // The box has already toggled when the click arrives: unchecked now means it was the
            // default (toast, box stays checked); checked now sends action 2.
            mSelectCb.setOnClickListener(view -> {
                if (!mSelectCb.isChecked()){
                    mSelectCb.setChecked(true);
                    ToastUtils.show("已经是默认就诊人了");
                }else {
                    if (mClickListener!=null){
                        mClickListener.onItemClick(patientBean,2,pos);
                    }
                }
            });
        }
    }
}
