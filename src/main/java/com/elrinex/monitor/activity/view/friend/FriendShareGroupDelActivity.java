/*
 * Runs the screen for picking friends to remove from a share group. initData reads the entry type
 * from the intent. initWidget shows a loading state and attaches FriendDelAdapter. Each onResume
 * asks the presenter for the list of removable friends, and receivedList or showError answers. Row
 * taps add to or drop from mRemoveList, and the confirm button is shown only while that list has
 * entries. Confirm sends the type and the list to removeToGroup. complete then clears the list,
 * shows a toast and closes the screen.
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
import com.elrinex.monitor.activity.presenter.FriendShareGroupDelPresenter;
import com.elrinex.monitor.activity.presenter.contract.FriendShareGroupDelContract;
import com.elrinex.monitor.activity.view.friend.adapter.FriendDelAdapter;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * class describe： 分享移除成员
 */
public class FriendShareGroupDelActivity extends BaseMVPActivity<FriendShareGroupDelContract.Presenter> implements FriendShareGroupDelContract.View {
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_confirm_btn)
    TextView mConfirmBtn;
    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.rv_group_friend_list)
    RecyclerView mEditRv;

    private FriendDelAdapter mEditAdapter;
    /**
     * Entry type from the "param_type" extra, default 1. It is passed unchanged to both presenter
     * calls.
     */
    private int mEnterType;
    /**
     * Friends picked for removal, kept in tap order. It is emptied only by complete, so it stays
     * filled if the request fails.
     */
    private List<FriendBean> mRemoveList = new ArrayList<>();

    /**
     * The type travels as the "param_type" extra and is read back in initData.
     */
    public static void showActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, FriendShareGroupDelActivity.class);
        intent.putExtra("param_type", type);
        activity.startActivity(intent);
    }

    @Override
    protected FriendShareGroupDelContract.Presenter bindPresenter() {
        return new FriendShareGroupDelPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to type 1 when the caller put no "param_type" extra.
            mEnterType = intent.getIntExtra("param_type", 1);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        mTitleTv.setText("移除成员");
        // Loading stays visible until receivedList or showError replaces it.
        mStateLayout.showLoading();

        mEditAdapter = new FriendDelAdapter();
        mEditRv.setLayoutManager(new LinearLayoutManager(this));
        mEditRv.setAdapter(mEditAdapter);
    }

    @OnClick({R.id.iv_back_btn, R.id.tv_confirm_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn: //返回
                finish();
                break;
            case R.id.tv_confirm_btn: //确定
                // An empty selection only shows a toast, so the presenter is never asked to remove
                // nobody.
                if (mRemoveList.isEmpty()) {
                    ToastUtils.show("没有要删除的亲友");
                    return;
                }
                // The presenter answers through complete on success or showError on failure.
                mPresenter.removeToGroup(mEnterType,mRemoveList);
                break;
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        /**
         * 加入移除分组列表
         */
        mEditAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FriendBean>() {
            @Override
            public void onItemClick(FriendBean itemBean, int type, int position) {
                // Type 1 adds the row and type 2 drops it. For example, tapping A, then B, then A
                // again leaves [B] and the button stays visible. Dropping B too empties the list
                // and hides the button. remove uses equals and takes out only the first match.
                if (type == 1) { //加入
                    mRemoveList.add(itemBean);
                    mConfirmBtn.setVisibility(View.VISIBLE);
                } else if (type == 2) { //移除
                    mRemoveList.remove(itemBean);
                    if (mRemoveList.isEmpty()) mConfirmBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the list is requested again each time.
        mPresenter.requestDelFriendList(mEnterType);
    }

    @Override
    public void receivedList(List<FriendBean> friendBeanList) {
        // A null list and an empty list both lead to the empty state, and confirm is hidden
        // because nothing can be picked.
        if (friendBeanList==null||friendBeanList.isEmpty()) {
            mStateLayout.showEmpty(R.mipmap.img_empty_no_friend,"没有可删除的亲友");
            mConfirmBtn.setVisibility(View.GONE);
            return;
        }
        mEditAdapter.addItems(friendBeanList);
        mStateLayout.showFinish();
    }

    @Override
    public void showError(String msg) {
        mStateLayout.showError(msg);
        // Hides confirm so nothing can be submitted while the error state is shown.
        mConfirmBtn.setVisibility(View.GONE);
    }

    @Override
    public void complete() {
        // Clears the selection before the screen closes, after the presenter reports success.
        mRemoveList.clear();
        ToastUtils.show("删除成功");
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_share_group_edit;
    }
}
