/*
 * Singleton wrapper around the FastBle BleManager that finds one device by MAC, by advertised name
 * or by a name derived from a protocol string, connects to it, enables notifications whose bytes
 * go to a parser, and writes data to it. connect or connectByName leads to startScan, whose
 * onScanning match cancels the scan and calls performConnect; the GATT callbacks then set
 * currentDevice and the state. enableNotification and sendData need a connected currentDevice and
 * pick their UUIDs from targetDevProtocol. Each state change is stored at once and posted to the
 * single listener on the main looper. autoRescan keeps 10 s scans repeating with a 3 s gap until
 * cancelScan clears it.
 */
package com.elrinex.monitor.activity.util;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.monitor.activity.protocol.BleGattAttributes;
import com.elrinex.monitor.activity.protocol.parser.YcDeviceCommandParse;
import com.pellefen.common.util.LogUtils;

import java.util.List;

/**
 * 设备管理器 (BLE)
 */
public class DeviceManager {
    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DeviceManager instance;
    private BleManager bleManager;
    private BleDevice currentDevice;
    private DeviceStateListener deviceStateListener;
    private Handler mainHandler;

    private Context context;
    private String targetDevMac;
    private String targetDevName;
    private String targetDevProtocol;
    /**
     * Guards performConnect against a second connection attempt; every GATT outcome and
     * disconnectAll clear it, and a scan that ends while it is set schedules no rescan.
     */
    private boolean isConnecting = false;
    /**
     * Set just before disconnecting an existing link in connect or connectByName, so that the old
     * link's onDisConnected clears it and skips the DISCONNECTED state while the new scan is under
     * way.
     */
    private boolean isDisconnect = false;
    /**
     * volatile because it is read again in a delayed main-thread runnable, after cancelScan may
     * have cleared it.
     */
    private volatile boolean autoRescan = false;

    // 设备状态
    private DeviceState currentState = DeviceState.DISCONNECTED;

    // 设备状态枚举
    public enum DeviceState {
        DISCONNECTED,    // 已断开
        SCANNING,        // 扫描中
        CONNECTING,      // 连接中
        CONNECTED,       // 已连接
        CONNECT_ERROR,   // 连接错误
        NOTIFYED,    // 通知已使能
        NOTIFY_ERROR
    }

    // 设备类型枚举
    public enum DeviceType {
        BS("血糖设备", new String[]{"BJYC"}),           // 血糖设备
        BK("血酮设备", new String[]{"BJYC"}),           // 血酮设备
        BUA("尿酸设备", new String[]{"BJYC-5DU2"}),  // 尿酸设备
        BF("血脂设备", new String[]{"BJYC-TCL-1"}),           // 血脂设备
        UNKNOWN("未知设备", new String[]{});

        private final String description;
        private final String[] deviceNames;

        DeviceType(String description, String[] deviceNames) {
            this.description = description;
            this.deviceNames = deviceNames;
        }

        public String getDescription() { return description; }
        public String[] getDeviceNames() { return deviceNames; }

        /**
         * 根据设备名称获取设备类型
         */
        public static DeviceType fromDeviceName(String deviceName, DeviceType deviceType) {
            if (deviceName == null) return UNKNOWN;
            // 优先匹配当前设备类型
            if (deviceType != null && deviceType != UNKNOWN) {
                // Exact, case-sensitive match against the preferred type first, because BS and BK
                // share the name "BJYC": fromDeviceName("BJYC", BK) returns BK.
                for (String name : deviceType.getDeviceNames()) {
                    if (deviceName.equals(name)) {
                        return deviceType;
                    }
                }
            }
            // 匹配所有已知设备类型
            for (DeviceType type : values()) {
                for (String name : type.getDeviceNames()) {
                    if (deviceName.equals(name)) {
                        return type;
                    }
                }
            }
            // With no preferred type, declaration order decides, so "BJYC" gives BS and
            // "BJYC-5DU2" gives BUA; UNKNOWN has no names and is only returned here or for null.
            return UNKNOWN;
        }
    }

    // 设备状态监听器
    public interface DeviceStateListener {
        void onStateChanged(DeviceState state);
    }

    private DeviceManager() {
        // The listener is posted to the main looper, so onStateChanged always runs on the UI
        // thread whatever thread the BLE callbacks use.
        mainHandler = new Handler(Looper.getMainLooper());
        bleManager = BleManager.getInstance();
        // A failed connect is retried twice, 5000 ms apart, and connect and operations each time
        // out after 15000 ms; init takes the Application, not an Activity.
        bleManager
                .enableLog(false)
                .setReConnectCount(2, 5000)
                .setConnectOverTime(15000)
                .setOperateTimeout(15000)
                .init(ThreeInOneApplication.getInstance());

        // No listener can be set yet, so this only stores the state and posts nothing.
        setState(DeviceManager.DeviceState.DISCONNECTED);
    }

    public static DeviceManager getInstance() {
        if (instance == null) {
            synchronized (DeviceManager.class) {
                if (instance == null) {
                    instance = new DeviceManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置设备状态监听器
     */
    public void setDeviceStateListener(DeviceStateListener listener) {
        this.deviceStateListener = listener;
    }
    /**
     * 获取当前设备状态
     */
    public DeviceState getCurrentState() {
        return currentState;
    }

    /**
     * 设置设备状态并通知监听器
     */
    private void setState(DeviceState newState) {
        // currentState changes at once, but the listener is told later through the main handler,
        // so getCurrentState can be ahead of the last callback delivered.
        this.currentState = newState;
        notifyStateChange(newState);
    }

    /**
     * 通知状态变化
     */
    private void notifyStateChange(DeviceState state) {
        // Copied to a local so a queued callback still reaches the listener that was set when the
        // change happened, even if release clears the field later.
        final DeviceStateListener listener = deviceStateListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onStateChanged(state));
        }
    }

    /**
     * 连接指定MAC设备
     */
    public void connect(final String targetMac, final String protocol) {
        // Returns silently with no state change when Bluetooth is off; only a log line records it.
        if (!checkBleEnabled()) return;
        this.targetDevMac = targetMac;
        this.targetDevProtocol = protocol;
        // startScan also clears targetDevName, so a MAC scan never falls back to name matching.
        this.targetDevName = null; // 清空设备名，优先用MAC
        // 判断是否有连接存在
        if (isConnected()) {
            LogUtils.i("connect - 已有连接，先断开");
            // isConnected is true here, so disconnect will act on currentDevice and its callback
            // will consume this flag.
            isDisconnect = true;
            disconnect();
        }
        // The scan runs without waiting for the old link to close; the old link's onDisConnected
        // will later set currentDevice to null.
        startScan(targetMac, protocol, null);
    }

    public void connect(final String targetMac) {
        connect(targetMac, null);
    }

    /**
     * 根据设备名称连接设备
     * @param deviceName 设备名称
     */
    public void connectByName(final String deviceName) {
        connectByName(deviceName, null);
    }

    /**
     * 根据设备名称和协议类型连接设备
     * @param deviceName 设备名称
     * @param protocol 协议类型
     */
    public void connectByName(final String deviceName, final String protocol) {
        if (!checkBleEnabled()) return;
        if (TextUtils.isEmpty(deviceName)) {
            LogUtils.e("设备名称不能为空");
            return;
        }
        // The MAC is cleared so the scan matches on name only.
        this.targetDevName = deviceName;
        this.targetDevProtocol = protocol;
        this.targetDevMac = null; // 清空MAC，优先用设备名
        // 判断是否有连接存在
        if (isConnected()) {
            LogUtils.i("connectByName - 已有连接，先断开");
            isDisconnect = true;
            disconnect();
        }
        startScan(null, protocol, deviceName);
    }

    /**
     * 开始扫描指定设备
     * @param targetMac 目标MAC地址，为空则扫描所有设备
     * @param protocol 协议类型
     */
    public void startScan(final String targetMac, final String protocol, final String deviceName) {
        // autoRescan is set before scanning, so connect, connectByName and both startScan
        // overloads all keep rescanning until cancelScan.
        if (!checkBleEnabled()) return;
        autoRescan = true;
        this.targetDevProtocol = protocol;
        this.targetDevName = deviceName;
        
        // 扫描设备
        setState(DeviceState.SCANNING);
        // Each scan lasts 10000 ms before onScanFinished fires.
        BleScanRuleConfig.Builder builder = new BleScanRuleConfig.Builder()
                .setScanTimeOut(10000);
        // 传入设备名时按设备名过滤
        if (!TextUtils.isEmpty(deviceName)) {
            LogUtils.i("startScan - 扫描指定设备名: " + deviceName);
            // With a name given, the library filters results by it before onScanning sees them;
            // without one every advertiser reaches onScanning.
            builder.setDeviceName(true, deviceName);
        } 
        else {
            LogUtils.i("startScan - 扫描所有设备");
        }
        bleManager.initScanRule(builder.build());
        bleManager.scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                LogUtils.i("扫描开始: " + success);
            }
            @Override
            public void onScanning(BleDevice result) {
                // Runs once per discovered device; the first device that matches cancels the scan
                // and starts connecting.
                String scanMac = result.getMac();
                String scanName = result.getName();
                LogUtils.d("扫描到设备 - 名称: " + scanName + ", MAC: " + scanMac);
                // 优先MAC匹配
                if (!TextUtils.isEmpty(targetMac)) {
                    // A given MAC wins: the comparison is exact and case-sensitive, and names are
                    // then ignored entirely.
                    if (targetMac.equals(scanMac)) {
                        LogUtils.i("发现目标设备(MAC): " + scanMac + ", 名称: " + scanName);
                        bleManager.cancelScan();
                        performConnect(result);
                    }
                } else if (!TextUtils.isEmpty(scanName)) {
                    // 未指定MAC时，连接名称与目标设备名（或协议对应设备名）匹配的设备
                    String expectedName = !TextUtils.isEmpty(deviceName) ? deviceName : getDeviceNameByProtocol(protocol);
                    // Substring match: with protocol "BJYC" and no name, expectedName is "BJYC",
                    // so a device advertising "BJYC-5DU2" also matches.
                    if (!TextUtils.isEmpty(expectedName) && scanName.contains(expectedName)) {
                        LogUtils.i("发现目标设备(名称): " + scanName + ", MAC: " + scanMac);
                        bleManager.cancelScan();
                        // Stores the full advertised name, so a later rescan filters on it and not
                        // on the shorter expected name.
                        targetDevName = scanName; // 保存扫描到的设备名称
                        performConnect(result);
                    }
                }
            }
            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // Logs the whole result list; no connection is made from this list.
                LogUtils.i("扫描完成，找到设备数: " + scanResultList.size());
                if (!scanResultList.isEmpty()) {
                    for (BleDevice d : scanResultList) {
                        LogUtils.i("扫描完成，设备名: " + d.getName() + ", MAC: " + d.getMac());
                    }
                }
                // 未在连接中时延迟重新扫描
                if (!isConnecting && shouldAutoReconnect()) {
                    // Waits 3000 ms, then scans again for the same MAC captured here but with the
                    // current protocol and name fields.
                    mainHandler.postDelayed(() -> {
                        // Checked again because cancelScan may run during the 3000 ms wait.
                        if (shouldAutoReconnect()) {
                            startScan(targetMac, targetDevProtocol, targetDevName);
                        }
                    }, 3000);
                }
            }
        });
    }

    /**
     * 按MAC开始扫描
     */
    public void startScan(final String targetMac) {
        startScan(targetMac, null, null);
    }

    /**
     * 根据协议类型开始扫描
     * @param protocol 协议类型
     */
    public void startScanByProtocol(final String protocol) {
        startScan(null, protocol, null);
    }

    /**
     * 执行连接操作
     */
    private void performConnect(BleDevice device) {
        // Drops a second match from the same scan, since onScanning can report another device
        // before the cancellation takes effect.
        if (isConnecting) {
            LogUtils.w("正在连接中，忽略重复连接请求");
            return;
        }
        
        // Set before calling the library so that an onScanFinished from the cancelled scan sees it
        // and does not reschedule.
        isConnecting = true;
        setState(DeviceState.CONNECTING);
        
        // The same callback object receives both this attempt's result and the later disconnection
        // of this link.
        bleManager.connect(device, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                LogUtils.i("开始连接: " + device.getMac() + ", 名称: " + device.getName());
            }

            @Override
            public void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status) {
                // Keeps the connected device's MAC even if it was found by name.
                isConnecting = false;
                currentDevice = device;
                targetDevMac = device.getMac();
                setState(DeviceState.CONNECTED);
                LogUtils.i("连接成功: " + device.getMac() + ", 名称: " + device.getName());
            }

            @Override
            public void onConnectFail(BleDevice device, BleException exception) {
                // CONNECT_ERROR is reported only after the library's own retries; the cleared flag
                // lets a later scan match connect again.
                isConnecting = false;
                currentDevice = null;
                setState(DeviceState.CONNECT_ERROR);
                LogUtils.e("连接失败: " + exception.toString());
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                // Runs for both requested and remote disconnections; only isDisconnect, not
                // isActiveDisConnected, decides whether DISCONNECTED is reported.
                isConnecting = false;
                currentDevice = null;
                LogUtils.i("断开连接, 主动: " + isActiveDisConnected);
                // 如果是主动断开连接，则无需做什么操作
                if (isDisconnect) {
                    // Reset so only the one disconnection it was set for is silenced.
                    isDisconnect = false;
                    return;
                }
                setState(DeviceState.DISCONNECTED);
            }
        });
    }

    /**
     * 根据协议类型获取设备名称
     */
    private String getDeviceNameByProtocol(String protocol) {
        // An empty protocol gives null, so in startScan a scan without MAC or name then never
        // matches anything.
        if (TextUtils.isEmpty(protocol)){
            return null;
        }
        // 使用DeviceType枚举来匹配协议
        DeviceType deviceType = DeviceType.fromDeviceName(protocol, null);
        // Every type has a single name, and fromDeviceName matched it exactly, so a known protocol
        // yields itself, for example "BJYC-TCL-1" gives "BJYC-TCL-1".
        if (deviceType != DeviceType.UNKNOWN) {
            // 返回该设备类型的第一个设备名称
            String[] deviceNames = deviceType.getDeviceNames();
            if (deviceNames != null && deviceNames.length > 0) {
                return deviceNames[0];
            }
        }
        
        // 如果DeviceType中没有，尝试硬编码匹配
        if (protocol.startsWith("BJYC")) {
            // Unknown strings beginning with "BJYC" are still used as name fragments; any other
            // protocol gives null.
            return protocol;
        }
        else{
            return null;
        }
    }

    /**
     * 开启通知
     */
    public void enableNotification(YcDeviceCommandParse ycDeviceParse) {
        // Checks the library's live connection, not just currentDevice.
        if (!isConnected()) {
            LogUtils.e("设备未连接，无法开启通知");
            return;
        }
        
        // Both UUIDs come from targetDevProtocol, so the protocol passed to connect decides which
        // characteristic is subscribed.
        String serviceUuid = getServiceUuidByType();
        String notifyUuid = getNotifyUuidByType();
        
        // Success or failure only changes the state; notification payloads go to the parser and
        // nowhere else.
        bleManager.notify(currentDevice, serviceUuid, notifyUuid, new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                LogUtils.i("开启通知成功");
                setState(DeviceState.NOTIFYED);
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                LogUtils.e("开启通知失败: " + exception.toString());
                setState(DeviceState.NOTIFY_ERROR);
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                // 处理接收到的数据
                if (ycDeviceParse != null) {
                    // A null parser still enables notifications but drops every payload.
                    ycDeviceParse.parse(data);
                }
            }
        });
    }


    /**
     * 发送数据到设备
     */
    public void sendData(String characteristicUuid,byte[] data) {

        // The service UUID is fixed at call time, but the lambda reads currentDevice only when it
        // runs, 180 ms later, and nothing here checks that a device is connected.
        String serviceUuid = getServiceUuidByType();
        // Each write starts 180 ms after its own call, so calls made closer together keep their
        // original spacing.
        mainHandler.postDelayed(() -> {
            bleManager.write(
                    currentDevice,serviceUuid, characteristicUuid, data, new BleWriteCallback() {
                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        }

                        @Override
                        public void onWriteFailure(BleException exception) {
                        }
                    }
            );
        },180); // 180ms 延迟
    }

    /**
     * 断开设备连接
     */
    public void disconnect() {
        // Changes no state itself; the state follows from the connect callback's onDisConnected.
        if (currentDevice != null && bleManager != null) {
            LogUtils.i("断开设备连接: " + currentDevice.getMac());
            bleManager.disconnect(currentDevice);
        }
    }

    /**
     * 断开所有设备连接
     */
    public void disconnectAll() {
        // Unlike disconnect, this reports DISCONNECTED at once and leaves isDisconnect unchanged.
        if (bleManager != null) {
            LogUtils.i("断开所有设备连接");
            bleManager.disconnectAllDevice();
        }
        currentDevice = null;
        isConnecting = false;
        // The disconnection callback may report DISCONNECTED a second time.
        setState(DeviceState.DISCONNECTED);
    }

    /**
     * 停止通知（使用通知特征，没有则使用读特征）
     */
    public void stopNotify() {
        // Uses the same UUID choice as enableNotification, so it stops the characteristic that
        // call subscribed to.
        if (isConnected() && bleManager != null) {
            String serviceUuid = getServiceUuidByType();
            String notifyUuid = getNotifyUuidByType(); // 使用通知/读写特征
            bleManager.stopNotify(currentDevice, serviceUuid, notifyUuid);
        }
    }

    /**
     * 停止指定特征通知
     */
    public void stopNotify(String serviceUuid, String characteristicUuid) {
        if (isConnected() && bleManager != null) {
            bleManager.stopNotify(currentDevice, serviceUuid, characteristicUuid);
        }
    }

    /**
     * 取消扫描
     */
    public void cancelScan() {
        // Cleared first so a pending rescan runnable and any later onScanFinished both see false.
        autoRescan = false;
        if (bleManager != null) {
            bleManager.cancelScan();
        }
    }

    /**
     * 检查连接状态
     */
    public boolean isConnected() {
        // Needs a device to be recorded and also connected according to the library.
        return currentDevice != null && bleManager != null && bleManager.isConnected(currentDevice);
    }

    /**
     * 检查是否正在连接
     */
    public boolean isConnecting() {
        return isConnecting;
    }

    /**
     * 获取当前连接的设备
     */
    public BleDevice getCurrentDevice() {
        return currentDevice;
    }

    /**
     * 获取当前设备MAC地址
     */
    public String getDeviceMac() {
        return currentDevice != null ? currentDevice.getMac() : null;
    }

    /**
     * 获取当前设备名称
     */
    public String getDeviceName() {
        return currentDevice != null ? currentDevice.getName() : null;
    }

    /**
     * 检查用户是否主动清除过设备
     */
    private boolean isManualUnbind() {
        return false;
    }
    /**
     * 检查是否应该自动重连
     */
    private boolean shouldAutoReconnect() {
        return autoRescan;
    }
    /**
     * 检查蓝牙是否启用
     */
    private boolean checkBleEnabled() {
        // Checked by every connect and scan entry point before any field is changed.
        if (bleManager == null) {
            LogUtils.e("BleManager未初始化");
            return false;
        }
        if (!bleManager.isBlueEnable()) {
            LogUtils.e("蓝牙未开启");
            return false;
        }
        return true;
    }


    /**
     * 根据协议类型获取对应的Service UUID
     */
    private String getServiceUuidByType() {
        // Follows the most recent protocol given to connect, connectByName or startScan; release
        // sets it to null.
        return BleGattAttributes.getServiceUuid(targetDevProtocol);
    }


    /**
     * 获取通知/读写特征（可接收数据的特征）
     */
    private String getNotifyUuidByType() {
        // 优先使用Notify UUID，如果没有则使用Read UUID
        String notifyUuid = BleGattAttributes.getNotifyCharUuid(targetDevProtocol);
        // Falls back to the read characteristic when the protocol has no notify UUID.
        return notifyUuid != null ? notifyUuid : BleGattAttributes.getReadCharUuid(targetDevProtocol);
    }

    /**
     * 释放资源
     */
    public void release() {
        LogUtils.i("释放DeviceManager资源");

        // Stops rescans first, so a pending rescan runnable finds autoRescan false and does
        // nothing.
        cancelScan();
        disconnectAll();
        // disconnectAll has already posted DISCONNECTED to the old listener; with it cleared, the
        // setState below posts nothing.
        this.deviceStateListener = null;
        this.targetDevMac = null;
        this.targetDevProtocol = null;
        // Stores DISCONNECTED again; no listener is set, so nothing is posted.
        setState(DeviceState.DISCONNECTED);
    }
}
