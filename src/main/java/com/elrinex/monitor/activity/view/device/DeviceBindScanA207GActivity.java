/*
 * Binds a device by scanning its code. An HMS RemoteView, limited to a box near the top of the
 * screen, reads QR or DataMatrix codes. The first non-empty result pauses scanning, vibrates, and
 * is sent as a serial number together with the type of the DeviceBean this screen was started
 * with. The server's DeviceBean is shown in a confirm dialog, and choosing one of two users posts
 * the bind; success broadcasts an EventBus event and closes the screen. Each failure or cancel
 * resumes scanning after a delay through mHandler, and the activity forwards its lifecycle calls
 * to the RemoteView.
 */
package com.elrinex.monitor.activity.view.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.device.dialog.BindConfirmA207GDialog;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ScreenUtil;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class DeviceBindScanA207GActivity extends BaseActivity {

    /**
     * Built in initData; processLogic and the lifecycle overrides all dereference it, so they rely
     * on initData having run first.
     */
    private RemoteView remoteView;
    /**
     * Created lazily on the first confirmBind and reused for later scans.
     */
    private BindConfirmA207GDialog mRemindDialog;
    /**
     * Schedules the delayed resume of scanning after errors; its pending posts are removed in
     * onDestroy.
     */
    private Handler mHandler;
    /**
     * Side of the scan box in dp; initData converts it with the screen density.
     */
    private final int SCAN_FRAME_SIZE = 240;//扫描区域大小
    private int mScreenWidth;
    /**
     * The device chosen before scanning, read from the intent; its type and name are copied onto
     * the bean the server returns.
     */
    private DeviceBean mBean;


    /**
     * Starting through here puts the bean under the key initData reads; a start without it leaves
     * mBean null, and requestDevInfo later dereferences it.
     */
    public static void showActivity(Activity activity, DeviceBean deviceBean) {
        Intent intent = new Intent(activity, DeviceBindScanA207GActivity.class);
        intent.putExtra("param_bean", deviceBean);
        activity.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mBean = (DeviceBean) getIntent().getSerializableExtra("param_bean");
        // Built with the no-argument constructor, so delayed resumes run on the thread that ran
        // initData.
        mHandler = new Handler();
        //根据屏幕密度换算扫描区域大小
        FrameLayout frameLayout = findViewById(R.id.rim);
        float density = getResources().getDisplayMetrics().density;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        //初始化自定义RemoteView
        Rect rect = new Rect();
        // The box is centred horizontally. With density 3 and a width of 1080 px,
        // (int)(240*3)=720, half of that is 360, so left = 540-360 = 180 and right = 540+360 =
        // 900. The cast happens before halving.
        rect.left = mScreenWidth / 2 - (int) (SCAN_FRAME_SIZE * density) / 2;
        rect.right = mScreenWidth / 2 + (int) (SCAN_FRAME_SIZE * density) / 2;
        // Top and bottom are 240 dp apart, matching the box width in dp.
        rect.top = ScreenUtil.dpToPx(60);
        rect.bottom = ScreenUtil.dpToPx(300);
        remoteView = new RemoteView.Builder().setContext(this)
                .setBoundingBox(rect)
                // 设置支持解码的格式：QRCODE 二维码，DATAMATRIX
                .setFormat(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE).build();

        // RemoteView needs the activity lifecycle forwarded to it; onCreate is passed here, right
        // after the view is built, and the overrides below forward the later stages.
        remoteView.onCreate(savedInstanceState);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The view fills the rim frame, while decoding stays limited to rect.
        frameLayout.addView(remoteView, params);

    }


    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
    }

    @OnClick({R.id.iv_back_btn, R.id.tv_enter_btn})
    public void OnClick(View view) {
        if (view.getId() == R.id.tv_enter_btn) {
            DeviceBindYcManualInputActivity.showActivity(this, mBean);
        }
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_yc_add_scan;
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // The callback uses remoteView, so it is set only after initData has built it.
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                //返回扫码结果
                if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {

                    // Scanning is paused first so the same code is not reported again while the
                    // request or dialog is pending; each path that gives up on this code resumes
                    // it later.
                    remoteView.pauseContinuouslyScan();
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator != null && vibrator.hasVibrator()) {
                        try {
                            // The pattern waits 0 ms, vibrates 300 ms and pauses 0 ms, and repeat
                            // index -1 plays it once.
                            long[] pattern = {0, 300, 0};
                            vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
                            LogUtils.d("扫码-震动提醒:");
                        } catch (Exception e) {
                            LogUtils.e("震动失败: " + e.getMessage());
                        }
                    }

                    // Only the first result is used.
                    parseQRCode(result[0].getOriginalValue());
                }
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        //必要的生命周期管理
        remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //必要的生命周期管理
        remoteView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //必要的生命周期管理
        remoteView.onPause();
    }


    @Override
    protected void onStop() {
        super.onStop();
        //必要的生命周期管理
        remoteView.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pending resumes are removed before destruction, so none runs against a RemoteView after
        // its onDestroy.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        //必要的生命周期管理
        remoteView.onDestroy();
    }

    private void parseQRCode(String content) {
        // Empty content shows an error toast and resumes scanning after 2.5 s; non-empty content
        // is taken as the device serial exactly as scanned.
        if (TextUtils.isEmpty(content)) {
            LogUtils.e("parseQRCode 二维码不正确");
            ToastUtils.showLong("二维码不正确，请检查");
            mHandler.postDelayed(() -> remoteView.resumeContinuouslyScan(), 2500);
            return;
        }

        if (content != null) {
            LogUtils.e("parseQRCode deviceSN:" + content);
            requestDevInfo(content);
        }
    }

    /**
     * The request is registered with addDisposable. On success, the server bean gets the scanned
     * serial plus the starting bean's type and name before confirmation. On error, the message is
     * shown and scanning resumes after 2 s.
     */
    private void requestDevInfo(String sn) {
        addDisposable(RemoteRepository.getInstance().creat()
                .postA207GData(UserUtil.getToken(), sn, mBean.getType())
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<DeviceBean>() {
                    @Override
                    protected void onSuccess(DeviceBean bean) {
                        bean.setDeviceType(mBean.getType());
                        bean.setDeviceSn(sn);
                        bean.setDeviceName(mBean.getDeviceName());
                        confirmBind(bean);
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        ToastUtils.show(message);
                        // 请求失败后恢复扫码
                        mHandler.postDelayed(() -> remoteView.resumeContinuouslyScan(), 2000);
                    }
                }));
    }

    /**
     * The listener is set again on each call, so it acts on the latest dialog result: id 1 binds
     * with user flag A, id 2 with B, and any other id counts as cancel and resumes scanning after
     * 2 s.
     */
    private void confirmBind(DeviceBean data) {
        if (mRemindDialog == null) {
            mRemindDialog = new BindConfirmA207GDialog(this);
        }
        mRemindDialog.setOnClickListener((id, bean) -> {
            if (id == 1) {
                postBindDevice(bean.getDeviceSn(), bean.getDeviceType(), "A");
            } else if (id == 2) {
                postBindDevice(bean.getDeviceSn(), bean.getDeviceType(), "B");
            } else {
                mHandler.postDelayed(() -> remoteView.resumeContinuouslyScan(), 2000);
            }
        }).show(data);
    }

    /**
     * On success, the toast, the bind_dev_success event on the default EventBus and finish end the
     * flow. On failure, scanning resumes after 2 s so another code can be tried.
     */
    private void postBindDevice(String deviceSn, String deviceType, String userFlag) {
        LogUtils.i("Id:" + deviceType);
        addDisposable(RemoteRepository.getInstance().creat().postBindA207GDevice(UserUtil.getToken(), deviceSn, deviceType, userFlag)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    protected void onSuccess(String bean) {
                        ToastUtils.show("绑定成功");
                        EventBus.getDefault().post(DfthMessageEvent.create("bind_dev_success"));
                        finish();
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        ToastUtils.show(message);
                        mHandler.postDelayed(() -> remoteView.resumeContinuouslyScan(), 2000);
                    }
                }));
    }
}
