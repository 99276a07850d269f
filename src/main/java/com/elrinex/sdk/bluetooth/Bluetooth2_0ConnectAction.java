/*
 * Connects to a classic Bluetooth device over a socket and keeps the link alive. connect() runs a
 * pairing action synchronously to get a socket, then calls createHandle(); initHandle() starts
 * ReadThread. ReadThread polls the input stream and passes bytes to onDataChange. When idle it
 * sleeps 300 ms and runs check(), which sends heartbeats and throws once too many go unanswered.
 * disconnect() closes the socket and stops the thread.
 */
package com.elrinex.sdk.bluetooth;

import android.bluetooth.BluetoothSocket;
import android.os.PowerManager;

import com.elrinex.sdk.Others.Utils.IOUtils;
import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.device.InnerDfthDevice;
import com.elrinex.sdk.device.InnerDfthEcgDevice;

import java.io.IOException;

public class Bluetooth2_0ConnectAction extends BluetoothConnectAction {

	private BluetoothSocket mSocket;
	private ReadThread mReadThread;

	public Bluetooth2_0ConnectAction(InnerDfthDevice dfthDevice, int deviceType) {
		super("2.0蓝牙连接任务", dfthDevice, deviceType);
	}

	@Override
	protected void connect() {
		try {
			// The pairing action runs on this thread with the same timeout, and a null socket is
			// reported as a timeout.
			mSocket = pair();// 配对连接
			if (mSocket == null) {
				callBackData(null, "连接超时");
			} else {
				createHandle();
			}
		} catch (Exception e) {
			callBackData(null, e.getMessage());
		}
	}

	@Override
	protected void write(byte[] data) {
		try {
			mSocket.getOutputStream().write(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void disconnect() {
		if (mSocket != null) {
			// A disconnected state is reported only when a socket had been created.
			IOUtils.closeSlient(mSocket);
			onStateChange(DfthDevice.DISCONNECTED);
		}
		if (mReadThread != null) {
			mReadThread.cancel();
		}
	}

	@Override
	protected void initHandle() {
		mReadThread = new ReadThread();
		mReadThread.start();
	}

	private BluetoothSocket pair() {
		BluetoothPairedAction pairedAction = new BluetoothPairedAction(mTimeOut, mInputData.getDevice(), mDeviceType);
		pairedAction.run();
		return pairedAction.getReturnData();
	}

	/**
	 * 读数据线程
	 */
	private class ReadThread extends Thread {
		private byte[] buffer;
		private volatile boolean running;
		private long mWakeUpTime, mCheckTime;
		private int mCheckCount;
		private PowerManager.WakeLock mWakeLock;

		ReadThread() {
			buffer = new byte[1024];
		}

		@Override
		public void run() {
			running = true;
			mCheckTime = System.currentTimeMillis();
			mWakeUpTime = System.currentTimeMillis();
			while (running) {
				try {
					int l = -1;
					// A read happens only when available() is neither 0 nor 65535; otherwise l
					// stays -1 and the idle path runs.
					if (mSocket.getInputStream().available() != 0 && mSocket.getInputStream().available() != 65535) {
						l = mSocket.getInputStream().read(buffer);
					}
					if (l > 0) {
						mCheckCount = 0;
						mCheckTime = System.currentTimeMillis();
						// The same 1024-byte buffer is reused, so only the first l bytes are valid
						// and they are overwritten by the next read.
						onDataChange(buffer, l);
					} else {
						Thread.sleep(300);
						check();
					}
				} catch (Exception e) {
					// Any failure in reading or in check() asks the returned object to disconnect;
					// the loop keeps going until cancel() clears running.
					mReturnData.disconnect();
				}
			}
		}

		void cancel() {
			running = false;
		}

		void check() throws IOException {
			long time = System.currentTimeMillis();
			InnerDfthDevice dfthDevice = mInputData;

			// Once the configured interval has passed for an ECG device, the timer restarts only
			// if the device is measuring or reConnect() succeeds; otherwise the check repeats on
			// the next idle pass.
			if (time - mWakeUpTime >= DfthConfig.getConfig().ecgConfig.ecgMeasureConfig.disconnetWakeUpCheckTime
					&& dfthDevice instanceof InnerDfthEcgDevice) {
				InnerDfthEcgDevice ecgDevice = (InnerDfthEcgDevice) dfthDevice;
				if (dfthDevice.getDeviceState() == DfthDevice.MEASURING || ecgDevice.reConnect()) {
					mWakeUpTime = System.currentTimeMillis();
				}
			}
			// Every 3000 ms with no incoming data a heartbeat is sent and counted, and any
			// received data resets the count; after 12 heartbeats (about 36 s of silence) the next
			// check throws.
			if (time - mCheckTime >= 3000) {
				if (mCheckCount >= 12) {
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
