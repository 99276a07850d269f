/*
 * Shows blood pressure results as a flat sequence of text cells, three per record, after three
 * header cells. Every cell is inflated from one layout holding a single TextView. onBindViewHolder
 * maps each flat position to a record and a column. getItemCount sizes the sequence from the list
 * passed to setDataList.
 */
package com.cyberix.dfth_threeinone.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrinex.monitor.activity.R;
import com.cyberix.dfth_threeinone.listener.OnItemClickListener;
import com.cyberix.dfth_threeinone.utils.BpDataUtils;
import com.cyberix.dfth_threeinone.utils.TimeUtils;
import com.elrinex.sdk.model.bp.BpResult;

import java.util.List;

public class FriendCasualBpDataAdapter extends RecyclerView.Adapter<FriendCasualBpDataAdapter.MyViewHolder> {

    private Context mContext;
    private OnItemClickListener mItemListener;
    private List<BpResult> mResults;

    public FriendCasualBpDataAdapter(Context context) {
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bp_result, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Positions 0 to 2 are the fixed header labels for the time, pressure and pulse columns.
        if (position == 0) {
            holder.tv.setText("时间");
        } else if (position == 1) {
            holder.tv.setText("高压/低压");
        } else if (position == 2) {
            holder.tv.setText("脉率");
        } else {
            // From position 3 on, the record index is (position - 3) / 3 and the column is
            // position % 3. For example, position 7 gives record 1, column 1, which is its
            // systolic/diastolic cell.
            if (position % 3 == 0) {
                String time = TimeUtils.getTimeStr(mResults.get((position - 3) / 3).getMeasureTime(),
                        "yyyy-MM-dd HH:mm:ss");
                holder.tv.setText(time);
            } else if (position % 3 == 1) {
                int high = mResults.get((position - 3) / 3).getSbp();
                int low = mResults.get((position - 3) / 3).getDbp();
                StringBuffer sb = new StringBuffer();
                // A zero reading shows as "- -" instead of a converted value. Each side is checked
                // on its own, so a systolic of 120 with a diastolic of 0 gives a converted value
                // followed by "/- -".
                sb.append(high == 0 ? "- -" : BpDataUtils.getDefaultUnitValue(mContext, high))
                        .append("/")
                        .append(low == 0 ? "- -" : BpDataUtils.getDefaultUnitValue(mContext, low));
                holder.tv.setText(sb.toString());
            } else if (position % 3 == 2) {
                int rate = mResults.get((position - 3) / 3).getPulseRate();
                holder.tv.setText(rate == 0 ? "- -" : String.valueOf(rate));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero cells, so the headers are hidden too. Otherwise, two
        // records give 2 * 3 + 3 = 9 cells.
        return mResults == null || mResults.size() == 0 ? 0 : mResults.size() * 3 + 3;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.item_bp_result_num);
        }
    }

    /**
     * Stores the list without notifying the adapter, so a refresh call must follow for the change
     * to show on screen.
     */
    public void setDataList(List datas) {
        mResults = datas;
    }

    public void setItemClickListener(OnItemClickListener l) {
        mItemListener = l;
    }
}
