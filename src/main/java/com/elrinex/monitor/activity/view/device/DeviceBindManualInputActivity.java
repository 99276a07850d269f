/*
 * Lets the user type a device serial number, looks it up on the server, tries to connect to a
 * device of the returned type, and asks for confirmation before binding it to the account. A click
 * on the add button runs requestDevInfo. Its success callback runs
 * DeviceUtils.autoConnectOrMeasure, and only a true result leads confirmBind to show the reminder
 * dialog. Only the dialog's positive choice reaches postBindDevice. Both network calls are
 * registered through addDisposable. mDevType, read once from the launch intent, is used here only
 * to pick the cover image.
 */
package com.elrinex.monitor.activity.view.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.cyberix.dfth_threeinone.card.CardType;
import com.cyberix.dfth_threeinone.card.TaskCardManager;
import com.cyberix.dfth_threeinone.manager.DfthDeviceManager;
import com.cyberix.dfth_threeinone.utils.DeviceUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.dialog.BindConfirmRemindDialog;
import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.dispatch.DfthCallBack;
import com.elrinex.sdk.dispatch.DfthResult;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ScreenUtil;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

/**
 * 捆绑设备，手动输入
 */
public class DeviceBindManualInputActivity extends BaseActivity {

    /**
     * Filled by the binding class from R.id.iv_device_cover; shows the device picture chosen in
     * initWidget.
     */
    @BindView(R.id.iv_device_cover)
    ImageView mCoverIv;
    /**
     * Filled by the binding class from R.id.et_device_sn; its text is the serial number sent to
     * the server.
     */
    @BindView(R.id.et_device_sn)
    EditText mSnEt;

    /**
     * Created on the first confirmBind and reused afterwards; each call installs a new click
     * listener on it.
     */
    private BindConfirmRemindDialog mRemindDialog;
    /**
     * Device type passed by the caller, or -1 when the activity was started without one.
     */
    private int mDevType;

    /**
     * Starts the screen with no type extra, so mDevType becomes -1 and the default cover image is
     * used.
     */
    public static void showActivity(Activity context) {
        Intent intent = new Intent(context, DeviceBindManualInputActivity.class);
        context.startActivity(intent);
    }

    /**
     * The "param_type" key must match the one initData reads, or the type silently falls back to
     * -1.
     */
    public static void showActivity(Activity context, int devType) {
        Intent intent = new Intent(context, DeviceBindManualInputActivity.class);
        intent.putExtra("param_type", devType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_add_manuall_input;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        // -1 is the fallback when the extra is absent.
        mDevType = intent.getIntExtra("param_type", -1);
        LogUtils.i("param_type:" + mDevType);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        // Only the value 8 selects img_dev_single_ecg; every other value, including the -1
        // fallback, selects img_dev_store_ecg.
        int resId = mDevType == 8 ?
                R.mipmap.img_dev_single_ecg :
                R.mipmap.img_dev_store_ecg;
        // The 7 dp corner radius is converted to pixels first, because RoundedCorners takes a
        // pixel radius.
        Glide.with(this)
                .load(resId)
                .transform(new RoundedCorners(ScreenUtil.dpToPx(7)))
                .into(mCoverIv);
    }

    /**
     * The binding class routes both buttons here; any other id falls through to default and does
     * nothing.
     */
    @OnClick({R.id.iv_back_btn, R.id.tv_add_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.tv_add_btn:
                String sn = mSnEt.getText().toString();
                // An empty field shows a prompt and sends no request; text made only of spaces is
                // not empty and is sent as typed.
                if (TextUtils.isEmpty(sn)) {
                    ToastUtils.show("请输入设备SN");
                    return;
                }
                requestDevInfo(sn);
                break;
            default:
                break;
        }
    }

    /**
     * 请求设备信息
     */
    private void requestDevInfo(String deviceSn) {
        LogUtils.i("requestDevInfo - SN:" + deviceSn);
        // Sends the user token and serial number, with the three remaining arguments left empty.
        // schedulerHelper is applied before handleResult, so onSuccess receives the unwrapped
        // DeviceBean, and onError receives the code and message.
        addDisposable(RemoteRepository
                .getInstance()
                .creat()
                .getDeviceInfo(UserUtil.getToken(), deviceSn, "", "", "")
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<DeviceBean>() {
                    @Override
                    protected void onSuccess(DeviceBean bean) {
                        // The numeric type comes from the type name in the server response, not
                        // from mDevType.
                        int type = SupportedDevice.getDeviceTypeByName(bean.getDeviceTypeName());
                        // Passes an empty string in the position where the scan screen passes the
                        // MAC address from the bean.
                        DeviceUtils.autoConnectOrMeasure(DeviceBindManualInputActivity.this,type,
                                "", false, new DfthCallBack<Boolean>() {
                                    @Override
                                    public void onResponse(DfthResult<Boolean> result) {
                                        LogUtils.i("onResponse - autoConnectOrMeasure:" + result.getReturnData());
                                        if(result.getReturnData()){
                                            // The dialog and the task-card update both happen as
                                            // soon as a device is found, before the user confirms
                                            // the binding.
                                            confirmBind(bean);
                                            TaskCardManager.getManager().updateDevice(CardType.createByDeviceType(type));
                                        }else{
                                            ToastUtils.showLong(ContextCompat.getString(DeviceBindManualInputActivity.this, R.string.No_available_device_was_found));
                                        }
                                    }
                                });
                    }

                    @Override
                    protected void onError(int errCode, String errMessage) {
                        // After the base handling, the server message is shown, and the screen
                        // stays open for another try.
                        super.onError(errCode, errMessage);
                        ToastUtils.show(errMessage);
                    }
                }));
    }

    private void confirmBind(DeviceBean deviceBean) {
        if (mRemindDialog == null) {
            mRemindDialog = new BindConfirmRemindDialog(this);
        }
        // When state is true, the device is bound using the serial number from the bean the dialog
        // hands back. When state is false, any currently connected device is disconnected and its
        // result is ignored, and this screen stays open.
        mRemindDialog.setOnClickListener((state, device) -> {
            if (state) {
                postBindDevice(device.getDeviceSn());
            }else{
               DfthDevice connectedDevice = DfthDeviceManager.getInstance().getHaveConnecttedDevice();
               if (connectedDevice != null) {
                    connectedDevice.disconnect().asyncExecute(result -> {

                    });
                }
            }
        }).show(deviceBean);
    }

    /**
     * 绑定设备
     *
     * @param deviceSn
     */
    private void postBindDevice(String deviceSn) {
        // Sends the token and serial number. Success shows a toast and closes the screen. An error
        // only shows the message, so the user can retry.
        addDisposable(RemoteRepository
                .getInstance()
                .creat()
                .postBindDevice(UserUtil.getToken(), deviceSn)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        ToastUtils.show("绑定成功");
                        finish();
                    }

                    @Override
                    protected void onError(int errCode, String errMessage) {
                        super.onError(errCode, errMessage);
                        ToastUtils.show(errMessage);
                    }
                }));
    }

}
