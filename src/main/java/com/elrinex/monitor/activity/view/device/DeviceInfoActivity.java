/*
 * Shows one bound device's cover, serial number, firmware version and MAC, and lets the user
 * toggle the ECG LED, unbind the device or open the firmware update page. initData reads the
 * DeviceBean that showActivity put in the intent. initWidget then derives a device type from the
 * device name, loads the locally saved BindedDevice for that type and fills the fields from it.
 * For type 32 only, it also asks UpdateManager about newer firmware. The click handler, the LED
 * switch listener and onRestart each check the device state in DfthDeviceManager before acting.
 * Unbinding and updating both refuse while the device is measuring.
 */
package com.elrinex.monitor.activity.view.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.elrinex.sdk.device.BindedDevice;
import com.cyberix.dfth_threeinone.manager.DfthDeviceManager;
import com.cyberix.dfth_threeinone.utils.DeviceUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.elrinex.monitor.activity.model.bean.DeviceUpdateBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.UpdateManager;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.activity.UpdateDeviceActivity;
import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.device.YSStoreSingleECGDevice;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ScreenUtil;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

/**
 * Description: 设备详情界面
 */
public class DeviceInfoActivity extends BaseActivity {

    //设备类型
    private int mDeviceType;

    //封面图片
    @BindView(R.id.iv_device_cover)
    ImageView mCoverIv;

    //设备SN
    @BindView(R.id.tv_device_sn)
    TextView mSNTv;

    //固件版本
    @BindView(R.id.tv_device_version)
    TextView mVersionTv;

    //蓝牙MAC
    @BindView(R.id.tv_device_mac)
    TextView mMacTv;

    //心电LED状态
    @BindView(R.id.sc_device_led)
    SwitchCompat mLEDSc;

    //心电LED整体布局
    @BindView(R.id.ll_led_status)
    LinearLayout mLedLayout;

    //更新按钮
    @BindView(R.id.tv_update_btn)
    TextView mUpdateBtn;

    //设备绑定的信息
    private BindedDevice mBindDevice;

    //当前设备详细信息
    private DeviceBean mDeviceBean;

    //固件最新版本信息
    private DeviceUpdateBean mNewVersionBean;

    /**
     * Starts this page with the given item under the extra key param_bean; initData reads it back
     * with getSerializableExtra under the same key, so the two names must match.
     */
    public static void showActivity(Activity activity, DeviceBean item) {
        Intent intent = new Intent(activity, DeviceInfoActivity.class);
        intent.putExtra("param_bean", item);
        activity.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Null when the activity is started without the extra; initWidget then skips all its setup
        // and the views keep their layout defaults.
        mDeviceBean = (DeviceBean) getIntent().getSerializableExtra("param_bean");
        //初始化状态栏
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        if (mDeviceBean != null) {
            // The cover corners are rounded by 7 dp, converted to pixels for the screen density.
            Glide.with(this).load(mDeviceBean.getDeviceUrl()).transform(new RoundedCorners(ScreenUtil.dpToPx(7))).into(mCoverIv);
            mSNTv.setText(mDeviceBean.getDeviceSn());
            // The type comes from the device name, not from a stored field. A type other than 8,
            // 32 or 6 matches none of the branches below, so only the cover and serial number are
            // filled.
            mDeviceType = SupportedDevice.getDeviceTypeByName(mDeviceBean.getDeviceName());
            LogUtils.i("initWidget - DeviceName:" + mDeviceBean.getDeviceName() + " - DeviceType:" + mDeviceType);
            if (mDeviceType == 8) {
                // Each branch stores the binding record for its type before calling initDevInfo,
                // because initDevInfo reads mBindDevice and does nothing while it is null.
                mBindDevice = BindedDevice.getBindedDevice(8);
                initDevInfo();
                //该设备不允许修改LED
                mLedLayout.setVisibility(View.GONE);
            } else if (mDeviceType == 32) {//单导心电设备
                mBindDevice = BindedDevice.getBindedDevice(32);
                initDevInfo();
                // The LED row and the firmware request both depend on the saved binding record;
                // without it the LED row is hidden and no request is made.
                if (mBindDevice != null) {
                    //控制LED状态显示
                    if (UpdateManager.canShowFunction(mBindDevice.getDeviceVersion())) {
                        // Visible only when UpdateManager.canShowFunction accepts the firmware
                        // version saved in the binding record.
                        mLedLayout.setVisibility(View.VISIBLE);
                    } else {
                        mLedLayout.setVisibility(View.GONE);
                    }
                    //默认隐藏升级按钮，有新版本时再显示
                    mUpdateBtn.setVisibility(View.GONE);
                    //请求固件升级数据，包括最近版本号、文件下载地址
                    UpdateManager.getDeviceFirmwareInfo(
                            "db93b9937cec4dd9856bc844cfe9e4c8",
                            new UpdateManager.DeviceUpdateCallback() {
                                @Override
                                public void onUpdateAvailable(DeviceUpdateBean bean) {
                                    // Kept for checkUpdate, which passes it to the update page;
                                    // while it stays null the update page never opens.
                                    mNewVersionBean = bean;
                                    mUpdateBtn.setVisibility(View.VISIBLE);
                                    String versionText = mVersionTv.getText().toString();
                                    // Appends to the version text initDevInfo just set, so "1.2"
                                    // with a newer "1.3" shows as "1.2(新版本:1.3)".
                                    mVersionTv.setText(versionText + "(新版本:" + bean.getVersionName() + ")");
                                }

                                // The update button stays hidden, as set before the request.
                                @Override
                                public void onNoNeedToUpdate(int code, String msg) {
                                    //无需升级
                                }
                            });
                } else {
                    mLedLayout.setVisibility(View.GONE);
                }
            } else if (mDeviceType == 6) {
                mBindDevice = BindedDevice.getBindedDevice(6);
                initDevInfo();
                //血压设备不允许修改LED
                mLedLayout.setVisibility(View.GONE);
            }
        }
    }


    private void initDevInfo() {
        if (mBindDevice != null) {
            // A null or empty version and a null or empty MAC both show as an empty string.
            mVersionTv.setText(TextUtils.isEmpty(mBindDevice.getDeviceVersion()) ? "" : mBindDevice.getDeviceVersion());
            mMacTv.setText(!TextUtils.isEmpty(mBindDevice.getMacAddress()) ? mBindDevice.getMacAddress() : "");
            // A stored LED state of 0 means on and 1 means off, the same mapping the switch
            // listener writes, so the switch is checked only for 0.
            mLEDSc.setChecked(mBindDevice.getLedState() == 0);
        }
    }

    /**
     * 控制类 -- 返回、解除绑定、固件升级
     */
    @OnClick({R.id.iv_back_btn, R.id.tv_unbind_btn, R.id.tv_update_btn})
    public void OnClick(View v) {
        // Dispatches on the clicked view id; these three ids are the ones the view binding wires
        // to this method.
        final int vid = v.getId();
        if (vid == R.id.iv_back_btn) {//返回
            finish();
        } else if (vid == R.id.tv_unbind_btn) {//解绑设备
            // The bean's MAC is compared only with the device DfthDeviceManager holds as
            // connected. If another device is connected, or none is, the unbind request goes out
            // directly.
            DfthDevice connectedDevice = DfthDeviceManager.getInstance().getHaveConnecttedDevice();
            if (connectedDevice != null && mDeviceBean.getDeviceMac().equals(connectedDevice.getMacAddress())) {//当前已经连接上此设备，则需要断开连接后才可进行解绑
                // State CONNECTED is a normal connection. The device is disconnected first, and the
                // unbind request is sent in the callback whatever the disconnect result.
                if (connectedDevice.getDeviceState() == DfthDevice.CONNECTED) {//正常连接
                    connectedDevice.disconnect()
                            .asyncExecute(dfthResult -> {
                                // The device id is turned into a string by concatenation, so an id
                                // of 57 is sent as "57".
                                postUnbindDevice(mDeviceBean.getDeviceId() + "");
                            });
                } else if (connectedDevice.getDeviceState() == DfthDevice.MEASURING){//测量中
                    // State MEASURING means measuring, so unbinding is refused until the
                    // measurement ends.
                    ToastUtils.showLong("设备正在测量中，请先结束测量");
                }else{//如果是其它状态，则直接调用解绑接口进行解绑
                    // Any state other than CONNECTED or MEASURING unbinds without disconnecting
                    // first.
                    postUnbindDevice(mDeviceBean.getDeviceId() + "");
                }
            } else {//如果未连接上此设备，则直接调用解绑接口
                postUnbindDevice(mDeviceBean.getDeviceId() + "");
            }
        } else if (vid == R.id.tv_update_btn) {//检查固件升级
            //先要判断该设备是否已经连接上，连上之后，再进行升级
            YSStoreSingleECGDevice ecgDevice = (YSStoreSingleECGDevice) DfthDeviceManager.getInstance().getDevice(32);

            // A type-32 device that exists and is not in state DISCONNECTED counts as usable.
            // Otherwise a connection is attempted first, and the update page opens only if it
            // succeeds.
            if (ecgDevice != null && ecgDevice.getDeviceState() != DfthDevice.DISCONNECTED) {
                //切换到升级界面
                checkUpdate();
            } else {
                //先手动连接设备
                DeviceUtils.autoConnectOrMeasure(this, 32, mDeviceBean.getDeviceMac(), false,true, dfthResult -> {
                    // getReturnData is used as the success flag of the connect attempt. Even on
                    // success, checkUpdate checks the connection and state again before opening
                    // the update page.
                    if (dfthResult.getReturnData()) {
                        checkUpdate();
                    } else {
                        ToastUtils.show("连接失败，请重试");
                    }
                });
            }
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        //LED控制
        mLEDSc.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Without a binding record there is nowhere to store the state, so the toggle only
            // shows a message.
            if (mBindDevice == null) {
                ToastUtils.show("缺少配置文件，请先连接上设备");
                return;
            }
            if (isChecked) {//开
                // Writes 0 for on and 1 for off, the mapping initDevInfo reads back.
                mBindDevice.setLedState(0);
            } else {//关
                mBindDevice.setLedState(1);
            }
            //保存新设置
            BindedDevice.save(mBindDevice);
            // The new state is saved locally first. It is sent to the device only when a type-32
            // device exists and is not in state DISCONNECTED. Otherwise only the saved value
            // changes.
            YSStoreSingleECGDevice ecgDevice = (YSStoreSingleECGDevice) DfthDeviceManager.getInstance().getDevice(32);
            if (ecgDevice != null && ecgDevice.getDeviceState() != DfthDevice.DISCONNECTED) {
                // Sends the value just saved, so the device and the saved record get the same
                // state; the result is only logged.
                ecgDevice.controlECGLed(mBindDevice.getLedState())
                        .asyncExecute(dfthResult -> {
                            LogUtils.i("更新LED状态：" + ((mBindDevice.getLedState() == 1) ? "关" : "开") + " - 结果：" + dfthResult.getReturnData());
                        });
            }

        });
    }

    @Override
    protected void onRestart() {
        // Runs when the user comes back to this page, so the version, LED row and update button
        // can be refreshed.
        super.onRestart();
        //返回本界面时重新更新一次界面状态
        if (mDeviceType == 32) {
            YSStoreSingleECGDevice ecgDevice = (YSStoreSingleECGDevice) DfthDeviceManager.getInstance().getDevice(32);
            if (ecgDevice != null && ecgDevice.getDeviceState() != DfthDevice.DISCONNECTED) {
                // initWidget runs again here: it reloads the binding record, resets the version
                // text and repeats the firmware request.
                initWidget();
            } else {//连接設備
                // When no usable type-32 device exists, a connection to the bean's MAC is tried
                // first, and the page refreshes only if it succeeds.
                DeviceUtils.autoConnectOrMeasure(DeviceInfoActivity.this, 32, mDeviceBean.getDeviceMac(), false,true, dfthResult -> {
                    if (dfthResult.getReturnData()) {
                        initWidget();
                    } else {
                        ToastUtils.show("连接失败，请手动刷新");
                    }
                });
            }
        }
    }

    /**
     * 解除绑定设备
     *
     * @param deviceId 设备ID
     */
    private void postUnbindDevice(String deviceId) {
        // Sends the unbind request with the user's token through RemoteUtils' scheduler and result
        // transformers, and registers the subscription with addDisposable.
        addDisposable(RemoteRepository.getInstance().creat()
                .postUnBindDevice(UserUtil.getToken(), deviceId)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        ToastUtils.show("解除绑定成功");
                        // The page closes on success because its device is no longer bound.
                        finish();
                    }

                    @Override
                    protected void onError(int errCode, String errMsg) {
                        super.onError(errCode, errMsg);
                        // Shows the server's message after the base class has handled the error.
                        ToastUtils.show(errMsg);
                    }
                }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_info;
    }


    /**
     * 跳转到升级界面
     */
    private void checkUpdate() {
        // The update page opens only when this device (same MAC) is connected in state CONNECTED
        // and a newer version is known. In state MEASURING a message is shown. Any other connected
        // state does nothing.
        DfthDevice connectedDevice = DfthDeviceManager.getInstance().getHaveConnecttedDevice();
        if (connectedDevice != null && mDeviceBean.getDeviceMac().equals(connectedDevice.getMacAddress())) {//连接上，可以进行升级
            if (connectedDevice.getDeviceState() == DfthDevice.CONNECTED) {//正常连接
                // Nothing happens when no newer version was reported, even though the device is
                // connected.
                if (mNewVersionBean != null) {
                    Intent intent = new Intent(DeviceInfoActivity.this, UpdateDeviceActivity.class);
                    intent.putExtra("param_bean", mNewVersionBean);
                    startActivity(intent);
                }
            } else if (connectedDevice.getDeviceState() == DfthDevice.MEASURING){//测量中
                ToastUtils.showLong("设备正在测量中，请先结束测量");
            }
        } else {
            // Also shown when a different device is the connected one, because the MACs must
            // match.
            ToastUtils.showLong("设备未连接");
        }
    }

}
