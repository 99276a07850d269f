/*
 * Supplies HospitalBannerBean items to a banner widget. onCreateHolder inflates an item view, and
 * the holder's constructor binds its views with ButterKnife. onBindView fills the title and
 * description and picks the background and left icon from the title text. One OnClickListener, set
 * through setOnClickListener, receives the bean of the tapped item; if none is set, taps do
 * nothing. The Context given to the constructor is used only to load the icon drawables.
 */
package com.elrinex.monitor.activity.view.greenMedicalChannel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.HospitalBannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HospitalBannerAdapter extends BannerAdapter<HospitalBannerBean, HospitalBannerAdapter.BannerViewHolder> {

    /**
     * May be null; the click handler in onBindView checks for that before calling it.
     */
    private OnClickListener mListener;
    private Context mContext;

    public HospitalBannerAdapter(List<HospitalBannerBean> datas, Context context) {
        super(datas);
        mContext = context;
    }

    public interface OnClickListener {
        public void onClick(HospitalBannerBean bean);
    }

    //创建ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hospital_banner, parent, false);
        return new BannerViewHolder(view);
    }

    //绑定数据
    @Override
    public void onBindView(BannerViewHolder holder, HospitalBannerBean data, int position, int size) {
        Drawable drawable = null;
        // The comparison is exact: a title of "报告解读" gets the report background and icon, and
        // every other title gets the channel pair.
        if(data.getTitle().equals("报告解读")) {
            holder.mItemLayout.setBackgroundResource(R.drawable.bg_hospital_banner_report);
            drawable = ResourcesCompat.getDrawable(mContext.getResources(),R.mipmap.ic_hospital_banner_report,null);
        }else {
            holder.mItemLayout.setBackgroundResource(R.drawable.bg_hospital_banner_channel);
            drawable = ResourcesCompat.getDrawable(mContext.getResources(),R.mipmap.ic_hospital_banner_channle,null);
        }
        // Puts the icon to the left of the title at its intrinsic size and clears the other three
        // sides, so a reused holder shows only the icon chosen here.
        holder.mTitleTv.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        holder.mTitleTv.setText(data.getTitle());
        holder.mDescTv.setText(data.getDesc());

        // Set again on every bind so the handler passes the data of the position shown now; the
        // listener is read at click time, so a listener set later still applies.
        holder.itemView.setOnClickListener(v -> {
            if (mListener !=null){
                mListener.onClick(data);
            }
        });

    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class BannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_banner_title)
        TextView mTitleTv;
        @BindView(R.id.tv_banner_desc)
        TextView mDescTv;
        @BindView(R.id.ll_banner_item)
        LinearLayout mItemLayout;
        public BannerViewHolder(View view) {
            super(view);
            // Must run here, before onBindView reads mTitleTv, mDescTv and mItemLayout.
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Replaces any earlier listener and returns this for chaining.
     */
    public HospitalBannerAdapter setOnClickListener(OnClickListener listener) {
        mListener = listener;
        return this;
    }

}
