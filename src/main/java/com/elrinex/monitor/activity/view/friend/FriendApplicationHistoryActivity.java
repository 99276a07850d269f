/*
 * Shows the friend application history through the MVP contract. onResume asks
 * FriendApplicationPresenter for list type "2". The presenter replies through onLoadList,
 * showError or complete, which switch MyStateLayout between its list, error and empty states. The
 * adapter and RecyclerView are set up once in initWidget.
 */
package com.elrinex.monitor.activity.view.friend;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.FriendBean;
import com.elrinex.monitor.activity.presenter.FriendApplicationPresenter;
import com.elrinex.monitor.activity.presenter.contract.FriendApplicationContract;
import com.elrinex.monitor.activity.view.friend.adapter.FriendApplicationHistoryAdapter;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.util.SystemBarUtils;

import java.util.List;

/**
 * 亲友申请历史
 */
public class FriendApplicationHistoryActivity extends BaseMVPActivity<FriendApplicationContract.Presenter> implements  FriendApplicationContract.View{

    @BindView(R.id.iv_back_btn)
    ImageView mBackBtn;
    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.rv_user_friend)
    RecyclerView mFriendRv;

    /**
     * Created in initWidget and used by onLoadList, which adds each received list to it.
     */
    private FriendApplicationHistoryAdapter mAdapter;

    public static void showActivity(Activity activity) {
        Intent intent = new Intent(activity, FriendApplicationHistoryActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Supplies the presenter that onResume later calls as mPresenter.
     */
    @Override
    protected FriendApplicationContract.Presenter bindPresenter() {
        return new FriendApplicationPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_application_history;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        mAdapter = new FriendApplicationHistoryAdapter();
        // A vertical linear layout shows one application per row.
        mFriendRv.setLayoutManager(new LinearLayoutManager(this));
        mFriendRv.setAdapter(mAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        // The back image only closes the screen.
        mBackBtn.setOnClickListener(view -> finish());
    }

    @Override
    public void onResume() {
        // Because the request is made in onResume, the list reloads every time the screen returns
        // to the foreground, not only when it first opens.
        super.onResume();
        // 请求申请列表，类型 "2"
        mPresenter.requestList("2");
    }

    @Override
    public void onLoadList(List<FriendBean> list) {
        // Adds the received items, then replaces the loading or empty state with the list.
        mAdapter.addItems(list);
        mStateLayout.showFinish();
    }

    @Override
    public void showError(String msg) {
        mStateLayout.showError(msg);
    }

    /**
     * On completion it shows the no-friend image with the empty-list text.
     */
    @Override
    public void complete() {
        mStateLayout.showEmpty(R.mipmap.img_empty_no_friend, "暂无亲友申请");
    }

}
