/*
 * Shows the health-record details behind one message, loaded by the presenter from the type and id
 * passed in the Intent, and lets the user reply, delete a reply, or open each record. showActivity
 * packs the extras, initData reads them, initWidget builds the list and fires the first request,
 * and processLogic routes item actions to the presenter. Results come back through
 * receivedHealthList and sendConverstation, and a successful send reloads the whole detail.
 * Load-more is switched off, so the list is never paged.
 */
package com.elrinex.monitor.activity.view.msg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.elrinex.monitor.activity.view.common.activity.CommonWebViewActivity;
import com.elrinex.monitor.activity.view.common.dialog.LoadingDialog;
import com.elrinex.monitor.activity.view.health.adapter.HealthHistoryAdapter;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;

public class MsgInfoHealthDetailActivity extends BaseMVPActivity<MainInfoDetailContract.Presenter> implements MainInfoDetailContract.View, PayUtil.OnPayListener {


    /**
     * The extra keys "param_type" and "param_id" must match the ones read in initData.
     */
    public static void showActivity(Activity activity, String type, String id) {
        Intent intent = new Intent(activity, MsgInfoHealthDetailActivity.class);
        intent.putExtra("param_type", type);
        intent.putExtra("param_id", id);
        activity.startActivity(intent);
    }

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.rv_info)
    RecyclerView mRv;
    private String id;
    private String mType;
    private HealthHistoryAdapter mHistoryAdapter;
    private LoadingDialog mLoadingDialog;

    @Override
    protected MainInfoDetailContract.Presenter bindPresenter() {
        return new MsgInfoDetailPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // initWidget sends id and mType to the presenter, so both must be read from the Intent
        // before it runs.
        mType = getIntent().getStringExtra("param_type");
        id = getIntent().getStringExtra("param_id");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        mHistoryAdapter = new HealthHistoryAdapter();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mHistoryAdapter);
        // Only refresh stays enabled, because the detail comes back as a single list with no page
        // number.
        mRefreshLayout.setEnableLoadMore(false);
        // The arguments go in the order id, then type.
        mPresenter.requestHealthDetai(id, mType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_info_detial;
    }

    @OnClick(R.id.iv_back_btn)
    public void OnClick(View v) {
        if (v.getId() == R.id.iv_back_btn) {
            finish();
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mHistoryAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<HealthRecordBean>() {
            @Override
            public void onItemClick(HealthRecordBean bean, int action, int pos) {
                // The action value selects the step: 5 sends the reply, 6 deletes it, and any
                // other value opens the record's URL.
                if (action == 5) {
                    ConversationBean replayBean = bean.getReplayBean();
                    // When the record has no reply conversation yet, "0" is sent as the
                    // conversation id.
                    String conversationId = replayBean != null ? replayBean.getConversationId() : "0";
                    HashMap<String, String> map = new HashMap<>();
                    map.put("conversationId", conversationId);
                    map.put("recordCategory", "HEALTH");
                    map.put("recordType", mType);
                    map.put("recordId", bean.getDataId());
                    map.put("dataSource", "LOCAL");
                    map.put("sourceUserKey", UserUtil.getMID());
                    map.put("content", bean.getReplayContent());
                    // Any earlier loading dialog is dismissed before a new one is created, so only
                    // one is on screen and the old one is not left showing.
                    if (mLoadingDialog != null) mLoadingDialog.dismiss();
                    mLoadingDialog = new LoadingDialog(MsgInfoHealthDetailActivity.this);
                    mLoadingDialog.show("发送中");
                    mPresenter.sendConverstaion(map);
                } else {
                    if (action == 6) {
                        ConversationBean replayBean = bean.getReplayBean();
                        if (mLoadingDialog != null) mLoadingDialog.dismiss();
                        mLoadingDialog = new LoadingDialog(MsgInfoHealthDetailActivity.this);
                        mLoadingDialog.show("删除中");
                        mPresenter.delConverstaion(replayBean.getMessageId()
                        );
                    } else {
                        // Open needs a non-empty URL; send and delete do not check it.
                        if (TextUtils.isEmpty(bean.getUrl())) {
                            ToastUtils.show("分析结果获取失败");
                            return;
                        }
                        CommonWebViewActivity.showActivity(MsgInfoHealthDetailActivity.this, 1, bean.getUrl());
                    }
                }
            }
        });
    }

    @Override
    public void receivedHealthList(List<HealthRecordBean> data) {
        // After a successful send, the reload comes back through this method as well.
        mHistoryAdapter.addItems(data);
        mStateLayout.showFinish();
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void complete() {

    }

    @Override
    public void receivedHistoryList(List<ECGDataBean> list) {

    }

    @Override
    public void sendConverstation(boolean send) {
        // The loading dialog is closed whether or not the send succeeded; only success closes the
        // comment dialog and refetches.
        if (null != mLoadingDialog)
            mLoadingDialog.dismiss();
        if (send) {
            if (null != mHistoryAdapter) {
                // The adapter's comment input dialog is closed before the list is requested again.
                mHistoryAdapter.dismissCommentDialog();
            }
            //重新刷新评论列表
            mPresenter.requestHealthDetai(id, mType);
        }
    }

    @Override
    public void onPayBack(int index, String remark) {

    }

    @Override
    public void receivePaymentState(String orderNo, ECGDataBean bean) {

    }
}
