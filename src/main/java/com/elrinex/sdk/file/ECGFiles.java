/*
 * Manages the local files of one ECG record. Every file of a record shares a base path built from
 * the user id and the measure start time, and each file type appends its ECGFileFormat suffix to
 * that base. Downloads arrive in one of two ways: a ZIP that is written to disk, unpacked beside
 * itself and then removed, or single DAT, INI or ECG streams copied straight to disk. Completeness
 * checks look for the ECG, DAT and INI files and treat an ECG file under 100 bytes as absent.
 * getStoreV2 returns the package ranges still missing from a block file as ECGYSStorePoint runs.
 */
package com.elrinex.sdk.file;

import android.util.Log;

import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.sdk.Others.Utils.IOUtils;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Others.Utils.ZipUtil;
import com.elrinex.sdk.file.ecg.ECGYSStorePoint;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class ECGFiles {
    private static final String ECG_STORE_TIME_FORMAT = "yyyy_MM_dd_HH_mm_ss";
    /**
     * Largest number of packages in one ECGYSStorePoint run produced by doSyncPoints.
     */
    private static final int DIVIDE_STORE_DATA = 300;

    /**
     * Builds the base path without any extension: the store root, then the user id folder, then
     * the formatted start time. Callers append the ECGFileFormat suffix directly, with no
     * separator.
     */
    public static String getECGStorePath(long time, String userId) {
        String recodId = MathUtils.getStrTimeByLong(time, ECG_STORE_TIME_FORMAT);
        String userIDStorePath = FileUtils.ECG_STORE_PATH + "/";
        String recodIdStorePath = userIDStorePath + userId + "/";
        return recodIdStorePath + recodId;
    }

    /**
     * DOWNLOAD_ZIP and any type not listed here both map to ZIP.
     */
    public static ECGFileFormat getFormat(ECGFileUploadManager.FileType type) {
        if (type.equals(ECGFileUploadManager.FileType.ECG))
            return ECGFileFormat.ECG;
        else if (type.equals(ECGFileUploadManager.FileType.DAT))
            return ECGFileFormat.DAT;
        else if (type.equals(ECGFileUploadManager.FileType.INI))
            return ECGFileFormat.INI;
        else if (type.equals(ECGFileUploadManager.FileType.DOWNLOAD_ZIP))
            return ECGFileFormat.ZIP;
        else if (type.equals(ECGFileUploadManager.FileType.SPORT)) return ECGFileFormat.SPORT;
        return ECGFileFormat.ZIP;
    }

    public static void deleteFile(ECGResult ecgResult, ECGFileUploadManager.FileType fileType) {
        final String path = getECGStorePath(ecgResult.getMeasureStartTime(), ecgResult.getUserId());
        FileUtils.deleteFile(new File(path + getFormat(fileType)));
    }

    /**
     * Checks in the order ECG, DAT, INI and returns the first file that is absent, or null when
     * all three exist. As a side effect, an ECG file shorter than 100 bytes is deleted here and
     * reported as missing, which matches the rule in isExistFile.
     */
    public static ECGFileUploadManager.FileType getFormat(ECGResult ecgResult) {
        final String path = getECGStorePath(ecgResult.getMeasureStartTime(), ecgResult.getUserId());
        ECGFileUploadManager.FileType not_existFile_ecg = null;
        if (!isExistFile(path, ECGFileFormat.ECG.toString())) not_existFile_ecg = ECGFileUploadManager.FileType.ECG;
        else if (getFileSize(path, ECGFileFormat.ECG.toString()) < 100) {
            new File(path + ECGFileFormat.ECG.toString()).delete();
            not_existFile_ecg = ECGFileUploadManager.FileType.ECG;
        }
        ECGFileUploadManager.FileType not_existFile_dat = null;
        if (!isExistFile(path, ECGFileFormat.DAT.toString()))
            not_existFile_dat = ECGFileUploadManager.FileType.DAT;

        ECGFileUploadManager.FileType not_existFile_ini = null;
        if (!isExistFile(path, ECGFileFormat.INI.toString()))
            not_existFile_ini = ECGFileUploadManager.FileType.INI;

        if (not_existFile_ecg != null) return not_existFile_ecg;
        if (not_existFile_dat != null) return not_existFile_dat;
        if (not_existFile_ini != null) return not_existFile_ini;
        return null;
    }

    public static boolean isExistFile(ECGResult ecgResult) {
        final String path = getECGStorePath(ecgResult.getMeasureStartTime(), ecgResult.getUserId());
        // Complete only when all three files exist and the ECG file is at least 100 bytes.
        return isExistFile(path, ECGFileFormat.ECG.toString())
                && getFileSize(path, ECGFileFormat.ECG.toString()) >= 100
                && isExistFile(path, ECGFileFormat.DAT.toString())
                && isExistFile(path, ECGFileFormat.INI.toString());
    }

    private static long getFileSize(String path, String file) {
        return new File(path + file).length();
    }

    private static boolean isExistFile(String path, String file) {
        return new File(path + file).exists();
    }

    public static void generateECGFile(ECGResult ecgResult, InputStream in) throws IOException {
        final String path = getECGStorePath(ecgResult.getMeasureStartTime(), ecgResult.getUserId());
        final File zipFile = new File(path + ECGFileFormat.ZIP);
        FileUtils.checkFile(zipFile);
        try (BufferedInputStream bis = new BufferedInputStream(in);
             FileOutputStream fos = new FileOutputStream(zipFile)) {
            FileUtils.copyFile(bis, fos);
        }

        final ZipUtil zipUtil = new ZipUtil();
        final String parentPath = zipFile.getParent();
        String filename = zipFile.getName();
        // Strips the ZIP suffix to get the bare record id, which unZipECGFile receives along with
        // the record's folder.
        filename = filename.substring(0, filename.length() - ECGFileFormat.ZIP.toString().length());
        zipUtil.unZipECGFile(zipFile.getAbsolutePath(), parentPath, filename);

        // If the unpacked ZIP cannot be deleted, an IOException is thrown, so checkFileValid and
        // setPath are never reached.
        boolean ok = zipFile.delete();
        if (!ok) {
            throw new IOException("Failed to delete temporary ZIP file: " + zipFile.getAbsolutePath());
        }

        ECGUtils.checkFileValid(ecgResult);//检查已下载的文件是否是有效的
        // The path is recorded only after unpacking and validation succeed, so a failed download
        // leaves the result's path unchanged.
        ecgResult.setPath(path);

    }

    /**
     * Only DAT, INI and ECG map to a suffix here. FileOutputStream overwrites any existing file,
     * and setPath runs only after the copy closes without error.
     */
    public static void generateECGFile(ECGResult ecgResult, ECGFileUploadManager.FileType fileType, InputStream in) throws IOException {
        ECGFileFormat format = null;
        if (fileType.equals(ECGFileUploadManager.FileType.DAT))
            format = ECGFileFormat.DAT;
        else if (fileType.equals(ECGFileUploadManager.FileType.INI))
            format = ECGFileFormat.INI;
        else if (fileType.equals(ECGFileUploadManager.FileType.ECG))
            format = ECGFileFormat.ECG;

        final String path = getECGStorePath(ecgResult.getMeasureStartTime(), ecgResult.getUserId());
        final File targetFile = new File(path + format.toString());

        FileUtils.checkFile(targetFile);
        try (BufferedInputStream bis = new BufferedInputStream(in);
             FileOutputStream fos = new FileOutputStream(targetFile)) {
            FileUtils.copyFile(bis, fos);
        }

        ecgResult.setPath(path);

    }

    private static void doSyncPoints(List<ECGYSStorePoint> tempPoints, int startId, int dataSize) {
        // Splits a gap into runs of DIVIDE_STORE_DATA packages. The loop runs (dataSize - 1) / 300
        // + 1 times and every run gets pointSize min(300, what remains). For dataSize 700 that gives
        // three runs at startId, startId + 300 and startId + 600, of sizes 300, 300 and 100. A
        // dataSize of 0 still adds one run of size 0.
        for (int i = 0, max = (dataSize - 1) / DIVIDE_STORE_DATA; i <= max; i++) {
            ECGYSStorePoint p = new ECGYSStorePoint();
            p.startPackageId = i * DIVIDE_STORE_DATA + startId;
            p.pointSize = Math.min(DIVIDE_STORE_DATA, dataSize - i * DIVIDE_STORE_DATA);
            tempPoints.add(p);
        }
    }

    private static int readPackageId(RandomAccessFile randomAccessFile, long offset) throws Exception {
        randomAccessFile.seek(offset);
        byte[] data = new byte[4];
        // A short read near the end of the file throws rather than returning a partial id.
        if (randomAccessFile.read(data) != 4) {
            throw new IOException("data invalid");
        }
        return MathUtils.bytes2int(data, true);
    }

    /**
     * Treats the file as a 512-byte header followed by 512-byte blocks, each holding its package
     * id 4 bytes into the block. Gaps between consecutive ids, plus any tail beyond the last
     * stored block, are turned into runs by doSyncPoints.
     */
    public static List<ECGYSStorePoint> getStoreV2(File srcFile, int totalDataSize) {
        List<ECGYSStorePoint> points = new ArrayList<>();
        // A missing file, or one no larger than the header, holds no blocks, so the whole range
        // from package 0 is reported.
        if (!srcFile.exists() || srcFile.length() <= 512) {
            doSyncPoints(points, 0, totalDataSize);
            return points;
        }

        // Partial trailing blocks are dropped: a 5700-byte file gives (5700 - 512) / 512 = 10
        // blocks. When this count equals the expected total, nothing is missing and the file is
        // never opened.
        final int totalBlock = (int) ((srcFile.length() - 512) / 512);//总共块数
        if (totalBlock == totalDataSize) {
            return points;
        }

        RandomAccessFile randomAccessFile = null;
        try {
            Log.i("Maxin", "getStoreV2 - totalLength:" + totalDataSize
                    + " - count:" + totalBlock + " - points:" + points.size());
            randomAccessFile = new RandomAccessFile(srcFile, "r");
            int lastPackageId = 0;
            // Blocks 0 and 1 are not read. From block 2 on, each id is compared with the previous
            // one, which starts at 0.
            for (int i = 2; i < totalBlock; i++) {
                final int pkgId = readPackageId(randomAccessFile, 512L * i + 4);
                int diff = pkgId - lastPackageId;
                // Any step other than 1 adds runs that start at the previous id and span diff
                // packages. For example, after id 5 an id of 9 gives diff 4, so a run starting at
                // 5 of size 4.
                if (diff != 1) {
                    doSyncPoints(points, lastPackageId, diff);
                }
                lastPackageId = pkgId;
            }

            // Packages beyond the last stored block are reported as missing: 10 blocks against an
            // expected 25 adds a run starting at 10 of size 15.
            if (totalBlock < totalDataSize) {
                doSyncPoints(points, totalBlock, totalDataSize - totalBlock);
            }
        } catch (Exception e) {
            // Read failures, including a short read in readPackageId, are rethrown unchecked, and
            // the file is still closed in finally.
            throw new RuntimeException(e);
        } finally {
            IOUtils.closeSlient(randomAccessFile);
        }
        LogUtils.i("Maxin", "getStoreV2 - return points:" + points.size());
        return points;
    }

}
