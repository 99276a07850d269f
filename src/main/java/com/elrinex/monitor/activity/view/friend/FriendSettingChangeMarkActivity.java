/*
 * Lets the user change a friend's remark name and hands the edited friend back to the screen that
 * opened it. The caller passes a FriendBean under "param_data". initData fills the edit box from
 * it, and the change button sends the user id and the typed text to the presenter's updateRemark.
 * When the presenter reports updateSuccess, the bean's name is overwritten with the field text and
 * returned as the activity result before the screen closes.
 */
package com.elrinex.monitor.activity.view.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.elrinex.monitor.activity.model.bean.FriendBean;
import com.elrinex.monitor.activity.presenter.FriendSettingChangePresenter;
import com.elrinex.monitor.activity.presenter.contract.FriendSettingChangeContract;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import java.util.List;

public class FriendSettingChangeMarkActivity extends BaseMVPActivity<FriendSettingChangeContract.Presenter> implements FriendSettingChangeContract.View {

    @BindView(R.id.et_user_name)
    EditText mUserNameEt;

    private FriendBean mFriendBean;

    /**
     * Opens the screen with request code 1, so the caller must read the updated FriendBean from
     * "param_data" in its onActivityResult.
     */
    public static void showActivity(Activity activity, FriendBean friendBean) {
        Intent intent = new Intent(activity, FriendSettingChangeMarkActivity.class);
        intent.putExtra("param_data", friendBean);
        activity.startActivityForResult(intent, 1);
    }


    @Override
    protected FriendSettingChangeContract.Presenter bindPresenter() {
        return new FriendSettingChangePresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // When the extra is absent, mFriendBean stays null and only a toast is shown; the screen
        // stays open with an empty field.
        mFriendBean = (FriendBean) getIntent().getSerializableExtra("param_data");
        if (mFriendBean == null) {
            ToastUtils.show("参数错误");
        } else {
            // Prefills with the user name, falling back to the phone number when the name is null
            // or empty, e.g. a friend with no name but phone "138..." shows the phone.
            mUserNameEt.setText(TextUtils.isEmpty(mFriendBean.getUserName()) ? mFriendBean.getUserPhone() : mFriendBean.getUserName());
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
    }

    @OnClick({R.id.iv_back_btn, R.id.tv_change_name_btn})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.tv_change_name_btn:
                // TextUtils.isEmpty only rejects a zero-length string, so text made only of spaces
                // passes and is sent.
                String userName = mUserNameEt.getText().toString();
                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.show("姓名不能为空");
                    return;
                }
                // Concatenating with "" turns the user id into the string form updateRemark takes.
                mPresenter.updateRemark(mFriendBean.getUserId() + "", userName);
                break;
        }
    }

    /**
     * Left empty, so a failed update gives no feedback on this screen; complete and
     * receivedDeviceList below are likewise no-ops required by the shared contract.
     */
    @Override
    public void showError(String errStr) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_setting_change_mark;
    }

    @Override
    public void updateSuccess(int action) {
        ToastUtils.show("修改备注成功");
        // Writes the current field text into the bean so the caller sees the new name without
        // reloading.
        mFriendBean.setUserName(mUserNameEt.getText().toString());
        Intent intent = new Intent();
        intent.putExtra("param_data", mFriendBean);
        // Result code 1 matches the request code used in showActivity.
        setResult(1, intent);
        finish();
    }

    @Override
    public void complete() {

    }

    @Override
    public void receivedDeviceList(List<DeviceBean> list) {

    }
}
