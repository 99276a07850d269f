/*
 * Shows one user's record history for a single health index, and lets the user reply to a record,
 * delete a reply or open its analysis page. initWidget reads the index bean from the arguments and
 * asks the presenter for the history. The presenter reports back through showError, complete or
 * receivedData, and each of these ends the pull-to-refresh. Reply and delete requests show a
 * loading dialog that sendConverstation later dismisses. For index type "2" the fragment also
 * registers with EventBus, so a "push_update_health" event reloads the list, and onDestroy
 * unregisters it under the same check.
 */
package com.elrinex.monitor.activity.view.health.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.ConversationBean;
import com.elrinex.monitor.activity.model.bean.HealthIndexBean;
import com.elrinex.monitor.activity.model.bean.HealthRecordBean;
import com.elrinex.monitor.activity.presenter.HealthHistoryPresenter;
import com.elrinex.monitor.activity.presenter.contract.HealthHistoryContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.activity.CommonWebViewActivity;
import com.elrinex.monitor.activity.view.common.dialog.LoadingDialog;
import com.elrinex.monitor.activity.view.health.adapter.HealthHistoryAdapter;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.pellefen.common.base.BaseMVPFragment;
import com.pellefen.common.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HealthHistoryFragment extends BaseMVPFragment<HealthHistoryContract.Presenter>
        implements HealthHistoryContract.View {

    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView mRv;


    /**
     * Read from the arguments in initWidget. Every reload, the record-type mapping and the
     * EventBus pairing use its index type.
     */
    private HealthIndexBean mIndexBean;
    private HealthHistoryAdapter mHistoryAdapter;
    /**
     * At most one dialog is kept. Any earlier one is dismissed before a new one replaces it, and
     * sendConverstation dismisses it.
     */
    private LoadingDialog mLoadingDialog;
    private int mCurrentPage = 1;


    /**
     * The bean is stored under "param_bean", the same key initWidget reads back.
     */
    public static HealthHistoryFragment getInstance(HealthIndexBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("param_bean", bean);
        HealthHistoryFragment healthHistoryFragment = new HealthHistoryFragment();
        healthHistoryFragment.setArguments(bundle);
        return healthHistoryFragment;
    }

    @Override
    protected HealthHistoryContract.Presenter bindPresenter() {
        return new HealthHistoryPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_health_history;
    }

    @Override
    protected void initWidget(Bundle root) {
        super.initWidget(root);
        mHistoryAdapter = new HealthHistoryAdapter();
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(mHistoryAdapter);
        // Load-more is off, so only pull-to-refresh and the reload paths below fetch data.
        mRefreshLayout.setEnableLoadMore(false);
        if (getArguments() != null) {
            mIndexBean = (HealthIndexBean) getArguments().getSerializable("param_bean");
            // The index type is a numeric string parsed to an int, for example "2" becomes 2. A
            // non-numeric value would make Integer.valueOf throw.
            mPresenter.getDataHistorty(Integer.valueOf(mIndexBean.getIndexType()));
            // Only index type "2" listens for push events. onDestroy repeats this exact check so
            // that registration and unregistration stay paired.
            if (mIndexBean.getIndexType().equals("2")) {
                EventBus.getDefault().register(this);
            }
        }

    }

    @Override
    protected void initClick() {
        super.initClick();
        // A refresh asks for the same index type again, and every presenter callback calls
        // finishRefresh to stop the spinner.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getDataHistorty(Integer.valueOf(mIndexBean.getIndexType())));
        mHistoryAdapter.setOnItemClickListener((data, action, pos) -> {
            // action 5 sends a reply and action 6 deletes one. Any other value opens the record's
            // analysis URL, or shows a toast if the URL is empty.
            if (action == 5) {
                ConversationBean bean = data.getReplayBean();
                // A record with no reply bean is sent with conversationId "0".
                String conversationId = bean != null ? bean.getConversationId() : "0";
                String recordType = "";
                // Index types "1" to "5" map to record type names, and any other type leaves
                // recordType empty.
                switch (mIndexBean.getIndexType()) {
                    case "1":
                        recordType = "GLUCOSE";
                        break;
                    case "2":
                        recordType = "BLOOD_PRESSURE";
                        break;
                    case "3":
                        recordType = "BLOOD_LIPID";
                        break;
                    case "4":
                        recordType = "URIC_ACID";
                        break;
                    case "5":
                        recordType = "KETONE";
                        break;
                }

                // The reply request is built as string pairs, and the text comes from the record's
                // reply content.
                HashMap<String, String> map = new HashMap<>();
                map.put("conversationId", conversationId);
                map.put("recordCategory", "HEALTH");
                map.put("recordType", recordType);
                map.put("recordId", data.getDataId());
                map.put("dataSource", "LOCAL");
                map.put("sourceUserKey", UserUtil.getMID());
                map.put("content", data.getReplayContent());

                // The previous dialog is dismissed first so that no earlier dialog stays on screen
                // after the field is overwritten.
                if (null != mLoadingDialog) {
                    mLoadingDialog.dismiss();
                }
                mLoadingDialog = new LoadingDialog(getActivity());
                mLoadingDialog.show("发送中");
                mPresenter.sendConverstaion(map);
            } else if (action == 6) {
                ConversationBean bean = data.getReplayBean();
                if (null != mLoadingDialog) {
                    mLoadingDialog.dismiss();
                }
                mLoadingDialog = new LoadingDialog(getActivity());
                mLoadingDialog.show("删除中");
                // The delete targets the reply's message id from the record's reply bean.
                mPresenter.delConverstaion(bean.getMessageId());
            } else {
                if (TextUtils.isEmpty(data.getUrl())) {
                    ToastUtils.show("分析结果获取失败");
                } else {
                    CommonWebViewActivity.showActivity(getActivity(), 1, data.getUrl());
                }
            }

        });
    }


    @Override
    public void onDestroy() {
        // Uses the same condition as the registration in initWidget.
        if (mIndexBean.getIndexType().equals("2")) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    @Override
    public void showError(String msg) {
        // Shows the error view and stops the refresh indicator.
        mStateLayout.showError(msg);
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void complete() {
        // complete shows the empty state with its placeholder image.
        mStateLayout.showEmpty(R.mipmap.img_empty_no_friend, "暂无数据");
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void receivedData(List<HealthRecordBean> data) {
        // Records are added to the adapter, then the list content is shown in place of the state
        // view.
        mHistoryAdapter.addItems(data);
        mStateLayout.showFinish();
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void sendConverstation(boolean isSuccess) {
        // The loading dialog closes whether or not the request succeeded. Only on success is the
        // comment dialog closed and the history reloaded.
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
        }
        if (isSuccess) {
            if (null != mHistoryAdapter) {
                mHistoryAdapter.dismissCommentDialog();
            }
            mPresenter.getDataHistorty(Integer.valueOf(mIndexBean.getIndexType()));
        }
    }


    /**
     * Delivered on the main thread, so the view can be touched directly. It only arrives while the
     * fragment is registered, which is for index type "2".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DfthMessageEvent dfthMessageEvent) {
        if (dfthMessageEvent.getEventName().equals("push_update_health")) {
            mPresenter.getDataHistorty(Integer.valueOf(mIndexBean.getIndexType()));
        }
    }
}
