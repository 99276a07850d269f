/*
 * Drives a search-and-bind screen for device type 8 or 32, taken from the "param_type" extra and
 * switched with the ll_single_ecg and ll_ys_ecg rows. mDevType is the shared state: initWidget and
 * OnClick set it, changeState highlights the matching row, and startSearch passes it to
 * autoConnectOrMeasure and to the card update. A successful search reads the MAC from the
 * manager's connected device, requestDevInfo fetches its DeviceBean, and confirmBind shows a
 * dialog. Confirming calls postBindDevice, which binds the serial number and closes the screen,
 * while declining restarts the search; failures show mNoDeviceLayout.
 */
package com.elrinex.monitor.activity.view.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyberix.dfth_threeinone.card.CardType;
import com.cyberix.dfth_threeinone.card.TaskCardManager;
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
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.dispatch.DfthCallBack;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**蓝牙搜索页面
 */

public class DeviceBindSearchEcgActivity extends BaseActivity {
    @BindView(R.id.cd_view)
    ConnectDialogView mCdView;

    @BindView(R.id.rl_connect_no_device)
    LinearLayout mNoDeviceLayout;

    @BindView(R.id.ll_single_ecg)
    LinearLayout mSingleEcgLayout;
    @BindView(R.id.tv_single_ecg_t1)
    TextView mSingleEcgT1Tv;
    @BindView(R.id.tv_single_ecg_t2)
    TextView mSingleEcgT2Tv;

    @BindView(R.id.ll_ys_ecg)
    LinearLayout mYsEcgLayout;
    @BindView(R.id.tv_ys_ecg_t1)
    TextView mYsEcgT1Tv;
    @BindView(R.id.tv_ys_ecg_t2)
    TextView mYsEcgT2Tv;

    /**
     * Device type used for every search and card update. After initWidget it holds only 8 or 32,
     * because other extras become 32 and OnClick sets only these two values.
     */
    private int mDevType;
    /**
     * Created on the first confirmBind and reused for every later confirmation.
     */
    private BindConfirmRemindDialog mRemindDialog;



    /**
     * Without the extra, initData falls back to 32.
     */
    public static void showActivity(Activity activity) {
        activity.startActivity(new Intent(activity, DeviceBindSearchEcgActivity.class));
    }

    public static void showActivity(Activity activity, int devType) {
        Intent intent = new Intent(activity, DeviceBindSearchEcgActivity.class);
        intent.putExtra("param_type", devType);
        activity.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Defaults to 32 when the intent has no "param_type"; initWidget checks and adjusts the
        // value later.
        mDevType = getIntent().getIntExtra("param_type", 32);
        LogUtils.i("param_type:" + mDevType);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        // With extra 8, only the single-ECG row is shown and changeState(1) highlights it, while
        // 32 shows only the other row. Any other value, say 5, becomes 32 and highlights row 2 but
        // leaves both rows' visibility as the layout sets it.
        if (mDevType == 8) {
            mYsEcgLayout.setVisibility(View.GONE);
            mSingleEcgLayout.setVisibility(View.VISIBLE);
            changeState(1);
        } else if (mDevType == 32) {
            mYsEcgLayout.setVisibility(View.VISIBLE);
            mSingleEcgLayout.setVisibility(View.GONE);
            changeState(2);
        }else {
            mDevType = 32;
            changeState(2);
        }
        mCdView.setCancelBtnVisble(false);
        // Registering before startSearch lets discovery events from the first search reach
        // onMessage.
        EventBus.getDefault().register(this);
        startSearch();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_search_ecg;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the closing activity gets no more events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.iv_back_btn, R.id.ll_single_ecg, R.id.ll_ys_ecg, R.id.tv_reconnect_btn})
    public void OnClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back_btn) {
            finish();
        } else if (id == R.id.ll_single_ecg) {
            // mDevType is set before startSearch reads it, and the running search is cancelled
            // first.
            mDevType = 8;
            changeState(1);
            DeviceUtils.cancel();
            startSearch();
        } else if (id == R.id.ll_ys_ecg) {
            mDevType = 32;
            changeState(2);
            DeviceUtils.cancel();
            startSearch();
        } else if (id == R.id.tv_reconnect_btn) {
            // Reconnect searches again for the current mDevType without calling
            // DeviceUtils.cancel, unlike the two row taps.
            startSearch();
        }
    }

    /**
     * type 1 colors both single-row texts color_FF26CCB2 and dims the other row with
     * color_FF999999. Any other value does the reverse, so any value other than 1 selects the
     * second row, not just 2.
     */
    private void changeState(int type) {
        if (type == 1) {
            mSingleEcgT1Tv.setTextColor(ContextCompat.getColor(this, R.color.color_FF26CCB2));
            mSingleEcgT2Tv.setTextColor(ContextCompat.getColor(this, R.color.color_FF26CCB2));

            mYsEcgT1Tv.setTextColor(ContextCompat.getColor(this, R.color.color_FF999999));
            mYsEcgT2Tv.setTextColor(ContextCompat.getColor(this, R.color.color_FF999999));
        } else {
            mSingleEcgT1Tv.setTextColor(ContextCompat.getColor(this, R.color.color_FF999999));
            mSingleEcgT2Tv.setTextColor(ContextCompat.getColor(this, R.color.color_FF999999));

            mYsEcgT1Tv.setTextColor(ContextCompat.getColor(this, R.color.color_FF26CCB2));
            mYsEcgT2Tv.setTextColor(ContextCompat.getColor(this, R.color.color_FF26CCB2));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DfthMessageEvent eventMessage) {
        // ThreadMode.MAIN delivers this on the main thread. Only "device_discover" is handled, and
        // its data is unboxed to an int device type.
        String event_name = eventMessage.getEventName();
        if (event_name.equals("device_discover")) {
            int deviceType = (int) eventMessage.getData();
            changViewByDeviceType(deviceType);
        }
    }

    /**
     * Maps device types to mCdView pictures: both 8 and 32 show dialog_device_single_ecg, 16, 7, 6
     * and 17 have their own drawables, and unlisted types keep the current image.
     */
    public void changViewByDeviceType(int deviceType) {
        switch (deviceType) {
            case 16:
                mCdView.setImageResource(R.drawable.dialog_device_glu);
                break;
            case 7:
                mCdView.setImageResource(R.drawable.dialog_device_twelve_ecg);
                break;
            case 32:
                mCdView.setImageResource(R.drawable.dialog_device_single_ecg);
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


    /**
     * Resets the view to the searching state and searches for whatever mDevType holds at this
     * moment.
     */
    private void startSearch() {
        LogUtils.i("startSearch - " + mDevType);
        mNoDeviceLayout.setVisibility(View.GONE);
        mCdView.setVisibility(View.VISIBLE);
        DeviceUtils.autoConnectOrMeasure(DeviceBindSearchEcgActivity.this, mDevType, "", false, false, new DfthCallBack<Boolean>() {
            @Override
            public void onResponse(DfthResult<Boolean> result) {
                LogUtils.i("searchAgain - onResponse:" + String.valueOf(result.getReturnData()));
                // On success the MAC comes from the device that DfthDeviceManager reports as
                // connected, not from saved preferences.
                if (result.getReturnData()) {
                    DfthDevice haveConnecttedDevice = DfthDeviceManager.getInstance().getHaveConnecttedDevice();
                    requestDevInfo(haveConnecttedDevice.getMacAddress());

                    /**这部更新卡片功能**/
                    CardType cardType = CardType.createByDeviceType(mDevType);
                    TaskCardManager.getManager().updateDevice(cardType);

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
        // Here the last three lookup parameters are all empty strings, so only the token and the
        // MAC carry values.
        addDisposable(RemoteRepository.getInstance().creat().getDeviceInfo(UserUtil.getToken(), "", mac, "", "")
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
                        // On failure only a toast is shown and the searching view stays visible.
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
        if (mRemindDialog == null) {
            mRemindDialog = new BindConfirmRemindDialog(this);
        }
        mRemindDialog
                .setOnClickListener((is_confirm, bean) -> {
                    if (is_confirm) {
                        String sn = bean.getDeviceSn();
                        postBindDevice(sn);
                    } else {
                        // The device to disconnect comes from the connected-device lookup, not
                        // from a lookup by mDevType.
                        DfthDevice dfthDevice = DfthDeviceManager.getInstance().getHaveConnecttedDevice();
                        // With no connected device, or one in state MEASURING, the search restarts
                        // directly. Otherwise it restarts after the disconnect completes.
                        if (dfthDevice == null || dfthDevice.getDeviceState() == DfthDevice.MEASURING) {
                            startSearch();
                        } else {
                            dfthDevice.disconnect().asyncExecute(result -> startSearch());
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
        // Binds the serial number from the confirmed DeviceBean to the current user's token.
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
                        // A failed bind switches to the no-device layout instead of restarting the
                        // search.
                        mNoDeviceLayout.setVisibility(View.VISIBLE);
                        mCdView.setVisibility(View.GONE);
                        ToastUtils.show(msg);
                    }
                }));
    }


}
