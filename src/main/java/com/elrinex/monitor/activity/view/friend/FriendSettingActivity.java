/*
 * Shows one friend's name and lets the user rename the friend, change the data permission, or
 * delete the friend. The FriendBean arrives in the "param_data" extra. It is replaced when a child
 * screen returns result 1 with an updated bean, and it goes back to the caller with result 1 when
 * the back button is used. Deleting first asks for confirmation in a dialog, then makes a remote
 * call. On success the screen finishes with result 2, so the caller can tell a deletion from an
 * edit.
 */
package com.elrinex.monitor.activity.view.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.FriendBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.dialog.CommonRemindDialog;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

/**
 * 亲友修改的界面
 */
public class FriendSettingActivity extends BaseActivity {
    @BindView(R.id.tv_user_name)
    TextView mUserNameTv;

    /**
     * Read in initData and then used without a null check in initWidget and the click handlers, so
     * callers are expected to pass a bean through showActivity.
     */
    private FriendBean mFriendBean;
    /**
     * Created on the first delete tap and reused afterwards, so its confirm listener is attached
     * only once.
     */
    private CommonRemindDialog mDelDialog;

    public static void showActivity(Activity activity, FriendBean friendBean) {
        Intent intent = new Intent(activity, FriendSettingActivity.class);
        intent.putExtra("param_data", friendBean);
        // Started for a result with request code 1, and the bean passed along in "param_data".
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mFriendBean = (FriendBean) getIntent().getSerializableExtra("param_data");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        mUserNameTv.setText(mFriendBean.getUserName());
    }

    @OnClick({R.id.iv_back_btn, R.id.rl_change_name_btn, R.id.rl_change_permis_btn, R.id.rl_friend_del_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                Intent backIntent = new Intent();
                backIntent.putExtra("param_data", mFriendBean);
                // Result 1 carries the possibly edited bean back, so the caller can show the new
                // name or permission.
                setResult(1, backIntent);
                finish();
                break;
            case R.id.rl_change_name_btn:
                // Both child screens are started from this activity with request code 1. Each
                // returns its edited bean with result 1, which onActivityResult picks up.
                FriendSettingChangeMarkActivity.showActivity(this, mFriendBean);
                break;
            case R.id.rl_change_permis_btn:
                FriendSettingChangeDataPermisActivity.showActivity(this, mFriendBean);
                break;
            case R.id.rl_friend_del_btn:
                if (mDelDialog == null) {
                    mDelDialog = new CommonRemindDialog(FriendSettingActivity.this);
                    mDelDialog.setOnClickListener(select -> {
                        if (select) {
                            delFriend();
                        }
                    });
                }
                // Title and message ask the user to confirm the deletion. delFriend runs only when
                // the dialog reports true.
                mDelDialog.show("删除提醒", "是否继续执行当前操作？");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result 1 carries a bean. Any other result, such as a child closed
        // without a change, leaves the current bean and name as they are.
        if (requestCode == 1 && resultCode == 1) {
            mFriendBean = (FriendBean) data.getSerializableExtra("param_data");
            mUserNameTv.setText(mFriendBean.getUserName());
        }
    }

    /**
     * 删除亲友
     */
    private void delFriend() {
        // The call is registered through addDisposable with the base activity. The user id becomes
        // a string by concatenation with an empty string, so the API receives text.
        addDisposable(RemoteRepository.getInstance()
                .creat()
                .postDelFriend(UserUtil.getToken(), "" + mFriendBean.getUserId())
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        ToastUtils.show("删除成功");
                        // Result 2 with an empty intent tells the caller the friend was deleted,
                        // as distinct from result 1 for an edit.
                        setResult(2, new Intent());
                        FriendSettingActivity.this.finish();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // Keeps the base subscriber's error handling, then also shows the message
                        // given for the failure.
                        super.onError(code, msg);
                        ToastUtils.show(msg);
                    }
                })
        );
    }
}
