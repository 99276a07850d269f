/*
 * Runs one data sync from the device that DfthDeviceManager holds under key 32, and shows it as a
 * progress ring and a single button whose label doubles as the screen's state. startSync sets the
 * busy label and calls startBluetoothSync. That method pulls health data with a progress callback
 * and, when the pull reports back, switches the label to either the retry label or the finished
 * label. The click handler and onDestroy both read that label back to decide what to do, so any
 * new label text must be matched in all three places.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyberix.dfth_threeinone.manager.DfthDeviceManager;
import com.cyberix.dfth_threeinone.widget.CircleProgressView;
import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.device.YSStoreSingleECGDevice;
import com.elrinex.sdk.listener.SyncDataProgress;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.FastClickUtils;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

public class DevloperSyncActivity extends BaseActivity {

  @BindView(R.id.sync_d) CircleProgressView textSwitcher;
  @BindView(R.id.tv_sync_state) TextView mSyncState;
  @BindView(R.id.stop_sync) Button mStopBtn;
  @BindView(R.id.iv_back_btn) ImageView mBackIv;
  /**
   * Highest ring value shown so far. It stays from 0 to 99 while syncing, and the ring only moves
   * forward.
   */
  private int mLastProgress = 0;

  public static void showActivity(Activity activity) {
    // Opens the screen for a result, so the caller receives it in onActivityResult under request
    // code 769.
    activity.startActivityForResult(new Intent(activity, DevloperSyncActivity.class), 769);
  }

  @Override protected int getLayoutId() {

    return R.layout.activity_sync_data;
  }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this,true);
        SystemBarUtils.setStatusBarColor(this,R.color.white);
        // The sync starts as soon as the widgets are set up, without waiting for a click.
        startSync();
    }

    @Override protected void initClick() {
        super.initClick();
        mBackIv.setOnClickListener(v -> finish());
        // The button's own label selects the action, so the label must only ever be set to the
        // three texts compared here.
        mStopBtn.setOnClickListener(v -> {
            String currentText = mStopBtn.getText().toString();
            if ("\u6570\u636e\u540c\u6b65\u4e2d".equals(currentText)) {
                // Sync in progress: the click is ignored.
            } else if ("\u91cd\u8bd5".equals(currentText)) {
                startSync();
            } else if ("\u5b8c\u6210".equals(currentText)) {
                finish();
            }
        });
    }

    private void startSync() {
        mStopBtn.setBackgroundResource(R.drawable.bg_shape_7f7f7f_corner_21);
        // The busy label is set before the pull starts. A click during the pull is then ignored,
        // and onDestroy knows a sync is running.
        mStopBtn.setText("\u6570\u636e\u540c\u6b65\u4e2d");
        startBluetoothSync();
    }

    @Override
    protected void onDestroy() {
        YSStoreSingleECGDevice device = (YSStoreSingleECGDevice) DfthDeviceManager.getInstance().getDevice(32);
        // Only this screen's own running sync is stopped (the label says so), not a sync that
        // SyncService runs on the same device.
        if (device != null && "\u6570\u636e\u540c\u6b65\u4e2d".equals(mStopBtn.getText().toString())) {
            device.stopSync().asyncExecute(stopResult -> {
            });
        }
        super.onDestroy();
    }

    public void startBluetoothSync() {
        LogUtils.d("startBluetoothSync");
        // A repeat within 500 ms returns before anything is reset, switching back to the retry
        // label so that a later click can start over.
        if (FastClickUtils.isFastClick(500)) {
            mStopBtn.setText("\u91cd\u8bd5");
            return;
        }
        // Reset so that a retry's ring can climb again from zero instead of being held at the
        // previous run's value.
        this.mLastProgress = 0;
        YSStoreSingleECGDevice device = (YSStoreSingleECGDevice) DfthDeviceManager.getInstance().getDevice(32);
        if (device == null) {
            mStopBtn.setText("\u91cd\u8bd5");
            ToastUtils.showLong("\u8bbe\u5907\u672a\u627e\u5230");
            return;
        }
        device.getHealthData(new SyncDataProgress() {
            @Override public void syncDataProgress(int progress) {
                // Progress posted before onDestroy may still arrive; the views are unbound by then.
                if (isDestroyed()) {
                    return;
                }
                // Scales the reported value so the ring tops out at 99 during transfer. For
                // example, 50 gives 49.5, which is cut to 49, and 100 gives 99. The ring shows 100
                // only on success.
                int count = (int) (0.99f * progress);
                // Updates only when the scaled value is higher than the last one shown, so a
                // repeated or smaller value leaves the ring as it is.
                if ((mLastProgress >= count) || mLastProgress > 99) {
                } else {
                    mLastProgress = count;
                    textSwitcher.setIndex(mLastProgress);
                }
            }

            @Override public boolean syncHead(byte[] headData) {
                // Accepts every header without looking at it.
                return true;
            }
        }, device.currentPlan()).asyncExecute(data -> {
                // The stopped (or finished) sync reports after the screen is gone: views are unbound.
                if (isDestroyed()) {
                    return;
                }
                String mPath = data.getReturnData();
                LogUtils.e("getHealthData - mPath："+mPath);
                // An empty path counts as failure, and the result's error message is both logged
                // and shown.
                if (TextUtils.isEmpty(mPath)) {
                    String errorMessage = data.getErrorMessage();
                    LogUtils.e("getHealthData - Error："+errorMessage);
                    mStopBtn.setText("\u91cd\u8bd5");
                    ToastUtils.showLong(errorMessage);
                }else {
                    textSwitcher.setIndex(100);
                    mStopBtn.setText("\u5b8c\u6210");
                    mStopBtn.setBackgroundResource(R.drawable.bg_shape_26ccb2_corner_21);
                    // After a successful pull the device sync is stopped here. The finished label
                    // then keeps onDestroy from stopping it a second time.
                    device.stopSync().asyncExecute(stopResult -> {
                    });
                }
        });
    }
}
