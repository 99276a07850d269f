/*
 * Shows a mixed list of RecomBean rows in four layouts: a top row, a banner, section titles and
 * priced items. getItemViewType maps each bean's type to a view type code, and createViewHolder
 * turns that code into the matching holder, whose onBind fills its views from the bean. Clicks are
 * reported through the inherited mClickListener as onItemClick(bean, code, position). The banner
 * sends codes 1 and 2, a title's more button sends 3, an item row sends 4 and an item's button
 * sends 5. Nothing is reported when no listener is set.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.HospitalBannerBean;
import com.elrinex.monitor.activity.model.bean.RecomBean;
import com.elrinex.monitor.activity.view.greenMedicalChannel.adapter.HospitalBannerAdapter;
import com.elrinex.monitor.activity.view.widget.RoundedCenterCrop;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;
import com.pellefen.common.util.ScreenUtil;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.ArrayList;
import java.util.List;

public class MainHospitalAdapter extends BaseRecyclerAdapter<RecomBean> {

    /**
     * These view type codes only need to be distinct, since they are used solely to pick a holder
     * in createViewHolder.
     */
    private final int ITEM_TYPE_TOP = 0x31;
    private final int ITEM_TYPE_BANNER = 0x32;
    private final int ITEM_TYPE_TITLE = 0x33;
    private final int ITEM_TYPE_ITEM = 0x34;

    @Override
    public int getItemViewType(int position) {
        // Any type other than TOP, BANNER or TITLE, including a null type, is shown as an item
        // row.
        RecomBean bean = mList.get(position);
        if (bean.getType() == RecomBean.Type.TOP) return ITEM_TYPE_TOP;
        else if (bean.getType() == RecomBean.Type.BANNER) return ITEM_TYPE_BANNER;
        else if (bean.getType() == RecomBean.Type.TITLE) return ITEM_TYPE_TITLE;
        else return ITEM_TYPE_ITEM;
    }

    @Override
    protected IViewHolder<RecomBean> createViewHolder(int viewType) {
        // Unknown codes also fall back to ItemHolder, matching the default in getItemViewType.
        if (viewType == ITEM_TYPE_TOP) return new TopHolder();
        else if (viewType == ITEM_TYPE_BANNER) return new BannerHolder();
        else if (viewType == ITEM_TYPE_TITLE) return new TitleHolder();
        else return new ItemHolder();
    }

    class TopHolder extends ViewHolderImpl<RecomBean> {

        @BindView(R.id.iv_expert_btn)
        ImageView mExpertBtn;

        @Override
        public void initView() {
        }

        @Override
        public void onBind(RecomBean o, int position) {

            mExpertBtn.setOnClickListener(v -> {

            });

        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_mian_hospital_top;
        }
    }



    class BannerHolder extends ViewHolderImpl<RecomBean> {

        @BindView(R.id.banner)
        Banner banner;

        /**
         * This is set after the lifecycle observer is added, so a recycled holder that binds again
         * does not add it a second time.
         */
        private boolean mObserverAdded;

        @Override
        public void initView() {
        }

        @Override
        public void onBind(RecomBean o, int position) {

            // The slide list is built here on every bind from two fixed beans, not from the bound
            // RecomBean.
            List<HospitalBannerBean> list = new ArrayList<>();

            HospitalBannerBean bannerBean = new HospitalBannerBean();
            bannerBean.setTitle("报告解读");
            bannerBean.setDesc("这是报告解读文字介绍这是报告解读文字介绍这是报告解读文字介绍这是报告解读文字介绍这是报告解读文字介绍这是报告解读文字介绍这是报告解读文字介绍");
            list.add(bannerBean);

            HospitalBannerBean hospitalBannerBean = new HospitalBannerBean();
            hospitalBannerBean.setTitle("绿色就医通道");
            hospitalBannerBean.setDesc("这是绿色就医通道文字介绍这是绿色就医通道文字介绍这是绿色就医通道文字介绍这是绿色就医通道文字介绍这是绿色就医通道文字介绍这是绿色就医通道文字介绍");
            list.add(hospitalBannerBean);

            // The listener reports the row's bean and position, not the slide. A slide whose title
            // equals the first slide's title sends code 1, and any other slide sends code 2.
            banner.setAdapter(new HospitalBannerAdapter(list, getContext()).setOnClickListener(bean -> {
                if(bean.getTitle().equals("报告解读")){
                    if(mClickListener != null)
                        mClickListener.onItemClick(o, 1, position);
                }else{
                    if(mClickListener != null)
                        mClickListener.onItemClick(o, 2, position);
                }
            }))
                    .setIndicator(new RectangleIndicator(getContext()))
                    .start();
            if (!mObserverAdded) {
                // The cast requires the holder's context to implement LifecycleOwner; otherwise it
                // throws ClassCastException.
                banner.addBannerLifecycleObserver((LifecycleOwner) getContext());
                mObserverAdded = true;
            }
        }

        @Override
        protected int getItemLayoutId() {
            return  R.layout.item_mian_hospital_banner;
        }
    }

    class TitleHolder extends ViewHolderImpl<RecomBean> {

        @BindView(R.id.iv_title)
        ImageView mTitleIv;

        @BindView(R.id.tv_title)
        TextView mTitleTv;

        @BindView(R.id.tv_more_btn)
        TextView mMoreBtn;

        @Override
        public void initView() {
        }

        @Override
        public void onBind(RecomBean o, int position) {


            // The row's own layout params are edited in place and set back below, so the top
            // margin change is applied.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) getItemView().getLayoutParams();

            // The first of the five known titles gets no top margin and the other four get 8 dp.
            // Each title also picks its own icon and one colour for both the title and the more
            // button. A title outside the five leaves the icon, colours and margins as the view
            // had them from its previous bind.
            if ("心健康风险评估".equals(o.getTitle())) {

                mTitleIv.setImageResource(R.mipmap.ic_hosp_recom1);
                mTitleTv.setTextColor(Color.parseColor("#56D99F"));
                mMoreBtn.setTextColor(Color.parseColor("#56D99F"));

                params.setMargins(0, 0, 0, 0);

            } else if ("监测计划推荐".equals(o.getTitle())) {

                mTitleIv.setImageResource(R.mipmap.ic_hosp_recom2);
                mTitleTv.setTextColor(Color.parseColor("#FFD500"));
                mMoreBtn.setTextColor(Color.parseColor("#FFD500"));

                params.setMargins(0, ScreenUtil.dpToPx(8), 0, 0);

            } else if ("饮食方案推荐".equals(o.getTitle())) {

                mTitleIv.setImageResource(R.mipmap.ic_hosp_recom3);
                mTitleTv.setTextColor(Color.parseColor("#FF8822"));
                mMoreBtn.setTextColor(Color.parseColor("#FF8822"));

                params.setMargins(0, ScreenUtil.dpToPx(8), 0, 0);

            } else if ("运动方案推荐".equals(o.getTitle())) {

                mTitleIv.setImageResource(R.mipmap.ic_hosp_recom4);
                mTitleTv.setTextColor(Color.parseColor("#AD93FF"));
                mMoreBtn.setTextColor(Color.parseColor("#AD93FF"));

                params.setMargins(0, ScreenUtil.dpToPx(8), 0, 0);

            } else if ("减肥方案推荐".equals(o.getTitle())) {

                mTitleIv.setImageResource(R.mipmap.ic_hosp_recom5);
                mTitleTv.setTextColor(Color.parseColor("#5AA0FF"));
                mMoreBtn.setTextColor(Color.parseColor("#5AA0FF"));

                params.setMargins(0, ScreenUtil.dpToPx(8), 0, 0);

            }

            getItemView().setLayoutParams(params);

            mTitleTv.setText(o.getTitle());

            // Code 3 is sent with the title bean, so the listener can tell sections apart by their
            // title.
            mMoreBtn.setOnClickListener(v -> {
                if(mClickListener != null)
                    mClickListener.onItemClick(o, 3, position);
            });

        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_mian_hospital_title;
        }
    }

    class ItemHolder extends ViewHolderImpl<RecomBean> {

        @BindView(R.id.iv_item_cover)
        ImageView mCoverIv;

        @BindView(R.id.tv_item_title)
        TextView mTitleTV;

        @BindView(R.id.tv_item_desc)
        TextView mDescTv;

        @BindView(R.id.tv_item_price)
        TextView mPriceTv;

        @BindView(R.id.tv_obtian_btn)
        TextView mObtianBtn;

        @Override
        public void initView() {
        }

        @Override
        public void onBind(RecomBean o, int position) {

            // Loads the cover from the bean's URL into mCoverIv, with a centre crop followed by
            // the RoundedCenterCrop transform.
            Glide.with(getContext()).load(o.getUrl())
                    .centerCrop()
                    .transform(new RoundedCenterCrop(getContext(), 7))
                    .into(mCoverIv);

            mTitleTV.setText("文章标题");
            mDescTv.setText(o.getRecommendContent());
            // The price is appended to a fixed prefix. A service price of 199 shows as "¥ 199",
            // and a null value shows the text null after the prefix.
            mPriceTv.setText("¥ " + o.getServicePrice());

            // The button reports code 5, and a tap anywhere else on the row reports code 4.
            mObtianBtn.setOnClickListener(v -> {
                if(mClickListener != null)
                    mClickListener.onItemClick(o, 5, position);
            });

            getItemView().setOnClickListener(v -> {
                if(mClickListener != null)
                    mClickListener.onItemClick(o, 4, position);
            });

        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_mian_hospital_item;
        }
    }
}
