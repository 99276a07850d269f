/*
 * Turns device requests into deferred DfthCall objects. Most public methods check Bluetooth
 * permission, pack the request into a ScanDeviceInfo and return a SimpleDfthCall. When that call
 * executes, it scans for the Bluetooth device (or resolves it from its address) and wraps it with
 * DfthDevice.Factoty.createDeviceByType. createCall, createCallNoScan and the direct path of
 * getSingleEcgDeviceAndConnectMethod share the mDevices cache, which keeps one device per class
 * name. Scans run synchronously through DispatchUtils.perfromSyncAction, and the call's cancel
 * state is checked between steps.
 */
package com.elrinex.sdk.device.factory;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.bluetooth.BluetoothConfigScanAction;
import com.elrinex.sdk.bluetooth.BluetoothScanAction;
import com.elrinex.sdk.bluetooth.BluetoothScanMoreAction;
import com.elrinex.sdk.device.DfthBoDevice;
import com.elrinex.sdk.device.DfthBpDevice;
import com.elrinex.sdk.device.DfthConfigDevice;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.device.DfthSingleECGDevice;
import com.elrinex.sdk.device.DfthStoreSingleECGDevice;
import com.elrinex.sdk.device.DfthTwelveECGDevice;
import com.elrinex.sdk.device.YCGluDevice;
import com.elrinex.sdk.device.YSStoreSingleECGDevice;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.permission.DfthPermissionException;
import com.elrinex.sdk.permission.DfthPermissionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RealDfthDeviceFactory implements DfthDeviceFactory {


    /**
     * Keyed by the created device's runtime class name. Lookups use the requested class's name, so
     * a lookup finds an entry only when the factory built exactly that class.
     */
    private HashMap<String, DfthDevice> mDevices = new HashMap<>();

    @Override
    public DfthCall<DfthBpDevice> getBpDevice(String macAddress) throws DfthPermissionException {
        DfthPermissionManager.assertBluetoothPermission();

        // Bluetooth type 1 and scan time 30*1000; the four-argument constructor sets localBt to 0.
        ScanDeviceInfo info = new ScanDeviceInfo(macAddress, DfthDevice.BpDevice, 1, 30*1000);
        return createCall(DfthBpDevice.class, info);
    }

    @Override
    public DfthCall<DfthTwelveECGDevice> getEcgDevice(String macAddress) throws DfthPermissionException {
        DfthPermissionManager.assertBluetoothPermission();

        ScanDeviceInfo info = new ScanDeviceInfo(macAddress, DfthDevice.EcgDevice, 1, 30*1000);

        return createCall(DfthTwelveECGDevice.class, info);
    }


    @Override
    public DfthCall<DfthSingleECGDevice> getSingleEcgDevice(String macAddress) throws DfthPermissionException {
        // Delegates with localBt 0.
        return getSingleEcgDevice(macAddress, 0);
    }

    @Override
    public DfthCall<DfthSingleECGDevice> getSingleEcgDeviceAndConnectMethod(final String macAddress, final int connect) throws DfthPermissionException {
        DfthPermissionManager.assertBluetoothPermission();

        // A non-empty address skips scanning, and the call builds the device straight from the
        // adapter's remote device. An empty address falls through to a normal scan. A null
        // macAddress throws NullPointerException here, after the permission check.
        if(!macAddress.equals("")){
            return new SimpleDfthCall<DfthSingleECGDevice>() {
                @Override
                public DfthResult<DfthSingleECGDevice> execute() {
                    ScanDeviceInfo info = new ScanDeviceInfo(macAddress, DfthDevice.SingleDevice, 2, 60*1000, 0);
                    info.setConnectMethod(connect);

                    DfthDevice device = DfthDevice.Factoty.createDeviceByType(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress),
                            info);
                    // Unlike createCall, this replaces the cached device even while the old one is
                    // connected. The old one is torn down only if it is DISCONNECTED, and it is
                    // left alone if it is the same object.
                    DfthDevice old = mDevices.put(device.getClass().getName(), device);
                    if (old != null && old != device && old.getDeviceState() == DfthDevice.DISCONNECTED) {
                        old.onDestory();
                        old.unBindDataListener();
                    }

                    return new DfthResult<>((DfthSingleECGDevice) device);
                }
            };
        }

        // Empty address: same settings as the direct path, but the device is found by createCall's
        // scan.
        ScanDeviceInfo info = new ScanDeviceInfo(macAddress, DfthDevice.SingleDevice, 2, 60*1000, 0);
        info.setConnectMethod(connect);

        return createCall(DfthSingleECGDevice.class, info);
    }



    /**
     * @param macAddress 设备地址
     */
    @Override
    public DfthCall<DfthSingleECGDevice> getSingleEcgDevice(String macAddress, int localBt) throws DfthPermissionException {
        DfthPermissionManager.assertBluetoothPermission();

        // Bluetooth type 2 and scan time 60*1000.
        ScanDeviceInfo info = new ScanDeviceInfo(macAddress, DfthDevice.SingleDevice, 2, 60*1000, localBt);

        return createCall(DfthSingleECGDevice.class, info);
    }

    @Override
    public DfthCall<YCGluDevice> getGluDevice(String macAddress) throws DfthPermissionException {
        DfthPermissionManager.assertBluetoothPermission();

        ScanDeviceInfo info = new ScanDeviceInfo(macAddress, DfthDevice.GluDevice, 2, 60*1000, 0);

        return createCall(YCGluDevice.class, info);
    }

    @Override
    public DfthCall<DfthBoDevice> getBoDevice(String macAddress) throws DfthPermissionException {
        return getBoDevice(macAddress, true);
    }

    @Override
    public DfthCall<DfthBoDevice> getBoDevice(String macAddress, boolean scan) throws DfthPermissionException {
        DfthPermissionManager.assertBluetoothPermission();

        ScanDeviceInfo info = new ScanDeviceInfo(macAddress, DfthDevice.BoDevice, 2, 60*1000, 0);

        // scan picks between a Bluetooth scan and creating the device directly from macAddress via
        // getRemoteDevice.
        return scan ? createCall(DfthBoDevice.class, info) : createCallNoScan(DfthBoDevice.class, info);

    }


    @Override
    public DfthCall<DfthStoreSingleECGDevice> getStoreSingleECGDevice(String macAddress) throws DfthPermissionException {
        DfthPermissionManager.assertBluetoothPermission();

        ScanDeviceInfo info = new ScanDeviceInfo(macAddress, DfthDevice.StoreSingleDevice, 2, 60*1000, 0);

        return createCall(DfthStoreSingleECGDevice.class, info);
    }
    @Override
    public DfthCall<YSStoreSingleECGDevice> getYSStoreSingleECGDevice(String macAddress) throws DfthPermissionException {
        DfthPermissionManager.assertBluetoothPermission();

        ScanDeviceInfo info = new ScanDeviceInfo(macAddress, DfthDevice.YSSingleECGDevice, 2, 60*1000, 0);

        return createCall(YSStoreSingleECGDevice.class, info);
    }

    @Override
    public DfthCall<DfthDevice> getDevice() throws DfthPermissionException {
        DfthPermissionManager.assertBluetoothPermission();

        // Empty address with type Unknown and Bluetooth type 3, scanning for 30*1000.
        ScanDeviceInfo info = new ScanDeviceInfo("", DfthDevice.Unknown, 3, 30 * 1000);
        return createCall(DfthDevice.class, info);
    }

    @Override
    public DfthCall<DfthDevice> getLeDevice(String[] deviceAdresses, int[] deviceType) throws DfthPermissionException {
        // Null or empty address arrays fall back to getDevice, which does its own permission
        // check.
        if (deviceAdresses == null){
            return getDevice();
        }
        if (deviceAdresses.length == 0){
            return getDevice();
        }

        DfthPermissionManager.assertBluetoothPermission();
        final List<ScanDeviceInfo> infos = new ArrayList<>();

        // deviceType must be at least as long as deviceAdresses, or this loop throws
        // ArrayIndexOutOfBoundsException before any call is returned.
        for (int i = 0; i < deviceAdresses.length; i++){
            infos.add(new ScanDeviceInfo(deviceAdresses[i], deviceType[i], 2, 30 * 1000));
        }

        // This call neither reads nor updates mDevices.
        return new SimpleDfthCall<DfthDevice>() {
            @Override
            public DfthResult<DfthDevice> execute() {
                // Cancellation is checked before the scan, after it, and before the result is
                // built. mCancell holds the running action meanwhile.
                if (isCancelled()) return cancelResult();

                BluetoothScanMoreAction action = new BluetoothScanMoreAction(infos);
                mCancell = action;

                DfthResult dfthResult =
                        DispatchUtils.perfromSyncAction(action);

                if (isCancelled()) return cancelResult();

                // The multi-device scan action returns the DfthDevice itself, so no
                // createDeviceByType step follows.
                final DfthDevice scannedDevice = (DfthDevice) dfthResult.getReturnData();

                if (isCancelled()) return cancelResult();

                if (scannedDevice == null) {
                    return new DfthResult<>(null,
                            dfthResult.getErrorMessage());
                } else {

                    return new DfthResult<>(scannedDevice);
                }
            }
        };
    }

    @Override
    public DfthCall<DfthDevice> getDevice(int connect) throws DfthPermissionException {
        DfthPermissionManager.assertBluetoothPermission();

        ScanDeviceInfo info = new ScanDeviceInfo("", DfthDevice.Unknown, 3, 30 * 1000);
        info.setConnectMethod(connect);
        return createCall(DfthDevice.class, info);
    }

    /**
     * No permission check here. The call scans with connect method 100 and wraps the found
     * BluetoothDevice in a DfthConfigDevice, without touching mDevices and without cancel checks.
     */
    @Override
    public DfthCall<DfthConfigDevice> getConfigDevice(final String macAddress) throws DfthPermissionException {
        return new SimpleDfthCall<DfthConfigDevice>() {
            @Override
            public DfthResult<DfthConfigDevice> execute() {
                final ScanDeviceInfo info = new ScanDeviceInfo(macAddress, DfthDevice.Unknown, 2, 30 * 1000);
                info.setConnectMethod(100);

                final DfthResult<BluetoothDevice> dfthResult = DispatchUtils.perfromSyncAction(
                        new BluetoothConfigScanAction(info));

                final BluetoothDevice scannedDevice = dfthResult.getReturnData();

                if (scannedDevice == null) {
                    return new DfthResult<>(null,
                            dfthResult.getErrorMessage());
                } else {
                    return new DfthResult<>(new DfthConfigDevice(scannedDevice));
                }
            }
        };
    }



    /**
     * Standard scan call, in three steps: check the cache, scan, then replace. If a cached device
     * of this class is not DISCONNECTED, the call returns that device with a message and does not
     * scan. A DISCONNECTED cached device gets onDestory before the scan. Its listener is unbound
     * and its cache entry replaced only after a device is found, so after a failed scan the
     * destroyed device stays cached.
     */
    private <T extends DfthDevice> DfthCall<T> createCall(final Class<T> deviceClass, final ScanDeviceInfo deviceInfo) {
        return new SimpleDfthCall<T>() {
            @Override
            public DfthResult<T> execute() {

                //如果相同类型的设备存在，并且设备没有断开连接
                DfthDevice device = mDevices.get(deviceClass.getName());
                if(device != null){
                    if(device.getDeviceState() != DfthDevice.DISCONNECTED){
                        // The result carries both the existing device and a message asking the
                        // caller to disconnect it before scanning a new one.
                        return new DfthResult<T>((T)device, "扫描新设备前，请断开当前设备");
                    }else{
                        device.onDestory();
                    }
                }

                if (isCancelled()) return cancelResult();

                // mCancell holds this action while it runs.
                BluetoothScanAction action = new BluetoothScanAction(deviceInfo);
                mCancell = action;

                DfthResult<BluetoothDevice> dfthResult =
                        DispatchUtils.perfromSyncAction(action);

                if (isCancelled()) return cancelResult();

                final BluetoothDevice scannedDevice = dfthResult.getReturnData();

                if (isCancelled()) return cancelResult();

                // A null device means the scan found nothing, and the action's error message is
                // passed on with a null device.
                if (scannedDevice == null) {
                    return new DfthResult<>(null,
                            dfthResult.getErrorMessage());
                } else {
                    //先将原来的device的监听取消了
                    if(device != null){
                        device.unBindDataListener();
                    }

                    final DfthDevice createdDevice =
                            DfthDevice.Factoty.createDeviceByType(scannedDevice, deviceInfo);

                    // Stored under the created device's own class name, replacing any entry of
                    // that class.
                    mDevices.put(createdDevice.getClass().getName(), createdDevice);
                    return new DfthResult<T>((T) createdDevice);
                }
            }
        };


    }

    /**
     * Same cache rules as createCall, but the BluetoothDevice comes from getRemoteDevice on
     * deviceInfo's address instead of a scan. No action is assigned to mCancell, and only the two
     * isCancelled checks apply.
     */
    private <T extends DfthDevice> DfthCall<T> createCallNoScan(final Class<T> deviceClass, final ScanDeviceInfo deviceInfo) {

        return new SimpleDfthCall<T>() {
            @Override
            public DfthResult<T> execute() {
                //如果相同类型的设备存在，并且设备没有断开连接
                DfthDevice device = mDevices.get(deviceClass.getName());
                if(device != null){
                    if(device.getDeviceState() != DfthDevice.DISCONNECTED){
                        return new DfthResult<T>((T)device, "扫描新设备前，请断开当前设备");
                    }else{
                        device.onDestory();
                    }
                }


                if (isCancelled()) return cancelResult();


                // getRemoteDevice only builds a handle from the address; it performs no discovery.
                BluetoothDevice despatchDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceInfo.getMacAddress());

                if (isCancelled()) return cancelResult();

                //先将原来的device的监听取消了
                if(device != null){
                    device.unBindDataListener();
                }

                final DfthDevice createdDevice =
                        DfthDevice.Factoty.createDeviceByType(despatchDevice, deviceInfo);

                mDevices.put(createdDevice.getClass().getName(), createdDevice);
                return new DfthResult<T>((T) createdDevice);

            }
        };

    }
}
