/*
 * Supplies process and storage readings for network records through one lazily created shared
 * instance. Creating it starts a CPUMemoryofApp bound to this process's uid and pid, whose
 * cpu_usage and memory fields are later returned as strings; stop halts that object and start
 * replaces it with a new one.
 */
package com.elrinex.point;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

class CpuManager {
    private static CpuManager sManager;

    private CPUMemoryofApp mApp;

    /**
     * The constructor starts sampling, so the first getManager call alone begins it.
     */
    private CpuManager() {
        start();
    }

    public static CpuManager getManager() {
        if (sManager == null) {
            sManager = new CpuManager();
        }
        return sManager;
    }

    public void start() {
        mApp = new CPUMemoryofApp(android.os.Process.myUid(), android.os.Process.myPid());
        mApp.start();
    }

    public void stop() {
        mApp.stopListener();
    }


    public String cpuUsage() {
        return String.valueOf(mApp.cpu_usage);
    }

    public String memoryUsage() {
        return String.valueOf(mApp.memory);
    }

    public int processId() {
        return android.os.Process.myPid();
    }


    /**
     * Reports free space in kilobytes as available blocks times block size, divided by 1024 and
     * rounded down; e.g. 1000 blocks of 4096 bytes give 4000. External storage is measured when
     * its state is mounted, otherwise the system root directory.
     */
    public String getRemaindStorage() {
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File root = Environment.getExternalStorageDirectory();
            StatFs statfs = new StatFs(root.getPath());
            // 获取存储块的大小
            long blockSize = statfs.getBlockSizeLong();
            // 获取存储块的数量
            long blockCount = statfs.getBlockCountLong();
            // 获取可用的存储块的数量
            long availCount = statfs.getAvailableBlocksLong();
            return "剩余空间 " + (availCount * blockSize) / 1024 + "KB";
        } else {
            File file = Environment.getRootDirectory();
            StatFs statFs = new StatFs(file.getPath());
            // 获取block的Size
            long blockSize = statFs.getBlockSize();
            // block的总数
            long totalCount = statFs.getBlockCount();
            // 可用的block
            long availableCount = statFs.getAvailableBlocks();
            return "剩余空间 " + (availableCount * blockSize) / 1024 + "KB";
        }
    }


}
