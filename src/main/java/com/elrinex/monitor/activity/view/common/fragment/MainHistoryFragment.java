/*
 * Shows one day's ECG history records in a paged, pull-to-refresh list. The user can step between
 * days, pick a date from a calendar dialog, pay for a record, or open one of its detail screens.
 * The shared state is mCurrentDate plus mCurrentPage: every date change resets the page to 1 and
 * asks the presenter for that date's first page, load-more raises the page, and showError lowers
 * it again when a later page fails. The presenter answers through receivedHistoryList, showError,
 * receivePaymentState and complete; PayUtil reports payment results to onPayBack, which reloads
 * the first page one second later. checkDayBtnState keeps the date between 2020-01-01 and today
 * and greys the next-day button when the day after the shown date lies in the future.
 */
package com.elrinex.monitor.activity.view.common.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.ECGDataBean;
import com.elrinex.monitor.activity.presenter.MainHistoryPresenter;
import com.elrinex.monitor.activity.presenter.contract.MainHistoryContract;
import com.elrinex.monitor.activity.util.PayUtil;
import com.elrinex.monitor.activity.view.common.activity.ECGDetailWebActivity;
import com.elrinex.monitor.activity.view.common.activity.ECGReportApplyActivity;
import com.elrinex.monitor.activity.view.common.activity.ECGReportDetailActivity;
import com.elrinex.monitor.activity.view.common.adapter.MainHistoryAdapter;
import com.elrinex.monitor.activity.view.common.dialog.HistoryCalendarDialog;
import com.elrinex.monitor.activity.view.common.dialog.PaymentDialog;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.elrinex.pay.model.PayType;
import com.pellefen.common.base.BaseMVPFragment;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.util.DateUtil;
import com.pellefen.common.util.FastClickUtils;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Calendar;
import java.util.List;

/**
 * @description: 历史记录
 */
public class MainHistoryFragment extends BaseMVPFragment<MainHistoryContract.Presenter>
        implements MainHistoryContract.View, PayUtil.OnPayListener {

    /**
     * The seven view fields below are filled by MainHistoryFragment_ViewBinding and set to null
     * when it unbinds, so they are only usable between bind and unbind.
     */
    @BindView(R.id.tv_last_btn)
    TextView mLastBtn;
    @BindView(R.id.ll_calendar_btn)
    LinearLayout mCalendarBtn;
    @BindView(R.id.tv_current_date)
    TextView mCurrentDateTv;
    @BindView(R.id.tv_next_btn)
    TextView mNextBtn;
    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_main_history)
    RecyclerView mRv;

    /**
     * Page number sent with each list request; page 1 goes through addItems in
     * receivedHistoryList, while later pages are appended with addItemsNoClear.
     */
    private int mCurrentPage = 1;
    private MainHistoryAdapter mHistoryAdapter;
    private HistoryCalendarDialog mCalendarDialog;
    /**
     * Selected day as "yyyy-MM-dd", the date passed to every list request; it changes only in
     * checkDayBtnState and the calendar listener.
     */
    private String mCurrentDate;

    private PayUtil mPayUtil;
    private PaymentDialog mPayDialog;


    public static MainHistoryFragment getInstance() {
        return new MainHistoryFragment();
    }


    @Override
    protected MainHistoryContract.Presenter bindPresenter() {
        return new MainHistoryPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mPayDialog = new PaymentDialog(getActivity());
        mPayUtil = PayUtil.getInstance();
        // Starts on today's date, in the same pattern that checkDayBtnState parses back with
        // DateUtil.getTimeStamp.
        mCurrentDate = DateUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd");
        mCurrentDateTv.setText(mCurrentDate);
        mHistoryAdapter = new MainHistoryAdapter();
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRv.setAdapter(mHistoryAdapter);
        mCalendarDialog = new HistoryCalendarDialog(getActivity());
        // The loading state stays until receivedHistoryList or showError replaces it; no request
        // is sent from this method.
        mStateLayout.showLoading();
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Clicks that FastClickUtils reports within 400 ms are rejected with a toast. A request is
        // sent only when checkDayBtnState actually moved the date back, so at 2020-01-01 nothing
        // reloads.
        mLastBtn.setOnClickListener(v -> {
            if (FastClickUtils.isFastClick(400)) {
                ToastUtils.show("点击太快了，慢点~");
                return;
            }
            if (checkDayBtnState(1)) {
                mCurrentPage = 1;
                mStateLayout.showLoading();
                mPresenter.requestHistoryList(mCurrentDate, mCurrentPage);
            }
        });

        mCalendarBtn.setOnClickListener(v -> {
            // The dialog opens on the displayed date, which checkDayBtnState keeps equal to
            // mCurrentDate.
            mCalendarDialog.show(mCurrentDateTv.getText().toString());
        });

        mNextBtn.setOnClickListener(v -> {
            if (FastClickUtils.isFastClick(400)) {
                ToastUtils.show("点击太快了，慢点~");
                return;
            }
            // checkDayBtnState(3) refuses to move past today, and then no request is sent.
            if (checkDayBtnState(3)) {
                mCurrentPage = 1;
                mStateLayout.showLoading();
                mPresenter.requestHistoryList(mCurrentDate, mCurrentPage);
            }
        });

        // The picked date is stored first so that checkDayBtnState(2) can restyle the next-day
        // button for it and display it; that call returns false, so its result is ignored here and
        // the picked date is always reloaded.
        mCalendarDialog.setOnClickListener((date) -> {   //日历选择日期
            mCurrentDate = date;
            checkDayBtnState(2);
            mCurrentPage = 1;
            mStateLayout.showLoading();
            mPresenter.requestHistoryList(mCurrentDate, mCurrentPage);
        });

        mHistoryAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ECGDataBean>() {
            @Override
            public void onItemClick(ECGDataBean itemData, int action, int position) {
                // Action 1 checks payment, 2, 3 and 4 open the three detail screens; other values
                // do nothing.
                if (action == 1) {
                    // Registers this fragment as the PayUtil listener before the payment check, so
                    // onPayBack reaches it; onDestroy clears it again.
                    mPayUtil.setOnPayListener(MainHistoryFragment.this);
                    // The answer comes back through receivePaymentState together with the same
                    // item.
                    mPresenter.requestCheckPayment("2", itemData);
                } else if (action == 2) {
                    ECGDetailWebActivity.showActivity(getActivity(), itemData.getId(), 0);
                } else if (action == 3) {
                    ECGReportDetailActivity.showActivity(getActivity(), itemData.getId());
                } else if (action == 4) {
                    ECGReportApplyActivity.showActivity(getActivity(), itemData.getId(), itemData.getXdbgMoney());
                }
            }
        });

        // Pull-to-refresh reloads page 1 of the same date without showing the loading state, so
        // the old list stays visible until the reply.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mCurrentPage = 1;
            mPresenter.requestHistoryList(mCurrentDate, mCurrentPage);
        });
        // The page is raised before the request; if that page fails, showError steps it back, so
        // the next load-more asks for the same page again.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mCurrentPage++;
            mPresenter.requestHistoryList(mCurrentDate, mCurrentPage);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the list at page 1 of the current date.
        mCurrentPage = 1;
        mPresenter.requestHistoryList(mCurrentDate, mCurrentPage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPayUtil != null) {
            // Detaches this fragment from the PayUtil instance so a later payment result is not
            // delivered to a destroyed fragment.
            mPayUtil.setOnPayListener(null);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_main_history;
    }


    /**
     * 日期按钮状态修改
     *
     * @param type 1 前一天，2 日历选择，3 后一天
     * @return 日期是否发生变更
     */
    public boolean checkDayBtnState(int type) {
        // Both icons are loaded on every call. Example for type 3 with the date two days before
        // today: the first add gives yesterday's midnight, which is not after now, so the date
        // becomes yesterday; the look-ahead add gives today's midnight, still not after now, so
        // the button stays black. The next press moves to today and greys the button. A third
        // press returns false with a toast.
        Calendar calendar = Calendar.getInstance();
        Drawable mDrawable_focus = ResourcesCompat.getDrawable(getContext().getResources(), R.mipmap.ic_history_next_focus, null);
        Drawable mDrawable_not_focus = ResourcesCompat.getDrawable(getContext().getResources(), R.mipmap.ic_history_next_unfocus, null);
        if (type == 1) {
            // Stepping back always leaves at least one later day, so the next-day button is
            // re-enabled before the bound check.
            mNextBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawable_focus, null);
            mNextBtn.setTextColor(Color.parseColor("#000000"));
            // The date is parsed at its midnight, so every comparison below uses the start of that
            // day.
            calendar.setTimeInMillis(DateUtil.getTimeStamp(mCurrentDate, "yyyy-MM-dd"));
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            // Stepping back from 2020-01-01 gives 2019-12-31, which is below the bound; the call
            // returns false and mCurrentDate stays unchanged.
            if (calendar.getTimeInMillis() < DateUtil.getTimeStamp("2020-01-01 00:00:00")) {
                ToastUtils.show("日期不能往前了");
                return false;
            }
            mCurrentDate = DateUtil.getTime(calendar.getTimeInMillis(), "yyyy-MM-dd");
            mCurrentDateTv.setText(mCurrentDate);
            return true;
        } else if (type == 2) { //选择日历的时候
            calendar.setTimeInMillis(DateUtil.getTimeStamp(mCurrentDate, "yyyy-MM-dd"));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            // Calendar mode only restyles the button: for today the next midnight is in the future
            // and the button turns grey; any earlier date turns it black. This branch falls
            // through to return false even though the date changed.
            if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                mNextBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawable_not_focus, null);
                mNextBtn.setTextColor(Color.parseColor("#E4E4E4"));
            } else {
                mNextBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawable_focus, null);
                mNextBtn.setTextColor(Color.parseColor("#000000"));
            }
            mCurrentDateTv.setText(mCurrentDate);
        } else if (type == 3) {
            calendar.setTimeInMillis(DateUtil.getTimeStamp(mCurrentDate, "yyyy-MM-dd"));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                ToastUtils.show("日期不能往后了");
                mNextBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawable_not_focus, null);
                mNextBtn.setTextColor(Color.parseColor("#E4E4E4"));
                return false;
            } else {
                mCurrentDate = DateUtil.getTime(calendar.getTimeInMillis(), "yyyy-MM-dd");
                // Looks one more day ahead, so the button is greyed as soon as the new date
                // reaches today rather than on the next refused press.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                    mNextBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawable_not_focus, null);
                    mNextBtn.setTextColor(Color.parseColor("#E4E4E4"));
                }
            }
            mCurrentDateTv.setText(mCurrentDate);
            return true;
        }
        return false;
    }

    @Override
    public void showError(String msg) {
        // Both spinners are stopped; a failed later page keeps the shown list and undoes the page
        // step.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (mCurrentPage > 1) {
            mCurrentPage--;
            ToastUtils.show(msg);
            return;
        }
        // On page 1 the state layout shows the message in place of the list.
        mStateLayout.showError(msg);
    }


    @Override
    public void complete() {
        // The Handler uses the calling thread's looper. After one second page 1 is reloaded
        // without showing the loading state.
        new Handler().postDelayed(() -> { //1秒后刷新
            mCurrentPage = 1;
            mPresenter.requestHistoryList(mCurrentDate, mCurrentPage);
        }, 1000);
    }


    @Override
    public void receivedHistoryList(List<ECGDataBean> data) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // An empty first page clears the adapter and shows the empty state; an empty later page
        // changes nothing, and mCurrentPage keeps its raised value.
        if (mCurrentPage == 1) {
            if (data.isEmpty()) {
                mHistoryAdapter.clear();
                mStateLayout.showEmpty(R.mipmap.img_empty_no_friend, "暂无数据");
            } else {
                mHistoryAdapter.addItems(data);
                mStateLayout.showFinish();
            }
        } else {
            if (!data.isEmpty()) {
                mHistoryAdapter.addItemsNoClear(data);
            }
        }
    }

    @Override
    public void receivePaymentState(String payState, ECGDataBean item) {
        LogUtils.i("receivePaymentState - " + payState);
        // Only the exact strings "True" and "true" open the payment dialog; any other value,
        // including "TRUE", takes the else branch.
        if (payState.equals("True") || payState.equals("true")) {
            mPayDialog.setOnClickListener(payType -> {
                // payType 1 selects WeChat Pay and any other value selects Alipay; the request is
                // sent only if PayUtil supports the chosen type, otherwise a toast explains why.
                if (mPayUtil.isSupport(payType == 1 ? PayType.WEIXINPAY : PayType.ALIPAY)) {
                    mPresenter.requestPayment(false, item.getId(), mPayUtil);
                } else {
                    ToastUtils.show(payType == 1 ? "没有安装微信" : "不支持支付宝支付");
                }
            }).show(item.getYsfxMoney());
        } else {
            // Any other state skips the dialog and calls requestPayment with the flag set to true.
            mPresenter.requestPayment(true, item.getId(), mPayUtil);
        }
    }

    @Override
    public void onPayBack(int code, String errorMsg) {
        if (mPayDialog != null) {
            mPayDialog.dismiss();
        }
        ToastUtils.showLong(errorMsg);
        // Whatever the code, the message is shown and the list reloads one second later through
        // complete.
        complete();
    }
}
