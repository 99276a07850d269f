/*
 * Shows doctor records as RecyclerView rows. Name, hospital, division and specialty come from each
 * record, and the position name is looked up in a string array by the record's index. The mark,
 * praise rate, patient count and price are fixed text and stay the same for every doctor. Each row
 * registers its holder as the click listener.
 */
package com.cyberix.dfth_threeinone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyberix.dfth_threeinone.network.responsebody.DoctorInfoResponse;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;

import java.util.List;

public class PersonalDoctorAdapter extends RecyclerView.Adapter<PersonalDoctorAdapter.PersonalDoctorViewHolder>{

    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private final Context mContext;
    private List<DoctorInfoResponse> mDataList;

    public PersonalDoctorAdapter(Context context){
        mContext = context;
    }

    /**
     * Keeps the caller's list by reference; no change notification is sent here.
     */
    public void setDataList(List<DoctorInfoResponse> dataList){
        mDataList = dataList;
    }

    @Override
    public PersonalDoctorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonalDoctorViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_personal_doctor_item, null));
    }

    @Override
    public void onBindViewHolder(PersonalDoctorViewHolder holder, int position) {
        holder.setDoctor(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        // The list is read directly, so setDataList must run before RecyclerView first asks for
        // the item count.
        return mDataList.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static final class PersonalDoctorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView mHeadImage;
        TextView mName;
        TextView mPositionName;
        TextView mMark;
        TextView mHospital;
        TextView mDivision;
        TextView mSpecialty;
        TextView mPraiseRate;
        TextView mDoPatients;
        TextView mPrice;

        /**
         * The record last bound to this row.
         */
        DoctorInfoResponse mDoctor;

        public PersonalDoctorViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            mHeadImage = itemView.findViewById(R.id.personal_doctor_head);
            mName = itemView.findViewById(R.id.personal_doctor_name);
            mPositionName = itemView.findViewById(R.id.personal_doctor_position);
            mMark = itemView.findViewById(R.id.personal_doctor_mark);
            mHospital = itemView.findViewById(R.id.personal_doctor_hospital);
            mDivision = itemView.findViewById(R.id.personal_doctor_division);
            mSpecialty = itemView.findViewById(R.id.personal_doctor_special);
            mPraiseRate = itemView.findViewById(R.id.personal_doctor_praise_rate);
            mDoPatients = itemView.findViewById(R.id.personal_doctor_do_patients);
            mPrice = itemView.findViewById(R.id.personal_doctor_price);
        }

        public void setDoctor(DoctorInfoResponse doctor){
            mDoctor = doctor;

            mName.setText(doctor.name);
            // doctor.position is used as an index into the doctor_position array, so it must be
            // between zero and the array length minus one; for example, 0 picks the first entry.
            mPositionName.setText(ThreeInOneApplication.getStrings(R.array.doctor_position)[doctor.position]);
            mMark.setText("私人医生");
            mHospital.setText(doctor.workUnits);
            mDivision.setText(doctor.workDivision);
            // The specialty text is put after the fixed "擅长:" prefix.
            mSpecialty.setText(String.format("擅长:%s", doctor.specialty));
            // This and the next two lines show the same fixed text whatever the record holds.
            mPraiseRate.setText("好评率 99%");
            mDoPatients.setText("已服务2888人");
            mPrice.setText("私人医生6个月￥999.00 12个月￥1888.00");
        }

        @Override
        public void onClick(View v) {
        }
    }
}
