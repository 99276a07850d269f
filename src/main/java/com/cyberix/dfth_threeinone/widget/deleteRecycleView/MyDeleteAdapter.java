/*
 * Lists confirmed friends, one row per FriendInfo. Each row shows the icon, the display name, the
 * phone number in brackets and the confirmation date. Callers look up a row with getFriendItem and
 * drop it with removeItem. Both act on the same list held by the adapter.
 */
package com.cyberix.dfth_threeinone.widget.deleteRecycleView;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyberix.dfth_threeinone.activity.MyFriendsActivity;
import com.cyberix.dfth_threeinone.entity.FriendInfo;
import com.cyberix.dfth_threeinone.network.DfthNetworkManager;
import com.cyberix.dfth_threeinone.utils.DisplayUtils;
import com.cyberix.dfth_threeinone.utils.StringUtils;
import com.cyberix.dfth_threeinone.utils.TimeUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;

import java.util.List;

public class MyDeleteAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<FriendInfo> mList;

    public MyDeleteAdapter(Context context, List<FriendInfo> list) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mList = list;
    }

    /**
     * Replaces the list without notifying; the caller must refresh the view.
     */
    public void setList(List<FriendInfo> list) {
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerview_item_delete_layout, parent, false);
        return new BaseViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        ImageView imageView = holder.getView(R.id.member_icon);
        DisplayUtils.displayImageHaveCache(imageView, 3, mList.get(position).getMemberPicture(), R.drawable.default_icon);
        // A non-empty nickname takes priority over the member name; either one is cut to a limit
        // of 5 by StringUtils.subStringLength.
        if (!TextUtils.isEmpty(mList.get(position).getMemberNickName())) {
            holder.setText(R.id.friends_name, StringUtils.subStringLength(mList.get(position).getMemberNickName(), 5));
        } else {
            holder.setText(R.id.friends_name, StringUtils.subStringLength(mList.get(position).getMemberName(), 5));
        }
        holder.setText(R.id.phone_num, ThreeInOneApplication.getStringRes(R.string.left_parenthesis) + mList.get(position).getMemberTel() + ThreeInOneApplication.getStringRes(R.string.right_parenthesis));
        // The confirmation time is formatted as year-month-day and placed after the add_from text.
        holder.setText(R.id.add_date, ThreeInOneApplication.getStringRes(R.string.add_from) + TimeUtils.getString(mList.get(position).getApplyConfirmTime(), "yyyy-MM-dd"));
    }


    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Edits the shared list and then notifies only that row; the position must be inside the list
     * or List.remove throws.
     */
    public void removeItem(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
    }

    public FriendInfo getFriendItem(int position) {
        // Returns null when there is no list or the position is at or past its end, instead of
        // throwing.
        return (mList != null && position < mList.size()) ? mList.get(position) : null;
    }

    private void downLoadIcon(String userId) {
        // Needs the constructor's context to be a MyFriendsActivity, or the cast throws.
        DfthNetworkManager.getManager().getService().downloadUserIcon(userId, (MyFriendsActivity)mContext);
    }
}
