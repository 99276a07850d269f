/*
 * Drives a search-and-bind screen for device type 6. initWidget registers for EventBus messages
 * and starts a search through DeviceUtils.autoConnectOrMeasure. When the search succeeds, the MAC
 * saved under the preference key "6" goes to the server in requestDevInfo, and the returned
 * DeviceBean is shown by confirmBind in a BindConfirmRemindDialog. Confirming posts the serial
 * number through postBindDevice, which closes the screen on success; declining disconnects any
 * type 6 device and searches again. During a search, "device_discover" events change the picture
 * in mCdView, and each failure path hides mCdView and shows mNoDeviceLayout.
 */
package com.elrinex.monitor.activity.view.device;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyberix.dfth_threeinone.card.CardType;
import com.cyberix.dfth_threeinone.card.TaskCardManager;
import com.elrinex.sdk.device.BindedDevice;
import com.cyberix.dfth_threeinone.manager.DfthDeviceManager;
import com.cyberix.dfth_threeinone.utils.DeviceUtils;
import com.cyberix.dfth_threeinone.widget.ConnectDialogView;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.dialog.BindConfirmRemindDialog;
import com.elrinex.sdk.Others.Utils.PreferenceHandle;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.dispatch.DfthCallBack;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.google.gson.Gson;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceBindSearchBpActivity extends BaseActivity {

    /**
     * mCdView and mNoDeviceLayout are shown in turn: startSearch shows the first and hides the
     * second, and each failure path swaps them back.
     */
    @BindView(R.id.cd_view)
    ConnectDialogView mCdView;
    @BindView(R.id.rl_connect_no_device)
    LinearLayout mNoDeviceLayout;
    @BindView(R.id.ll_search_bp)
    LinearLayout mBpBtn;

    /**
     * Created on the first confirmBind and reused afterwards, so later searches set a new listener
     * on the same dialog instead of building another one.
     */
    private BindConfirmRemindDialog mRemindDialog;

    /**
     * Starts the screen with no extras, because the device type searched for here is fixed at 6.
     */
    public static void showActivity(Activity activity) {
        activity.startActivity(new Intent(activity, DeviceBindSearchBpActivity.class));
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        mCdView.setCancelBtnVisble(false);
        // Registering before startSearch lets discovery events raised by that search reach
        // onMessage; onDestroy removes the registration.
        EventBus.getDefault().register(this);
        startSearch();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_search_bp;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the closing activity gets no more events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Maps a discovered device type to the picture in mCdView, so types 16, 7, 6, 8 and 17 each
     * pick a drawable and any other value keeps the current image. For example, 6 shows
     * dialog_device_blood.
     */
    public void changViewByDeviceType(int deviceType) {
        switch (deviceType) {
            case 16:
                mCdView.setImageResource(R.drawable.dialog_device_glu);
                break;
            case 7:
                mCdView.setImageResource(R.drawable.dialog_device_twelve_ecg);
                break;
            case 6:
                mCdView.setImageResource(R.drawable.dialog_device_blood);
                break;
            case 8:
                mCdView.setImageResource(R.drawable.dialog_device_single_ecg);
                break;
            case 17:
                mCdView.setImageResource(R.drawable.dialog_device_bo);
                break;
        }
    }

    @OnClick({R.id.iv_back_btn, R.id.ll_search_bp})
    public void OnClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back_btn) {
            finish();
        } else if (id == R.id.ll_search_bp) {
            // Calls DeviceUtils.cancel before startSearch so a tap on ll_search_bp begins a fresh
            // search.
            DeviceUtils.cancel();
            startSearch();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DfthMessageEvent eventMessage) {
        // ThreadMode.MAIN delivers this on the main thread, so views can be changed here. Only
        // "device_discover" is handled: its data is unboxed to an int device type and passed to
        // changViewByDeviceType.
        String event_name = eventMessage.getEventName();
        if (event_name.equals("device_discover")) {
            int deviceType = (int) eventMessage.getData();
            changViewByDeviceType(deviceType);
        }
    }


    /**
     * Resets the view to the searching state, then asks autoConnectOrMeasure for device type 6
     * with an empty string and two false flags; the callback decides the next step.
     */
    private void startSearch() {
        LogUtils.i("startSearch");
        mNoDeviceLayout.setVisibility(View.GONE);
        mCdView.setVisibility(View.VISIBLE);
        DeviceUtils.autoConnectOrMeasure(DeviceBindSearchBpActivity.this, 6, "", false, false, new DfthCallBack<Boolean>() {
            @Override
            public void onResponse(DfthResult<Boolean> result) {
                LogUtils.i("searchAgain - onResponse:" + String.valueOf(result.getReturnData()));
                // A true result is not enough on its own, because the MAC comes from the
                // BindedDevice JSON stored under key "6" and parsed with Gson. With no saved entry
                // the screen falls back to the no-device layout, exactly as for a false result.
                if (result.getReturnData()) {
                    String savedstr = PreferenceHandle.getString(String.valueOf(6), null);

                    if (savedstr != null) {
                        BindedDevice bindedDevice = new Gson().fromJson(savedstr, BindedDevice.class);
                        String mac = bindedDevice.getMacAddress();

                        requestDevInfo(mac);

                        /**这部更新卡片功能**/
                        CardType cardType = CardType.createByDeviceType(6);
                        // The card for type 6 is updated right after the server request starts,
                        // without waiting for its answer or for the user to confirm the bind.
                        TaskCardManager.getManager().updateDevice(cardType);

                    } else {
                        mNoDeviceLayout.setVisibility(View.VISIBLE);
                        mCdView.setVisibility(View.GONE);
                    }
                } else {
                    mNoDeviceLayout.setVisibility(View.VISIBLE);
                    mCdView.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 请求服务器，判断是否存在该Mac地址的设备
     *
     * @param mac
     */
    private void requestDevInfo(String mac) {
        LogUtils.i("requestDevInfo - MAC:" + mac);
        // Looks up the device by MAC with the user token, empty strings for two parameters and a
        // fixed model string. The stream passes through schedulerHelper and handleResult, and the
        // subscription is handed to addDisposable.
        addDisposable(RemoteRepository.getInstance().creat().getDeviceInfo(UserUtil.getToken(), "", mac, "", "TKBP-H01")
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<DeviceBean>() {

                    @Override
                    protected void onSuccess(DeviceBean deviceBean) {
                        LogUtils.i("requestDevInfo - onSuccess");
                        confirmBind(deviceBean);
                    }

                    @Override
                    protected void onError(int error, String msg) {
                        // On failure only a toast is shown and the searching view stays up, unlike
                        // postBindDevice, whose error path switches to mNoDeviceLayout.
                        super.onError(error, msg);
                        ToastUtils.show(msg);
                    }
                }));
    }

    /**
     * 确认绑定
     *
     * @param deviceBean
     */
    private void confirmBind(DeviceBean deviceBean) {
        // The dialog is built lazily; the listener below is set on every call, just before show.
        if (mRemindDialog == null) {
            mRemindDialog = new BindConfirmRemindDialog(this);
        }
        mRemindDialog
                .setOnClickListener((is_confirm, bean) -> {
                    if (is_confirm) {
                        String sn = bean.getDeviceSn();
                        postBindDevice(sn);
                    } else {
                        // On decline the device registered for type 6 is looked up. If there is
                        // one, the new search starts only in the disconnect callback; otherwise it
                        // starts at once.
                        DfthDevice dfthDevice = DfthDeviceManager.getInstance().getDevice(6);
                        if (dfthDevice != null) {
                            dfthDevice.disconnect().asyncExecute(result -> startSearch());
                        } else {
                            startSearch();
                        }
                    }
                })
                .show(deviceBean);
    }

    /**
     * 请求服务器，绑定该序列号的设备
     *
     * @param sn
     */
    private void postBindDevice(String sn) {
        LogUtils.i("postBindDevice - sn:" + sn);
        // Binds the serial number taken from the confirmed DeviceBean to the current user's token.
        addDisposable(RemoteRepository.getInstance().creat().postBindDevice(UserUtil.getToken(), sn)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {

                    @Override
                    protected void onSuccess(String data) {
                        // A successful bind shows a toast and closes the screen.
                        ToastUtils.show("绑定成功");
                        finish();
                    }

                    @Override
                    protected void onError(int error, String msg) {
                        super.onError(error, msg);
                        // A failed bind ends in the no-device layout instead of restarting the
                        // search; a tap on ll_search_bp starts a new one.
                        mNoDeviceLayout.setVisibility(View.VISIBLE);
                        mCdView.setVisibility(View.GONE);
                        ToastUtils.show(msg);
                    }
                }));
    }

}
