/*
 * Lists the friends that can be added to a share group and submits the ones the user picks.
 * initData reads the "param_type" extra, and initWidget shows a loading state and asks the
 * presenter for candidates with that type. receivedList fills the list or shows an empty state.
 * Item clicks keep mAddList in step with the selection and show or hide the confirm button.
 * Confirm passes the picked friends and the same type to addToGroup, and complete clears the
 * selection, shows a toast and closes the screen.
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
import com.elrinex.monitor.activity.model.bean.FriendBean;
import com.elrinex.monitor.activity.presenter.FriendShareGroupAddPresenter;
import com.elrinex.monitor.activity.presenter.contract.FriendShareGroupAddContract;
import com.elrinex.monitor.activity.view.friend.adapter.FriendAddAdapter;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.util.FastClickUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

public class FriendShareGroupAddActivity extends BaseMVPActivity<FriendShareGroupAddContract.Presenter>
        implements FriendShareGroupAddContract.View {

    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_confirm_btn)
    TextView mConfirmBtn;
    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.rv_group_friend_list)
    RecyclerView mEditRv;

    /**
     * Passed to both requestAddFriendList and addToGroup, so the listing and the submission use
     * the same group type.
     */
    private int mEnterType;

    private FriendAddAdapter mAddAdapter;
    /**
     * Picked friends in the order they were tapped; the confirm button is visible only while this
     * list has entries.
     */
    private List<FriendBean> mAddList = new ArrayList<>();

    public static void showActivity(Activity activity, int enterType) {
        Intent intent = new Intent(activity, FriendShareGroupAddActivity.class);
        intent.putExtra("param_type", enterType);
        activity.startActivity(intent);
    }

    @Override
    protected FriendShareGroupAddContract.Presenter bindPresenter() {
        return new FriendShareGroupAddPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to 1 when the extra is missing.
            mEnterType = intent.getIntExtra("param_type", 1);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        mTitleTv.setText("添加成员");
        // Loading stays visible until receivedList or showError replaces it.
        mStateLayout.showLoading();
        mAddAdapter = new FriendAddAdapter();
        mEditRv.setLayoutManager(new LinearLayoutManager(this));
        mEditRv.setAdapter(mAddAdapter);
        mPresenter.requestAddFriendList(mEnterType);
    }

    @OnClick({R.id.iv_back_btn, R.id.tv_confirm_btn})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.tv_confirm_btn:
                // A click is dropped when FastClickUtils.isFastClick returns true, so one burst of
                // taps submits once.
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                if (mAddList.isEmpty()) {
                    ToastUtils.show("没有要添加的亲友");
                    return;
                }

                // The LinkedHashSet drops entries that are equal under FriendBean's equals while
                // keeping tap order; the list handed to addToGroup is a copy, so later changes to
                // mAddList do not affect it.
                LinkedHashSet<FriendBean> friendHashSet = new LinkedHashSet<>(mAddList);
                mPresenter.addToGroup(mEnterType, new ArrayList<>(friendHashSet));

                break;
        }
    }


    @Override
    protected void processLogic() {
        super.processLogic();
        mAddAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FriendBean>() {
            @Override
            public void onItemClick(FriendBean data, int type, int position) {

                // type 1 selects a friend, type 2 deselects it
                if (type == 1) {
                    // Duplicates are detected by user id, not by object identity: tapping user 7
                    // twice as two different bean instances still leaves one entry. Objects.equals
                    // treats two null ids as a match.
                    if (!mAddList.stream().anyMatch(bean -> Objects.equals(bean.getUserId(), data.getUserId()))) {
                        mAddList.add(data);
                        mConfirmBtn.setVisibility(View.VISIBLE);
                    }
                } else if (type == 2) {
                    // Unlike the add check, removal goes through FriendBean's equals, removing the
                    // first element equal to data.
                    mAddList.remove(data);
                    if (mAddList.isEmpty()) {
                        mConfirmBtn.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    @Override
    public void receivedList(List<FriendBean> list) {

        // A null or empty result shows the empty state and keeps confirm hidden, since nothing can
        // be picked.
        if (list == null || list.isEmpty()) {
            mStateLayout.showEmpty(R.mipmap.img_empty_no_friend, "没有可添加的亲友");
            mConfirmBtn.setVisibility(View.GONE);
        } else {
            // addItems appends to the adapter, so each delivered list adds to what is already
            // shown.
            mAddAdapter.addItems(list);
            mStateLayout.showFinish();
        }
    }

    @Override
    public void showError(String errStr) {
        // Hiding confirm on error stops a submission from a screen whose list did not load.
        mStateLayout.showError(errStr);
        mConfirmBtn.setVisibility(View.GONE);
    }

    @Override
    public void complete() {
        // The selection is cleared before finishing so no stale picks remain if the instance is
        // touched again.
        mAddList.clear();
        ToastUtils.show("添加成功");
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_share_group_edit;
    }

}
