/*
 * Collects heart-rate and SpO2 samples from each incoming ECG packet into a shared UploadInfo and,
 * once the upload interval has passed, queues an ECGSegmentUploadTask for a worker thread.
 * process() is the producer side, and run() is the consumer loop. The two sides share mTasks and
 * the monitor of this: executeUpload adds a task and then notifies, and run() waits while no task
 * is ready. Before each task runs, checkConnect may make one blocking server call, and its success
 * is cached until stopProcess resets it.
 */
package com.elrinex.sdk.upload;

import android.text.TextUtils;

import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.ArrayUtils;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Others.Utils.WakeLockUtils;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.event.EventName;
import com.elrinex.sdk.model.ecg.DeviceWarnInfo;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.model.ecg.EcgStorageInfo;
import com.elrinex.sdk.network.NetworkUtils;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.user.FileUser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class ECGSegmentFileUpload extends ECGFileUpload {

    /**
     * Caches whether the server check in checkConnect has passed; only stopProcess sets it back to
     * false.
     */
    private final DeviceConnect mConnect;

    private DfthLocalDatabase mDatabase;

    private UploadInfo mInfo;

    /**
     * Zero means unset, so the first process() call stamps the current time and the first wake
     * event comes a full WakeUpCountTime later.
     */
    private long mLastTime;// 唤醒CPU时间

    public ECGSegmentFileUpload(DfthLocalDatabase database) {
        mDatabase = database;
        mConnect = new DeviceConnect();
    }

    /**
     * A fresh UploadInfo discards the collected rate and SpO2 lists and restarts mIndex at 0.
     * Tasks already queued keep their reference to the old object. mLastUploadTime starts at the
     * measurement start, so the first upload interval is counted from that moment.
     */
    private void initInfo(EcgStorageInfo prevStorageInfo) {
        mInfo = new UploadInfo();
        mInfo.mInfo = prevStorageInfo;
        mInfo.mLastUploadTime = mInfo.mInfo.getMeasureStartTime();
        mInfo.mEcgId = null;
        mInfo.mIndex = 0;
        mInfo.mUserId = prevStorageInfo.getUserId();
        FileUser fileUser = DfthSDKManager.getManager().getInterfaction().getCurrentFileUser(prevStorageInfo.getUserId());
        mInfo.mOrgId = fileUser.getOrgId();
        mInfo.mDeviceNo = fileUser.getDeviceNo();
    }

    public void process(EcgStorageInfo prevStorageInfo, DeviceWarnInfo info, EcgDataTransmitted prevECGInfo) {
        // 存储信息变化时重新初始化上传信息
        if (mInfo == null || !mInfo.mInfo.equals(prevStorageInfo)) {
            initInfo(prevStorageInfo);
        }
        if (mLastTime == 0) {
            mLastTime = System.currentTimeMillis();
        }
        // Posts the wake event at most once per WakeUpCountTime ms, measured across process()
        // calls; if the setting were 60000 and packets came every second, the event would fire
        // about once a minute.
        if (System.currentTimeMillis() - mLastTime >= DfthConfig.getConfig().deviceConfig.WakeUpCountTime) {
            EventBus.getDefault().post(DfthMessageEvent.create(EventName.WAKE_UP_CPU));
            mLastTime = System.currentTimeMillis();
        }
        if (prevECGInfo.getDatData() != null) {
            for (ECGStroageResult result : prevECGInfo.getDatData()) {
                HeartRate hr = new HeartRate();
                hr.peak = result._Peak;
                hr.heartRate = result._hr;
                // When the list already holds 500 entries, the oldest is dropped before the add,
                // so it keeps only the latest 500 beats.
                if (mInfo.mRates.size() == 500)
                    mInfo.mRates.remove(0);
                mInfo.mRates.add(hr);
            }
        }
        // 与上一条Spo2的peak间隔至少250才收集
        if (prevECGInfo.getBoData() != null) {
            // The first sample is always taken. For example, if the last kept peak was 1000, a
            // peak of 1200 is skipped and 1250 is kept. The list is capped at 500 entries in the
            // same way as mRates.
            if (mInfo.mSpo2s.size() == 0 || prevECGInfo.getPeak() - mInfo.mSpo2s.get(mInfo.mSpo2s.size() - 1).peak >= 250) {
                Spo2 spo2 = new Spo2();
                spo2.peak = prevECGInfo.getPeak();
                // The int casts drop any fractional part of the SpO2 and PR values.
                spo2.spo2 = (int) prevECGInfo.getBoData().getSpo2();
                spo2.pr = (int) prevECGInfo.getBoData().getPR();
                if (mInfo.mSpo2s.size() == 500)
                    mInfo.mSpo2s.remove(0);
                mInfo.mSpo2s.add(spo2);
            }
        }
        long curTime = System.currentTimeMillis();
        // The wait before the next upload is looked up from the configured segment times by
        // mIndex, so each queued upload advances the schedule.
        long sleep = ArrayUtils.getTime(mInfo.mIndex, DfthConfig.getConfig().ecgConfig.ecgUploadConfig.ecgSegmentTime);

        // 指定了上传频率时覆盖上传间隔
        if (SdkApp.UPLOAD_FREQ != -1) {
            // UPLOAD_FREQ is in seconds, so 30 gives 30000 ms. The wake lock is held while it is
            // set and released on every call where it is -1.
            sleep = 1000 * SdkApp.UPLOAD_FREQ;
            WakeLockUtils.acquireRealWakeLock();
        } else {
            WakeLockUtils.relaseRealWakeLock();
        }

        // If the header is not OK or the network is down, mLastUploadTime is left unchanged, so
        // the same check passes again on the next packet.
        if ((curTime - mInfo.mLastUploadTime) > sleep) {
            // 用户头OK，并且网络连通，支持上传
            if (prevStorageInfo.getConfig().isHeaderOK() && NetworkUtils.isNetworkAvailable()) {
                mInfo.mLastUploadTime = curTime;
                mInfo.mIndex++;
                ECGResult result = mDatabase.getECGResult(mInfo.mInfo.getMeasureStartTime());
                executeUpload(new ECGSegmentUploadTask(result, info, mInfo));
            }
        }
    }

    @Override
    public void startProcess() {
        super.startProcess();
    }

    @Override
    public void run() {
        while (mStart) {
            try {
                final ECGFileUploadTask task;
                // executeUpload notifies on this same monitor after adding, so a task added just
                // after getNextTask returns null still wakes the wait. The mStart check lets
                // stopProcess end the loop.
                synchronized (this) {
                    task = getNextTask();
                    if (task == null && mStart) {
                        wait();
                    }
                }
                if (task != null && checkConnect()) {
                    task.mRunner = true;
                    task.mUpload = this;
                    task.run();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Without a network connection this sleeps one second and returns false, which throttles the
     * run loop. Otherwise it makes a blocking call: a config fetch when there is no org id, or a
     * bed-status update when there is one. An mResult of 0 is cached in mConnect.connect.
     */
    private boolean checkConnect() {
        if (!mConnect.needCheck) {
            return true;
        }
        if (mConnect.connect) {
            return true;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return false;
        }
        if (TextUtils.isEmpty(mInfo.mOrgId)) {
            DfthServiceResult status = DfthSDKManager.getManager().getDfthService().getConfig().syncExecute();
            if (status.mResult == 0) {
                mConnect.connect = true;
                return true;
            } else {
                return false;
            }
        } else {
            DfthServiceResult status = DfthSDKManager.getManager().getDfthService().updateBedStatus(mInfo.mOrgId, mInfo.mUserId, mInfo.mDeviceNo).syncExecute();
            if (status.mResult == 0) {
                mConnect.connect = true;
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void stopProcess() {
        // The flag is cleared first, then the queue, wake lock and connection state are reset. The
        // final notifyAll wakes a waiting worker so it can see mStart is false and leave run().
        mStart = false;
        mTasks.clear();
        WakeLockUtils.relaseRealWakeLock();
        mConnect.connect = false;
        synchronized (this) {
            notifyAll();
        }
    }

    @Override
    public void executeUpload(ECGFileUploadTask task) {
        // Tasks offered after stopProcess are dropped.
        if (!mStart) return;
        synchronized (mTasks) {
            mTasks.addObject(task);
        }
        synchronized (this) {
            notifyAll();
        }
    }

    public static final class HeartRate {
        public int peak;
        public int heartRate;
    }

    public static final class Spo2 {
        public int peak;
        public int spo2;
        public int pr;
    }

    /**
     * Per-measurement state shared by reference between process() and every task built from it.
     */
    public static final class UploadInfo {
        // Filled by process() while the upload thread reads them.
        public List<HeartRate> mRates = new CopyOnWriteArrayList<>();
        public List<Spo2> mSpo2s = new CopyOnWriteArrayList<>();
        // 记录上次上传时间
        long mLastUploadTime;
        EcgStorageInfo mInfo;
        String mEcgId;
        // 上传ECG文件下标
        int mIndex;
        String mUserId;
        String mDeviceNo;
        String mOrgId;
        /**
         * Written by ECGSegmentUploadTask.getFileOffset with the file size the server reports.
         */
        long offset;
    }

    /**
     * needCheck is read from the config once, when the instance is built, so later config changes
     * do not reach it.
     */
    private final class DeviceConnect {
        // 实时上传心电
        boolean needCheck = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.raalECG;
        boolean connect;

    }

}
