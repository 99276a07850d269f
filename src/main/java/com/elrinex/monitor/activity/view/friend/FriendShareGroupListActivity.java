/*
 * Lists the friend share groups for one entry type and opens a group's detail when its row is
 * tapped. The type comes from the intent and sets both the title and the adapter's mode. Each
 * onResume asks the presenter for the groups, and the result goes to showGroupList or showError.
 * The row listener is registered in initClick, so the adapter must already exist from initWidget
 * by then.
 */
package com.elrinex.monitor.activity.view.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.FriendGroupBean;
import com.elrinex.monitor.activity.presenter.FriendShareGroupListPresenter;
import com.elrinex.monitor.activity.presenter.contract.FriendShareGroupListContract;
import com.elrinex.monitor.activity.view.friend.adapter.FriendGroupListAdapter;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.util.SystemBarUtils;

import java.util.List;

/**
 * class describe： 分享分组列表
 */
public class FriendShareGroupListActivity extends BaseMVPActivity<FriendShareGroupListContract.Presenter> implements FriendShareGroupListContract.View {
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.rv_gpurp_list)
    RecyclerView mGroupRv;

    private FriendGroupListAdapter mGroupAdapter;
    /**
     * Type 1 gets one title and every other value gets the other. The type is also passed to the
     * adapter and to the detail screen.
     */
    private int mEnterType;

    /**
     * The type travels as the "param_type" extra and is read back in initData.
     */
    public static void showActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, FriendShareGroupListActivity.class);
        intent.putExtra("param_type", type);
        activity.startActivity(intent);
    }

    @Override
    protected FriendShareGroupListContract.Presenter bindPresenter() {
        return new FriendShareGroupListPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        // Falls back to type 1 when the caller put no "param_type" extra.
        mEnterType = intent.getIntExtra("param_type", 1);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        // The title depends only on whether the type is 1.
        if (mEnterType == 1) {
            mTitleTv.setText("分析结果分享");
        } else {
            mTitleTv.setText("动态心电图报告分享");
        }
        // Loading stays visible until showGroupList or showError replaces it.
        mStateLayout.showLoading();

        mGroupAdapter = new FriendGroupListAdapter(mEnterType);
        mGroupRv.setLayoutManager(new LinearLayoutManager(this));
        mGroupRv.setAdapter(mGroupAdapter);
    }

    @OnClick({R.id.iv_back_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn: //返回
                finish();
                break;
        }
    }

    /**
     * Uses mGroupAdapter, which initWidget creates, so this must run after initWidget.
     */
    @Override
    protected void initClick() {
        super.initClick();
        mGroupAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FriendGroupBean>() {
            @Override
            public void onItemClick(FriendGroupBean itemBean, int type, int position) {
                // Passes the tapped row's bean and the current type, which
                // FriendShareGroupDetailActivity reads back in initData.
                FriendShareGroupDetailActivity.showActivity(FriendShareGroupListActivity.this, mEnterType, itemBean);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the groups on every resume, including each return from the detail screen.
        mPresenter.getGroupList(mEnterType);
    }

    @Override
    public void showError(String msg) {
        mStateLayout.showError(msg);
    }

    @Override
    public void showGroupList(List<FriendGroupBean> friendGroupBeanList) {
        mGroupAdapter.addItems(friendGroupBeanList);
        // Switches from loading or error to the finished state once the rows are added.
        mStateLayout.showFinish();
    }

    @Override
    public void complete() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_share_group_list;
    }
}
