/*
 * Lists the user's friends supplied by FriendListPresenter and opens related screens. Each
 * onResume asks the presenter for the list. receivedFriendList either replaces the adapter's
 * contents or shows an empty placeholder when the package is null or its friend list is empty.
 * Tapping a friend opens FriendDetailActivity with that item. The two share buttons open
 * FriendShareGroupListActivity with 1 or 2.
 */
package com.elrinex.monitor.activity.view.friend.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.FriendBean;
import com.elrinex.monitor.activity.model.bean.pkg.FriendListPackage;
import com.elrinex.monitor.activity.presenter.FriendListPresenter;
import com.elrinex.monitor.activity.presenter.contract.FriendListContract;
import com.elrinex.monitor.activity.view.common.adapter.CommonFootItemView;
import com.elrinex.monitor.activity.view.friend.FriendDetailActivity;
import com.elrinex.monitor.activity.view.friend.FriendShareGroupListActivity;
import com.elrinex.monitor.activity.view.friend.adapter.FriendListAdapter;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.pellefen.common.base.BaseMVPFragment;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;

public class FriendListFragment extends BaseMVPFragment<FriendListContract.Presenter> implements FriendListContract.View {

    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.rv_user_friend)
    RecyclerView mFriendRv;

    @BindView(R.id.tv_analyze_share_btn)
    TextView mAnalyzeShareBtn;
    @BindView(R.id.tv_pdf_share_btn)
    TextView mPdfShareBtnl;

    private FriendListAdapter mAdapter;

    public static FriendListFragment getInstance() {
        return new FriendListFragment();
    }

    @Override
    protected FriendListContract.Presenter bindPresenter() {
        return new FriendListPresenter();
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mAdapter = new FriendListAdapter();
        mFriendRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mFriendRv.setAdapter(mAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        // The whole FriendBean is passed to the detail screen; the action and position arguments
        // are ignored.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FriendBean>() {
            @Override
            public void onItemClick(FriendBean item, int action, int pos) {
                FriendDetailActivity.showActivity(getActivity(), item);
            }
        });
        mAnalyzeShareBtn.setOnClickListener(v->{
            // The analyze button passes 1 and the PDF button passes 2;
            // FriendShareGroupListActivity decides what each value means.
            FriendShareGroupListActivity.showActivity(getActivity(), 1);
        });
        mPdfShareBtnl.setOnClickListener(v->{
            FriendShareGroupListActivity.showActivity(getActivity(), 2);
        });
    }

    /**
     * The list is requested again on every resume, so it is reloaded after returning from the
     * detail or share screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.requestFriendList();
    }

    @Override
    public void showError(String message) {
        mStateLayout.showError(message);
    }

    /**
     * Does nothing; the screen state is set only by receivedFriendList and showError.
     */
    @Override
    public void complete() {
    }

    @Override
    public void receivedFriendList(FriendListPackage listPackage) {
        // A null package is treated the same as an empty list and shows the placeholder.
        if (listPackage == null) {
            mStateLayout.showEmpty(R.mipmap.img_empty_no_friend,"暂无亲友");
        }else {
            if (!listPackage.getMyFriendList().isEmpty()) {
                // The footer of the last fetch goes too, so only one is shown.
                mAdapter.removeAll();
                mAdapter.addItems(listPackage.getMyFriendList());
                mAdapter.addFooterView(new CommonFootItemView(getActivity()));
                mStateLayout.showFinish();
            } else {
                // An empty friend list only switches the state layout and does not clear the
                // adapter.
                mStateLayout.showEmpty(R.mipmap.img_empty_no_friend, "暂无亲友");
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_friend_list;
    }
}
