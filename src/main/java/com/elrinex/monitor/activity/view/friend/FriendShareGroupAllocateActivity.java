/*
 * Shows one share group's members and lets the user spread the group's remaining uses among them.
 * The FriendGroupBean arrives under "param_data", and initWidget requests that group's detail by
 * id. showGroupDetail shows the remaining count, gives it to the adapter and loads the members.
 * Each item click refreshes the counter from the adapter and reveals confirm. Confirm submits the
 * adapter's current items to updateAllocate, and complete shows a dialog whose button closes the
 * screen.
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
import com.elrinex.monitor.activity.model.bean.FriendGroupUserBean;
import com.elrinex.monitor.activity.presenter.FriendShareGroupAllocatePresenter;
import com.elrinex.monitor.activity.presenter.contract.FriendShareGroupAllocateContract;
import com.elrinex.monitor.activity.view.common.adapter.CommonFootItemView;
import com.elrinex.monitor.activity.view.common.dialog.CommonRemindDialog;
import com.elrinex.monitor.activity.view.friend.adapter.FriendGroupAllocateAdapter;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.util.FastClickUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import java.util.List;

public class FriendShareGroupAllocateActivity extends BaseMVPActivity<FriendShareGroupAllocateContract.Presenter>
        implements FriendShareGroupAllocateContract.View {

    @BindView(R.id.tv_confirm_btn)
    TextView mConfirmBtn;
    @BindView(R.id.tv_usage_times)
    TextView mUsageTimesTv;
    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.rv_gpurp_list)
    RecyclerView mGroupRv;

    private FriendGroupAllocateAdapter mAllocateAdapter;
    /**
     * initWidget reads this bean's id, so the "param_data" extra must be present when the screen
     * opens.
     */
    private FriendGroupBean mGroupBean;
    /**
     * Created on the first complete call and reused for later ones.
     */
    private CommonRemindDialog mRemindDialog;

    public static void showActivity(Activity activity, FriendGroupBean friendGroupBean) {
        Intent intent = new Intent(activity, FriendShareGroupAllocateActivity.class);
        intent.putExtra("param_data", friendGroupBean);
        activity.startActivity(intent);
    }

    @Override
    protected FriendShareGroupAllocateContract.Presenter bindPresenter() {
        return new FriendShareGroupAllocatePresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            mGroupBean = (FriendGroupBean) intent.getSerializableExtra("param_data");
        }
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);

        mAllocateAdapter = new FriendGroupAllocateAdapter();
        mGroupRv.setLayoutManager(new LinearLayoutManager(this));
        mGroupRv.setAdapter(mAllocateAdapter);

        mStateLayout.showLoading();
        // Loading stays on screen until showGroupDetail or showError replaces it.
        mPresenter.getGroupDetail(mGroupBean.getId());
    }


    @OnClick({R.id.iv_back_btn, R.id.tv_confirm_btn})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.tv_confirm_btn:
                // Passes 500 to FastClickUtils.isFastClick and drops the click when it returns
                // true.
                if (FastClickUtils.isFastClick(500)) {
                    return;
                }
                // The adapter's items carry the allocation as edited in the rows, so they are sent
                // unchanged.
                List<FriendGroupUserBean> items = mAllocateAdapter.getItems();
                if (items == null || items.isEmpty()) {
                    ToastUtils.show("没有需要分配的亲友");
                    return;
                }
                // updateAllocate sends only the member rows; the count shown in the counter is not
                // passed.
                mPresenter.updateAllocate(items);
                break;
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mAllocateAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FriendGroupUserBean>() {
            @Override
            public void onItemClick(FriendGroupUserBean data, int type, int position) {

                // The counter shows the adapter's count after each row change, e.g. a count of 3
                // displays as "3次".
                mUsageTimesTv.setText(mAllocateAdapter.getEquityCount() + "次");
                // Confirm is revealed after any row interaction, whatever type or position the
                // click reports.
                mConfirmBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void showGroupDetail(FriendGroupBean groupBean) {
        // The group's surplus count is shown and also handed to the adapter, which reports the
        // updated figure through getEquityCount.
        mUsageTimesTv.setText(groupBean.getSurplusCount() + "次");
        mAllocateAdapter.updateEquityCount(groupBean.getSurplusCount());
        mAllocateAdapter.addItems(groupBean.getFriendGroupUserVos());
        // Each call appends another footer after the members, so one detail response is expected
        // per screen.
        mAllocateAdapter.addFooterView(new CommonFootItemView(this));
        mStateLayout.showFinish();
    }

    @Override
    public void showError(String errStr) {
        // Unlike the add screen, the confirm button's visibility is left unchanged on error.
        mStateLayout.showError(errStr);
    }

    @Override
    public void complete() {
        if (mRemindDialog == null) {
             mRemindDialog = new CommonRemindDialog(this);
             mRemindDialog
                    .setCancleBtnGone()
                    .setOnClickListener(v -> finish());
        }
        mRemindDialog.show("提示", "分配成功！");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_share_group_allocate;
    }

}
