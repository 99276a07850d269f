/*
 * Maps ECG storage requests onto the file system under FileUtils.ECG_STORE_PATH, with one folder
 * per userId built by getParentECGPath. Each delete and size method returns a SimpleDfthCall whose
 * execute() does the disk work, so nothing is read or removed until that call is executed, and its
 * outcome comes back wrapped in a DfthResult. Per-user methods reuse getParentECGPath, while the
 * overloads without a userId act on the whole store root and so cover every user at once.
 */
package com.elrinex.sdk.storage;

import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.file.ECGFiles;
import com.elrinex.util.LogUtils;

import java.io.File;
import java.util.Locale;

public class RealDfthStorage implements DfthStorage {

    @Override
    public String getParentECGPath(String userId) {
        // The path ends in a slash so callers can append file names directly; for userId "42" it
        // is ECG_STORE_PATH followed by "/42/". A null userId becomes the segment "null", since
        // String.format prints null that way.
        return String.format(Locale.US, "%s/%s/", FileUtils.ECG_STORE_PATH, userId);
    }

    @Override
    public String getCrashPath() {
        return FileUtils.CRASH_PATH;
    }

    @Override
    public void copyDbToPath(String path) {
        // TODO 未实现
    }

    @Override
    public DfthCall<Boolean> deleteECGFile(final String userId,final long measureStartTime) {
        // Deletion is deferred: the anonymous call captures the final userId and measureStartTime,
        // and the file is removed only when execute runs.
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                // A single measurement's file is found by its start time together with userId.
                String path = ECGFiles.getECGStorePath(measureStartTime, userId);
                return new DfthResult<>(FileUtils.deleteECGFile(path));
            }
        };
    }

    @Override
    public DfthCall<Boolean> deleteAllECGFile(final String userId) {
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                String path = getParentECGPath(userId);
                // deleteAllFile gets the user's folder, so only that userId's measurements are
                // affected, unlike the no-argument overload below.
                return new DfthResult<>(FileUtils.deleteAllFile(new File(path)));
            }
        };
    }

    @Override
    public DfthCall<Boolean> deleteECGFileUploaded(final String userId) {
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                String path = getParentECGPath(userId);
                LogUtils.d("deleteECGFileUploaded - mId:" + userId + " - path:" + path);
                // Which files count as uploaded is decided inside FileUtils.deleteFilesUploaded;
                // this method only supplies the user's folder.
                return new DfthResult<>(FileUtils.deleteFilesUploaded(new File(path)));
            }
        };
    }

    /**
     * This overload takes no userId and deletes the whole ECG store for every id.
     */
    @Override
    public DfthCall<Boolean> deleteAllECGFile() {
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                String path = FileUtils.ECG_STORE_PATH;
                return new DfthResult<>(FileUtils.deleteAllFile(new File(path)));
            }
        };
    }

    /**
     * Size of one userId folder; getAllECGFileSize measures the whole store.
     */
    @Override
    public DfthCall<Long> getECGFilesSize(final String userId) {
        return new SimpleDfthCall<Long>() {
            @Override
            public DfthResult<Long> execute() {
                String path = getParentECGPath(userId);
                // getFileSize is given the folder, so the reported size covers whatever that
                // userId folder holds.
                return new DfthResult<>(FileUtils.getFileSize(new File(path)));
            }
        };
    }

    @Override
    public DfthCall<Long> getAllECGFileSize() {
        return new SimpleDfthCall<Long>() {
            @Override
            public DfthResult<Long> execute() {
                String path = FileUtils.ECG_STORE_PATH;
                return new DfthResult<>(FileUtils.getFileSize(new File(path)));
            }
        };
    }

    @Override
    public DfthCall<Boolean> deleteECGFile(final String ecgParentFolder, final ECGFileFormat... fileFormats){
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                // Each target name is the plain concatenation of ecgParentFolder and the format
                // string, so the folder argument must already carry its trailing separator, as
                // getParentECGPath's output does.
                for (ECGFileFormat fileFormat : fileFormats) {
                    File file = new File(ecgParentFolder + fileFormat.toString());
                    // Files that do not exist are skipped rather than treated as errors.
                    if (file.exists()){
                        file.delete();
                    }
                }
                // The result of each delete() is not collected, so the call reports true once the
                // loop ends; with no formats passed it deletes nothing and still returns true.
                return new DfthResult<>(true);
            }
        };
    }
}
