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

/**
 * Every operation returns a SimpleDfthCall; its disk work runs only inside execute(), so nothing
 * is read or deleted until the caller runs the call.
 */
public class RealDfthStorage implements DfthStorage {

    @Override
    public String getParentECGPath(String mId) {
        return String.format(Locale.US, "%s/%s/", FileUtils.ECG_STORE_PATH, mId);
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
    public DfthCall<Boolean> deleteECGFile(final String mId,final long measureStartTime) {
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                // A single measurement's file is found by its start time together with mId.
                String path = ECGFiles.getECGStorePath(measureStartTime, mId);
                boolean b = FileUtils.deleteECGFile(path);

                return new DfthResult<>(b);
            }
        };
    }

    @Override
    public DfthCall<Boolean> deleteAllECGFile(final String mId) {
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                String path = getParentECGPath(mId);
                boolean b = FileUtils.deleteAllFile(new File(path));

                return new DfthResult<>(b);
            }
        };
    }

    @Override
    public DfthCall<Boolean> deleteECGFileUploaded(final String mId) {
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                String path = getParentECGPath(mId);
                LogUtils.d("deleteECGFileUploaded - mId:" + mId + " - path:" + path);
                // Only the files FileUtils treats as uploaded are removed; other files in the
                // folder stay.
                boolean b = FileUtils.deleteFilesUploaded(new File(path));

                return new DfthResult<>(b);
            }
        };
    }

    /**
     * This overload takes no mId and deletes the whole ECG store for every id.
     */
    @Override
    public DfthCall<Boolean> deleteAllECGFile() {
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                String path = FileUtils.ECG_STORE_PATH;
                boolean b = FileUtils.deleteAllFile(new File(path));

                return new DfthResult<>(b);
            }
        };
    }

    /**
     * Size of one mId folder; getAllECGFileSize measures the whole store.
     */
    @Override
    public DfthCall<Long> getECGFilesSize(final String mId) {
        return new SimpleDfthCall<Long>() {
            @Override
            public DfthResult<Long> execute() {
                String path = getParentECGPath(mId);
                long l = FileUtils.getFileSize(new File(path));

                return new DfthResult<>(l);
            }
        };
    }

    @Override
    public DfthCall<Long> getAllECGFileSize() {
        return new SimpleDfthCall<Long>() {
            @Override
            public DfthResult<Long> execute() {
                String path = FileUtils.ECG_STORE_PATH;
                long l = FileUtils.getFileSize(new File(path));

                return new DfthResult<>(l);
            }
        };
    }

    /**
     * ecgParentFolder must end with a separator, because each format name is appended to it as is.
     */
    @Override
    public DfthCall<Boolean> deleteECGFile(final String ecgParentFolder, final ECGFileFormat... fileFormats){
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                // Missing files are skipped. The result is true whatever the individual deletes
                // return.
                for (ECGFileFormat fileFormat : fileFormats) {
                    File file = new File(ecgParentFolder + fileFormat.toString());
                    if (file.exists()){
                        file.delete();
                    }
                }
                return new DfthResult<>(true);
            }
        };
    }
}
