/*
 * Connects to a bound meter, waits for its readings and hands the first one to the result screen.
 * initData picks a protocol string, gives it to a new parser and later to connect, and registers
 * this activity on the shared DeviceManager, so connect in initWidget depends on initData having
 * run. Connection state drives the flow: CONNECTED enables notifications with the parser as
 * receiver, NOTIFYED prompts for the sample, and any failure state shows the reconnect button.
 * Each reading callback opens HealthRecordResultActivity and finishes, and onDestroy detaches the
 * listener and drops the connection.
 */
package com.elrinex.monitor.activity.view.health;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.elrinex.monitor.activity.model.bean.ParseResult;
import com.elrinex.monitor.activity.protocol.parser.YcDeviceCommandParse;
import com.elrinex.monitor.activity.util.DeviceManager;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.SystemBarUtils;

/**
 * 设备测量：连接已绑定的 YC 设备，开启通知后由 YcDeviceCommandParse 解析设备上报的测量值，
 * 得到结果后进入 HealthRecordResultActivity 确认上传
 */
public class HealthRecordAutoActivity extends BaseActivity implements DeviceManager.DeviceStateListener,
        YcDeviceCommandParse.ParseCallback {

    @BindView(R.id.tv_device_name)
    TextView mDevNameTv;
    @BindView(R.id.tv_device_state)
    TextView mStateTv;
    @BindView(R.id.tv_reconnect_btn)
    TextView mReconnectBtn;

    private DeviceBean mBean;
    private DeviceManager mDeviceManager;
    private YcDeviceCommandParse mParse;
    private String mProtocol;

    public static void showActivity(Activity activity, DeviceBean bean, String type) {
        Intent intent = new Intent(activity, HealthRecordAutoActivity.class);
        intent.putExtra("param_bean", bean);
        intent.putExtra("param_type", type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_record_auto;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The bean arrives as a Serializable; without the extra, the next line throws
        // NullPointerException.
        mBean = (DeviceBean) getIntent().getSerializableExtra("param_bean");
        // 与绑定页相同：标准协议统一为 BJYC，其余按型号
        if ("1".equals(mBean.getBleProtocl())) {
            // The protocol flag "1" decides alone, and the device name is not checked.
            mProtocol = "BJYC";
        } else if ("TCL-1".equals(mBean.getDeviceName())) {
            mProtocol = "BJYC-TCL-1";
        } else if ("XY-3A".equals(mBean.getDeviceName())) {
            mProtocol = "BJYC-XY-3A";
        } else {
            // Every name not matched above, null included, lands here.
            mProtocol = "BJYC-5DU2";
        }
        mParse = new YcDeviceCommandParse();
        // The parser needs the same protocol string that connect later receives, so both read
        // mProtocol.
        mParse.setCurrentDeviceType(mProtocol);
        mParse.setParseCallback(this);
        mDeviceManager = DeviceManager.getInstance();
        // Cleared again in onDestroy so the shared instance stops calling this activity.
        mDeviceManager.setDeviceStateListener(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        mDevNameTv.setText(mBean.getDeviceName());
        connect();
    }

    private void connect() {
        // Hidden during an attempt, and shown again only on a failure state.
        mReconnectBtn.setVisibility(View.GONE);
        mStateTv.setText("正在连接设备...");
        mDeviceManager.connect(mBean.getDeviceMac(), mProtocol);
    }

    @OnClick({R.id.iv_back_btn, R.id.tv_reconnect_btn})
    public void OnClick(View view) {
        if (view.getId() == R.id.tv_reconnect_btn) {
            connect();
        } else {
            finish();
        }
    }

    @Override
    public void onStateChanged(DeviceManager.DeviceState state) {
        if (state == DeviceManager.DeviceState.CONNECTED) {
            // Notifications are enabled only after the link is up, with the parser receiving the
            // data.
            mDeviceManager.enableNotification(mParse);
        } else if (state == DeviceManager.DeviceState.NOTIFYED) {
            mStateTv.setText("设备已连接，请插入试纸并加样");
        } else if (state == DeviceManager.DeviceState.CONNECT_ERROR || state == DeviceManager.DeviceState.NOTIFY_ERROR
                || state == DeviceManager.DeviceState.DISCONNECTED) {
            mStateTv.setText("设备连接失败");
            mReconnectBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGlucoseDataReceived(float value, String unit) {
        // Glucose uses the overload taking the value first and then 1. Uric acid, blood pressure
        // and ketone pass the type code first ("4", "2", "5"), matching the type numbers of
        // HealthHistoryAactivity. The unit string is not forwarded.
        HealthRecordResultActivity.showActivity(this, String.valueOf(value), 1);
        // Finishing after launching ends the measuring session, and onDestroy then disconnects.
        finish();
    }

    @Override
    public void onUricAcidDataReceived(float value, String unit) {
        HealthRecordResultActivity.showActivity(this, "4", String.valueOf(value));
        finish();
    }

    @Override
    public void onBloodFatDataReceived(ParseResult data, String unit) {
        // Blood-lipid data holds several values, so the whole ParseResult is passed on.
        HealthRecordResultActivity.showActivity(this, data);
        finish();
    }

    @Override
    public void onBloodKetoneDataReceived(float value, String unit) {
        HealthRecordResultActivity.showActivity(this, "5", String.valueOf(value));
        finish();
    }

    @Override
    public void onBloodPressureDataReceived(int systolic, int diastolic, int heartRate) {
        // Systolic and diastolic are passed as strings, e.g. 120 and 80 become "120" and "80".
        HealthRecordResultActivity.showActivity(this, "2", String.valueOf(systolic), String.valueOf(diastolic));
        finish();
    }

    @Override
    public void onParseError(String error) {
        // Parser errors only replace the status text; the connection stays and the reconnect
        // button stays hidden.
        mStateTv.setText(error);
    }

    @Override
    public void onCountdown(int seconds) {
        // Shows the remaining seconds, e.g. 5 gives "测量中，5秒".
        mStateTv.setText("测量中，" + seconds + "秒");
    }

    @Override
    protected void onDestroy() {
        // The listener is cleared first so state changes reported during the disconnect below do
        // not update this closing screen.
        mDeviceManager.setDeviceStateListener(null);
        mDeviceManager.cancelScan();
        mDeviceManager.disconnect();
        super.onDestroy();
    }
}
