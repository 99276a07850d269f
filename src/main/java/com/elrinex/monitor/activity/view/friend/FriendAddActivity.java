/*
 * Lets the user add a friend by phone number. A tap on confirm reads the phone, the remark and the
 * sharing switch, then posts them with the user's token through the remote repository. On success
 * it closes the screen; on failure it shows the server's message. FriendAddActivity_ViewBinding
 * fills the fields from the layout that getLayoutId returns and routes both button taps into
 * OnClick.
 */
package com.elrinex.monitor.activity.view.friend;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.UserUtil;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

/**
 * @Describe 添加亲友
 */
public class FriendAddActivity extends BaseActivity {

    @BindView(R.id.et_user_phone)
    EditText mUserPhoneEt;
    @BindView(R.id.et_user_notes)
    EditText mUserNotestEt;
    /** 数据是否允许分享 */
    @BindView(R.id.sc_friend_data)
    SwitchCompat mDataSc;


    /**
     * No extras are passed, so all input for the request comes from the form on this screen.
     */
    public static void showActivity(Activity activity) {
        Intent intent = new Intent(activity, FriendAddActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_add;
    }

    /**
     * Gives the page a white status bar with dark text. The base setup in super runs first.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
    }


    /**
     * Handles both bound buttons by view id. Any other id falls to the default branch and does
     * nothing.
     */
    @OnClick({R.id.iv_back_btn, R.id.tv_confirm_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.tv_confirm_btn:
                String phone = mUserPhoneEt.getText().toString();
                // An empty phone stops here with a prompt and no request is sent. Text made only
                // of spaces is not empty, so it passes this check.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("请输入亲友手机号");
                    return;
                }
                String remark = mUserNotestEt.getText().toString();
                // Maps the switch to the share flag sent to the server: checked gives "1" and
                // unchecked gives "2". The request below goes through schedulerHelper and
                // handleResult before subscribing.
                String lookState = mDataSc.isChecked() ? "1" : "2";
                // 添加亲友
                addDisposable(RemoteRepository.getInstance().creat().postAddFriend(UserUtil.getToken()
                                , phone, remark, lookState)
                        .compose(RemoteUtils.schedulerHelper())
                        .compose(RemoteUtils.handleResult())
                        .subscribeWith(new RemoteSubcriber<String>() {
                            // The returned string is not used. The toast shows first and then the
                            // screen closes.
                            @Override
                            public void onSuccess(String s) {
                                ToastUtils.show("添加亲友成功");
                                finish();
                            }

                            // Calls super first so the subscriber's own error handling still runs,
                            // then shows the failure message. The screen stays open, so the user
                            // can edit the input and try again.
                            @Override
                            protected void onError(int code, String msg) {
                                super.onError(code, msg);
                                ToastUtils.show(msg);
                            }
                        }));
                break;
            default:
                break;
        }
    }

}
