/*
 * Shows the user's message list. On creation it sets a white status bar with dark text, attaches a
 * vertical list adapter, shows the loading state and starts one remote request. On success the
 * state layout either switches to an empty view or finishes loading while the records are appended
 * to the adapter. On error the server message appears as a toast and in the error view. The back
 * button simply closes the screen.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.MsgBean;
import com.elrinex.monitor.activity.model.bean.pkg.MsgSystemPackage;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.adapter.MsgCenterAdapter;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import java.util.List;

/**
 * <pre>
 * @desc    : 消息中心
 * </pre>
 */
public class MsgCenterActivity extends BaseActivity {

    @BindView(R.id.iv_back_btn)
    ImageView mBackBtn;
    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.rv_msg)
    RecyclerView mRv;

    private MsgCenterAdapter mMsgAdapter;

    /**
     * Starts this screen from the given activity with no extras, because the screen loads its own
     * data using the token from UserUtil.
     */
    public static void showActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MsgCenterActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_center;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        mMsgAdapter = new MsgCenterAdapter();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mMsgAdapter);
        // Loading is shown before the request so the list area has a visible state until one of
        // the callbacks replaces it.
        mStateLayout.showLoading();
        requestMsgList();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mBackBtn.setOnClickListener(v -> finish());
    }

    private void requestMsgList() {
        addDisposable(RemoteRepository.getInstance().creat()
                .postMessageList(UserUtil.getToken(), "1")
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<MsgSystemPackage>() {
                    @Override
                    protected void onSuccess(MsgSystemPackage msp) {
                        List<MsgBean> list = msp.getRecords();
                        if (list.isEmpty()) {
                            mStateLayout.showEmpty(R.mipmap.img_empty_no_friend, "暂无消息");
                        } else {
                            mStateLayout.showFinish();
                            // addItems appends rather than replaces; within this screen
                            // requestMsgList is called only from initWidget, so the list is filled
                            // once per creation.
                            mMsgAdapter.addItems(list);
                        }
                    }

                    @Override
                    protected void onError(int code, String message) {
                        // The base handler runs first, then the same message is shown both as a
                        // toast and in the error view.
                        super.onError(code, message);
                        ToastUtils.show(message);
                        mStateLayout.showError(message);
                    }
                }));
    }
}
