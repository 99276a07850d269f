/*
 * Drives a serial-port Bluetooth module through one shared instance. open() opens the port path as
 * a file for reading and writing. It starts a thread that copies each chunk read and feeds it,
 * with the current wake state, to InnerWatchDataProcess, and it starts a wake-up manager when
 * setConfig gave a context. Parsed responses come back through onCallBack to the data listener.
 */
package com.elrinex.watch;

import android.content.Context;

import com.elrinex.watch.protocol.InnerWatchDataProcess;
import com.elrinex.watch.protocol.WatchDataProcess;
import com.elrinex.watch.protocol.WatchResponse;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 经串口（如 /dev/ttyHSL0）连接的蓝牙模块：读线程把收到的字节交给 InnerWatchDataProcess 解析，
 * 解析出的应答交给数据监听；唤醒管理按设置的间隔唤醒并取数据。
 */
public class SecondBluetoothDevice implements WatchDataProcess.WatchDataProcessListener {
    private static SecondBluetoothDevice sDevice;
    private static boolean sDebug;
    /**
     * These are set by setConfig and read only when open() builds the wake-up manager, so
     * setConfig must run before open() for them to apply.
     */
    private static long sWakeUpTime, sGetTime, sConnectedTime;
    private static Context sContext;

    private final String mPath;
    private final int mBaudRate;
    private FileInputStream mInput;
    private FileOutputStream mOutput;
    private Thread mReadThread;
    private final InnerWatchDataProcess mProcess;
    private SecondBluetoothWakeUpManager mWakeUpManager;
    private SecondDataListener mDataListener;
    private volatile boolean mStop;

    private SecondBluetoothDevice(String path, int baudRate) {
        mPath = path;
        mBaudRate = baudRate;
        mProcess = new InnerWatchDataProcess(this, this);
    }

    public static synchronized SecondBluetoothDevice getDefaultDevice(String path, int baudRate) {
        // Only the path decides reuse: the same path returns the existing device unchanged, while
        // a new path closes the old device first.
        if (sDevice == null || !sDevice.mPath.equals(path)) {
            if (sDevice != null) sDevice.close();
            sDevice = new SecondBluetoothDevice(path, baudRate);
        }
        return sDevice;
    }

    public static SecondBluetoothDevice getCurrentDevice() {
        return sDevice;
    }

    public static void setConfig(boolean debug, long wakeUpTime, long getTime, long connectedTime, Context context) {
        sDebug = debug;
        sWakeUpTime = wakeUpTime;
        sGetTime = getTime;
        sConnectedTime = connectedTime;
        sContext = context;
    }

    public Context getContext() {
        return sContext;
    }

    public int getBaudRate() {
        return mBaudRate;
    }

    public synchronized void open() {
        if (isOpen()) {
            return;
        }
        try {
            mInput = new FileInputStream(mPath);
            mOutput = new FileOutputStream(mPath);
        } catch (IOException | SecurityException e) {
            if (sDebug) e.printStackTrace();
            // Releases the input stream if only the output failed to open, which leaves the device
            // closed so a later open() can retry.
            close();
            return;
        }
        // The thread reads through this captured stream rather than the field, so close() nulling
        // mInput does not change what the loop reads.
        final FileInputStream input = mInput;
        mReadThread = new Thread("SecondBluetoothDevice") {
            @Override
            public void run() {
                byte[] buffer = new byte[1024];
                // close() clears mReadThread, so the loop ends at its next check; it also ends on
                // end of stream or on a read error.
                while (mReadThread == this) {
                    try {
                        int len = input.read(buffer);
                        if (len < 0) break;
                        // The chunk is copied because buffer is overwritten by the next read.
                        byte[] data = new byte[len];
                        System.arraycopy(buffer, 0, data, 0, len);
                        mProcess.parserData(new BufferData(data, isWakeUp()));
                    } catch (IOException e) {
                        break;
                    }
                }
            }
        };
        mReadThread.start();
        // Without a context there is no wake-up manager, and isWakeUp() stays false.
        if (sContext != null) {
            mWakeUpManager = new SecondBluetoothWakeUpManager(sContext, sWakeUpTime, sWakeUpTime, sConnectedTime, sGetTime, this);
            mWakeUpManager.startWakeUp();
        }
    }

    public synchronized boolean isOpen() {
        return mInput != null && mOutput != null;
    }

    public synchronized void close() {
        mReadThread = null;
        if (mWakeUpManager != null) {
            mWakeUpManager.closeWakeUp();
            mWakeUpManager = null;
        }
        try {
            if (mInput != null) mInput.close();
            if (mOutput != null) mOutput.close();
        } catch (IOException ignored) {
        }
        mInput = null;
        mOutput = null;
    }

    public synchronized boolean send(byte[] data) {
        // Returns false when the port is not open or the write fails; synchronized with close() so
        // the stream is not released mid-write.
        if (mOutput == null) {
            return false;
        }
        try {
            mOutput.write(data);
            mOutput.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void setDataListener(SecondDataListener listener) {
        mDataListener = listener;
    }

    public boolean isStop() {
        return mStop;
    }

    public void setStop(boolean stop) {
        mStop = stop;
    }

    public void setConnected(boolean connected) {
        if (mWakeUpManager != null) {
            mWakeUpManager.setConnected(connected);
        }
    }

    public boolean isWakeUp() {
        return mWakeUpManager != null && mWakeUpManager.isWakeUp();
    }

    /** 唤醒后把缓存的应答交出去。 */
    public void wakeUpNotify() {
        // An empty chunk with the wake flag forced true lets the parser act without new bytes.
        mProcess.parserData(new BufferData(new byte[0], true));
    }

    @Override
    public void onCallBack(WatchResponse response) {
        // The listener is read once, so a listener cleared on another thread after the check
        // cannot cause a NullPointerException.
        SecondDataListener listener = mDataListener;
        if (listener != null) {
            listener.onDataReceived(response);
        }
    }
}
