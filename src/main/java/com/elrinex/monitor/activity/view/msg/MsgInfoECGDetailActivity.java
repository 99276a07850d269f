/*
 * Shows the ECG records tied to one id passed in the launching intent. It loads them through a
 * MsgInfoDetailPresenter and reloads them on pull-to-refresh or after a reply is sent. Taps inside
 * the list arrive as an option code that starts payment, opens one of three ECG screens, or sends
 * or deletes a reply. Payment takes two steps: the presenter reports the payment state, then a
 * dialog may pick WeChat Pay or Alipay before the presenter is asked to pay, and PayUtil reports
 * the result through onPayBack.
 */
package com.elrinex.monitor.activity.view.msg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.ConversationBean;
import com.elrinex.monitor.activity.model.bean.ECGDataBean;
import com.elrinex.monitor.activity.model.bean.HealthRecordBean;
import com.elrinex.monitor.activity.presenter.MsgInfoDetailPresenter;
import com.elrinex.monitor.activity.presenter.contract.MainInfoDetailContract;
import com.elrinex.monitor.activity.util.PayUtil;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.activity.ECGDetailWebActivity;
import com.elrinex.monitor.activity.view.common.activity.ECGReportApplyActivity;
import com.elrinex.monitor.activity.view.common.activity.ECGReportDetailActivity;
import com.elrinex.monitor.activity.view.common.adapter.MainHistoryAdapter;
import com.elrinex.monitor.activity.view.common.dialog.LoadingDialog;
import com.elrinex.monitor.activity.view.common.dialog.PaymentDialog;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.elrinex.pay.model.PayType;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;

public class MsgInfoECGDetailActivity extends BaseMVPActivity<MainInfoDetailContract.Presenter>
		implements MainInfoDetailContract.View, PayUtil.OnPayListener{

	@BindView(R.id.refresh_layout)
	SmartRefreshLayout mRefreshLayout;

	@BindView(R.id.state_layout)
	MyStateLayout mStateLayout;

	@BindView(R.id.rv_info)
	RecyclerView mRv;

	private MainHistoryAdapter mHistoryAdapter;
	/**
	 * Record id read from the "param_id" extra; every detail request uses it, and it is null if
	 * the activity was started without that extra.
	 */
	private String id;

	private PaymentDialog mPayDialog;
	private PayUtil mPayUtil;
	/**
	 * At most one loading dialog is kept; an earlier one is dismissed before a new one replaces
	 * it.
	 */
	private LoadingDialog mLoadingDialog;

	/**
	 * Puts the id under the same key that initData reads.
	 */
	public static void showActivity(Activity activity, String id) {
		Intent intent = new Intent(activity, MsgInfoECGDetailActivity.class);
		intent.putExtra("param_id", id);
		activity.startActivity(intent);
	}

	@Override
	protected MainInfoDetailContract.Presenter bindPresenter() {
		return new MsgInfoDetailPresenter();
	}


	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		id = getIntent().getStringExtra("param_id");
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		SystemBarUtils.setStatusBarTextColor(this, true);
		SystemBarUtils.setStatusBarColor(this, R.color.white);
		mHistoryAdapter = new MainHistoryAdapter();
		mRv.setLayoutManager(new LinearLayoutManager(this));
		mRv.setAdapter(mHistoryAdapter);

		mPayDialog = new PaymentDialog(this);
		mPayUtil = PayUtil.getInstance();

		mRefreshLayout.setEnableLoadMore(false);
		// First load; it relies on initData having already read id.
		mPresenter.requestECGDetail(id);
	}

	@OnClick({R.id.iv_back_btn})
	public void OnClick(View view) {
		if(view.getId() == R.id.iv_back_btn) {
			finish();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_msg_info_detial;
	}

	@Override
	protected void processLogic() {
		super.processLogic();
		mRefreshLayout.setOnRefreshListener(refreshLayout -> {
			mPresenter.requestECGDetail(id);
		});
		mHistoryAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ECGDataBean>() {
			@Override
			public void onItemClick(ECGDataBean data, int option, int position) {
				// Option codes from MainHistoryAdapter work as follows. 1 starts the payment
				// check. 2, 3 and 4 open the web detail, report detail and report-apply screens
				// for this record. 5 sends the typed reply, and 6 deletes the existing one.
				if (option == 1) {
					// The pay listener is set here, just before a payment can start, and cleared
					// in onDestroy.
					mPayUtil.setOnPayListener(MsgInfoECGDetailActivity.this);
					mPresenter.requestCheckPayment("2", data);
				} else if(option == 2){
					ECGDetailWebActivity.showActivity(MsgInfoECGDetailActivity.this, data.getId(),0);
				} else if(option == 3){
					ECGReportDetailActivity.showActivity(MsgInfoECGDetailActivity.this, data.getId());
				} else if(option == 4){
					ECGReportApplyActivity.showActivity(MsgInfoECGDetailActivity.this, data.getId(), data.getXdbgMoney());
				}else if(option == 5) {//回复

					ConversationBean conversationBean = data.getReplayBean();
					// "0" is sent as the conversation id when the record has no earlier reply
					// conversation.
					String conversationId = "0";
					if(conversationBean != null) {
						conversationId = conversationBean.getConversationId();
					}
					HashMap<String, String> params = new HashMap<>();
					params.put("conversationId", conversationId);
					params.put("recordCategory", "ECG");
					params.put("recordType", "ECG");
					params.put("recordId", data.getId());
					params.put("dataSource", "YS");
					params.put("sourceUserKey", UserUtil.getMID());
					params.put("content", data.getReplayContent());
					if(mLoadingDialog != null) {
						mLoadingDialog.dismiss();
					}
					mLoadingDialog = new LoadingDialog(MsgInfoECGDetailActivity.this);
					mLoadingDialog.show("发送中");
					mPresenter.sendConverstaion(params);
				}else if(option ==6) {//删除回复
					ConversationBean conversationBean = data.getReplayBean();
					if(mLoadingDialog != null) {
						mLoadingDialog.dismiss();
					}
					mLoadingDialog = new LoadingDialog(MsgInfoECGDetailActivity.this);
					mLoadingDialog.show("删除中");
					mPresenter.delConverstaion(conversationBean.getMessageId());
				}
			}
		});
	}

	@Override
	public void receivedHealthList(List<HealthRecordBean> healthRecordBeans) {

	}

	@Override
	public void receivedHistoryList(List<ECGDataBean> list) {
		// An empty result clears rows left from earlier loads before showing the empty state; a
		// non-empty result goes to addItems.
		if (list.isEmpty()) {
			mHistoryAdapter.clear();
			mStateLayout.showEmpty(R.mipmap.img_empty_no_friend, "暂无数据");
			return;
		}
		mHistoryAdapter.addItems(list);
		mStateLayout.showFinish();
	}

	@Override
	public void receivePaymentState(String state, ECGDataBean data) {
		LogUtils.i("receivePaymentState - " + state);
		// Only "True" or "true" shows the payment-method dialog; any other state goes straight to
		// requestPayment with true.
		if (state.equals("True") || state.equals("true")) {
			mPayDialog.setOnClickListener((payType) -> {

				// Dialog code 1 means WeChat Pay and any other value means Alipay; the same code
				// picks the toast text when the chosen method is unsupported.
				PayType tp = (payType ==1) ? PayType.WEIXINPAY : PayType.ALIPAY;
				boolean isSupport = mPayUtil.isSupport(tp);

				if(isSupport) {
					mPresenter.requestPayment(false, data.getId(), mPayUtil);
				} else {
					ToastUtils.show((payType ==1) ? "没有安装微信" : "不支持支付宝支付");
				}
			}).show(data.getYsfxMoney());
			return;
		}
		mPresenter.requestPayment(true, data.getId(), mPayUtil);
	}

	@Override
	public void sendConverstation(boolean success) {
		// The loading dialog closes whatever the result. On success the adapter's comment dialog
		// is closed and the records are requested again, so the new state appears.
		if(mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
		if(success) {
			if(mHistoryAdapter != null) {
				mHistoryAdapter.dismissCommentDialog();
			}
			mPresenter.requestECGDetail(id);
		}
	}

	@Override
	public void onPayBack(int code, String message) {
		if (mPayDialog != null) {
			mPayDialog.dismiss();
		}
		ToastUtils.showLong(message);
		// Only the refresh is stopped, so loaded records stay visible.
		mRefreshLayout.finishRefresh();
	}

	@Override
	protected void onDestroy() {
		// mPayUtil was given this activity as its pay listener; clearing it keeps later pay
		// results from reaching a destroyed activity.
		if (mPayUtil != null) {
			mPayUtil.setOnPayListener(null);
		}
		super.onDestroy();
	}

	@Override
	public void showError(String msg) {
		// Both this and complete stop the refresh indicator, so a pull-to-refresh ends once the
		// presenter reports either outcome.
		mStateLayout.showError(msg);
		mRefreshLayout.finishRefresh();
	}

	@Override
	public void complete() {
		// Shows the same empty state, image and text as an empty history list.
		mStateLayout.showEmpty(R.mipmap.img_empty_no_friend, "暂无数据");
		mRefreshLayout.finishRefresh();
	}
}
