/*
 * Lists service messages page by page in the same way as the reminder tab, but switches load-more
 * on or off from the size of each response. initWidget connects the adapter and the refresh and
 * load-more gestures, then requests page 1 through requestMsgList. Each request carries its own
 * page number, and mCurrentPage holds the next page the gestures will ask for. A page of 20 or
 * more records keeps load-more enabled; a shorter page disables it, and so does an empty first
 * page.
 */
package com.elrinex.monitor.activity.view.msg;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.pkg.MsgSystemPackage;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.adapter.MsgCenterAdapter;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.pellefen.common.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 服务消息
 */

public class MsgSystemFragment extends BaseFragment {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.rv_msg)
    RecyclerView mRv;

    private MsgCenterAdapter mMsgAdapter;
    /**
     * Next page to request, counted from 1. Refresh resets it, and load-more advances it before
     * the call.
     */
    private int mCurrentPage = 1;

    public static MsgSystemFragment getInstance() {
        return new MsgSystemFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_msg_system;
    }

    @Override
    protected void initData(Bundle root) {
        super.initData(root);
    }

    @Override
    protected void initWidget(Bundle root) {
        super.initWidget(root);
        mMsgAdapter = new MsgCenterAdapter();
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRv.setAdapter(mMsgAdapter);

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mCurrentPage = 1;
            requestMsgList(mCurrentPage);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mCurrentPage++;
            requestMsgList(mCurrentPage);
        });

        mStateLayout.showLoading();
        requestMsgList(mCurrentPage);
    }

    private void requestMsgList(int currentPage) {
        addDisposable(RemoteRepository.getInstance()
                .creat()
                .postMessageList(UserUtil.getToken(),
                        currentPage + "")
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<MsgSystemPackage>() {
                    @Override
                    protected void onSuccess(MsgSystemPackage msp) {
                        if (currentPage == 1) {
                            // Clearing first makes a refresh replace the old rows rather than add
                            // to them.
                            mMsgAdapter.clear();
                            if (msp == null || msp.getRecords().isEmpty()) {
                                mStateLayout.showEmpty(R.mipmap.img_empty_no_friend, "暂无数据");
                                // An empty first page means there is nothing further to load, so
                                // the load-more footer is turned off.
                                mRefreshLayout.setEnableLoadMore(false);
                            } else {
                                // 20 records counts as a full page. Exactly 20 enables load-more,
                                // while 7 disables it because a short page is taken as the last
                                // one.
                                if (msp.getRecords().size() >= 20) {
                                    mRefreshLayout.setEnableLoadMore(true);
                                } else {
                                    mRefreshLayout.setEnableLoadMore(false);
                                }
                                mMsgAdapter.addItemsNoClear(msp.getRecords());
                                mStateLayout.showFinish();
                            }
                        } else {
                            // An empty later page leaves both the rows and the current load-more
                            // setting unchanged.
                            if (msp != null && !msp.getRecords().isEmpty()) {
                                if (msp.getRecords().size() >= 20) {
                                    mRefreshLayout.setEnableLoadMore(true);
                                } else {
                                    mRefreshLayout.setEnableLoadMore(false);
                                }
                                mMsgAdapter.addItemsNoClear(msp.getRecords());
                            }
                            mStateLayout.showFinish();
                        }
                        // Both finish calls run whichever gesture started the request, so neither
                        // indicator is left spinning.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onError(int code, String error) {
                        super.onError(code, error);
                        // A page-1 failure shows the error state; a failed later page keeps the
                        // rows already loaded.
                        if (currentPage == 1) {
                            mStateLayout.showError(error);
                        } else {
                            // Steps back only if no refresh or further load-more changed the
                            // counter in the meantime. For example, a failed page 3 with
                            // mCurrentPage at 3 leaves it at 2, so the next load-more asks for
                            // page 3 again.
                            if (mCurrentPage == currentPage) {
                                mCurrentPage--;
                            }
                            mStateLayout.showFinish();
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                }));
    }
}
