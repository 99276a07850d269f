/*
 * Shows one friend's profile and that friend's ECG records for a single day. Previous-day,
 * next-day and calendar controls change mCurrentDate and ask FriendDetailPresenter for that day's
 * list again. The FriendBean passed in the intent drives the screen: its sharing state decides
 * whether records can be loaded, its VIP field chooses between the non-member notice and the
 * member tag, and it is replaced when another screen returns updated data. Presenter replies
 * arrive in receivedHistoryList and showError.
 */
package com.elrinex.monitor.activity.view.friend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.ECGDataBean;
import com.elrinex.monitor.activity.model.bean.FriendBean;
import com.elrinex.monitor.activity.presenter.FriendDetailPresenter;
import com.elrinex.monitor.activity.presenter.contract.FriendDetailContract;
import com.elrinex.monitor.activity.view.common.activity.ECGDetailWebActivity;
import com.elrinex.monitor.activity.view.common.activity.ECGReportApplyActivity;
import com.elrinex.monitor.activity.view.common.activity.ECGReportDetailActivity;
import com.elrinex.monitor.activity.view.common.dialog.HistoryCalendarDialog;
import com.elrinex.monitor.activity.view.friend.adapter.FriendHistoryAdapter;
import com.elrinex.monitor.activity.view.member.MemberCenterFriendActivity;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.util.DateUtil;
import com.pellefen.common.util.FastClickUtils;
import com.pellefen.common.util.ScreenUtil;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 好友详情
 */
public class FriendDetailActivity extends BaseMVPActivity<FriendDetailContract.Presenter> implements FriendDetailContract.View {

    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.iv_user_head)
    ImageView mHeadIv;
    @BindView(R.id.tv_user_name)
    TextView mNameTv;
    /** 手机号码 */
    @BindView(R.id.tv_user_phone)
    TextView mPhoneTv;
    /** 不是会员 */
    @BindView(R.id.tv_not_vip)
    TextView mNotVipTv;
    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    /** 上一天 */
    @BindView(R.id.tv_last_btn)
    TextView mLastBtn;
    /** 当前日期 */
    @BindView(R.id.tv_current_date)
    TextView mCurrentDateTv;
    /** 日历按钮 */
    @BindView(R.id.ll_calendar_btn)
    LinearLayout mCalendarBtn;
    /** 下一天 */
    @BindView(R.id.tv_next_btn)
    TextView mNextBtn;
    /** 会员标签 */
    @BindView(R.id.tv_user_member_tag)
    TextView mUserMemberTagTv;
    /** 报告列表 */
    @BindView(R.id.rv_report)
    RecyclerView mRv;
    // ----------其他
    private FriendHistoryAdapter mAdapter;
    /** 当前日期 */
    private String mCurrentDate;
    /** 日历弹框 */
    private HistoryCalendarDialog mCalendarDialog;

    /**
     * Read from the intent in initData and replaced in onActivityResult. initWidget and every
     * click handler use it without a null check, so the screen must be opened through
     * showActivity.
     */
    private FriendBean mFriendBean;

    /**
     * 详情
     */
    public static void showActivity(Activity activity, FriendBean friendBean) {
        Intent intent = new Intent(activity, FriendDetailActivity.class);
        // The friend travels as a Serializable extra under "param_data", the same key that
        // initData reads back.
        intent.putExtra("param_data", friendBean);
        activity.startActivity(intent);
    }

    @Override
    protected FriendDetailContract.Presenter bindPresenter() {
        return new FriendDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Cast back from the key that showActivity wrote.
        mFriendBean = (FriendBean) getIntent().getSerializableExtra("param_data");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        initUserDta();
        // Starts on today's date in yyyy-MM-dd form. This string is both shown on screen and sent
        // to the presenter.
        mCurrentDate = DateUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd");
        mCurrentDateTv.setText(mCurrentDate);
        // Only a sharing state of exactly 1 allows loading. Any other value shows the
        // sharing-closed empty state and sends no request.
        if (mFriendBean.getLookMyToFriendState() != 1) {
            mStateLayout.showEmpty(R.mipmap.img_empty_no_friend, "亲友已关闭数据分享");
        } else {
            mStateLayout.showLoading();
            // 历史列表
            mPresenter.requestHistoryList(mFriendBean.getUserMid(), mCurrentDate);
        }
        // A VIP value of "2" shows the non-member notice and hides the tag. Any other value, null
        // included, shows the tag with the grade text.
        if ("2".equals(mFriendBean.getUserVip())) {
            mNotVipTv.setVisibility(View.VISIBLE);
            mUserMemberTagTv.setVisibility(View.GONE);
        } else {
            mNotVipTv.setVisibility(View.GONE);
            mUserMemberTagTv.setVisibility(View.VISIBLE);
            mUserMemberTagTv.setText(mFriendBean.getVipGrade());
        }
        // initClick registers listeners on mAdapter and mCalendarDialog, so both must exist before
        // it runs.
        mAdapter = new FriendHistoryAdapter();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
        mCalendarDialog = new HistoryCalendarDialog(this);
    }

    /**
     * Handles the back, settings and non-member taps. The settings and member screens both receive
     * the current friend.
     */
    @OnClick({R.id.iv_back_btn, R.id.ll_not_vip, R.id.tv_setting_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                // 返回
                finish();
                break;
            case R.id.tv_setting_btn:
                // 设置
                FriendSettingActivity.showActivity(this, mFriendBean);
                break;
            case R.id.ll_not_vip:
                // 不是会员，跳转会员中心
                MemberCenterFriendActivity.showActivity(this, mFriendBean);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        // The previous-day and next-day handlers share one Calendar. Each resets it from
        // mCurrentDate before stepping, so nothing carries over between taps.
        Calendar calendar = Calendar.getInstance();
        // 上一天
        mLastBtn.setOnClickListener(view -> {
            // Blocked when sharing is off, the same condition that suppresses loading in
            // initWidget.
            if (mFriendBean.getLookMyToFriendState() != 1) {
                ToastUtils.show("暂无权限查看");
                return;
            }
            // A tap that comes too quickly is refused with a toast before the date changes.
            if (FastClickUtils.isFastClick(500)) {
                ToastUtils.show("点击太快了，慢点~");
                return;
            }
            // Stepping back resets the next button to black, undoing the grey colour set at the
            // upper bound.
            mNextBtn.setTextColor(Color.parseColor("#000000"));
            calendar.setTimeInMillis(DateUtil.getTimeStamp(mCurrentDate, "yyyy-MM-dd"));
            // 减1天
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            // Lower bound: a day before 2024-01-01 00:00:00 is refused, which makes 2024-01-01 the
            // earliest date. For example, 2024-01-01 steps to 2023-12-31, which is rejected, and
            // mCurrentDate stays unchanged.
            if (calendar.getTimeInMillis() < DateUtil.getTimeStamp("2024-01-01 00:00:00")) {
                ToastUtils.show("日期不能往前了");
            } else {
                mCurrentDate = DateUtil.getTime(calendar.getTimeInMillis(), "yyyy-MM-dd");
                mCurrentDateTv.setText(mCurrentDate);
                // 历史列表
                mPresenter.requestHistoryList(mFriendBean.getUserMid(), mCurrentDate);
            }
        });

        // 日历按钮
        mCalendarBtn.setOnClickListener(view -> {
            if (mFriendBean.getLookMyToFriendState() != 1) {
                ToastUtils.show("暂无权限查看");
                return;
            }
            // Opens the calendar on the date currently shown.
            mCalendarDialog.show(mCurrentDateTv.getText().toString());
        });

        // 下一天
        mNextBtn.setOnClickListener(view -> {
            if (FastClickUtils.isFastClick(500)) {
                ToastUtils.show("点击太快了，慢点~");
                return;
            }
            if (mFriendBean.getLookMyToFriendState() != 1) {
                ToastUtils.show("暂无权限查看");
                return;
            }
            calendar.setTimeInMillis(DateUtil.getTimeStamp(mCurrentDate, "yyyy-MM-dd"));
            calendar.add(Calendar.DAY_OF_MONTH, 1);//加1天
            // Upper bound against the current time. From today, the next day's start is later than
            // now, so the step is refused and the button turns grey.
            if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                ToastUtils.show("日期不能往后了");
                mNextBtn.setTextColor(Color.parseColor("#E4E4E4"));
            } else {
                mCurrentDate = DateUtil.getTime(calendar.getTimeInMillis(), "yyyy-MM-dd");
                // Looks one more day ahead after accepting the step. For example, stepping from
                // yesterday to today makes today plus one later than now, so the button greys at
                // once.
                calendar.add(Calendar.DAY_OF_MONTH, 1);//加1天
                if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                    mNextBtn.setTextColor(Color.parseColor("#E4E4E4"));
                }
                mCurrentDateTv.setText(mCurrentDate);
                // 历史列表
                mPresenter.requestHistoryList(mFriendBean.getUserMid(), mCurrentDate);
            }
        });

        // 日历点击回调
        mCalendarDialog.setOnClickListener(date -> {
            // The picked date replaces the current one and is loaded straight away.
            mCurrentDate = date;
            mCurrentDateTv.setText(date);
            // 历史列表
            mPresenter.requestHistoryList(mFriendBean.getUserMid(), mCurrentDate);
        });
        // 列表点击
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ECGDataBean>() {
            // The adapter's action code picks the target screen, and each receives the record id.
            // Applying for an interpretation also passes getXdbgMoney.
            @Override
            public void onItemClick(ECGDataBean resultListBean, int action, int pos) {
                // Any action other than 1, 2 or 3 does nothing.
                if (action == 1) {
                    // 申请解读
                    ECGReportApplyActivity.showActivity(FriendDetailActivity.this, resultListBean.getId(), resultListBean.getXdbgMoney());
                } else if (action == 2) {
                    // 查看报告
                    ECGDetailWebActivity.showActivity(FriendDetailActivity.this, resultListBean.getId(), 1);
                } else if (action == 3) {
                    // 查看解读
                    ECGReportDetailActivity.showActivity(FriendDetailActivity.this, resultListBean.getId());
                }
            }
        });

    }

    /**
     * 初始化用户信息
     */
    private void initUserDta() {
        // Without an icon URL a local drawable is shown instead. Otherwise the URL is loaded,
        // centre-cropped, with 5 dp rounded corners.
        if (TextUtils.isEmpty(mFriendBean.getUserIcon())) {
            Glide.with(this)
                    .load(R.drawable.bg_shape_eeeeee_corner_6)
                    .into(mHeadIv);
        } else {
            Glide.with(this)
                    .load(mFriendBean.getUserIcon())
                    .transform(new CenterCrop(), new RoundedCorners(ScreenUtil.dpToPx(5)))
                    .into(mHeadIv);
        }
        // The title uses the name as it is, while the name field falls back to the phone number
        // when the name is empty.
        mTitleTv.setText(mFriendBean.getUserName());
        // 名称
        mNameTv.setText(TextUtils.isEmpty(mFriendBean.getUserName()) ? mFriendBean.getUserPhone() : mFriendBean.getUserName());
        // 手机号码
        mPhoneTv.setText(mFriendBean.getUserPhone());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with result 1 brings an updated friend under "param_data" and refreshes
        // the header. Result 2 closes this screen as well. Other codes are ignored.
        if (requestCode == 1) {
            if (resultCode == 1) {
                // 更新亲友信息
                mFriendBean = (FriendBean) data.getSerializableExtra("param_data");
                // Only the header is refreshed here; the sharing and VIP views set in initWidget
                // are not redrawn.
                initUserDta();
            } else if (resultCode == 2) {
                finish();
            }
        }
    }

    @Override
    public void receivedHistoryList(List<ECGDataBean> historyBeanList) {
        // An empty day clears the adapter, so the previous day's rows do not stay behind the empty
        // state.
        if (historyBeanList.isEmpty()) {
            mStateLayout.showEmpty(R.mipmap.img_empty_no_friend, "暂无数据");
            mAdapter.clear();
        } else {
            mStateLayout.showFinish();
            // The loading state is hidden and the day's records are handed to the adapter.
            mAdapter.addItems(historyBeanList);
        }
    }

    @Override
    public void showError(String msg) {
        mStateLayout.showError(msg);
    }

    /**
     * Nothing is done on completion, because receivedHistoryList or showError has already set the
     * state.
     */
    @Override
    public void complete() {

    }

}
