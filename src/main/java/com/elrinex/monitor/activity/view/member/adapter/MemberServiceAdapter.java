/*
 * Shows MemberServiceBean cards in two layouts chosen by card type. getItemViewType sends types up
 * to 2 to the single layout and all others to the multiple layout, and createViewHolder builds the
 * matching holder. Each holder picks its images, colours and backgrounds by card type and fills
 * the text. A buy click goes to mClickListener with the bean, a layout tag (1 for single, 2 for
 * multiple) and the position.
 */
package com.elrinex.monitor.activity.view.member.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.MemberServiceBean;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;

public class MemberServiceAdapter extends BaseRecyclerAdapter<MemberServiceBean> {

  /**
   * The two values only need to differ; createViewHolder tests only for ITEM_TYPE_SINGLE, so any
   * other viewType produces a MultipleHolder.
   */
  private final int ITEM_TYPE_SINGLE = 0x31;
  private final int ITEM_TYPE_MULTIPLE = 0x32;

  @Override
  public int getItemViewType(int position) {
    // Card types 1 and 2, and also 0 or negative values, use the single layout; types 3, 4, 5 and
    // higher use the multiple layout.
    if (mList.get(position).getCardType() <= 2) {
      return ITEM_TYPE_SINGLE;
    } else {
      return ITEM_TYPE_MULTIPLE;
    }
  }

  @Override
  protected IViewHolder<MemberServiceBean> createViewHolder(int viewType) {
    if (viewType == ITEM_TYPE_SINGLE) {
      return new SingleHolder();
    } else {
      return new MultipleHolder();
    }
  }

  class SingleHolder extends ViewHolderImpl<MemberServiceBean> {

    @BindView(R.id.iv_card_ic)
    ImageView mCardIc;
    @BindView(R.id.tv_item_title)
    TextView mTitleTv;
    @BindView(R.id.tv_item_sign)
    TextView mSignTv;
    @BindView(R.id.tv_item_price)
    TextView mPriceTv;
    @BindView(R.id.tv_item_desc)
    TextView mDescTv;
    @BindView(R.id.tv_item_buy)
    TextView mBuyBtn;

    @Override
    public void initView() {
    }

    @Override
    public void onBind(MemberServiceBean bean, int position) {
      // Type 1 gets the first style, and every other value that reaches this holder (2, 0 or
      // negatives) gets the second style.
      if (bean.getCardType() == 1) {
        mCardIc.setImageResource(R.mipmap.ic_ms_card1);
        mTitleTv.setTextColor(Color.parseColor("#26CCB2"));
        mSignTv.setBackgroundResource(R.drawable.bg_member_service_card1);
      } else {
        mCardIc.setImageResource(R.mipmap.ic_ms_card2);
        mTitleTv.setTextColor(Color.parseColor("#FFBD08"));
        mSignTv.setBackgroundResource(R.drawable.bg_member_service_card2);
      }
      // Replaces each literal backslash-n pair with a real newline; a null description would throw
      // here.
      String desc = bean.getCardDesc().replace("\\n", "\n");
      mTitleTv.setText(bean.getCardTitle());
      mDescTv.setText(desc);
      // For example, a price of 30 is shown as "¥30元/次".
      mPriceTv.setText("¥" + bean.getCardPrice() + "元/次");
      // The listener is replaced on every bind, so a recycled row reports its current bean and
      // position; 1 tells the listener the click came from a single-layout card.
      mBuyBtn.setOnClickListener(view -> {
        if (mClickListener != null) {
          mClickListener.onItemClick(bean, 1, position);
        }
      });
    }

    @Override
    protected int getItemLayoutId() {
      return R.layout.item_member_service_single;
    }
  }

  class MultipleHolder extends ViewHolderImpl<MemberServiceBean> {

    @BindView(R.id.rl_item_bg)
    RelativeLayout mBgRl;
    @BindView(R.id.iv_item_cover)
    ImageView mCoverIv;
    @BindView(R.id.tv_item_sign)
    TextView mSignTv;
    @BindView(R.id.tv_item_price)
    TextView mPriceTv;
    @BindView(R.id.tv_item_desc)
    TextView mDescTv;
    @BindView(R.id.tv_item_buy)
    TextView mBuyBtn;

    @Override
    public void initView() {
    }

    @Override
    public void onBind(MemberServiceBean bean, int position) {
      // Types 3 and 4 have their own styles, and any other type reaching this holder (5 or higher)
      // falls through to the card5 style.
      if (bean.getCardType() == 3) {
        mBgRl.setBackgroundResource(R.drawable.bg_member_service_card3);
        mCoverIv.setImageResource(R.mipmap.ic_ms_card3_sign);
        mSignTv.setBackgroundResource(R.drawable.bg_member_service_card3_sign);
        mBuyBtn.setBackgroundResource(R.drawable.bg_shape_cfacfe_corner_21);
      } else if (bean.getCardType() == 4) {
        mBgRl.setBackgroundResource(R.drawable.bg_member_service_card4);
        mCoverIv.setImageResource(R.mipmap.ic_ms_card4_sign);
        mSignTv.setBackgroundResource(R.drawable.bg_member_service_card4_sign);
        mBuyBtn.setBackgroundResource(R.drawable.bg_shape_03e2ae_corner_21);
      } else {
        mBgRl.setBackgroundResource(R.drawable.bg_member_service_card5);
        mCoverIv.setImageResource(R.mipmap.ic_ms_card5_sign);
        mSignTv.setBackgroundResource(R.drawable.bg_member_service_card5_sign);
        mBuyBtn.setBackgroundResource(R.drawable.bg_shape_d4a819_corner_21);
      }
      // As in SingleHolder, literal backslash-n pairs become real line breaks.
      String desc = bean.getCardDesc().replace("\\n", "\n");
      // This layout sets the sign text instead of a title, and its price omits the per-use suffix,
      // so 30 shows as "¥30元".
      mSignTv.setText(bean.getCardSign());
      mDescTv.setText(desc);
      mPriceTv.setText("¥" + bean.getCardPrice() + "元");
      // Tag 2 lets the shared listener tell multiple-layout purchases from single-layout ones.
      mBuyBtn.setOnClickListener(view -> {
        if (mClickListener != null) {
          mClickListener.onItemClick(bean, 2, position);
        }
      });
    }

    @Override
    protected int getItemLayoutId() {
      return R.layout.item_member_service_multiple;
    }
  }
}
