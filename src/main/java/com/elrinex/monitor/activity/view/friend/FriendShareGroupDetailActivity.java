/*
 * Shows one friend group: its title, a usage count, a member list and the add, delete and allocate
 * actions. The type and the group bean come from the intent. The type picks the count label and
 * whether the allocate button may appear, and isMine also gates the allocate button and the edit
 * area. Each onResume refetches the group by id. showGroupDetail then swaps in the fresh bean and
 * rebuilds the adapter with the members and a footer. The buttons open the add, delete and
 * allocate screens.
 */
package com.elrinex.monitor.activity.view.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.FriendGroupBean;
import com.elrinex.monitor.activity.presenter.FriendShareGroupDetailPresenter;
import com.elrinex.monitor.activity.presenter.contract.FriendShareGroupDetailContract;
import com.elrinex.monitor.activity.view.common.adapter.CommonFootItemView;
import com.elrinex.monitor.activity.view.friend.adapter.FriendGroupDetailAdapter;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

/**
 * class describe： 分享编辑组
 */
public class FriendShareGroupDetailActivity extends BaseMVPActivity<FriendShareGroupDetailContract.Presenter> implements FriendShareGroupDetailContract.View {
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_allocate_btn)
    TextView mAllocateBtn;
    @BindView(R.id.tv_allocate_title)
    TextView mAllocateTitleTv;
    @BindView(R.id.tv_usage_times)
    TextView mUsageTimesTv;
    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.rv_gpurp_list)
    RecyclerView mGroupRv;
    @BindView(R.id.ll_edit)
    LinearLayout mEditLayout;

    /**
     * Starts as the bean from the intent and is replaced by each refetch. It is read in initWidget
     * and onResume, so the intent must carry it.
     */
    private FriendGroupBean mGroupBean;
    private FriendGroupDetailAdapter mDetailAdapter;
    /**
     * Type 1 shows the used count. Any other type shows the remaining equity count and may allow
     * allocation.
     */
    private int mEnterType;

    /**
     * The bean is sent as a Serializable extra under "param_data".
     */
    public static void showActivity(Activity activity, int type, FriendGroupBean bean) {
        Intent intent = new Intent(activity, FriendShareGroupDetailActivity.class);
        intent.putExtra("param_type", type);
        intent.putExtra("param_data", bean);
        activity.startActivity(intent);
    }

    @Override
    protected FriendShareGroupDetailContract.Presenter bindPresenter() {
        return new FriendShareGroupDetailPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            mEnterType = intent.getIntExtra("param_type", 1);
            // These lines write to bound views, so the views must already be bound when initData
            // runs.
            mGroupBean = (FriendGroupBean) intent.getSerializableExtra("param_data");
            // Type 1 shows only the used count and never offers allocation. Other types show the
            // remaining count, and only the owner gets the allocate button.
            if (mEnterType == 1) {
                mAllocateTitleTv.setText("已使用次数");
                mAllocateBtn.setVisibility(View.GONE); //不显示分配按钮
            } else {
                mAllocateTitleTv.setText("剩余使用次数");
                //除了拥有人,其他人都不可以分配次数
                if (mGroupBean.isMine()) {
                    mAllocateBtn.setVisibility(View.VISIBLE);
                } else {
                    mAllocateBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);

        // A group named "Family" with a people count of 3 gets the title "Family(3)".
        mTitleTv.setText(mGroupBean.getGroupName() + "(" + mGroupBean.getPeopleCount() + ")");
        // With type 2 and an equity count of 5 this shows "5次". With type 1 it shows the used
        // count instead.
        mUsageTimesTv.setText((mEnterType == 1 ? mGroupBean.getUsedCount() : mGroupBean.getEquityCount()) + "次");
        //只有自己分组，可以编辑
        mEditLayout.setVisibility(mGroupBean.isMine() ? View.VISIBLE : View.GONE);

        // This first adapter has no rows. showGroupDetail replaces it on each load.
        mDetailAdapter = new FriendGroupDetailAdapter(mEnterType);
        mGroupRv.setLayoutManager(new LinearLayoutManager(this));
        mGroupRv.setAdapter(mDetailAdapter);
    }

    @OnClick({R.id.iv_back_btn, R.id.tv_add_btn, R.id.tv_del_btn, R.id.tv_allocate_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn: //返回
                finish();
                break;
            case R.id.tv_add_btn: //添加
                // The add and delete screens receive only the type, not the group bean or its id.
                FriendShareGroupAddActivity.showActivity(this, mEnterType);
                break;
            case R.id.tv_del_btn: //删除
                FriendShareGroupDelActivity.showActivity(this, mEnterType);
                break;
            case R.id.tv_allocate_btn: //次数分配
                // Allocation is refused when the equity count is zero or below. After a refetch,
                // this checks the fresh count.
                if (mGroupBean.getEquityCount() <= 0) {
                    ToastUtils.show("权益暂无可用次数");
                    return;
                }
                FriendShareGroupAllocateActivity.showActivity(this, mGroupBean);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so changes made in the add, delete or allocate screens appear
        // when the user comes back.
        mPresenter.getGroupDetail(mGroupBean.getId());
    }

    @Override
    public void showGroupDetail(FriendGroupBean groupBean) {
        // The fresh bean replaces mGroupBean, so the title, usage count, rows and the equity
        // count checked before allocating all use the refetched values.
        mGroupBean = groupBean;
        mTitleTv.setText(groupBean.getGroupName() + "(" + groupBean.getPeopleCount() + ")");
        mUsageTimesTv.setText((mEnterType == 1 ? groupBean.getUsedCount() : groupBean.getEquityCount()) + "次");
        // A new adapter is built on each load, so rows and the footer from the previous resume do
        // not pile up.
        mDetailAdapter = new FriendGroupDetailAdapter(mEnterType);
        mGroupRv.setAdapter(mDetailAdapter);
        mDetailAdapter.addItems(groupBean.getFriendGroupUserVos());
        mDetailAdapter.addFooterView(new CommonFootItemView(this));
        // The member rows are in place, so the state layout moves from loading or error to its
        // finished state.
        mStateLayout.showFinish();
    }

    @Override
    public void showError(String msg) {
        mStateLayout.showError(msg);
    }

    @Override
    public void complete() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_share_group_detail;
    }
}
