/*
 * Shows a paged list of orders filtered by the state string it was created with, asking the
 * presenter for pages and getting them back through receiveData or showError. mCurrentPage and
 * mTotal are shared by the pull-to-refresh, load-more and result callbacks: refresh, complete and
 * a successful payment restart at page 1, load-more moves forward one page, and a failed load-more
 * steps back. Row clicks are dispatched by action to a detail screen, to a cancel confirmation
 * that asks the presenter to delete the order, or to a payment dialog that fetches payment
 * parameters and starts a WeChat payment. Payment results come back through onPayBack because the
 * fragment registers itself on mPayUtil, and it unregisters in onDestroy.
 */
package com.elrinex.monitor.activity.view.order;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.OrderPayBean;
import com.elrinex.monitor.activity.model.bean.OrderRecordBean;
import com.elrinex.monitor.activity.model.bean.pkg.OrderListPackage;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.OrderCenterPresenter;
import com.elrinex.monitor.activity.presenter.contract.OrderCenterContract;
import com.elrinex.monitor.activity.util.PayUtil;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.activity.ECGReportDetailActivity;
import com.elrinex.monitor.activity.view.common.dialog.PaymentDialog;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.elrinex.pay.model.PayType;
import com.pellefen.common.base.BaseMVPFragment;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;

public class OrderCenterFragment extends BaseMVPFragment<OrderCenterContract.Presenter>
        implements OrderCenterContract.View, PayUtil.OnPayListener {
    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView mRv;
    private OrderListAdapter mAdapter;
    /**
     * Page number of the most recent list request, counted from 1; receiveData uses it to decide
     * between replacing and appending rows.
     */
    private int mCurrentPage = 1;
    /**
     * Total order count from the last response. It starts at -1, and while it is not positive the
     * load-more check cannot stop a request, so the next page is always asked for.
     */
    private int mTotal = -1;
    /**
     * Order state filter sent with every list request, read from the arguments in initData.
     */
    private String mState;
    private PaymentDialog mPaymentDialog;
    private PayUtil mPayUtil;

    /**
     * Stores the state filter under the key param_state, which initData reads back; creating the
     * fragment any other way leaves getArguments null there.
     */
    public static OrderCenterFragment getInstance(String state) {
        Bundle bundle = new Bundle();
        bundle.putString("param_state", state);
        OrderCenterFragment fragment = new OrderCenterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_order_center;
    }

    @Override
    protected OrderCenterContract.Presenter bindPresenter() {
        return new OrderCenterPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mState = getArguments().getString("param_state");
        mPaymentDialog = new PaymentDialog(getActivity());
        // The listener set on mPayUtil stays until another call replaces it or onDestroy clears
        // it.
        mPayUtil = PayUtil.getInstance();
    }

    @Override
    protected void initWidget(Bundle rootView) {
        super.initWidget(rootView);
        mAdapter = new OrderListAdapter();
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRv.setAdapter(mAdapter);

        // The loading view stays until receiveData or showError replaces it.
        mStateLayout.showLoading();
        mPresenter.requestListData(mState,mCurrentPage);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mRefreshLayout.setOnRefreshListener(refresh -> {
            // Refresh restarts at page 1, so receiveData replaces the rows instead of appending.
            mCurrentPage = 1;
            mPresenter.requestListData(mState,mCurrentPage);
        });
        mRefreshLayout.setOnLoadMoreListener(load -> {
            // Stops only once the server total is known and reached: with mTotal 25 and 25 rows it
            // shows a toast and ends the spinner, while with 25 and 20 rows it asks for the next
            // page.
            if(mTotal > 0 && mAdapter.getItemCount() >= mTotal) {
                ToastUtils.show("没有更多数据了");
                mRefreshLayout.finishLoadMore();
            } else {
                // The page is advanced before the request so receiveData sees a page above 1 and
                // appends; showError undoes this if the request fails.
                mCurrentPage ++;
                mPresenter.requestListData(mState,mCurrentPage);
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<OrderRecordBean>() {
            @Override
            public void onItemClick(OrderRecordBean bean, int action, int pos) {
                // Branches on the action argument. 1 opens details, 2 cancels, 3 pays and 4 opens
                // appointment details.
                if(action == 1) {
                    // Types 2 and 3 open the online reservation detail screen; every other type,
                    // including unknown ones, opens the common detail screen.
                    if("1".equals(bean.getOrderType())) {
                        OrderDetailCommonActivity.showActivity(getActivity(),bean.getId());
                    } else if("2".equals(bean.getOrderType())) {
                        OrderDetailOnlineReservationActivity.showActivity(getActivity(),bean.getId());
                    } else if("3".equals(bean.getOrderType())) {
                        OrderDetailOnlineReservationActivity.showActivity(getActivity(),bean.getId());
                    } else if("4".equals(bean.getOrderType())) {
                        OrderDetailCommonActivity.showActivity(getActivity(),bean.getId());
                    } else if("5".equals(bean.getOrderType())) {
                        OrderDetailCommonActivity.showActivity(getActivity(),bean.getId());
                    } else if("6".equals(bean.getOrderType())) {
                        OrderDetailCommonActivity.showActivity(getActivity(),bean.getId());
                    } else if("7".equals(bean.getOrderType())) {
                        OrderDetailCommonActivity.showActivity(getActivity(),bean.getId());
                    } else if("8".equals(bean.getOrderType())) {
                        OrderDetailCommonActivity.showActivity(getActivity(),bean.getId());
                    } else {
                        OrderDetailCommonActivity.showActivity(getActivity(),bean.getId());
                    }
                } else if(action == 2) {
                    // Only the positive button sends the delete request, and touches outside the
                    // dialog do not dismiss it.
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setTitle("取消订单")
                            .setMessage("是否继续执行当前操作？")
                            .setPositiveButton("继续", (dialog1, which) -> {
                                mPresenter.delRecord(bean.getId());
                                dialog1.dismiss();
                            })
                            .setNeutralButton("取消", (dialog1, which) -> dialog1.dismiss())
                            .create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else if(action == 3) {
                    // payType 1 is treated as WeChat and any other value as Alipay, both for the
                    // support check and for the toast.
                    mPaymentDialog.setOnClickListener( payType-> {
                        boolean isSupportPay = false;
                        if(payType == 1) {
                            isSupportPay = mPayUtil.isSupport(PayType.WEIXINPAY);
                        } else {
                            isSupportPay = mPayUtil.isSupport(PayType.ALIPAY);
                        }
                        if(isSupportPay) {
                            // Fetches the payment parameters for this order, authorized by the
                            // current user token, and reports server errors as a toast.
                            Disposable disposable = RemoteRepository.getInstance().creat()
                                    .getPayment(UserUtil.getToken(), bean.getId())
                                    .compose(RemoteUtils.schedulerHelper())
                                    .compose(RemoteUtils.handleResult())
                                    .subscribeWith(new RemoteSubcriber<OrderPayBean>() {
                                        @Override
                                        protected void onSuccess(OrderPayBean orderPayBean) {
                                            LogUtils.i("postPurchaseVipOrder - onSuccess");
                                            // Only payType 1 passes the parameters on; the
                                            // listener is set right before payWeiXin so the result
                                            // reaches this fragment's onPayBack.
                                            if(payType == 1) {
                                                mPayUtil.setOnPayListener(OrderCenterFragment.this);
                                                mPayUtil.payWeiXin(orderPayBean);
                                            }
                                        }

                                        @Override
                                        protected void onError(int code, String message) {
                                            super.onError(code, message);
                                            LogUtils.i("onError - code:" + code + " - msg:" + message);
                                            ToastUtils.show(message);
                                        }
                                    });
                            addDisposable(disposable);
                        } else {
                            ToastUtils.show(payType == 1 ? "没有安装微信" : "不支持支付宝支付");
                        }
                    })
                    .show(bean.getPayAmount());
                } else if(action == 4) {
                    // Only types 2 and 3 open the appointment detail screen; for the other types
                    // this action does nothing.
                    if("1".equals(bean.getOrderType())) {

                    } else if ("2".equals(bean.getOrderType())) {
                        OrderAppointmentDetailActivity.showActivity(getActivity(),bean.getId());
                    } else if("3".equals(bean.getOrderType())) {
                        OrderAppointmentDetailActivity.showActivity(getActivity(),bean.getId());
                    } else if("4".equals(bean.getOrderType())) {

                    } else if("5".equals(bean.getOrderType())) {

                    }
                }

            }
        });
    }

    @Override
    public void showError(String msg) {
        // A failed load-more gives back the page it had claimed, so the next attempt asks for it again.
        if(mRefreshLayout.isLoading() && mCurrentPage > 1) {
            mCurrentPage --;
        }
        mStateLayout.showError(msg);
        // Both are finished so whichever spinner was running stops.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the pay listener so mPayUtil keeps no reference to this fragment after it is
        // destroyed.
        if (mPayUtil != null) {
            mPayUtil.setOnPayListener(null);
        }
    }

    @Override
    public void complete() {
        // Reloads from page 1 so the list is rebuilt instead of appended to.
        mCurrentPage = 1;
        mPresenter.requestListData(mState,mCurrentPage);
    }

    @Override
    public void receiveData(OrderListPackage olp) {
        // Stored before the branch because the load-more check reads it on the next scroll.
        mTotal = olp.getTotal();
        // An empty result disables load-more, and a later non-empty result turns it back on.
        if(mTotal == 0) {
            mStateLayout.showEmpty(R.mipmap.img_empty_no_friend,"暂无订单数据");
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
            // Page 1 goes through addItems, while later pages use addItemsNoClear so they are
            // added after the rows already shown.
            if(mCurrentPage == 1) {
                mAdapter.addItems(olp.getRecords());
            } else {
                mAdapter.addItemsNoClear(olp.getRecords());
            }
            mStateLayout.showFinish();
        }
        // Finishing both spinners covers a response to either a refresh or a load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void receivedPdfId(String pdfId) {
        // An empty or null pdfId shows the calc_ecg_end string instead of opening the report.
        if(TextUtils.isEmpty(pdfId)) {
            ToastUtils.show(ContextCompat.getString(getActivity(),R.string.calc_ecg_end));
        } else {
            ECGReportDetailActivity.showActivity(getActivity(),pdfId);
        }

    }

    @Override
    public void onPayBack(int code, String msg) {
        if (mPaymentDialog != null) {
            mPaymentDialog.dismiss();
        }
        // Code 0 counts as success and reloads from page 1; any other code shows the message. The
        // payment dialog is dismissed in both cases.
        if(code == 0) {
            mCurrentPage = 1;
            mPresenter.requestListData(mState,mCurrentPage);
        } else {
            ToastUtils.show(msg);
        }
    }
}
