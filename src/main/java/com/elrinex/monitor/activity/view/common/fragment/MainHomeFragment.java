/*
 * Runs the home screen for the user's bound monitoring devices. It loads the device list and
 * banner through the presenter, picks a current device, and builds an ECG card or a blood-pressure
 * card for it. For ECG devices it also connects and swaps in a measurement card during a
 * measurement. On resume or pull-to-refresh, onRefreshDeviceList asks the presenter for data;
 * receivedDeviceList then leads to initCurrDevice, then initDeviceCard, then createEcgCard or
 * createBpCard. Connection changes come from the card's connect listener and the SDK state
 * listener into onStateChange. mCurrDeviceBean, mDfthDevice, mDeviceType and the card fields are
 * shared throughout. While mEcgMeasureCard is non-null, refresh and auto-connect stand aside, and
 * EventBus messages handle plan, permission and battery events.
 */
package com.elrinex.monitor.activity.view.common.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;

import com.cyberix.dfth_threeinone.dialog.DialogFactory;
import com.cyberix.dfth_threeinone.manager.DfthDeviceManager;
import com.cyberix.dfth_threeinone.utils.BpDeviceUtils;
import com.cyberix.dfth_threeinone.utils.BpPlanUtils;
import com.cyberix.dfth_threeinone.utils.DeviceUtils;
import com.cyberix.dfth_threeinone.utils.SharePreferenceUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.monitor.activity.model.bean.BannerHomeBean;
import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.elrinex.monitor.activity.presenter.MainHomePresenter;
import com.elrinex.monitor.activity.presenter.contract.MainHomeContract;
import com.elrinex.monitor.activity.util.BleUtil;
import com.elrinex.monitor.activity.util.ContactHelper;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.util.remind.BaseRemindManager;
import com.elrinex.monitor.activity.util.remind.RemindManager;
import com.elrinex.monitor.activity.view.common.activity.ECGMeasureFullScreenActivity;
import com.elrinex.monitor.activity.view.common.activity.MainActivity;
import com.elrinex.monitor.activity.view.common.adapter.BannerHomeAdapter;
import com.elrinex.monitor.activity.view.common.dialog.CommonRemindDialog;
import com.elrinex.monitor.activity.view.common.dialog.HomeDeviceListDialog;
import com.elrinex.monitor.activity.view.device.DeviceBindScanActivity;
import com.elrinex.monitor.activity.view.msg.MsgCenterActivity;
import com.elrinex.monitor.activity.view.permission.PermissionRequestActivity;
import com.elrinex.monitor.activity.view.sync.SyncDataBLEActivity;
import com.elrinex.monitor.activity.view.sync.SyncDataOTGActivity;
import com.elrinex.monitor.activity.view.sync.SyncUpdateActivity;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.elrinex.monitor.activity.view.widget.home.HomeBpCard;
import com.elrinex.monitor.activity.view.widget.home.HomeEcgCard;
import com.elrinex.monitor.activity.view.widget.home.HomeEcgMeasureCard;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.device.DfthBpDevice;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.device.DfthECGDevice;
import com.elrinex.sdk.device.YSStoreSingleECGDevice;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.device.ECGMeasurePlan;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.permission.DfthPermissionManager;
import com.pellefen.common.base.BaseMVPFragment;
import com.pellefen.common.util.ExitUtil;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's View, as the SDK state listener bound to the connected device, and as
 * the measure listener of the ECG and measurement cards. Its nested OnMeasureListener is a
 * different type from the widget interface named here in full.
 */
public class MainHomeFragment extends BaseMVPFragment<MainHomeContract.Presenter> implements MainHomeContract.View, DfthDeviceStateListener, com.elrinex.monitor.activity.view.widget.home.OnMeasureListener {

    /**
     * Views are injected by ButterKnife from fragment_main_home. This container holds at most one
     * device card, because initDeviceCard always empties it before adding a new one.
     */
    @BindView(R.id.rl_device_card)
    RelativeLayout mDeviceCardRl; // 设备卡片父布局
    /**
     * Holds the measurement card only while a measurement view is shown. showMeasureCard adds it
     * and removeMeasureCard takes it out.
     */
    @BindView(R.id.rl_device_measure_card)
    RelativeLayout mDeviceMeasureRl; // 测量卡片父布局
    @BindView(R.id.banner_home)
    Banner mBanner;
    @BindView(R.id.ll_no_device)
    LinearLayout mNoDeviceLayout;
    @BindView(R.id.tv_device_model)
    TextView mDeviceModelTv;
    @BindView(R.id.iv_msg_center_btn)
    ImageView mMsgCenterBtn;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;

    /**
     * Registered in initData. Only a RESULT_OK from the system Bluetooth prompt leads on to
     * connectDeviceIfNeeded; a cancel does nothing.
     */
    private ActivityResultLauncher<Intent> mBluetoothEnableLauncher;
    /**
     * Set through onMeasureListener. onMeasureFinish notifies it only for device type 8 and only
     * when a measurement produced a result.
     */
    private OnMeasureListener mListener;

    /**
     * Created on first use and kept, so the click listener set on it is installed once and reused
     * for later openings.
     */
    private HomeDeviceListDialog mDeviceListDialog;
    /**
     * Shared by the switch-refused notice, the battery-exhausted notice and checkContact.
     * checkContact replaces it with a new instance each time it shows its prompt.
     */
    private CommonRemindDialog mRemindDialog;
    /**
     * Survives refreshes, so initCurrDevice can tell whether the selection is still in the new
     * list and keep it instead of reselecting.
     */
    private DeviceBean mCurrDeviceBean;
    /**
     * The SDK device for the selection, or null before connecting and after a switch. Code for
     * device type 32 casts it to YSStoreSingleECGDevice.
     */
    private DfthDevice mDfthDevice;
    /**
     * Set in initDeviceCard from the selected entry's type name. Type 8 or 32 gets an ECG card,
     * type 6 gets a blood-pressure card, and any other type gets no card.
     */
    private int mDeviceType; // 设备类型

    /**
     * The fragment's own list, filled by receivedDeviceList, cleared and refilled on each
     * response. It backs the device list dialog.
     */
    private List<DeviceBean> mDeviceList;
    /**
     * Bound to the main looper. It runs the CONNECTED view updates and the battery polling, and
     * all its pending callbacks are dropped in onDestroy.
     */
    private Handler mHandler;
    /**
     * Starting at DISCONNECTED means the first non-connected report after opening never sends a
     * disconnect reminder. Only a drop after a CONNECTED report does, because the CONNECTED branch
     * is the only place that moves this off DISCONNECTED.
     */
    private int mLastConnectState = DfthDevice.DISCONNECTED;
    /**
     * Makes sure the banner's lifecycle observer is added once, although receivedBannerList runs
     * on every refresh.
     */
    private boolean mBannerObserved;

    /**
     * Non-null only while the ECG card is attached. Many methods check it for null to skip work
     * when the current device is not an ECG type.
     */
    private HomeEcgCard mEcgCard;
    private HomeBpCard mBpCard;
    /**
     * Non-null exactly while a measurement view is shown. onRefreshDeviceList and
     * connectDeviceIfNeeded return early while it exists.
     */
    private HomeEcgMeasureCard mEcgMeasureCard;
    private DfthDeviceManager mDeviceManager;

    /**
     * Returns a new instance on every call, with no arguments.
     */
    public static MainHomeFragment getInstance() {
        return new MainHomeFragment();
    }

    @Override
    protected MainHomeContract.Presenter bindPresenter() {
        return new MainHomePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_main_home;
    }

    /**
     * The handler is created here so later code can post to it. The EventBus registration is
     * balanced by the unregister in onDestroy.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mHandler = new Handler(Looper.getMainLooper());
        mDeviceManager = DfthDeviceManager.getInstance();
        EventBus.getDefault().register(this);
        initBluetoothLauncher();
    }

    /**
     * The loading state stays up until a device-list response or an error calls showFinish.
     * Load-more is turned off, so only pull-to-refresh is offered.
     */
    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mStateLayout.showLoading();
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mMsgCenterBtn.setOnClickListener(view -> MsgCenterActivity.showActivity(getActivity()));
        mNoDeviceLayout.setOnClickListener(view -> handleNoDeviceClick());
        mDeviceModelTv.setOnClickListener(view -> showDeviceListDialog());
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refreshing reselects and reconnects devices, so it is refused while the device
            // reports state MEASURING. The spinner is closed by hand because no request is made.
            if (mDfthDevice != null && mDfthDevice.getDeviceState() == DfthDevice.MEASURING) {
                ToastUtils.show("有测量中的设备，请停止测量后刷新");
                mRefreshLayout.finishRefresh();
            } else {
                onRefreshDeviceList();
            }
        });
    }

    /**
     * Requests the device list every time the fragment becomes visible. onRefreshDeviceList
     * returns at once while a measurement card exists, so resuming mid-measurement does not
     * rebuild the cards.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mEcgMeasureCard != null) {
            mEcgMeasureCard.onResume();
        }
        onRefreshDeviceList();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mEcgMeasureCard != null) {
            mEcgMeasureCard.onPause();
        }
    }

    /**
     * The measurement card is shut down first, then the device cards are destroyed and detached.
     * Clearing the handler stops pending battery polls and posted CONNECTED updates, so they
     * cannot touch released views.
     */
    @Override
    public void onDestroy() {
        if (mEcgMeasureCard != null) {
            mEcgMeasureCard.onDestroy();
        }
        removeAllDeviceCards();
        removeMeasureCard();
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The result callback only reacts to RESULT_OK; any other result leaves the device
     * unconnected.
     */
    private void initBluetoothLauncher() {
        mBluetoothEnableLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        connectDeviceIfNeeded();
                    }
                }
        );
    }

    /**
     * Stops with a toast when no list has been received yet or the list is empty. Otherwise it
     * opens the dialog with the current device's SN preselected, or an empty SN when nothing is
     * selected.
     */
    private void showDeviceListDialog() {
        if (mDeviceList == null || mDeviceList.isEmpty()) {
            ToastUtils.show("暂无设备数据");
            return;
        }
        if (mDeviceListDialog == null) {
            mDeviceListDialog = new HomeDeviceListDialog(getActivity());
            mDeviceListDialog.setOnClickListener(new HomeDeviceListDialog.OnClickListener() {
                @Override
                public void onClick(DeviceBean deviceBean) {
                    // Selecting the already-current device (same MAC) does nothing. Switching is
                    // refused in state MEASURING. Otherwise the old device is disconnected first,
                    // and the cards are rebuilt only in the disconnect callback. Rebuilding earlier
                    // would let initDeviceCard find the old device still connected.
                    if (!isSameDevice(mCurrDeviceBean, deviceBean)) {
                        if (mDfthDevice != null) {
                            if (mDfthDevice.getDeviceState() == DfthDevice.MEASURING) {
                                if (mRemindDialog == null) {
                                    mRemindDialog = new CommonRemindDialog(getActivity());
                                }
                                mRemindDialog.show("提示", "测量中不允许切换或者绑定设备。");
                            } else {
                                mDfthDevice.disconnect().asyncExecute(ret -> {
                                    LogUtils.e("showDeviceListDialog - disconnect:" + ret.getReturnData());
                                    removeAllDeviceCards();
                                    mDfthDevice = null;
                                    mCurrDeviceBean = deviceBean;
                                    initDeviceCard();
                                });
                            }
                        } else {
                            removeAllDeviceCards();
                            mDfthDevice = null;
                            mCurrDeviceBean = deviceBean;
                            initDeviceCard();
                        }
                    }
                }

                @Override
                public void onUnbind(DeviceBean deviceBean) {
                    mPresenter.updateBindState(deviceBean.getDeviceShareFriendId(), "" + deviceBean.getDeviceId());
                }
            });
        }
        // 使用 DeviceBean 中的 SN 作为默认选中项
        mDeviceListDialog.show(mDeviceList, mCurrDeviceBean != null ? mCurrDeviceBean.getDeviceSn() : "");
    }

    /**
     * Compares by MAC address only. A null on either side counts as different, so the first
     * selection made while nothing is current is always applied.
     */
    private boolean isSameDevice(DeviceBean currDeviceBean, DeviceBean deviceBean) {
        if (currDeviceBean == null || deviceBean == null) {
            return false;
        }
        return currDeviceBean.getDeviceMac().equals(deviceBean.getDeviceMac());
    }

    /**
     * Opens the bind-scan screen when the presenter reports the required permissions granted, and
     * the permission screen otherwise.
     */
    private void handleNoDeviceClick() {
        if (mPresenter.checkRequiredPermissions()) {
            DeviceBindScanActivity.showActivity(getActivity());
        } else {
            PermissionRequestActivity.showActivity(getActivity());
        }
    }

    /**
     * Called only with a non-empty list, which the get(0) fallbacks depend on. It first ends the
     * loading state and the refresh spinner, then keeps or picks the current device.
     */
    private void initCurrDevice(List<DeviceBean> deviceList) {
        LogUtils.i("initDeviceCard - CurrDeviceBean:" + (mCurrDeviceBean != null));
        mStateLayout.showFinish();
        mRefreshLayout.finishRefresh();
        if (mCurrDeviceBean == null) {
            // With no selection yet, it prefers the device the manager already has connected,
            // matched by MAC. The loop does not stop at a match, so the last entry with that MAC
            // wins. Example: list [A, B] with B connected gives B; a connected C missing from the
            // list leaves the selection null, and A is used.
            mDfthDevice = mDeviceManager.getHaveConnecttedDevice();
            // 通过 Mac 地址在列表中查找已连接的设备
            if (mDfthDevice != null) {
                for (DeviceBean tmp : deviceList) {
                    if (tmp.getDeviceMac().equals(mDfthDevice.getMacAddress())) {
                        mCurrDeviceBean = tmp;
                    }
                }
            }
            // 如果经过上面遍历，当前对象仍然为空，说明连接的设备不在列表中，则获取列表首项设备信息
            if (mCurrDeviceBean == null) {
                mCurrDeviceBean = deviceList.get(0);
            }
            initDeviceCard();
        } else {
            // 检查当前选中的设备(mCurrDeviceBean)是否依然存在于最新的列表中
            boolean isExist = deviceList.stream()
                    .anyMatch(tmp -> tmp.getDeviceMac().equals(mCurrDeviceBean.getDeviceMac()));
            LogUtils.i("initCurrDevice - isExist：" + isExist);
            if (isExist) {
                // 情况1：设备依然存在
                if (mEcgCard != null) {
                    // With nothing connected, the card reconnects. With a connected device of type
                    // 32, its plan goes to the presenter with measure type -3, and a failed query
                    // reconnects instead. Other connected types need nothing here.
                    if (mDeviceManager.getHaveConnecttedDevice() == null) {
                        mEcgCard.toConnect();
                    } else {
                        if (mDfthDevice != null && mDfthDevice.getDeviceType() == 32) {
                            YSStoreSingleECGDevice singleECGDevice = (YSStoreSingleECGDevice) mDfthDevice;
                            LogUtils.i("initCurrDevice - queryPlan");
                            singleECGDevice.queryPlan().asyncExecute(ret -> {
                                if (ret.getReturnData() != null) {
                                    ECGMeasurePlan ecgMeasurePlan = ret.getReturnData();
                                    mPresenter.checkMeasurePlan(ecgMeasurePlan, -3);
                                } else {
                                    LogUtils.i("initCurrDevice - queryPlan Error:" + ret.getErrorMessage());
                                    mEcgCard.toConnect();
                                }
                            });
                        }
                    }
                }
            } else {
                // 情况2：设备已不在列表中
                // 这里需要重置当前选中设备，因为它已经不在 deviceList 中了
                mCurrDeviceBean = deviceList.get(0);
                initDeviceCard();
            }
        }
    }

    /**
     * Does nothing without a selection. Otherwise it shows the selection's title and SN, discards
     * the old cards and builds the card that matches the selection's type.
     */
    private void initDeviceCard() {
        if (mCurrDeviceBean == null) {
            return;
        }
        mDeviceModelTv.setText(mCurrDeviceBean.getHomeTitle() + " - SN:" + mCurrDeviceBean.getDeviceSn());
        // 移除所有卡片
        removeAllDeviceCards();
        mDeviceType = SupportedDevice.getDeviceTypeByName(mCurrDeviceBean.getDeviceTypeName());
        LogUtils.i("initDeviceCard - 初始化设备：" + mCurrDeviceBean.getDeviceTypeName() + " " + mCurrDeviceBean.getHomeTitle() + " - SN:" + mCurrDeviceBean.getDeviceSn() + "，类型：" + mDeviceType);
        if (mDeviceType == 8 || mDeviceType == 32) {
            createEcgCard(mDeviceType, mCurrDeviceBean.getDeviceMac());
            // The already-connected device may be a different one. It is reused without
            // reconnecting only when it is in state CONNECTED and its MAC matches the selection.
            mDfthDevice = mDeviceManager.getHaveConnecttedDevice();
            if (mDfthDevice != null && mDfthDevice.getDeviceState() == DfthDevice.CONNECTED && mDfthDevice.getMacAddress().equals(mCurrDeviceBean.getDeviceMac())) {
                onStateChange(DfthDevice.CONNECTED);
            } else {
                // 自动去连接设备
                if (checkAndRequestPermissions() && mEcgCard != null) {
                    mEcgCard.toConnect();
                }
            }
        } else if (mDeviceType == 6) {
            createBpCard();
            checkAndRequestPermissions();
        }
    }

    /**
     * Only initDeviceCard calls this, right after removeAllDeviceCards, so mEcgCard is null here
     * and a new card is built each time. Both listeners are set again on every call.
     */
    private void createEcgCard(int deviceType, String deviceMac) {
        if (mEcgCard == null) {
            mEcgCard = new HomeEcgCard(getActivity(), deviceType, deviceMac);
            mEcgCard.setId(R.id.task_card_single_ecg);
        }
        mEcgCard.setOnMeasureListener(this);
        // The card reports connection results here. A connect adopts the manager's device of
        // mDeviceType and binds this fragment as its state listener, so later SDK state changes
        // also reach onStateChange.
        mEcgCard.setOnConnectListener(isConnect -> {
            if (isConnect) {
                onStateChange(DfthDevice.CONNECTED);
                mDfthDevice = mDeviceManager.getDevice(mDeviceType);
                mDfthDevice.bindStateListener(this);
                // 连接成功以后 获取测量计划
                if (mDeviceType == 8) {
                    // 如果存在测量计划测量界面、则关闭
                    if (mEcgMeasureCard != null) {
                        removeMeasureCard();
                    }
                } else if (mDeviceType == 32) {
                    YSStoreSingleECGDevice singleECGDevice = (YSStoreSingleECGDevice) mDfthDevice;
                    singleECGDevice.queryPlan().asyncExecute(ret -> {
                        LogUtils.i("onStateChange - QueryPlan:" + (ret.getReturnData() != null));
                        if (ret.getReturnData() != null) {
                            ECGMeasurePlan ecgMeasurePlan = ret.getReturnData();
                            mPresenter.checkDeviceUpdate(ecgMeasurePlan, -3);
                        }
                    });
                }
            } else {
                onStateChange(DfthDevice.DISCONNECTED);
            }
        });
        mDeviceCardRl.addView(mEcgCard);
    }

    /**
     * The blood-pressure card gets no listeners; it is only attached to the device container.
     */
    private void createBpCard() {
        if (mBpCard == null) {
            mBpCard = new HomeBpCard(getActivity());
            mBpCard.setId(R.id.task_card_blood_pressure);
        }
        mDeviceCardRl.addView(mBpCard);
    }

    /**
     * The ECG card's onDestroy runs before it is detached. Setting both fields to null makes the
     * later null checks skip card work, and the next create call builds a fresh card.
     */
    private void removeAllDeviceCards() {
        if (mEcgCard != null) {
            mEcgCard.onDestroy();
            mDeviceCardRl.removeView(mEcgCard);
            mEcgCard = null;
        }
        if (mBpCard != null) {
            mDeviceCardRl.removeView(mBpCard);
            mBpCard = null;
        }
    }

    /**
     * Returns the permission state as it was before any request; it does not wait for the user.
     * When permissions are missing, it opens the permission screen with the flag false.
     */
    private boolean checkAndRequestPermissions() {
        boolean hasPermission = mPresenter.checkRequiredPermissions();
        if (!hasPermission) {
            PermissionRequestActivity.showActivity(getActivity(), false);
        }
        return hasPermission;
    }

    /**
     * For type 32, the device's plan is queried first and the presenter decides what follows,
     * while an empty result starts measuring at once. Every other type starts measuring directly.
     */
    @Override
    public void onMeasureClick(int measureType) {
        LogUtils.i("onMeasureClick - MeasureType:" + measureType);
        if (mDeviceType == 32) {
            YSStoreSingleECGDevice singleECGDevice = (YSStoreSingleECGDevice) mDfthDevice;
            singleECGDevice.queryPlan().asyncExecute(ret -> {
                LogUtils.i("onMeasureClick - QueryPlan:" + (ret.getReturnData() != null));
                if (ret.getReturnData() != null) {
                    ECGMeasurePlan ecgMeasurePlan = ret.getReturnData();
                    mPresenter.checkMeasurePlan(ecgMeasurePlan, measureType);
                } else {
                    onStartMeasure(measureType);
                }
            });
        } else {
            onStartMeasure(measureType);
        }
    }

    /**
     * Shows the measurement view for the chosen type and then presses its measure button to begin.
     */
    @Override
    public void onStartMeasure(int measureType) {
        showMeasureCard(mDeviceType, measureType);
        if (mEcgMeasureCard != null) {
            mEcgMeasureCard.measureButtonClick();
        }
    }

    /**
     * Treats mDfthDevice as a YSStoreSingleECGDevice. It switches to the measurement view when
     * startMeasure succeeds, and also when the failure message is exactly the device's "already
     * measuring" text.
     */
    @Override
    public void continueMeasure() {
        LogUtils.i("continueMeasure - mDfthDevice:" + (mDfthDevice != null));
        if (mDfthDevice != null) {
            YSStoreSingleECGDevice ysStoreSingleECGDevice = (YSStoreSingleECGDevice) mDfthDevice;
            ysStoreSingleECGDevice.startMeasure(1L).asyncExecute(ret -> {
                LogUtils.i("continueMeasure - Response:" + ret.getReturnData() + " - Msg:" + ret.getErrorMessage());
                if (ret.getReturnData()) {
                    changeMeasureView();
                } else if ("设备已经开始测量".equals(ret.getErrorMessage())) {
                    changeMeasureView();
                }
            });
        }
    }

    @Override
    public void changeMeasureView() {
        // Only acts while the device is in state MEASURING or reconnecting. The saved "measureType"
        // text, defaulting to the manual label, picks the view: the two experience labels map to 1,
        // manual to 4, long-term to 2. Any other saved text shows nothing.
        if (mDfthDevice != null && (mDfthDevice.getDeviceState() == DfthDevice.MEASURING || ((DfthECGDevice) mDfthDevice).isReconnect())) {
            if ("单道体验测量中...".equals(SharePreferenceUtils.get(getActivity(), "measureType", "手动测量中..."))
                    || "12导体验测量中...".equals(SharePreferenceUtils.get(getActivity(), "measureType", "手动测量中..."))) {
                showMeasureCard(mDeviceType, 1);
            } else if ("手动测量中...".equals(SharePreferenceUtils.get(getActivity(), "measureType", "手动测量中..."))
                    || "手动测量中...".equals(SharePreferenceUtils.get(getActivity(), "measureType", "手动测量中..."))) {
                showMeasureCard(mDeviceType, 4);
            } else if ("长程测量中...".equals(SharePreferenceUtils.get(getActivity(), "measureType", "手动测量中..."))) {
                showMeasureCard(mDeviceType, 2);
            }
        }
    }

    /**
     * Returns if the host activity is gone. Otherwise it closes the measurement view and skips the
     * dialog when a sync activity is already on top. Measure type -2 sets the dialog's boolean to
     * true. On cancel only positive types resume: 4 calls onStartMeasure(4), while -1, -2 and -3
     * do nothing.
     */
    @Override
    public void showSyncDialog(int measureType) {
        LogUtils.i("checkCurPlan - Show Sync Data Dialog - measureType:" + measureType);
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        removeMeasureCard();
        if (ExitUtil.getInstance().getTop() instanceof SyncDataBLEActivity || ExitUtil.getInstance().getTop() instanceof SyncDataOTGActivity) {
            return;
        }
        DialogFactory.getSyncDataDialog(getActivity(), measureType == -2, new DialogFactory.DialogSyncListener() {
            @Override
            public void syncOTGClick() {
                LogUtils.e("syncOTGClick");
                SyncDataOTGActivity.showActivity(getActivity());
            }

            @Override
            public void syncBLEClick() {
                SyncDataBLEActivity.showActivity(getActivity());
            }

            @Override
            public void syncCancle() {
                if (measureType > 0) {
                    onStartMeasure(measureType);
                }
            }
        });
    }

    @Override
    public void showCharging(boolean showChargingTips) {
        if (mEcgCard != null) {
            mEcgCard.onShowChargingTips(showChargingTips);
        }
    }

    /**
     * Keeps a single listener; a second call replaces the first.
     */
    public void onMeasureListener(OnMeasureListener listener) {
        mListener = listener;
    }

    /**
     * Does nothing when no ECG card exists, so state reports for a non-ECG selection are ignored.
     * CONNECTED work runs through the main-looper handler, while the other states update the views
     * at once.
     */
    @Override
    public void onStateChange(int state) {
        if (mEcgCard != null) {
            LogUtils.i("onStateChange - state:" + state);
            if (state == DfthDevice.CONNECTED) {
                mHandler.post(() -> {
                    // checkContact runs on every CONNECTED report, before the null checks.
                    checkContact();
                    if (mDfthDevice == null || mEcgCard == null) {
                        return;
                    }
                    // A negative battery value means no reading is in yet. The card still shows
                    // the connected view with that value, and updateBattery polls until a real
                    // level arrives. Example: -1 starts a 1000 ms poll, and a later reading of 80
                    // goes to onBatteryChanged(80).
                    int batteryLevel = ((ECGParamsConfig) mDfthDevice.getParamsConfig()).getBattery();
                    if (batteryLevel < 0) {
                        updateBattery();
                    }
                    mEcgCard.changeConnectView(true, batteryLevel);
                    if (mEcgMeasureCard != null) {
                        mEcgMeasureCard.onStateChange(state);
                        if (mEcgCard != null) {
                            mEcgCard.setNavBarVisible(false);
                        }
                    }
                    // Recorded only once the posted work has passed its null checks. If it
                    // returned early, the previous state stays in place for the
                    // disconnect-reminder check.
                    mLastConnectState = state;
                });
            } else if (state == DfthDevice.MEASURING) {
                // MEASURING hides the card's nav bar and lets changeMeasureView pick the
                // measurement view from the saved label.
                mEcgCard.setNavBarVisible(false);
                changeMeasureView();
            } else {
                // A disconnect reminder is sent only when the previous reported state was not
                // DISCONNECTED, so repeated DISCONNECTED reports raise one reminder at most. It is
                // also skipped when no activity is on top or SyncUpdateActivity is on top.
                if (mLastConnectState != DfthDevice.DISCONNECTED) {
                    Activity activity = ExitUtil.getInstance().getTop();
                    if (activity != null && !(activity instanceof SyncUpdateActivity)) {
                        RemindManager.getInstance(ThreeInOneApplication.getContext()).sendReminder(BaseRemindManager.ReminderType.BLUETOOTH_DISCONNECTED);
                    }
                }
                // Every state other than CONNECTED and MEASURING reaches this branch. Each one is
                // stored as the last state and turns the card to its disconnected view with
                // battery -1.
                mLastConnectState = state;
                mEcgCard.changeConnectView(false, -1);
                if (mEcgMeasureCard != null) {
                    mEcgMeasureCard.onStateChange(state);
                }
            }
        }
    }

    /**
     * Reschedules itself every 1000 ms while the reading stays negative. It stops once a
     * non-negative value is delivered, mDfthDevice becomes null, or the fragment is destroyed.
     */
    private void updateBattery() {
        mHandler.postDelayed(() -> {
            if (mDfthDevice != null) {
                int batteryLevel = ((ECGParamsConfig) mDfthDevice.getParamsConfig()).getBattery();
                if (batteryLevel < 0) {
                    updateBattery();
                } else {
                    onBatteryChanged(batteryLevel);
                }
            }
        }, 1000L);
    }

    /**
     * Switches between the empty prompt and the title with the device container; exactly one of
     * the two is visible.
     */
    private void showNoDeviceLayout(boolean show) {
        mNoDeviceLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        mDeviceModelTv.setVisibility(show ? View.GONE : View.VISIBLE);
        mDeviceCardRl.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Any error ends loading and shows the no-device prompt, even when devices were shown before.
     * The error text itself is not displayed.
     */
    @Override
    public void showError(String error) {
        mRefreshLayout.finishRefresh();
        mStateLayout.showFinish();
        showNoDeviceLayout(true);
    }

    @Override
    public void receivedBannerList(List<BannerHomeBean> list) {
        mBanner.setVisibility(View.VISIBLE);
        if (!mBannerObserved) {
            mBanner.addBannerLifecycleObserver(this);
            mBannerObserved = true;
        }
        mBanner.setAdapter(new BannerHomeAdapter(getActivity(), list))
                .setIndicator(new CircleIndicator(getActivity()));
    }

    @Override
    public void receivedDeviceList(List<DeviceBean> deviceList) {
        LogUtils.i("receivedDeviceList - deviceList:" + deviceList.size());
        if (mDeviceList == null) {
            mDeviceList = new ArrayList<>();
        } else {
            mDeviceList.clear();
        }
        mDeviceList.addAll(deviceList);
        if (mDeviceList.isEmpty()) {
            mStateLayout.showFinish();
            mRefreshLayout.finishRefresh();
            showNoDeviceLayout(true);
            checkContact();
        } else {
            showNoDeviceLayout(false);
            initCurrDevice(deviceList);
        }
    }

    /**
     * Prompts only when the service contact is neither inserted nor already reminded. recordRemind
     * runs on either choice. Only an accept, and only with contact permission, asks the presenter
     * for the service info.
     */
    private void checkContact() {
        if (!ContactHelper.checkIsInsert() && !ContactHelper.checkIsRemind()) {
            mRemindDialog = new CommonRemindDialog(getActivity());
            mRemindDialog.setOnClickListener(isRemind -> {
                ContactHelper.recordRemind();
                if (isRemind) {
                    if (ContactHelper.checkPermission(getActivity())) {
                        requestServiceInfo(getActivity().getContentResolver());
                    }
                }
            }).show("需要通讯录权限，快速识别官方客服", "为了让你在接到官方客服来电时，快速识别身份（避免漏接 / 误挂），我们需要获取通讯录权限，仅用于添加客服联系人，不会读取 / 上传你的其他联系人信息。");
        }
    }

    @Override
    public void onRequestBleEnable(BleUtil bleUtil) {
        if (DfthPermissionManager.checkBluetoothScanPermission() && DfthPermissionManager.checkBluetoothConnectPermission() && DfthPermissionManager.checkBluetoothFinePermission()) {
            bleUtil.enableBluetooth();
            mBluetoothEnableLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        } else {
            PermissionRequestActivity.showActivity(getActivity());
        }
    }

    @Override
    public void onSetAlarmManager() {
        mPresenter.onSetAlarmManager(getActivity());
    }

    @Override
    public void complete() {

    }

    /**
     * Public so other code can also trigger the service-info lookup with a given content resolver.
     */
    public void requestServiceInfo(ContentResolver resolver) {
        mPresenter.getServiceInfo(resolver);
    }

    @Override
    public void onBatteryChanged(int battery) {
        if (mEcgCard != null) {
            mEcgCard.onShowBattery(battery);
        }
    }

    /**
     * Skipped before the presenter exists and while a measurement view is shown, so a refresh can
     * never rebuild cards mid-measurement. Otherwise it requests both the device list and the
     * banner.
     */
    public void onRefreshDeviceList() {
        if (mPresenter == null || mEcgMeasureCard != null) {
            return;
        }
        mPresenter.requestDeviceList();
        mPresenter.requestBannerList();
    }

    /**
     * The card is reused and rebound on every call. It is added only when it has no parent,
     * because Android rejects adding a view that already has one. The screen stays on until
     * onMeasureFinish clears the flag.
     */
    private void showMeasureCard(int deviceType, int measureType) {
        if (mEcgMeasureCard == null) {
            mEcgMeasureCard = new HomeEcgMeasureCard(getActivity());
            mEcgMeasureCard.setId(R.id.task_card_ecg);
        }
        mEcgMeasureCard.bindActivity(getActivity(), this);
        mEcgMeasureCard.showMeasure(measureType, deviceType);
        if (mEcgMeasureCard.getParent() == null) {
            mDeviceMeasureRl.addView(mEcgMeasureCard);
        }
        if (mEcgCard != null) {
            mEcgCard.setNavBarVisible(false);
        }
        if (requireActivity().getWindow() != null) {
            requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Unbinds the activity and listener before destroying the card. Setting the field to null
     * re-enables refresh and auto-connect.
     */
    private void removeMeasureCard() {
        LogUtils.i("removeMeasureCard");
        if (mEcgMeasureCard != null) {
            mDeviceMeasureRl.removeView(mEcgMeasureCard);
            mEcgMeasureCard.bindActivity(null, null);
            mEcgMeasureCard.onDestroy();
            mEcgMeasureCard = null;
        }
    }

    @Override
    public void onMeasureFinish(boolean isResult) {
        LogUtils.i("onMeasureFinish - isResult：" + isResult);
        // 在测量界面设置的app常亮，移除测量界面的同时也移除
        if (getActivity().getWindow() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        removeMeasureCard();
        if (mEcgCard != null) {
            mEcgCard.setNavBarVisible(true);
        }
        if (mListener != null && isResult) {
            if (mDeviceType == 8) {
                mListener.onFinish(mDeviceType);
            } else {
                YSStoreSingleECGDevice deviceC = (YSStoreSingleECGDevice) mDfthDevice;
                if (deviceC.isSync()) {
                    ToastUtils.showLong("正在同步中，请稍后测量");
                    return;
                }
                // 对应的开始计划界面
                ECGMeasurePlan curPlan = deviceC.currentPlan();
                mPresenter.checkMeasurePlan(curPlan, -1);
            }
        }
    }

    /**
     * EventBus delivers on the main thread, and the event name picks the branch. Unknown names are
     * ignored, and "device_bp_plan_exist" only logs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DfthMessageEvent event) {
        if (event.getEventName().equals("permission_back")) {
            connectDeviceIfNeeded();
        } else if (event.getEventName().equals("device_bp_plan_exist")) {
            LogUtils.i("onMessage - DEVICE_RECONNECT");
        } else if (event.getEventName().equals("alarm_24_hour_end") || event.getEventName().equals("measure_plan_pause")) {
            LogUtils.i("onMessage - MEASURE_PLAN_PAUSE");
            Activity activity = ExitUtil.getInstance().getTop();
            if (activity instanceof ECGMeasureFullScreenActivity) {
                activity.finish();
            }
            if (mEcgMeasureCard != null) {
                mEcgMeasureCard.stopDevice(mEcgMeasureCard.getECGDevice(), false);
            }
        } else if (event.getEventName().equals("manual_connection")) {
            checkContact();
            if (mDeviceManager.getHaveConnecttedDevice() == null) {
                if (mCurrDeviceBean != null) {
                    if (mEcgCard != null) {
                        mEcgCard.setManualConnection();
                    }
                }
            }
        } else if (event.getEventName().equals("measure_plan_update_event")) {
            LogUtils.i("onMessage - MEASURE_PLAN_UPDATE_EVENT");
            Activity activity = ExitUtil.getInstance().getTop();
            if (activity instanceof ECGMeasureFullScreenActivity) {
                activity.finish();
            }
            if (mDeviceType == 32) {
                // 对应的开始计划界面
                ((YSStoreSingleECGDevice) mDfthDevice).queryPlan().asyncExecute(ret -> {
                    if (ret.getReturnData() != null) {
                        ECGMeasurePlan ecgMeasurePlan = ret.getReturnData();
                        mPresenter.checkMeasurePlan(ecgMeasurePlan, -1);
                    }
                });
            } else if (mEcgMeasureCard != null) {
                removeMeasureCard();
            }
        } else if (event.getEventName().equals("bp_plan_is_exist")) {
            if (ExitUtil.getInstance().getTop() instanceof MainActivity) {
                String mid = UserUtil.getMID();
                BpPlan curPlan = DfthSDKManager.getManager().getDatabase().getDefaultBPPlan(mid);
                BpPlan devicePlan = (BpPlan) event.getData();
                DfthBpDevice dfthBpDevice = (DfthBpDevice) DfthDeviceManager.getInstance().getDevice(6);
                if (curPlan != null && curPlan.getStatus() != 3 && curPlan.getStatus() != 4) {
                    if (devicePlan != null && !BpPlanUtils.checkIsPlanOver(devicePlan)) {
                        if (!BpDeviceUtils.isSamePlan(devicePlan, curPlan)) {
                            DialogFactory.getPlanDialog(getActivity(), 3).show();
                        } else {
                            BpDeviceUtils.getBpPlanDatas(dfthBpDevice, curPlan);
                        }
                    } else {
                        DialogFactory.getPlanDialog(getActivity(), 1).show();
                    }
                } else if (curPlan != null && curPlan.getStatus() == 3) {
                    if (devicePlan != null && BpPlanUtils.checkIsPlanOver(devicePlan)) {
                        if (BpDeviceUtils.isSamePlan(devicePlan, curPlan)) {
                            BpDeviceUtils.getBpPlanDatas(dfthBpDevice, curPlan);
                        }
                    } else if (devicePlan != null && !BpPlanUtils.checkIsPlanOver(devicePlan)) {
                        DialogFactory.getPlanDialog(getActivity(), 2).show();
                    }
                } else if (curPlan == null && devicePlan != null && !BpPlanUtils.checkIsPlanOver(devicePlan)) {
                    DialogFactory.getPlanDialog(getActivity(), 2).show();
                }
            }
        } else if (event.getEventName().equals("bp_plan_finish_is_exist")) {
            // The event carries the blood-pressure device itself, which the finished-plan dialog
            // receives.
            DfthBpDevice dfthBpDevice = (DfthBpDevice) event.getData();
            DialogFactory.getFinishedPlanDialog(getActivity(), dfthBpDevice).show();
        } else if (event.getEventName().equals("notify_lead_detachment")) {
            RemindManager.getInstance(ThreeInOneApplication.getContext()).sendReminder(BaseRemindManager.ReminderType.LEAD_DETACHMENT);
        } else if (event.getEventName().equals("device_battery_exhausted")) {
            Activity activity = ExitUtil.getInstance().getTop();
            if (activity instanceof ECGMeasureFullScreenActivity) {
                activity.finish();
            }
            if (mEcgMeasureCard != null) {
                removeMeasureCard();
            }
            if (mEcgCard != null) {
                mEcgCard.setNavBarVisible(false);
            }
            if (mRemindDialog == null) {
                mRemindDialog = new CommonRemindDialog(getActivity());
            }
            mRemindDialog.setCancleBtnGone().show("提示", "设备已关机");
        }
    }

    /**
     * Connects only when an ECG card exists, no device is connected yet and no measurement view is
     * shown. DeviceUtils.cancel runs before toConnect.
     */
    private void connectDeviceIfNeeded() {
        LogUtils.i("connectDeviceIfNeeded");
        if (mEcgCard == null || mDeviceManager.getHaveConnecttedDevice() != null || mEcgMeasureCard != null) {
            return;
        }
        DeviceUtils.cancel();
        mEcgCard.toConnect();
    }

    /**
     * The type-8 finish callback. onMeasureFinish is the only caller, passing mDeviceType, which
     * is 8 there.
     */
    public interface OnMeasureListener {
        void onFinish(int deviceType);
    }
}
