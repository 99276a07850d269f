/*
 * Shows pending friend requests as a list, one row per FriendInfo, with a confirm button and an
 * ignore button on each row. onBindViewHolder fills each row from the shared list and reports
 * button taps to the listener set through setApplyMessageClickListener, using the row's current
 * adapter position. The listener must be set before any button is tapped. The caller can then drop
 * a handled request with removeItem, which edits the same list and notifies the RecyclerView.
 */
package com.cyberix.dfth_threeinone.widget.deleteRecycleView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyberix.dfth_threeinone.activity.ApplyMessageActivity;
import com.cyberix.dfth_threeinone.entity.FriendInfo;
import com.cyberix.dfth_threeinone.network.DfthNetworkManager;
import com.cyberix.dfth_threeinone.utils.DisplayUtils;
import com.cyberix.dfth_threeinone.utils.StringUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;

import java.util.List;

public class MyApplyAddAdapter extends RecyclerView.Adapter {

    /**
     * Must be an ApplyMessageActivity for downLoadIcon's cast to succeed.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private List<FriendInfo> mList;

    private ApplyMessageClickListener mApplyMessageClickListener;

    public MyApplyAddAdapter(Context context, List<FriendInfo> list) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mList = list;
    }

    /**
     * Only swaps the backing list and sends no change notification, so rows refresh only when the
     * caller notifies the adapter.
     */
    public void setList(List<FriendInfo> list) {
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerview_item_apply_add_layout, parent, false);
        return new BaseViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final BaseViewHolder holder = (BaseViewHolder) viewHolder;
        ImageView imageView = holder.getView(R.id.member_icon);
        final TextView ignoreTv = holder.getView(R.id.apply_delete);
        // Swaps the ignore button between pressed and normal colours by hand while a finger is on
        // it.
        ignoreTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    ignoreTv.setTextColor(ThreeInOneApplication.getColorRes(R.color.google_white));
                    ignoreTv.setBackgroundResource(R.drawable.login_btn_n);
                } else if(event.getAction() == MotionEvent.ACTION_UP){
                    ignoreTv.setTextColor(ThreeInOneApplication.getColorRes(R.color.login_btn_default));
                    ignoreTv.setBackgroundResource(R.drawable.regist_btn_n);
                } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
                    // During a drag, the button stays highlighted only while
                    // DisplayUtils.checkDownPointerInView reports the raw screen point inside the
                    // button.
                    if(DisplayUtils.checkDownPointerInView(v, event.getRawX(), event.getRawY())){
                        ignoreTv.setTextColor(ThreeInOneApplication.getColorRes(R.color.google_white));
                        ignoreTv.setBackgroundResource(R.drawable.login_btn_n);
                    } else{
                        ignoreTv.setTextColor(ThreeInOneApplication.getColorRes(R.color.login_btn_default));
                        ignoreTv.setBackgroundResource(R.drawable.regist_btn_n);
                    }
                } else if(event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ignoreTv.setTextColor(ThreeInOneApplication.getColorRes(R.color.login_btn_default));
                    ignoreTv.setBackgroundResource(R.drawable.regist_btn_n);
                }
                // Returning false leaves the event unconsumed, so the click listener set on the
                // same view below still fires.
                return false;
            }
        });
        DisplayUtils.displayImageHaveCache(imageView, 3, mList.get(position).getMemberPicture(), R.drawable.default_icon);
        // The member name is cut by StringUtils.subStringLength with a limit of 5 to fit the row.
        holder.setText(R.id.friends_name, StringUtils.subStringLength(mList.get(position).getMemberName(), 5));
        holder.setText(R.id.phone_num, ThreeInOneApplication.getStringRes(R.string.left_parenthesis) + mList.get(position).getMemberTel() + ThreeInOneApplication.getStringRes(R.string.right_parenthesis));
        holder.setOnClickListener(R.id.apply_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Reads the live position rather than the bound one, because removeItem can shift
               // rows after binding; NO_POSITION means the row is being removed or laid out, so
               // the tap is dropped.
               int current = holder.getAdapterPosition();
               if (current == RecyclerView.NO_POSITION) {
                   return;
               }
               mApplyMessageClickListener.onCinfirm(current);
            }
        });
        holder.setOnClickListener(R.id.apply_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                mApplyMessageClickListener.onIgnore(current);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Removes from the shared list first, then notifies so the RecyclerView animates that one row
     * away; an out-of-range position makes List.remove throw.
     */
    public void removeItem(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * Casts the stored context to ApplyMessageActivity before passing it, so the cast fails for
     * any other context.
     */
    private void downLoadIcon(String userId) {
        DfthNetworkManager.getManager().getService().downloadUserIcon(userId, (ApplyMessageActivity)mContext);
    }

    public void setApplyMessageClickListener(ApplyMessageClickListener applyMessageClickListener) {
        this.mApplyMessageClickListener = applyMessageClickListener;
    }
}
