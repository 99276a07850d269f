/*
 * Searches for a Bluetooth device of the type given in the intent's DeviceBean. Once notifications
 * are enabled on the connection, it posts the device's MAC address to the server to bind it to the
 * user. startSearch chooses how to connect from the bean's protocol flag and device name. State
 * changes from the shared DeviceManager then move the flow forward or end it in onStateChanged.
 * Errors and disconnects replace the connecting view with a no-device layout, whose reconnect
 * button calls startSearch again.
 */
package com.elrinex.monitor.activity.view.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyberix.dfth_threeinone.widget.ConnectDialogView;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.DeviceManager;
import com.elrinex.monitor.activity.util.UserUtil;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

public class DeviceBindYcActivity extends BaseActivity implements DeviceManager.DeviceStateListener {

    @BindView(R.id.cd_view)
    ConnectDialogView mCdView;

    @BindView(R.id.rl_connect_no_device)
    LinearLayout mNoDeviceLayout;

    @BindView(R.id.tv_device_name)
    TextView mDevTitleTv;

    /**
     * Read from the intent in initData and dereferenced at once, so the "param_bean" extra is
     * required.
     */
    private DeviceBean mBean;
    private DeviceManager mDeviceManager;

    public static void showActivity(Activity activity, DeviceBean deviceBean) {
        Intent intent = new Intent(activity, DeviceBindYcActivity.class);
        intent.putExtra("param_bean", deviceBean);
        activity.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mBean = (DeviceBean) getIntent().getSerializableExtra("param_bean");
        mDevTitleTv.setText(mBean.getDeviceName());

        mDeviceManager = DeviceManager.getInstance();
        mDeviceManager.setDeviceStateListener(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        mCdView.setCancelBtnVisble(false);
        // The search starts as soon as the widgets are set up, without any user action.
        startSearch();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_bind_yc;
    }

    private void startSearch() {
        mNoDeviceLayout.setVisibility(View.GONE);
        mCdView.setVisibility(View.VISIBLE);
        // Protocol "1" connects by the fixed name "BJYC". Any other protocol maps the device name
        // to a "BJYC-" prefixed name, which is passed to connect with an empty first argument. For
        // example, "5DU2-1" maps to "BJYC-5DU2", which drops the "-1".
        if(mBean.getBleProtocl().equals("1")){
            mDeviceManager.connectByName("BJYC", "BJYC");
        }else{
            switch (mBean.getDeviceName()) { //蓝牙连接设备
                case "TCL-1":
                    mDeviceManager.connect("", "BJYC-TCL-1");
                    break;
                case "XY-3A":
                    mDeviceManager.connect("", "BJYC-XY-3A");
                    break;
                case "5DU2-1":
                    mDeviceManager.connect("", "BJYC-5DU2");
                    break;
                // For any other name no connection is attempted, and the connecting view set above
                // stays visible.
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.iv_back_btn, R.id.tv_reconnect_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.tv_reconnect_btn:
                startSearch();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mDeviceManager != null) {
            mDeviceManager.setDeviceStateListener(null);
            mDeviceManager.cancelScan();
        }
        super.onDestroy();
    }

    /**
     * Unlike the scan screen, no confirmation is asked. Reaching NOTIFYED posts the bind straight
     * away. Connect or notify errors and disconnects both show the same toast and the no-device
     * layout.
     */
    @Override
    public void onStateChanged(DeviceManager.DeviceState state) {
        LogUtils.d("onStateChanged - state:" + state);
        if (state == DeviceManager.DeviceState.CONNECTING) {
            // 设备连接中,等待设备连接状态回调
        } else if (state == DeviceManager.DeviceState.CONNECTED) {
            mDeviceManager.enableNotification(null);
        } else if (state == DeviceManager.DeviceState.NOTIFYED) {
            // The bind key here is the connected device's MAC address, not a scanned serial.
            postBindDevice(mDeviceManager.getDeviceMac());
        } else if (state == DeviceManager.DeviceState.CONNECT_ERROR || state == DeviceManager.DeviceState.NOTIFY_ERROR) {
            ToastUtils.show("绑定失败请重试");
            // Showing this layout exposes the reconnect button, and startSearch hides the layout
            // again.
            mNoDeviceLayout.setVisibility(View.VISIBLE);
            mCdView.setVisibility(View.GONE);
        } else if (state == DeviceManager.DeviceState.DISCONNECTED) {
            ToastUtils.show("绑定失败请重试");
            mNoDeviceLayout.setVisibility(View.VISIBLE);
            mCdView.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定设备
     */
    private void postBindDevice(String deviceNo) {
        LogUtils.d("postBindDevice - MAC:" + deviceNo + " -Type:" + mBean.getType());
        // On success the screen closes. On failure only the server message is shown and the layout
        // is left unchanged.
        addDisposable(RemoteRepository
                .getInstance()
                .creat()
                .postBindYCDevice(
                        UserUtil.getToken(),
                        deviceNo, mBean.getType()
                )
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        ToastUtils.show("绑定成功");
                        finish();
                    }

                    @Override
                    protected void onError(int errNo, String message) {
                        super.onError(errNo, message);
                        ToastUtils.show(message);
                    }
                }));
    }

}
