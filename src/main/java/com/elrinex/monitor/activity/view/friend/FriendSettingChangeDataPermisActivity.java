/*
 * Lets the user switch whether the friend may see the user's data. initData sets the switch from
 * the bean's LookFriendToMyState, and each later toggle sends 1 or 2 for that friend to the
 * presenter. When the presenter reports success, updateSuccess writes the switch state back into
 * the bean and sets result 1 with it. FriendSettingActivity uses that result to replace its bean.
 * The screen stays open after an update and closes only through the back button.
 */
package com.elrinex.monitor.activity.view.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.elrinex.monitor.activity.model.bean.FriendBean;
import com.elrinex.monitor.activity.presenter.FriendSettingChangePresenter;
import com.elrinex.monitor.activity.presenter.contract.FriendSettingChangeContract;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import java.util.List;

/**
 * 亲友修改数据权限的界面
 *
 */
public class FriendSettingChangeDataPermisActivity extends BaseMVPActivity<FriendSettingChangeContract.Presenter> implements FriendSettingChangeContract.View {
    @BindView(R.id.sc_friend_data)
    SwitchCompat mDataSc;

    private FriendBean mFriendBean;

    public static void showActivity(Activity activity, FriendBean friendBean) {
        Intent intent = new Intent(activity, FriendSettingChangeDataPermisActivity.class);
        intent.putExtra("param_data", friendBean);
        // Request code 1 and the "param_data" extra match what FriendSettingActivity checks in
        // onActivityResult.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_setting_change_data_premis;
    }

    @Override
    protected FriendSettingChangeContract.Presenter bindPresenter() {
        return new FriendSettingChangePresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mFriendBean = (FriendBean) getIntent().getSerializableExtra("param_data");

        // Without a bean only a toast is shown, and the switch keeps its layout default.
        if (mFriendBean == null) {
            ToastUtils.show("参数错误");
        } else {
            LogUtils.i("数据权限 - State:" + mFriendBean.getLookFriendToMyState());
            // Only state 1 turns the switch on; 2 or any other value leaves it off.
            mDataSc.setChecked(mFriendBean.getLookFriendToMyState() == 1);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
    }

    @OnClick(R.id.iv_back_btn)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        mDataSc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //开关的状态：1开启 2关闭 （对方是否可以看到我的数据）
                //是否可以看到我（1=能看到我，2=不能看到我）和就是数据权限的状态数值
                mPresenter.updateDataShareState("" + mFriendBean.getUserId(), isChecked ? 1 : 2);
            }
        });
    }

    @Override
    public void updateSuccess(int action) {
        // The stored state is read from the switch when success arrives, not taken from the value
        // that was sent.
        mFriendBean.setLookFriendToMyState(mDataSc.isChecked() ? 1 : 2);
        ToastUtils.show("修改数据分享成功");
        Intent backIntent = new Intent();
        backIntent.putExtra("param_data", mFriendBean);
        // Sets the result but does not finish, so the bean is delivered when the user later leaves
        // with the back button.
        setResult(1, backIntent);
    }

    @Override
    public void complete() {

    }

    @Override
    public void receivedDeviceList(List<DeviceBean> list) {

    }

    @Override
    public void showError(String msg) {

    }
}
