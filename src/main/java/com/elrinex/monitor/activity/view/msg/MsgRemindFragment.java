/*
 * Lists the user's reminder records page by page. initWidget connects the adapter and the
 * pull-to-refresh and load-more gestures, then requests page 1. requestRemindList is the only
 * request path: each call captures its own page number, while mCurrentPage holds the page the
 * gestures will request next. A page-1 result replaces the list or switches the state layout to
 * empty or error, and later pages are appended.
 */
package com.elrinex.monitor.activity.view.msg;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.pkg.MsgRemindPackage;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.pellefen.common.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 提醒记录
 */

public class MsgRemindFragment extends BaseFragment {
    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_msg)
    RecyclerView mRv;

    private MsgRemindAdapter mRemindAdapter;
    /**
     * Next page to request, counted from 1. Refresh resets it to 1, and load-more advances it
     * before the request is sent.
     */
    private int mCurrentPage = 1;

    public static MsgRemindFragment getInstance() {
        return new MsgRemindFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_msg_remind;
    }

    @Override
    protected void initWidget(Bundle root) {
        super.initWidget(root);
        mRemindAdapter = new MsgRemindAdapter();
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRv.setAdapter(mRemindAdapter);

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting before the request sends the response down the page-1 branch, which clears
            // the old rows.
            mCurrentPage = 1;
            requestRemindList(mCurrentPage);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Incremented first, so while page 1 is showing, load-more asks for page 2.
            mCurrentPage++;
            requestRemindList(mCurrentPage);
        });

        // The loading state stays until the first response chooses finish, empty or error.
        mStateLayout.showLoading();
        requestRemindList(mCurrentPage);
    }

    private void requestRemindList(int currentPage) {
        addDisposable(RemoteRepository.getInstance()
                .creat()
                .getRemindMsgList(UserUtil.getToken(),
                        currentPage)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<MsgRemindPackage>() {
                    @Override
                    protected void onSuccess(MsgRemindPackage mrp) {
                        if (currentPage == 1) {
                            // Clearing before adding makes a refresh replace the rows instead of
                            // appending to them.
                            mRemindAdapter.clear();
                            // A null package or an empty record list shows the empty state. This
                            // check calls isEmpty on getRecords, so the records must not be null
                            // whenever the package exists.
                            if (mrp == null || mrp.getRecords().isEmpty()) {
                                mStateLayout.showEmpty(R.mipmap.img_empty_no_friend, "暂无数据");
                            } else {
                                mRemindAdapter.addItemsNoClear(mrp.getRecords());
                                mStateLayout.showFinish();
                            }
                        } else {
                            // An empty later page adds nothing and keeps the rows already shown.
                            if (mrp != null && !mrp.getRecords().isEmpty()) {
                                mRemindAdapter.addItemsNoClear(mrp.getRecords());
                            }
                            mStateLayout.showFinish();
                        }
                        // Both finish calls run whichever gesture started the request, so the
                        // header and footer both stop their progress animation.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onError(int code, String error) {
                        super.onError(code, error);
                        // Only a page-1 failure replaces the list with the error state; a failed
                        // later page keeps the rows already loaded.
                        if (currentPage == 1) {
                            mStateLayout.showError(error);
                        } else {
                            // Rolls the counter back only if no other gesture has moved it since
                            // this request. For example, load-more for page 3 fails while
                            // mCurrentPage is still 3, so it becomes 2 and the next load-more asks
                            // for page 3 again. If a refresh set it to 1 in the meantime, it stays
                            // at 1.
                            if (mCurrentPage == currentPage) {
                                mCurrentPage = currentPage - 1;
                            }
                            mStateLayout.showFinish();
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                }));
    }
}
