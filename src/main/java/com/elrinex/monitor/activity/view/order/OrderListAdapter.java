/*
 * Feeds order records into a recycler list, with one layout and one holder type for every row. For
 * each record, the holder picks a logo by order type and fills in the name, description, time,
 * price and state label. It then shows or hides the pay, cancel and result buttons according to
 * state and type. Finally it routes every click to the listener kept by the base adapter.
 */
package com.elrinex.monitor.activity.view.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.OrderRecordBean;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;

/**
 * 订单列表。行的点击以动作码交给 OnItemClickListener：1 详情，2 取消，3 付款，4 查看结果。
 * 按钮随订单状态显示，与订单详情页一致。
 */
public class OrderListAdapter extends BaseRecyclerAdapter<OrderRecordBean> {

    /**
     * Indexed by order type minus one, so types "1" to "8" map to entries 0 to 7.
     */
    private static final int[] LOGOS = {R.mipmap.ic_order_logo_type1, R.mipmap.ic_order_logo_type2,
            R.mipmap.ic_order_logo_type3, R.mipmap.ic_order_logo_type4, R.mipmap.ic_order_logo_type5,
            R.mipmap.ic_order_logo_type6, R.mipmap.ic_order_logo_type7, R.mipmap.ic_order_logo_type8};

    @Override
    protected IViewHolder<OrderRecordBean> createViewHolder(int viewType) {
        return new OrderHolder();
    }

    class OrderHolder extends ViewHolderImpl<OrderRecordBean> {

        @BindView(R.id.iv_order_img)
        ImageView mImgIv;
        @BindView(R.id.tv_order_name)
        TextView mNameTv;
        @BindView(R.id.tv_order_desc)
        TextView mDescTv;
        @BindView(R.id.tv_order_time)
        TextView mTimeTv;
        @BindView(R.id.tv_order_state)
        TextView mStateTv;
        @BindView(R.id.tv_total_price)
        TextView mPriceTv;
        @BindView(R.id.tv_cancel_btn)
        TextView mCancelBtn;
        @BindView(R.id.tv_result_btn)
        TextView mResultBtn;
        @BindView(R.id.tv_pay_btn)
        TextView mPayBtn;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_order_list;
        }

        @Override
        public void initView() {
        }

        @Override
        public void onBind(final OrderRecordBean bean, final int position) {
            String state = bean.getOrderState(), type = bean.getOrderType();
            // Anything other than a single digit from 1 to 8 falls back to the first logo: "3"
            // gives index 2, while null, "0", "9" or "12" give 0, which keeps both parseInt and
            // the array index in range.
            int logo = type == null || !type.matches("[1-8]") ? 0 : Integer.parseInt(type) - 1;
            mImgIv.setImageResource(LOGOS[logo]);
            mNameTv.setText(bean.getProductName());
            mDescTv.setText(bean.getServiceIntroduction());
            mTimeTv.setText(bean.getCreateTime());
            mPriceTv.setText("¥" + bean.getPayAmount());
            // Only states "1", "2", "3", "4" and "6" have a label; any other state, null included,
            // shows an empty label.
            mStateTv.setText("1".equals(state) ? "已完成" : "2".equals(state) ? "待付款" : "3".equals(state) ? "待处理"
                    : "4".equals(state) ? "已取消" : "6".equals(state) ? "已退款" : "");
            boolean consult = "4".equals(type) || "5".equals(type) || "6".equals(type);
            boolean booking = "2".equals(type) || "3".equals(type);
            mPayBtn.setVisibility("2".equals(state) ? View.VISIBLE : View.GONE);
            // && binds tighter than ||, so the button shows for state "2" or "5" with any type,
            // and for "3" or "7" only when the type is not a consult type; for example, state "3"
            // with type "5" hides it.
            mCancelBtn.setVisibility("2".equals(state) || "5".equals(state)
                    || ("3".equals(state) || "7".equals(state)) && !consult ? View.VISIBLE : View.GONE);
            // Only booking types "2" and "3" in state "1" or "3" get the result button.
            mResultBtn.setVisibility(booking && ("1".equals(state) || "3".equals(state)) ? View.VISIBLE : View.GONE);
            // All four listeners are set again on every bind, so a recycled row reports its
            // current bean and position rather than those of an earlier record.
            getItemView().setOnClickListener(v -> click(bean, 1, position));
            mCancelBtn.setOnClickListener(v -> click(bean, 2, position));
            mPayBtn.setOnClickListener(v -> click(bean, 3, position));
            mResultBtn.setOnClickListener(v -> click(bean, 4, position));
        }

        /**
         * Clicks are dropped when no listener is set.
         */
        private void click(OrderRecordBean bean, int action, int position) {
            if (mClickListener != null) {
                mClickListener.onItemClick(bean, action, position);
            }
        }
    }
}
