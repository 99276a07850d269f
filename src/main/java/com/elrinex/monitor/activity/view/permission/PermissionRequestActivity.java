/*
 * Permission checklist shown before binding a device. Four switches mirror whether Bluetooth is
 * on, the Bluetooth permissions, notification permission and the battery-optimization exemption.
 * Three rows open the auto-start, power strategy and background protection guides. The switches
 * are not the source of truth: updateBtn rereads system state on a 1500 ms loop and rewrites them,
 * and user toggles only start requests or open settings pages whose outcome the next poll shows.
 */
package com.elrinex.monitor.activity.view.permission;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.clj.fastble.BleManager;
import com.cyberix.dfth_threeinone.utils.AndroidUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.monitor.activity.util.PermissionUtil;
import com.elrinex.monitor.activity.view.device.DeviceBindScanActivity;
import com.elrinex.monitor.activity.view.device.DeviceBindSearchBpActivity;
import com.elrinex.sdk.permission.DfthPermissionManager;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequestActivity extends BaseActivity {
    @BindView(R.id.sc_ble_function)
    SwitchCompat mBleFunctionSc;
    @BindView(R.id.sc_permission_ble)
    SwitchCompat mBleSc;
    @BindView(R.id.sc_permission_notify)
    SwitchCompat mNotifySc;
    @BindView(R.id.sc_permission_run)
    SwitchCompat mRunSc;
    @BindView(R.id.rl_auto_run)
    RelativeLayout mAutoRunRl;
    @BindView(R.id.rl_power_strategy)
    RelativeLayout mPowerStrategyRl;
    @BindView(R.id.rl_bg_protect)
    RelativeLayout mBgProtectRl;

    @BindView(R.id.tv_confirm_btn)
    TextView mNextBtn;

    @BindView(R.id.tv_back_btn)
    TextView mBackBtn;

    /**
     * Set to -1 when the intent has no param_dev_type, as with both boolean overloads; it is
     * passed to DeviceBindScanActivity unless it equals 6.
     */
    private int mDevType;
    /**
     * Every switch listener checks this gate. It is false while switch states are written from
     * code, so those setChecked calls start no requests, and it starts false so nothing fires
     * before the first poll.
     */
    private boolean isTouchEnable = false;
    /**
     * Read from param_is_search, default true. It picks the button label and decides whether
     * finishing also opens a device binding screen.
     */
    private boolean isJumpSearch;

    /**
     * Registered as a field initializer so registration happens before the activity is STARTED, as
     * the Activity Result API requires. On RESULT_OK, the Bluetooth-on switch updates at once
     * instead of waiting for the next poll.
     */
    ActivityResultLauncher<Intent> mStartForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {

                // 这里是 startActivityForResult 的替代写法
                if (result.getResultCode() == Activity.RESULT_OK) {
                    mBleFunctionSc.setChecked(BleManager.getInstance().isBlueEnable());
                }
            });
    private Handler mHandler;

    /**
     * Always marks the launch as a search flow. Request code 256 lets the caller match the 257
     * result set by the next button.
     */
    public static void showActivity(Activity activity, int devType) {
        Intent intent = new Intent(activity, PermissionRequestActivity.class);
        intent.putExtra("param_is_search", true);
        intent.putExtra("param_dev_type", devType);
        activity.startActivityForResult(intent, 256);
    }

    public static void showActivity(Activity activity) {
        // The literal true resolves to the boolean overload, not the int one, so no device type is
        // sent and mDevType becomes -1.
        showActivity(activity, true);
    }

    public static void showActivity(Activity activity, boolean isSearch) {
        Intent intent = new Intent(activity, PermissionRequestActivity.class);
        intent.putExtra("param_is_search", isSearch);
        activity.startActivityForResult(intent, 256);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);

        Intent intent = getIntent();
        isJumpSearch = intent.getBooleanExtra("param_is_search", true);
        mDevType = intent.getIntExtra("param_dev_type", -1);

        mHandler = new Handler();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_request;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);

        // The search flow gets a next-step label, and other flows get a done label.
        if (isJumpSearch) {
            mNextBtn.setText("下一步");
        } else {
            mNextBtn.setText("完成");
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        mBackBtn.setOnClickListener(view -> this.finish());
        mBleFunctionSc.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isTouchEnable) return;
            // On requests any missing Bluetooth permissions and, only once all are granted, asks
            // to enable Bluetooth. Off just opens the Bluetooth settings page and leaves the radio
            // state to the user and the next poll.
            if (isChecked) {
                requestBlePermis(true);
            } else {
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            }
        });
        mBleSc.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isTouchEnable) return;
            if (isChecked) {
                LogUtils.i("mBleSc - onCheckedChanged");
                requestBlePermis(false);
            } else {
                startActivity(PermissionUtil.getPermissionSettingPageIntent());
            }
        });

        mNotifySc.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isTouchEnable) return;

            if (isChecked) {
                try {
                    // Below Android 13, posting notifications has no runtime permission, so the
                    // app notification settings page is opened with the package extra and an
                    // app_uid extra.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13+
                        List<String> permissions = new ArrayList<>();
                        permissions.add(Manifest.permission.POST_NOTIFICATIONS);
                        DfthPermissionManager.requestPermissions(
                                this,
                                permissions.toArray(new String[0]),
                                100
                        );
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, ThreeInOneApplication.getContext().getPackageName());
                        intent.putExtra("app_uid", ThreeInOneApplication.getContext().getApplicationInfo().uid);
                        startActivity(intent);
                    }
                } catch (Exception ex) {
                    ToastUtils.show("通知权限开启失败");
                    // The gate is dropped around setChecked(false) so the reset does not run the
                    // unchecked branch and open a settings page. It is then set to true whatever
                    // it was before.
                    isTouchEnable = false;
                    mNotifySc.setChecked(false);
                    isTouchEnable = true;
                }
            } else {
                startActivity(PermissionUtil.getPermissionSettingPageIntent());
            }
        });

        mRunSc.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isTouchEnable) return;

            Intent intent = new Intent();
            if (isChecked) {
                // Checked hands the exemption request to AndroidUtils; unchecked opens this app's
                // details page, built from a package: URI.
                AndroidUtils.requestIgnoreBatteryOptimizations(this);
            } else {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        });
        mAutoRunRl.setOnClickListener(v -> PermissionAutoStartActivity.showActivity(this));
        mPowerStrategyRl.setOnClickListener(v -> PermissionPowerStrategyActivity.showActivity(this));
        mBgProtectRl.setOnClickListener(v -> PermissionBgProtectActivity.showActivity(this));

        mNextBtn.setOnClickListener(v -> {
            // Nothing happens until the permission switch is on. For example, devType 3 in a
            // search flow opens DeviceBindScanActivity with 3 and then returns 257; with
            // isJumpSearch false, only the result is set and the screen finishes.
            if (mBleSc.isChecked()) {
                if (isJumpSearch) {
                    // device type 6 goes to the blood pressure search page
                    if (mDevType == 6) {
                        DeviceBindSearchBpActivity.showActivity(this);
                    } else {
                        DeviceBindScanActivity.showActivity(this, mDevType);
                    }
                }

                setResult(257);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The runnable re-posts itself after each run, so the switches follow changes made in
        // dialogs or other screens. removeCallbacksAndMessages in onDestroy ends the loop.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateBtn();
                mHandler.postDelayed(this, 1500);
            }
        });

    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Requests only the checks that fail. For example, with location granted but scan and connect
     * missing, it asks for BLUETOOTH_SCAN and BLUETOOTH_CONNECT under code 100. The enable intent
     * is launched only when nothing is missing and isOpenBluetooth is true.
     */
    public void requestBlePermis(boolean isOpenBluetooth) {
        List<String> permissions = new ArrayList<>();
        if (!DfthPermissionManager.checkBluetoothFinePermission()) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!DfthPermissionManager.checkBluetoothScanPermission()) {
            permissions.add(Manifest.permission.BLUETOOTH_SCAN);
        }
        if (!DfthPermissionManager.checkBluetoothConnectPermission()) {
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        if (!permissions.isEmpty()) {
            DfthPermissionManager.requestPermissions(
                    this,
                    permissions.toArray(new String[0]),
                    100
            );
        } else if (isOpenBluetooth) {
            mStartForResult.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        }
    }

    public void updateBtn() {
        isTouchEnable = false;
        mBleFunctionSc.setChecked(BleManager.getInstance().isBlueEnable());
        // isBleOk needs all four checks to pass. One failure unchecks the permission switch, and
        // the next button then does nothing.
        boolean isBleOk = DfthPermissionManager.checkBluetoothPermission()
                && DfthPermissionManager.checkBluetoothFinePermission()
                && DfthPermissionManager.checkBluetoothScanPermission()
                && DfthPermissionManager.checkBluetoothConnectPermission();

        if (isBleOk) {
            BleManager.getInstance().init(ThreeInOneApplication.getInstance());
        }
        mBleSc.setChecked(isBleOk);
        mNotifySc.setChecked(PermissionUtil.checkNotifyPermission());
        mRunSc.setChecked(AndroidUtils.isIgnoringBatteryOptimizations(this));

        isTouchEnable = true;
    }
}
