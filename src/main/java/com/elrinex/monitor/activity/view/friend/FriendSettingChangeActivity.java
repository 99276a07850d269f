/*
 * Edits the user's relationship with one friend, who is passed in the launching intent. An integer
 * type picks the mode: rename the friend (1), toggle whether the friend may see the user's data
 * (2), or choose which of the user's devices are shared (3). initData hides all sections, then
 * reveals and fills the one for the mode, and mode 3 asks the presenter for devices, which come
 * back through receivedDeviceList. User actions go to the presenter, and updateSuccess writes
 * confirmed changes into the bean and returns it as the activity result.
 */
package com.elrinex.monitor.activity.view.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.elrinex.monitor.activity.model.bean.FriendBean;
import com.elrinex.monitor.activity.presenter.FriendSettingChangePresenter;
import com.elrinex.monitor.activity.presenter.contract.FriendSettingChangeContract;
import com.elrinex.monitor.activity.view.friend.adapter.FriendShareDeviceListAdapter;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import java.util.List;

/**
 * <pre>
 * @desc    : 亲友设置 - 改变备注、数据分享
 * </pre>
 */
public class FriendSettingChangeActivity extends BaseMVPActivity<FriendSettingChangeContract.Presenter> implements FriendSettingChangeContract.View {

    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.ll_user_name)
    LinearLayout mNameLayout;
    @BindView(R.id.et_user_name)
    EditText mUserNameEt;
    @BindView(R.id.ll_user_permis)
    LinearLayout mPermisLayout;
    @BindView(R.id.sc_friend_data)
    SwitchCompat mDataSc;
    @BindView(R.id.rv_user_share)
    RecyclerView mShareRv;
    @BindView(R.id.tv_dev_share_tips)
    TextView mDevShareTipsTv;

    /**
     * Mode from the intent: 1, 2 and 3 select the rename, data permission and device sharing
     * sections, and any other value shows none of them.
     */
    private int mType;
    /**
     * The friend being edited; it is updated in place after a confirmed change and sent back as
     * the result.
     */
    private FriendBean mFriendBean;

    private FriendShareDeviceListAdapter mShareAdapter;

    public static void showActivity(Activity activity, int type) {
        showActivity(activity, type, null);
    }

    /**
     * Launched for a result with request code 1. The bean travels as a Serializable extra, so the
     * two-argument overload delivers a null bean to initData.
     */
    public static void showActivity(Activity activity, int type, FriendBean bean) {
        Intent intent = new Intent(activity, FriendSettingChangeActivity.class);
        intent.putExtra("param_type", type);
        intent.putExtra("param_data", bean);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_setting_change;
    }

    @Override
    protected FriendSettingChangeContract.Presenter bindPresenter() {
        return new FriendSettingChangePresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A missing type defaults to 1, the rename mode.
        mType = getIntent().getIntExtra("param_type", 1);
        mFriendBean = (FriendBean) getIntent().getSerializableExtra("param_data");
        // All sections start hidden so only the one for the mode becomes visible. The adapter is
        // created before the null check, so it exists even when the bean is missing.
        mNameLayout.setVisibility(View.GONE);
        mPermisLayout.setVisibility(View.GONE);
        mShareRv.setVisibility(View.GONE);
        mShareAdapter = new FriendShareDeviceListAdapter();
        mShareRv.setLayoutManager(new LinearLayoutManager(this));
        mShareRv.setAdapter(mShareAdapter);
        // With no bean every section stays hidden, and the screen stays open after the toast.
        if (mFriendBean == null) {
            ToastUtils.show("参数错误");
            return;
        }
        switch (mType) {
            case 1:
                // 修改备注
                mTitleTv.setText("修改备注");
                mNameLayout.setVisibility(View.VISIBLE);
                // Prefills the current name, falling back to the phone number when the name is
                // null or empty.
                mUserNameEt.setText(TextUtils.isEmpty(mFriendBean.getUserName()) ?
                        mFriendBean.getUserPhone() : mFriendBean.getUserName());
                mDevShareTipsTv.setVisibility(View.GONE);
                break;
            case 2:
                // 数据权限
                mTitleTv.setText("数据权限");
                mPermisLayout.setVisibility(View.VISIBLE);
                LogUtils.i("数据权限 - State:" + mFriendBean.getLookFriendToMyState());
                // State 1 means allowed and turns the switch on; any other value, such as 2,
                // leaves it off.
                mDataSc.setChecked(mFriendBean.getLookFriendToMyState() == 1);
                mDevShareTipsTv.setVisibility(View.GONE);
                break;
            case 3:
                // 设备共享
                mTitleTv.setText("设备共享");
                mShareRv.setVisibility(View.VISIBLE);
                mDevShareTipsTv.setVisibility(View.VISIBLE);
                mPresenter.requestMyDeviceList(mFriendBean.getUserId() + "");
                break;
            default:
                break;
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
                String name = mUserNameEt.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show("姓名不能为空");
                    return;
                }
                // Only a non-empty name is sent. Success comes back as updateSuccess(1), which
                // reads the text field again.
                mPresenter.updateRemark(mFriendBean.getUserId() + "", name);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        mDataSc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires on any change of checked state, including a programmatic setChecked made
                // after this listener is set. Checked sends 1 and unchecked sends 2, the same
                // values initData reads.
                mPresenter.updateDataShareState(mFriendBean.getUserId() + "", isChecked ? 1 : 2);
            }
        });
        mShareAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DeviceBean>() {

            // The adapter supplies the tapped device and its new share state, which are forwarded
            // with the friend id and the fixed value "2".
            @Override
            public void onItemClick(DeviceBean item, int shareState, int pos) {
                // Sends the share state and the device id as a string. The empty-string
                // concatenation converts whatever type getDeviceId returns.
                mPresenter.updateDeviceShareState(mFriendBean.getUserId() + "", shareState, "2", item.getDeviceId() + "");
            }
        });
    }

    /**
     * Action 1 saves the edited name into the bean, sets result code 1 with the bean and closes
     * the screen. Action 2 copies the switch into the bean as 1 or 2 and sets the same result, but
     * keeps the screen open. Other values do nothing.
     */
    @Override
    public void updateSuccess(int action) {
        // 1-修改备注、2-更改数据分享
        if (action == 1) {
            ToastUtils.show("修改备注成功");
            mFriendBean.setUserName(mUserNameEt.getText().toString());
            Intent intent = new Intent();
            intent.putExtra("param_data", mFriendBean);
            setResult(1, intent);
            finish();
        }
        else if (action == 2) {
            mFriendBean.setLookFriendToMyState(mDataSc.isChecked() ? 1 : 2);
            ToastUtils.show("修改数据分享成功");
            Intent intent = new Intent();
            intent.putExtra("param_data", mFriendBean);
            setResult(1, intent);
        }
    }

    @Override
    public void receivedDeviceList(List<DeviceBean> deviceList) {
        // Appends the devices; an empty list leaves the adapter unchanged.
        if (!deviceList.isEmpty()) {
            mShareAdapter.addItems(deviceList);
        }
    }

    @Override
    public void complete() {

    }

    @Override
    public void showError(String msg) {

    }
}
