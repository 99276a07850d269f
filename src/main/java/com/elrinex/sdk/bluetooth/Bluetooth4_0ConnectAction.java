/*
 * Connects to a BLE device through GATT. connect() opens the GATT, and on connection the callback
 * requests a 253-byte MTU. Service discovery starts once, either from the MTU callback or from a
 * 1500 ms fallback. After discovery, notifications are enabled on the read characteristic; a
 * successful descriptor write starts a ProcessData task on a new thread and calls createHandle().
 * Incoming notifications are queued to ProcessData, which passes them to onDataChange and sends
 * battery queries and heartbeats. Outgoing data is split into chunks with at most one write
 * outstanding; the chunk queue and mWriting are guarded by the mPendingChunks lock.
 */
package com.elrinex.sdk.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.watch.LockLinkedList;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.config.DeviceConfig;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.device.InnerDfthDevice;
import com.elrinex.sdk.device.InnerDfthEcgDevice;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.util.LogUtils;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class Bluetooth4_0ConnectAction extends BluetoothConnectAction {
	private BluetoothGatt mGatt;
	private int mRssi;
	/**
	 * Set by any MTU callback, successful or not; the connected callback clears it.
	 */
	private boolean mMtu;
	private boolean m2MPhy;
	/**
	 * The default payload is the standard 23-byte ATT MTU minus its 3-byte header.
	 */
	private int mMtuPayload = 20;
	private boolean mDiscoveryStarted;
	private final LinkedList<byte[]> mPendingChunks = new LinkedList<>();
	private BluetoothGattCharacteristic mWriteCharacteristic;
	/**
	 * True while a characteristic write is outstanding; read and written only under the
	 * mPendingChunks lock.
	 */
	private boolean mWriting;

	public Bluetooth4_0ConnectAction(InnerDfthDevice dfthDevice, int deviceType) {
		super("4.0蓝牙连接任务", dfthDevice, deviceType);
	}

	@Override
	protected int getRssi() {
		return mRssi;
	}

	@Override
	protected void requestMaxTransfer() {
		// Once the receive side reports 2M PHY, no further priority or PHY requests are made.
		if (m2MPhy) {
			return;
		}
		Log.e("com.elrinex.sdk", "requestMaxTransfer");
		if (this.mGatt != null) {
			mGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
			mGatt.setPreferredPhy(BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_LE_2M_MASK,
					BluetoothDevice.PHY_OPTION_NO_PREFERRED);
		}
	}

	@Override
	protected void destroy() {
		// If the action ends without a result, the half-open GATT is closed; with a result the
		// GATT stays open for the connection.
		if (mReturnData == null && mGatt != null) {
			mGatt.close();
			mGatt = null;
		}
	}

	@Override
	protected void connect() {
		// autoConnect is false; everything after this is driven by mBluetoothGattCallback.
		mGatt = mInputData.getDevice().connectGatt(SdkApp.getContext(), false, mBluetoothGattCallback);
	}

	@Override
	protected void write(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < data.length; i++) {
				int nagertData = data[i] + 0x2C;
				sb.append(nagertData);
			}

			BluetoothGattCharacteristic writeCharacteristic = mGatt
					.getService(SupportedDevice.getServiceUUID(2))
					.getCharacteristic(SupportedDevice.getWriteUUID());
			if (mGatt != null && writeCharacteristic != null) {
				byte[] chunk = null;
				// The chunk size is the negotiated payload after a successful MTU callback, otherwise
				// 20. For example, 45 bytes at 20 are sent as 20, 20 and 5. An exact multiple sends
				// no tail chunk. Chunks are queued and each is sent once the previous write completes.
				int chunkSize = mMtu ? mMtuPayload : 20;
				int m = data.length / chunkSize;
				for (int i = 0; i < m; i++) {
					chunk = new byte[chunkSize];
					System.arraycopy(data, i * chunkSize, chunk, 0, chunkSize);
					enqueueChunk(writeCharacteristic, chunk);
				}
				if (data.length > m * chunkSize) {
					// The tail holds the remainder, for example 45 % 20 = 5 bytes.
					chunk = new byte[data.length % chunkSize];
					System.arraycopy(data, m * chunkSize, chunk, 0, data.length % chunkSize);
					enqueueChunk(writeCharacteristic, chunk);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void disconnect() {
		try {
			if (mGatt != null)
				mGatt.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (mGatt != null)
					mGatt.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			// The state report and queue reset happen even if disconnect() or close() threw.
			onStateChange(DfthDevice.DISCONNECTED);
			mGatt = null;
			resetChunks();
			if (mProcessData != null) {
				mProcessData.clear();
			}
		}
	}

	private void enqueueChunk(BluetoothGattCharacteristic characteristic, byte[] chunk) {
		synchronized (mPendingChunks) {
			mWriteCharacteristic = characteristic;
			mPendingChunks.add(chunk);
			// If a write is outstanding, the chunk waits and onCharacteristicWrite sends it later.
			if (!mWriting) {
				writeNextChunk();
			}
		}
	}

	private void writeNextChunk() {
		// The flag is cleared first, so if the queue is empty or every write call returns false,
		// the next enqueue starts sending again; a chunk whose write call returns false is dropped
		// and the next one is tried.
		mWriting = false;
		BluetoothGatt gatt = mGatt;
		byte[] chunk;
		while (gatt != null && mWriteCharacteristic != null && (chunk = mPendingChunks.poll()) != null) {
			mWriteCharacteristic.setValue(chunk);
			if (gatt.writeCharacteristic(mWriteCharacteristic)) {
				mWriting = true;
				return;
			}
		}
	}

	private void resetChunks() {
		synchronized (mPendingChunks) {
			mPendingChunks.clear();
			mWriting = false;
		}
	}

	/**
	 * Synchronized so that the delayed fallback and the MTU callback cannot both start discovery.
	 */
	private synchronized void discoverOnce() {
		if (!mDiscoveryStarted) {
			mDiscoveryStarted = true;
			mGatt.discoverServices();
		}
	}

	@Override
	protected void initHandle() {
	}

	private ProcessData mProcessData;

	private BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {

		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			LogUtils.e("onConnectionStateChange-->" + status + "---newState-->" + newState);
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				// Per-connection state is reset on each new connection, so the MTU, PHY and
				// discovery steps run again.
				m2MPhy = false;
				mMtu = false;
				mMtuPayload = 20;
				mDiscoveryStarted = false;
				resetChunks();
				// If onMtuChanged has not arrived within 1500 ms, discover services anyway. A
				// later MTU callback then does not start discovery again.
				mGatt.requestMtu(253);
				DispatchUtils.performDelay(new DispatchTask() {
					@Override
					public void accept(Object o) throws Exception {
						// If the MTU callback has already arrived, it has started discovery
						// itself.
						if (!mMtu) {
							discoverOnce();
						}
					}
				}, 1500);
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				// Before a result exists this fails the action; once connected, callBackData
				// ignores it, and the existing result is disconnected and the state is reported
				// instead.
				callBackData(null, "连接失败");
				if (mReturnData != null) {
					mReturnData.disconnect();
					onStateChange(DfthDevice.DISCONNECTED);
				}
			}
		}

		@Override
		public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
			if (rxPhy == BluetoothDevice.PHY_LE_2M_MASK) {
				m2MPhy = true;
			}
			Log.e("com.elrinex.sdk", "onPhyUpdate-->,txPhy=" + txPhy + ",rxPhy->" + rxPhy + ",status=" + status);
		}

		@Override
		public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
			Log.e("com.elrinex.sdk", "onPhyRead-->,txPhy=" + txPhy + ",rxPhy->" + rxPhy + ",status=" + status);
		}

		@Override
		public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
			Log.e("com.elrinex.sdk", "onMtuChanged-->" + +mtu + ",status-->" + status);
			// mMtu is set whatever the status is; the chunk size follows the MTU only on success.
			mMtu = true;
			if (status == BluetoothGatt.GATT_SUCCESS) {
				// For example, an MTU of 253 gives 250-byte chunks.
				mMtuPayload = mtu - 3;
			}
			setConnectParam();
			discoverOnce();
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			synchronized (mPendingChunks) {
				// Each write completion sends the next queued chunk; the write status is not
				// checked.
				writeNextChunk();
			}
		}

		@Override
		public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
			super.onReadRemoteRssi(gatt, rssi, status);
			mRssi = rssi;
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				BluetoothGattService service = gatt
						.getService(SupportedDevice.getServiceUUID(2));
				if (service != null) {
					BluetoothGattCharacteristic characteristic_read = service
							.getCharacteristic(SupportedDevice.getReadUUID());
					if (characteristic_read == null) {
						Log.e("com.elrinex.sdk", "error, read characteristic not found!");
						return;
					}

					// Enabling notifications needs both the local flag and the descriptor write;
					// setup continues in onDescriptorWrite.
					gatt.setCharacteristicNotification(characteristic_read, true);
					BluetoothGattDescriptor descriptor = characteristic_read
							.getDescriptor(SupportedDevice.getDesUUID());
					descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
					gatt.writeDescriptor(descriptor);

					BluetoothGattCharacteristic characteristic_write = service
							.getCharacteristic(SupportedDevice.getWriteUUID());
					if (characteristic_write != null) {
						gatt.setCharacteristicNotification(characteristic_write, true);
					} else {
						callBackData(null, "服务获取失败");
					}

				} else {
					// If the service is missing, discovery is simply run again.
					gatt.discoverServices();
				}
			} else {
				callBackData(null, "服务获取失败");
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			characteristic.getValue();
			// A null mGatt means this side has already closed the connection, so the callback's
			// GATT is shut down and the processor loop is told to stop.
			if (mGatt == null) {
				gatt.disconnect();
				gatt.close();
				if (mProcessData != null) {
					mProcessData.mRunner = false;
				}
			}
			if (mInputData != null && mInputData instanceof InnerDfthEcgDevice) {
				// When the ECG parameters are marked destroyed, the GATT is closed and the
				// processor is dropped, so later notifications are ignored.
				if (((InnerDfthEcgDevice) mInputData).getECGParamsConfig().isDestroy()) {
					gatt.close();
					if (mProcessData != null) {
						mProcessData.clear();
					}
					mProcessData = null;
					return;
				}
			}
			if (characteristic.getValue() == null) {
				return;
			}
			byte[] values = characteristic.getValue();
			if (mProcessData != null) {
				// Data is queued only after a successful descriptor write has created the
				// processor.
				mProcessData.addBuffer(values);
			}

		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				mProcessData = new ProcessData();
				// perform() loops on this new thread until mRunner is cleared.
				DispatchUtils.performAsnycAction(mProcessData, Schedulers.newThread());
				createHandle();
			} else {
				callBackData(null, "连接失败");
			}
		}

	};

	private void setConnectParam() {
		// With allSetConnectParam, every phone asks for high priority now and again after 6100 ms;
		// otherwise only the first matching special entry does, where isModel compares against
		// Build.BRAND and the other entries compare against Build.MODEL.
		if (DfthConfig.getConfig().deviceConfig.allSetConnectParam) {
			mGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
			DispatchUtils.performDelay(new DispatchTask() {

				@Override
				public void accept(Object o) throws Exception {
					if (mGatt != null) {
						mGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
					}
				}
			}, 6100);
			return;
		}
		List<DeviceConfig.SpecialDevice> specialDevices = DfthConfig.getConfig().deviceConfig.specialDevices;
		if (specialDevices == null) {
			return;
		}
		String model = Build.MODEL;
		String brand = Build.BRAND;
		for (DeviceConfig.SpecialDevice specialDevice : specialDevices) {
			if (specialDevice.isModel) {
				if (brand.equalsIgnoreCase(specialDevice.model)) {
					mGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
					DispatchUtils.performDelay(new DispatchTask() {

						@Override
						public void accept(Object o) throws Exception {
							if (mGatt != null) {
								mGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
							}
						}
					}, 6100);
					break;
				}
			} else {
				if (model.equalsIgnoreCase(specialDevice.model)) {
					mGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
					DispatchUtils.performDelay(new DispatchTask() {

						@Override
						public void accept(Object o) throws Exception {
							if (mGatt != null) {
								mGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
							}
						}
					}, 6100);
					break;
				}

			}

		}
	}

	private final class ProcessData extends Action {
		private LockLinkedList<byte[]> mDatas;
		private volatile boolean mRunner;
		private int mCheckCount;
		private long mCheckTime;
		/**
		 * 设备任务定时唤醒时间
		 */
		private long mWakeUpTime;

		private long mBatteryTime;
		private PowerManager.WakeLock mWakeLock;

		public ProcessData() {
			// A zero timeout means that once perform() returns, run() goes straight to onTimeout
			// and destroy without waiting.
			super(0);
			mDatas = new LockLinkedList<>(100, 0);
		}

		public void addBuffer(byte[] buffer) {
			if (mGatt == null) {
				// Clearing sets mRunner to false, so the branch below drops the buffer instead of
				// queueing it.
				clear();
			}
			if (mRunner) {
				mDatas.addObject(buffer);
			} else {
				mDatas.clear();
			}
		}

		void clear() {
			mRunner = false;
			mDatas.clear();
		}

		@Override
		protected void perform() {
			mRunner = true;
			mCheckTime = System.currentTimeMillis();
			mWakeUpTime = System.currentTimeMillis();
			// Starting 58 s in the past makes the first battery query go out about 2 s after
			// start.
			mBatteryTime = System.currentTimeMillis() - 58000;
			while (mRunner) {
				try {
					byte[] data = mDatas.getObject();
					if (data != null) {
						mCheckCount = 0;
						// Incoming data also restarts the wake-up timer, so the wake-up check runs
						// only after a quiet period.
						mWakeUpTime = System.currentTimeMillis();
						mCheckTime = System.currentTimeMillis();
						onDataChange(data, data.length);
					} else {
						Thread.sleep(50);
						check();
					}
				} catch (Exception e) {
					// Any exception, including the heartbeat timeout from check(), ends the loop
					// and disconnects.
					mRunner = false;
					disconnect();
					e.printStackTrace();
				}
			}
		}

		void check() throws IOException {
			long time = System.currentTimeMillis();
			InnerDfthDevice dfthDevice = Bluetooth4_0ConnectAction.this.mInputData;

			if (time - mWakeUpTime >= DfthConfig.getConfig().ecgConfig.ecgMeasureConfig.disconnetWakeUpCheckTime
					&& dfthDevice instanceof InnerDfthEcgDevice) {
				InnerDfthEcgDevice ecgDevice = (InnerDfthEcgDevice) dfthDevice;
				if (dfthDevice.getDeviceState() == DfthDevice.MEASURING || ecgDevice.reConnect()) {
					mWakeUpTime = System.currentTimeMillis();
				}
			}

			// check() runs only when the queue is empty, so battery queries go out at most every
			// 60 s, and only while idle.
			if (time - mBatteryTime >= 60 * 1000) {
				mBatteryTime = System.currentTimeMillis();
				write(CommandCode.BATTERY_QUERY.getCommandBytes());
			}
			if (time - mCheckTime >= 3000) {
				// After 12 unanswered heartbeats the link is closed here, and the thrown exception
				// also ends the perform() loop.
				if (mCheckCount >= 12) {
					mCheckCount = 0;
					mCheckTime = System.currentTimeMillis();
					disconnect();
					throw new IOException("发送超时");
				} else {
					mCheckCount++;
					mCheckTime = System.currentTimeMillis();
					write(CommandCode.HAND_SHOCK.getCommandBytes()); // 发送心跳
				}
			}
		}

	}
}
