/*
 * Runs a Bluetooth data sync through SyncService and hands the resulting ECGResult back to the
 * caller. initWidget starts the service in the foreground and binds to it. Once the connection
 * arrives, the callback is registered and startSync runs, so syncing begins without any user
 * input. Each service callback posts its view changes through runOnUiThread, whatever thread it is
 * called on. The stop button's label doubles as the screen state: "数据同步中" while running, "重试"
 * after a failure and "完成" after success. onDestroy detaches the callback and unbinds.
 */
package com.elrinex.monitor.activity.view.sync;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.IBinder;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import butterknife.BindView;

import com.cyberix.dfth_threeinone.widget.CircleProgressView;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.service.SyncService;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

/**
 * @Des 蓝牙同步页面 - 一开始 会直接执行 -> 数据同步.
 * 如过数据同步失败 直接点击重试.
 */
public class SyncDataBLEActivity extends BaseActivity {

    private static final long SYNC_TIMEOUT = 45000;

    // 绑定前台服务
    private SyncService mSyncService;

    @BindView(R.id.iv_back_btn)
    ImageView mBackIv;

    @BindView(R.id.sync_d)
    CircleProgressView textSwitcher;

    @BindView(R.id.tv_sync_state)
    TextView mSyncState;

    @BindView(R.id.stop_sync)
    Button mStopBtn;

    /**
     * Started with request code 769. On success, onSyncCompleted sets result code 770 with the
     * ECGResult under the "param_data" extra.
     */
    public static void showActivity(Activity activity) {
        Intent intent = new Intent(activity, SyncDataBLEActivity.class);
        activity.startActivityForResult(intent, 769);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sync_data;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        mBackIv.setOnClickListener(view -> finish());

        // Starting the service before binding means it is a started service, so it can outlive
        // this binding. startForegroundService expects the service to call startForeground shortly
        // afterwards.
        Intent intent = new Intent(this, SyncService.class);
        startForegroundService(intent);
        bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
        // onDestroy relies on this flag so that it unbinds only once.
        mIsBound = true;

        // 禁用返回键.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // 什么都不做，就不会退出页面
            }
        });

    }

    @Override
    protected void initClick() {
        super.initClick();
        mStopBtn.setOnClickListener(view -> {
            String text = mStopBtn.getText().toString();
            // The label is compared with fixed literals. These must match the texts set in
            // startSync and the callbacks, or clicks stop doing anything.
            if (!"数据同步中".equals(text)) {
                if ("重试".equals(text)) {
                    // 重试
                    startSync();
                } else if ("完成".equals(text)) {
                    // 完成
                    finish();
                }
            }
        });
    }

    private void startSync() {
        // This is a no-op until onServiceConnected has set the service, and again after a
        // disconnect, so an early retry click has no effect.
        if (null != mSyncService) {
            // 重试或首次同步时更新状态
            mStopBtn.setBackgroundResource(R.drawable.bg_shape_7f7f7f_corner_21);
            mStopBtn.setText("数据同步中");
            mSyncService.startBluetoothSync();
        }
    }

    private boolean mIsBound = false;

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the binder to be SyncService's local SyncBinder, which means the
            // service runs in this process.
            SyncService.SyncBinder binder = (SyncService.SyncBinder) service;
            mSyncService = binder.getService();
            mSyncService.setSyncCallback(mSyncCallback);
            // 服务连接成功后立即开始同步
            startSync();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference makes startSync do nothing until the service connects again.
            mSyncService = null;
        }
    };

    @Override
    protected void onDestroy() {
        if (mIsBound) {
            if (null != mSyncService) {
                // The callback is detached before unbinding so that the started service, which may
                // keep running, no longer calls into a destroyed activity.
                mSyncService.setSyncCallback(null);
            }
            unbindService(mServiceConnection);
            mIsBound = false;
        }
        super.onDestroy();
    }

    /**
     * 同步服务回调接口
     */
    private SyncService.SyncCallback mSyncCallback = new SyncService.SyncCallback() {

        @Override
        public void onSyncProgress(int progress) {
            runOnUiThread(() -> {
                // The service's value is shown as is; onSyncCompleted forces 100 at the end.
                textSwitcher.setIndex(progress);
            });
        }

        @Override
        public void onSyncStateChanged(String state) {
            runOnUiThread(() -> {
                mSyncState.setText(state);
                // Only this exact text turns red. Any other state resets the colour to black, so a
                // later message clears the warning.
                if (state.equals("蓝牙已断开连接")) {
                    mSyncState.setTextColor(Color.RED);
                } else {
                    mSyncState.setTextColor(Color.BLACK);
                }
            });
        }

        @Override
        public void onSyncCompleted(ECGResult result) {
            runOnUiThread(() -> {
                textSwitcher.setIndex(100);
                mStopBtn.setText("完成");
                mStopBtn.setBackgroundResource(R.drawable.bg_shape_26ccb2_corner_21);
                Intent intent = new Intent();
                intent.putExtra("param_data", result);
                // setResult only stores the result. The screen stays open until the user taps "完成"
                // or the back icon.
                setResult(770, intent);
            });
        }

        @Override
        public void onSyncFailed(String message) {
            runOnUiThread(() -> {
                // Only the label changes, which turns the next click into a retry; the progress
                // stays where it stopped.
                mStopBtn.setText("重试");
                ToastUtils.showLong(message);
            });
        }
    };
}
