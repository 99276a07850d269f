/*
 * Shows a list of health measurement records in a RecyclerView and chooses one of two row layouts
 * for each record. getItemViewType picks the lipid layout when a record has a TC value and the
 * single-measurement layout otherwise, and createViewHolder maps that type back to a holder. Each
 * holder's onBind labels the data source and checks the values against fixed ranges to enable or
 * disable the result button. It also fills a nested conversation list that can collapse to its
 * last message. Clicks go out through mClickListener and mLongClickListener as numbered modes, and
 * both holders share one comment dialog so only the latest stays open.
 */
package com.elrinex.monitor.activity.view.health.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.ConversationBean;
import com.elrinex.monitor.activity.model.bean.HealthRecordBean;
import com.elrinex.monitor.activity.view.common.activity.DoctorDetailActivity;
import com.elrinex.monitor.activity.view.common.adapter.ConversationAdapter;
import com.elrinex.monitor.activity.view.common.dialog.CommentDialog;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;
import com.pellefen.common.util.ExitUtil;

import java.util.ArrayList;
import java.util.List;

public class HealthHistoryAdapter extends BaseRecyclerAdapter<HealthRecordBean> {


    /**
     * These are the row view types; any value other than VIEW_STYLE2 that reaches createViewHolder
     * yields a style 1 holder.
     */
    private int VIEW_STYLE1 = 0x11;
    private int VIEW_STYLE2 = 0x12;

    /**
     * One dialog is shared by every holder of this adapter. Each new comment dialog dismisses the
     * one stored here before replacing it, and dismissCommentDialog lets the host close it.
     */
    private CommentDialog mCommentDialog;

    @Override
    public int getItemViewType(int position) {
        int itemType = VIEW_STYLE1;
        // With no items the default style 1 is returned without calling getItem. Otherwise a
        // record with an empty TC value gets style 1, while a non-empty TC value, or a null
        // record, gets style 2.
        if (getItemSize() > 0) {
            HealthRecordBean bean = getItem(position);
            if (bean != null && TextUtils.isEmpty(bean.getBfTch())) {
                itemType = VIEW_STYLE1;
            } else {
                itemType = VIEW_STYLE2;
            }
        }
        return itemType;
    }

    @Override
    protected IViewHolder<HealthRecordBean> createViewHolder(int viewType) {
        if (viewType == VIEW_STYLE2) {
            return new Style2HistoryHolder();
        } else {
            return new Style1HistoryHolder();
        }
    }

    /**
     * Row for a record that holds one kind of measurement: blood glucose, blood pressure, uric
     * acid or ketone.
     */
    class Style1HistoryHolder extends ViewHolderImpl<HealthRecordBean> {
        /** 1中卡片 */
        @BindView(R.id.ll_card)
        LinearLayout mCardLayout;
        /** 日期 */
        @BindView(R.id.tv_item_time)
        TextView mTimeTv;
        /** 多参状态 */
        @BindView(R.id.tv_state)
        TextView mStateTv;
        /** 检查项目 */
        @BindView(R.id.tv_record_type)
        TextView mTypeTv;
        /** 检查项目值 */
        @BindView(R.id.tv_record_value)
        TextView mValueTv;
        /** 检查项目单位 */
        @BindView(R.id.tv_record_unit)
        TextView mUnitTv;
        /** 查看结果按钮 */
        @BindView(R.id.tv_check_result)
        TextView mResultBtn;
        /** 会话列表 */
        @BindView(R.id.rv_conversation)
        RecyclerView mConversationRv;
        /** 评论按钮 */
        @BindView(R.id.tv_comment_btn)
        TextView mCommentBtn;
        /** 收起按钮 */
        @BindView(R.id.tv_close_btn)
        TextView mCloseBtn;

        /**
         * Replaced on every bind, so a recycled row does not carry messages or item listeners from
         * the record it showed before.
         */
        private ConversationAdapter mConversationAdapter;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_health_history_style1;
        }

        @Override
        public void initView() {

        }

        @Override
        public void onBind(final HealthRecordBean data, final int pos) {
            // Sets the source label and colors. Type 1 gets its own background and blue text,
            // types 2 and 4 share the manual background, and any other value is shown as manual
            // entry.
            if (data.getType().equals("1")) {
                mStateTv.setText("蓝牙");
                mStateTv.setBackgroundResource(R.drawable.bg_health_history_ble);
                mStateTv.setTextColor(Color.parseColor("#264CCC"));
            } else if (data.getType().equals("2")) {
                mStateTv.setText("Wifi多参");
                mStateTv.setBackgroundResource(R.drawable.bg_health_history_manual);
                mStateTv.setTextColor(Color.parseColor("#26CCB2"));
            } else if (data.getType().equals("4")) {
                mStateTv.setText("4G");
                mStateTv.setBackgroundResource(R.drawable.bg_health_history_manual);
                mStateTv.setTextColor(Color.parseColor("#26CCB2"));
            } else {
                mStateTv.setText("手动");
                mStateTv.setBackgroundResource(R.drawable.bg_health_history_manual);
                mStateTv.setTextColor(Color.parseColor("#26CCB2"));
            }
            // Starts as valid; only a value outside its range, or one that fails to parse, turns
            // it false. Only the first kind whose time field is non-empty is shown, checked in the
            // order glucose, pressure, uric acid, ketone.
            boolean resultOk = true;
            if (!TextUtils.isEmpty(data.getBgAddTime())) {
                mTypeTv.setText("血糖");
                mTimeTv.setText(data.getBgAddTime() + "\t" + data.getBgAttr());
                mValueTv.setText(data.getBgValue());
                mUnitTv.setText("mmol/L");
                try {
                    // The valid range is 1.1 to 33.3 inclusive, so 5.6 passes while 0.9 or 40 mark
                    // the row invalid. A null or non-numeric value throws, and the catch marks the
                    // row invalid the same way.
                    Float bgValue = Float.parseFloat(data.getBgValue());
                    if (1.1f > bgValue || bgValue > 33.3f) {
                        resultOk = false;
                    }
                } catch (Exception e) {
                    resultOk = false;
                }
            } else if (!TextUtils.isEmpty(data.getBpTime())) {
                mTypeTv.setText("血压");
                mTimeTv.setText(data.getBpTime());
                mValueTv.setText(data.getBpHeighValue() + "/" + data.getBpLowValue());
                mUnitTv.setText("mmHg");
                try {
                    Float highValue = Float.parseFloat(data.getBpHeighValue());
                    Float lowValue = Float.parseFloat(data.getBpLowValue());
                    // Both values must parse and lie within range, inclusive: the high value from
                    // 50 to 260 and the low value from 25 to 210. For example 120/80 passes and
                    // 270/80 fails.
                    if (highValue > 260 || highValue < 50 || lowValue > 210 || lowValue < 25) {
                        resultOk = false;
                    }
                } catch (Exception e) {
                    resultOk = false;
                }
            } else if (!TextUtils.isEmpty(data.getRenalAddtime())) {
                mTypeTv.setText("血尿酸");
                mTimeTv.setText(data.getRenalAddtime());
                mValueTv.setText(data.getRenalValue());
                mUnitTv.setText("μmol/L");
                try {
                    Float renalValue = Float.parseFloat(data.getRenalValue());
                    // The valid range is 150 to 1190 inclusive.
                    if (150 > renalValue || renalValue > 1190) {
                        resultOk = false;
                    }
                } catch (Exception e) {
                    resultOk = false;
                }
            } else if (!TextUtils.isEmpty(data.getBkTime())) {
                mTypeTv.setText("血酮");
                mTimeTv.setText(data.getBkTime());
                mValueTv.setText(data.getBkValue());
                mUnitTv.setText("mmol/L");
                try {
                    Float kValue = Float.parseFloat(data.getBkValue());
                    // The valid range is 0 to 6 inclusive, so a reading of 6.5 or -0.1 fails.
                    if (kValue > 6 || kValue < 0) {
                        resultOk = false;
                    }
                } catch (Exception e) {
                    resultOk = false;
                }
            }
            // On a valid row, tapping the result button reports mode 1 with the record and its
            // position. An invalid row removes the listener, so one set while the holder showed
            // another record cannot fire.
            if (resultOk) {
                mResultBtn.setBackgroundResource(R.drawable.bg_shape_26ccb2_corner_6);
                mResultBtn.setTextColor(Color.parseColor("#FFFFFF"));
                mResultBtn.setText("查看分析结果");
                mResultBtn.setOnClickListener((v) -> {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(data, 1, pos);
                    }
                });
            } else {
                mResultBtn.setBackgroundResource(R.drawable.bg_shape_eeeeee_corner_6);
                mResultBtn.setTextColor(Color.parseColor("#000000"));
                mResultBtn.setText("无效");
                mResultBtn.setOnClickListener(null);
            }
            mConversationAdapter = new ConversationAdapter();
            mConversationRv.setLayoutManager(new LinearLayoutManager(getContext()));
            mConversationRv.setAdapter(mConversationAdapter);
            // With one message there is nothing to collapse, so the toggle is hidden. With more,
            // the record's showContent flag chooses between all messages and only the last one;
            // the flag lives on the record, so the choice survives rebinding.
            if (data.getCommunication() != null && !data.getCommunication().getMessages().isEmpty()) {
                mCloseBtn.setVisibility(View.VISIBLE);
                if (data.getCommunication().getMessages().size() == 1) {
                    mCloseBtn.setVisibility(View.GONE);
                    mConversationAdapter.addItems(data.getCommunication().getMessages());
                } else {
                    mCloseBtn.setVisibility(View.VISIBLE);
                    if (data.isShowContent()) {
                        mCloseBtn.setText("收起");
                        mConversationAdapter.addItems(data.getCommunication().getMessages());
                    } else {
                        mCloseBtn.setText("展开");
                        mConversationAdapter.addItems(getLastItemAsList(data.getCommunication().getMessages()));
                    }
                }
                // Message clicks are handled by mode. Mode 1 opens the sender's doctor page from
                // the top activity, mode 2 opens the comment dialog for that message and reports
                // mode 5 once submitted, and mode 3 stores the message as the reply target and
                // reports mode 6. Both reports pass the position given by the conversation
                // adapter, not the record's pos.
                mConversationAdapter.setOnItemClickListener(new OnItemClickListener<ConversationBean>() {
                    @Override
                    public void onItemClick(ConversationBean itemData, int mode, int position) {
                        if (mode == 1) {
                            DoctorDetailActivity.showActivity(ExitUtil.getInstance().getTop(), itemData.getSenderId());
                        }  else if (mode == 2) {
                            if (mCommentDialog != null) {
                                mCommentDialog.dismiss();
                            }
                            mCommentDialog = new CommentDialog(getContext());
                            mCommentDialog.setOnClickListener((comment, content) -> {
                                data.setReplayBean(comment);
                                data.setReplayContent(content);
                                if (mClickListener != null) {
                                    mClickListener.onItemClick(data, 5, position);
                                }
                            }).show(itemData);
                        } else if (mode == 3) {
                            data.setReplayBean(itemData);
                            if (mClickListener != null) {
                                mClickListener.onItemClick(data, 6, position);
                            }
                        }
                    }
                });
            } else {
                mConversationAdapter.clear();
                mCloseBtn.setVisibility(View.GONE);
            }
            // The comment button shows the shared dialog with null instead of a message. The
            // submitted comment and content are stored on the record and reported as mode 5 with
            // the record's position.
            mCommentBtn.setOnClickListener((v) -> {
                if (mCommentDialog != null) {
                    mCommentDialog.dismiss();
                }
                mCommentDialog = new CommentDialog(getContext());
                mCommentDialog.setOnClickListener((comment, content) -> {
                    data.setReplayBean(comment);
                    data.setReplayContent(content);
                    if (mClickListener != null) {
                        mClickListener.onItemClick(data, 5, pos);
                    }
                }).show(null);
            });
            // Toggles between the full conversation and its last message and flips showContent on
            // the record. The button label is kept in step: 收起 while expanded, 展开 while collapsed.
            mCloseBtn.setOnClickListener((v) -> {
                if (data.isShowContent()) {
                    mConversationAdapter.addItems(getLastItemAsList(data.getCommunication().getMessages()));
                    data.setShowContent(false);
                    mCloseBtn.setText("展开");
                } else {
                    mConversationAdapter.addItems(data.getCommunication().getMessages());
                    data.setShowContent(true);
                    mCloseBtn.setText("收起");
                }
            });
        }
    }

    /**
     * Row for a lipid record, which shows TC, TG, HDL, LDL and ratio together under the record's
     * lipid time.
     */
    class Style2HistoryHolder extends ViewHolderImpl<HealthRecordBean> {
        /** 2中卡片 */
        @BindView(R.id.ll_card)
        LinearLayout mCardLayout;
        /** 日期 */
        @BindView(R.id.tv_item_time)
        TextView mTimeTv;
        /** 多参状态 */
        @BindView(R.id.tv_state)
        TextView mStateTv;
        /** TC值 */
        @BindView(R.id.tv_tc_value)
        TextView mTcValueTv;
        /** TG值 */
        @BindView(R.id.tv_tg_value)
        TextView mTgValueTv;
        /** HDL值 */
        @BindView(R.id.tv_hdl_value)
        TextView mHdlValueTv;
        /** LDL值 */
        @BindView(R.id.tv_ldl_value)
        TextView mLdlValueTv;
        /** Ratio值 */
        @BindView(R.id.tv_ratio)
        TextView mRatioTv;
        /** 查看结果按钮 */
        @BindView(R.id.tv_check_result)
        TextView mResultBtn;
        /** 会话列表 */
        @BindView(R.id.rv_conversation)
        RecyclerView mConversationRv;
        /** 评论按钮 */
        @BindView(R.id.tv_comment_btn)
        TextView mCommentBtn;
        /** 收起按钮 */
        @BindView(R.id.tv_close_btn)
        TextView mCloseBtn;

        private ConversationAdapter mConversationAdapter;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_health_history_style2;
        }

        @Override
        public void initView() {

        }

        @Override
        public void onBind(final HealthRecordBean data, final int pos) {
            mTimeTv.setText(data.getBfAddTime());
            if (data.getType().equals("1")) {
                mStateTv.setText("蓝牙");
                mStateTv.setBackgroundResource(R.drawable.bg_health_history_ble);
                mStateTv.setTextColor(Color.parseColor("#264CCC"));
            } else if (data.getType().equals("2")) {
                mStateTv.setText("Wifi多参");
                mStateTv.setBackgroundResource(R.drawable.bg_health_history_manual);
                mStateTv.setTextColor(Color.parseColor("#26CCB2"));
            } else if (data.getType().equals("4")) {
                mStateTv.setText("4G");
                mStateTv.setBackgroundResource(R.drawable.bg_health_history_manual);
                mStateTv.setTextColor(Color.parseColor("#26CCB2"));
            } else {
                mStateTv.setText("手动");
                mStateTv.setBackgroundResource(R.drawable.bg_health_history_manual);
                mStateTv.setTextColor(Color.parseColor("#26CCB2"));
            }
            // Values are shown as received, without formatting; validity is judged separately by
            // isValidBfData.
            mTcValueTv.setText(data.getBfTch());
            mTgValueTv.setText(data.getBfTg());
            mHdlValueTv.setText(data.getBfHdl());
            mLdlValueTv.setText(data.getBfLdl());
            mRatioTv.setText(data.getBfRatio());
            // Uses the same enable and disable rule as style 1, but decided by isValidBfData.
            if (!isValidBfData(data)) {
                mResultBtn.setBackgroundResource(R.drawable.bg_shape_eeeeee_corner_6);
                mResultBtn.setTextColor(Color.parseColor("#000000"));
                mResultBtn.setText("无效");
                mResultBtn.setOnClickListener(null);
            } else {
                mResultBtn.setBackgroundResource(R.drawable.bg_shape_26ccb2_corner_6);
                mResultBtn.setTextColor(Color.parseColor("#FFFFFF"));
                mResultBtn.setText("查看分析结果");
                mResultBtn.setOnClickListener((v) -> {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(data, 1, pos);
                    }
                });
            }
            if (data.getCommunication() != null && !data.getCommunication().getMessages().isEmpty()) {
                mCloseBtn.setVisibility(View.VISIBLE);
                // Unlike in style 1, the conversation adapter is created only when there are
                // messages, so it stays null if the first record this holder binds has none.
                mConversationAdapter = new ConversationAdapter();
                mConversationRv.setLayoutManager(new LinearLayoutManager(getContext()));
                mConversationRv.setAdapter(mConversationAdapter);
                if (data.getCommunication().getMessages().size() == 1) {
                    mCloseBtn.setVisibility(View.GONE);
                    mConversationAdapter.addItems(data.getCommunication().getMessages());
                } else {
                    mCloseBtn.setVisibility(View.VISIBLE);
                    if (data.isShowContent()) {
                        mCloseBtn.setText("收起");
                        mConversationAdapter.addItems(data.getCommunication().getMessages());
                    } else {
                        mCloseBtn.setText("展开");
                        mConversationAdapter.addItems(getLastItemAsList(data.getCommunication().getMessages()));
                    }
                }
                // Here every message click, whatever its mode, opens the comment dialog for that
                // message and reports mode 5 with the message's position.
                mConversationAdapter.setOnItemClickListener(new OnItemClickListener<ConversationBean>() {
                    @Override
                    public void onItemClick(ConversationBean itemData, int mode, int position) {
                        if (mCommentDialog != null) {
                            mCommentDialog.dismiss();
                        }
                        mCommentDialog = new CommentDialog(getContext());
                        mCommentDialog.setOnClickListener((comment, content) -> {
                            data.setReplayBean(comment);
                            data.setReplayContent(content);
                            if (mClickListener != null) {
                                mClickListener.onItemClick(data, 5, position);
                            }
                        }).show(itemData);
                    }
                });
            } else {
                mCloseBtn.setVisibility(View.GONE);
                // a recycled holder must not keep showing the previous record's conversation
                if (mConversationAdapter != null) {
                    mConversationAdapter.clear();
                }
            }
            mCommentBtn.setOnClickListener((v) -> {
                if (mCommentDialog != null) {
                    mCommentDialog.dismiss();
                }
                mCommentDialog = new CommentDialog(getContext());
                mCommentDialog.setOnClickListener((comment, content) -> {
                    data.setReplayBean(comment);
                    data.setReplayContent(content);
                    if (mClickListener != null) {
                        mClickListener.onItemClick(data, 5, pos);
                    }
                }).show(null);
            });
            mCloseBtn.setOnClickListener((v) -> {
                if (data.isShowContent()) {
                    mConversationAdapter.addItems(getLastItemAsList(data.getCommunication().getMessages()));
                    data.setShowContent(false);
                    mCloseBtn.setText("展开");
                } else {
                    mConversationAdapter.addItems(data.getCommunication().getMessages());
                    data.setShowContent(true);
                    mCloseBtn.setText("收起");
                }
            });
            // A long press reports mode 1 to the long-click listener and returns its answer, so
            // the listener decides whether the press is consumed. With no listener the press is
            // not consumed.
            getItemView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mLongClickListener != null) {
                        return mLongClickListener.onItemLongClick(data, 1,pos);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Closes the shared comment dialog if one was ever created. The reference is kept, so a later
     * call dismisses the same dialog again.
     */
    public void dismissCommentDialog() {
        if (mCommentDialog != null) {
            mCommentDialog.dismiss();
        }
    }

    /**
     * Checks TC, TG and HDL in that order, each with an exclusive lower bound and an inclusive
     * upper bound, and stops at the first failure; LDL and the ratio are not checked. A null or
     * non-numeric value makes the whole record invalid. For example, TC 2.59 fails and 2.6 passes,
     * and TC 5.0, TG 1.2, HDL 0.39 fails on HDL.
     */
    private boolean isValidBfData(HealthRecordBean data) {
        boolean isOk = true;
        try {
            // 总胆固醇(mmol/L):2.59<TC≤10.36
            float tc = Float.parseFloat(data.getBfTch());
            if (tc <= 2.59f || tc > 10.36f) {
                isOk = false;
            }
            // 甘油三酯(mmol/L):0.51<TG≤7.34
            if (isOk) {
                float tg = Float.parseFloat(data.getBfTg());
                if (tg <= 0.51f || tg > 7.34f) {
                    isOk = false;
                }
            }
            // 高密度脂蛋白(mmol/L):0.39<HDL≤2.59
            if (isOk) {
                float hdl = Float.parseFloat(data.getBfHdl());
                if (hdl <= 0.39f || hdl > 2.59f) {
                    isOk = false;
                }
            }
        } catch (Exception e) {
            isOk = false;
        }
        return isOk;
    }

    /**
     * Returns a new list holding only the last message, so [a, b, c] gives [c]. A null or empty
     * source gives an empty list, never null.
     */
    public List<ConversationBean> getLastItemAsList(List<ConversationBean> source) {
        List<ConversationBean> list = new ArrayList<>();
        if (source != null && !source.isEmpty()) {
            list.add(source.get(source.size() -1));
        }
        return list;
    }
}
