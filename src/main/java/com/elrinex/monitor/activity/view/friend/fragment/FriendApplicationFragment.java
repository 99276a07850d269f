/*
 * Shows incoming friend applications in a list driven by FriendApplicationPresenter and lets the
 * user accept one. Each onResume asks the presenter for the list with the argument "1". The
 * presenter answers through onLoadList, showError or complete, which fill the list or switch the
 * state layout. Tapping an item with item type 1 sends an agree request for that item's id. The
 * history button opens FriendApplicationHistoryActivity.
 */
package com.elrinex.monitor.activity.view.friend.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.FriendBean;
import com.elrinex.monitor.activity.presenter.FriendApplicationPresenter;
import com.elrinex.monitor.activity.presenter.contract.FriendApplicationContract;
import com.elrinex.monitor.activity.view.common.adapter.CommonFootItemView;
import com.elrinex.monitor.activity.view.friend.FriendApplicationHistoryActivity;
import com.elrinex.monitor.activity.view.friend.adapter.FriendApplicationAdapter;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.pellefen.common.base.BaseMVPFragment;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;

import java.util.List;

public class FriendApplicationFragment extends BaseMVPFragment<FriendApplicationContract.Presenter> implements FriendApplicationContract.View {

    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.rv_user_friend)
    RecyclerView mFriendRv;
    @BindView(R.id.tv_history_btn)
    TextView mHistoryBtn;

    private FriendApplicationAdapter mAdapter;

    public static FriendApplicationFragment getInstance() {
        return new FriendApplicationFragment();
    }

    /**
     * The base class keeps this instance as mPresenter, which the click handler and onResume use.
     */
    @Override
    protected FriendApplicationContract.Presenter bindPresenter() {
        return new FriendApplicationPresenter();
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mAdapter = new FriendApplicationAdapter();
        mFriendRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mFriendRv.setAdapter(mAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mHistoryBtn.setOnClickListener(v->{
            FriendApplicationHistoryActivity.showActivity(getActivity());
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FriendBean>() {
            @Override
            public void onItemClick(FriendBean item, int itemType, int childPos) {
                // Only item type 1 sends an agree request; clicks with any other type do nothing.
                if (itemType == 1){
                    mPresenter.requestAgreeAdd(item.getId());
                }
            }
        });
    }

    /**
     * The list is requested on every resume, including the return from the history screen, so it
     * is reloaded each time the fragment comes back into view.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.requestList("1");
    }

    @Override
    public void onLoadList(List<FriendBean> list) {
        // The footer of the last load goes too, so only one is shown.
        mAdapter.removeAll();
        mAdapter.addItems(list);
        mAdapter.addFooterView(new CommonFootItemView(getActivity()));
        // The content is shown only after the list and its footer are in place.
        mStateLayout.showFinish();
    }

    @Override
    public void showError(String errorMessage) {
        mStateLayout.showError(errorMessage);
    }

    /**
     * Switches the state layout to the empty placeholder; the adapter's items are left unchanged.
     */
    @Override
    public void complete() {
        mStateLayout.showEmpty(R.mipmap.img_empty_no_friend,"暂无亲友申请");
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_friend_application;
    }
}
