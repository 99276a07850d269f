/*
 * Shows a paged list of message reminders fetched from the remote repository, with pull-to-refresh
 * and load-more. initWidget builds the adapter and listeners; onResume and pull-to-refresh restart
 * at page 1, while load-more asks for the next page. The subscriber in requestRemindList replaces
 * the list for page 1 and appends for later pages, rolling mCurrentPage back when a later page
 * fails. Tapping an item opens the ECG detail screen when its category is "ECG" and the health
 * detail screen otherwise.
 */
package com.elrinex.monitor.activity.view.msg;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.MsgInfoBean;
import com.elrinex.monitor.activity.model.bean.pkg.MsgCommonPkg;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.pellefen.common.base.BaseFragment;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MsgInfoFragment extends BaseFragment {

    public static MsgInfoFragment getInstance() {
        return new MsgInfoFragment();
    }

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.rv_info)
    RecyclerView mRv;
    private MsgInfoAdapter mInfoAdapter;
    private int mCurrentPage = 1;//当前分页 默认第一页

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mInfoAdapter = new MsgInfoAdapter();
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRv.setAdapter(mInfoAdapter);

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mCurrentPage = 1;
            requestRemindList(mCurrentPage);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page number is incremented before the request and is rolled back on failure,
            // so the next load-more asks for the same page again.
            requestRemindList(++mCurrentPage);
        });
        // The loading view stays up until the first response switches it to content, empty or
        // error.
        mStateLayout.showLoading();
        //各类提醒详情
        mInfoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<MsgInfoBean>() {
            @Override
            public void onItemClick(MsgInfoBean bean, int action, int pos) {
                // Once the fragment is detached there is no activity to start the detail screen
                // from, so the tap is ignored.
                if (getActivity() == null) {
                    return;
                }
                // The comparison is written constant-first, so a null category does not throw and
                // falls through to the health detail screen.
                if ("ECG".equals(bean.getRecordCategory())) {
                    MsgInfoECGDetailActivity.showActivity(getActivity(), bean.getRecordId());
                } else {
                    MsgInfoHealthDetailActivity.showActivity(getActivity(), bean.getRecordType(), bean.getRecordId());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, which replaces the list.
        mCurrentPage = 1;
        requestRemindList(mCurrentPage);
    }

    /**
     * currentPage is captured as a final copy so each callback knows which page its response
     * belongs to, even if mCurrentPage has changed since the request was sent.
     */
    private void requestRemindList(final int currentPage) {
        addDisposable(RemoteRepository.getInstance().creat()
                .getMsgInfoList(UserUtil.getToken(), currentPage)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<MsgCommonPkg<MsgInfoBean>>() {

                    @Override
                    protected void onSuccess(MsgCommonPkg<MsgInfoBean> pkg) {
                        // For page 1 the old rows are cleared first. A refresh that returns zero
                        // records therefore shows the empty view instead of the stale list.
                        if (currentPage == 1) {
                            mInfoAdapter.clear();
                            if (pkg == null || pkg.getRecords().isEmpty()) {
                                mStateLayout.showEmpty(R.mipmap.img_empty_no_friend, "暂无数据");
                            } else {
                                mInfoAdapter.addItemsNoClear(pkg.getRecords());
                                mStateLayout.showFinish();
                            }
                        } else {
                            // A later page with no records leaves the list unchanged and still
                            // shows the content view.
                            if (pkg != null && !pkg.getRecords().isEmpty()) {
                                mInfoAdapter.addItemsNoClear(pkg.getRecords());
                            }
                            mStateLayout.showFinish();
                        }
                        // Both finish calls run whichever gesture started the request, so neither
                        // refresh nor load-more is left spinning.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        if (currentPage == 1) {
                            // A failure on page 1 replaces the list area with the error view
                            // showing the server message.
                            mStateLayout.showError(msg);
                        } else {
                            // Example: with mCurrentPage at 2, load-more raises it to 3 and
                            // requests page 3; if that fails it returns to 2, so the next
                            // load-more asks for page 3 again.
                            mCurrentPage = currentPage - 1;
                            mStateLayout.showFinish();
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                }));
    }

    @Override
    protected int getLayout() {
        // The layout must contain refresh_layout, state_layout and rv_info, which the binding
        // class looks up.
        return R.layout.fragment_msg_common;
    }
}
