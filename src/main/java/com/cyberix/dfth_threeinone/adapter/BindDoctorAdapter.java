/*
 * Binds doctor records into RecyclerView rows. Each row shows the patient-style layout with the
 * name, the gender and the birthday, while the letter header section stays hidden. setDataList
 * only stores the list, so the caller must set it before the adapter is laid out and must trigger
 * any refresh. getItemCount reads the list with no null check, so an unset list would fail there.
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
import com.cyberix.dfth_threeinone.utils.TimeUtils;
import com.elrinex.monitor.activity.R;

import java.util.List;

public class BindDoctorAdapter extends RecyclerView.Adapter<BindDoctorAdapter.BindDoctorViewHolder> {

    private final Context mContext;
    private List<DoctorInfoResponse> mDataList;

    public BindDoctorAdapter(Context context) {
        mContext = context;
    }

    public void setDataList(List<DoctorInfoResponse> infoList) {
        mDataList = infoList;
    }

    @Override
    public BindDoctorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_bind_doctor_item,null);
        return new BindDoctorViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BindDoctorViewHolder holder, int position) {
        DoctorInfoResponse data = mDataList.get(position);
        holder.refreshView(data);
    }

    @Override
    public int getItemCount() {
        // Needs setDataList to have been called, since the list is read without a null check.
        return mDataList.size();
    }

    final class BindDoctorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView alphabetName;
        private DoctorInfoResponse mResult;
        View alphabetLayout;
        View patientLayout;
        ImageView headImage;
        TextView name;
        TextView gender;
        TextView age;
        TextView service_type;

        BindDoctorViewHolder(View itemView) {
            super(itemView);
            alphabetName = itemView.findViewById(R.id.alphabet_item_name);
            alphabetLayout = itemView.findViewById(R.id.alpha_bet_layout);
            patientLayout = itemView.findViewById(R.id.item_patient_layout);
            headImage = itemView.findViewById(R.id.item_patient_picture);
            name = itemView.findViewById(R.id.item_patient_name);
            gender = itemView.findViewById(R.id.item_patient_gender);
            age = itemView.findViewById(R.id.item_patient_age);
            service_type = itemView.findViewById(R.id.item_patient_type);
            itemView.setOnClickListener(this);
        }

        /**
         * Every row always sets the header to GONE, the patient section to VISIBLE and the service
         * type to INVISIBLE. A recycled holder therefore never keeps another row's visibility.
         */
        private void refreshView(DoctorInfoResponse result) {
            mResult = result;
            alphabetLayout.setVisibility(View.GONE);
            patientLayout.setVisibility(View.VISIBLE);
            alphabetLayout.setBackgroundResource(R.drawable.selector_base_list_item);
            // The age view shows the birthday formatted as yyyy-MM-dd, not a computed age.
            age.setText(TimeUtils.getString(mResult.birthday, "yyyy-MM-dd"));
            // Gender code 1 shows the man string, and any other value shows the woman string.
            gender.setText(mResult.gender == 1 ? R.string.member_info_gender_man :
                    R.string.member_info_gender_woman);
            // Names longer than 8 characters are cut to their first 8 plus "...". For example, a
            // 10-character name shows characters 0 to 7 followed by "...".
            if (mResult.name.length() > 8) {
                name.setText(mResult.name.substring(0, 8) + "...");
            } else {
                name.setText(mResult.name);
            }
            service_type.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
