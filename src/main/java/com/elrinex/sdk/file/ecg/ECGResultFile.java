/*
 * Opens every file of one stored ECG record from a shared base path and answers playback and
 * result queries over them. Sample data, seeking and timing go to the ECGFormat reader, and beat
 * results and rhythm indexes come from ECGLocal. Heart-rate peak extremes come from either
 * ECGLocal or the description file, depending on the description file's data block size. A sport
 * status file is opened only when getChan() returns 1, and close releases the ECG and sport
 * readers.
 */
package com.elrinex.sdk.file.ecg;

import android.util.SparseArray;

import com.elrinex.ecgfile.DescriptionFile;
import com.elrinex.ecgfile.DescriptionFileUtils;
import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.file.sport.SportStatusFile;
import com.elrinex.sdk.model.ecg.ECGFormat;
import com.elrinex.sdk.model.ecg.ECGLocal;
import com.elrinex.sdk.model.ecg.ECGMeasureData;

import java.io.Closeable;
import java.io.IOException;

public class ECGResultFile implements Closeable {
    private DescriptionFile mIniFile;
    private ECGFormat mFormat;
    private ECGLocal mLocal;
    private SportStatusFile mSportFile;

    /**
     * If ECGLocal fails to load, the ECG reader already opened is closed before the exception
     * propagates. A failure to open the sport file is swallowed and leaves mSportFile null, so
     * getSportStatus and getSportStatusByPos need a record whose sport file opened.
     */
    private ECGResultFile(String path) throws Exception {
        mIniFile = DescriptionFileUtils.getFile(path);
        mFormat = new ECGFormat(path + ECGFileFormat.ECG);
        try {
            mLocal = new ECGLocal(path);
        } catch (Exception e) {
            mFormat.close();
            throw e;
        }
        if (mIniFile.getChan() == 1) {
            try {
                mSportFile = SportStatusFile.SportFileFactory.createSportFile(path + ECGFileFormat.SPORT, mIniFile.getSportCompress());
            } catch (Exception e) {

            }
        }
    }

    public ECGMeasureData getData(int length, int position) {
        return mFormat.getData(length, position);
    }

    public boolean seekTo(int tick) {
        return mFormat.seekTo(tick);
    }

    public long pts() {
        return mFormat.pts();
    }

    public int pos() {
        return mFormat.pos();
    }

    /**
     * 获取某种心律的坐标position
     *
     * @param rhythm 心律类型
     * @param index  第几个，从0开始
     * @param range  该坐标前后范围
     * @return 心律的坐标
     */
    public long getRhythmData(short rhythm, int index, int range) {
        // getRhythmSize returns -1 for a rhythm with no entry, so this check also catches that
        // case and falls back to the current position.
        if (getRhythmSize(rhythm) <= index) {
            //是否越界了
            return pos();
        }
        int temp = mLocal.getMap().get(rhythm).get(index);
        // Centres a window of width range on the beat's peak, clamped to [0, pts() - range]. Peak
        // 1000 with range 400 gives 800, and peak 100 gives 0. With pts() 5000, peak 4900 gives
        // 4600.
        long pos = mLocal.getResults()[temp]._Peak - range / 2;
        if (pos <= 0) {
            pos = 0;
        } else if (pos >= (pts() - range)) {
            pos = pts() - range;
        }
        return pos;
    }

    /**
     * The binary search relies on results ascending by _Peak and stops at any peak inside
     * [currentPost, currentPost + currentLength]. Only indices from 30 before to 29 after that hit
     * are then scanned, so a window holding more beats returns only the nearby ones. If no peak is
     * inside, the search ends with low equal to high and the map is empty.
     */
    public SparseArray<ECGStroageResult> getResult(int currentPost, int currentLength) {
        //需要绘制的结果集
        SparseArray<ECGStroageResult> results = new SparseArray<>();
        int low = 0;
        int middle = 0;
        int high = mLocal.getResults().length;

        while (low < high) {
            middle = (low + high) / 2;
            ECGStroageResult r = mLocal.getResults()[middle];
            if (r._Peak < currentPost) {
                low = middle + 1;
                continue;
            }
            if (r._Peak > (currentPost + currentLength)) {
                high = middle;
                continue;
            }
            if ((middle - 30) > 0) {
                low = middle - 30;
            } else low = 0;

            if ((middle + 30) < mLocal.getResults().length)
                high = middle + 30;
            else high = mLocal.getResults().length;

            break;
        }
        for (int i = low; i < high; i++) {
            ECGStroageResult r = mLocal.getResults()[i];
            if (r._Peak >= currentPost && r._Peak <= (currentPost + currentLength)) {
                results.put(r._Peak, r);
            }
        }
        return results;
    }

    /**
     * @param position 主界面心电趋势图长按的坐标
     * @return 附近的最近的坐标
     */
    public int getRecentPeakPositionByPos(int position) {
        int position2 = 0;
        int mark = 0;
        int distance = Integer.MAX_VALUE;
        int value = 0;
        for (int i = 0; i < mLocal.getResults().length; i++) {
            mark = position - mLocal.getResults()[i]._Peak;
            if (mark < distance) {
                distance = mark;
                value = i;
            }
            if (mark <= 0) {
                position2 = i;
                break;
            }
        }
        if (position2 == 0) {
            position2 = value;
        }
        return position2;
    }

    public int getRhythmSize(short rhythm) {
        int i = -1;
        try {
            // The -1 is kept when the lookup throws, as for a rhythm with no entry, and callers
            // treat it as having none.
            i = mLocal.getMap().get(rhythm).size();
        } catch (Exception e) {
        }
        return i;
    }

    public int getIntervalTime() {
        return mLocal.getIntervalTime();
    }

    public SportStatusFile.SportStatus getSportStatus(int start) {
        return mSportFile.getStatus(start);
    }

    public SportStatusFile.SportStatus getSportStatusByPos(int pos) {
        return mSportFile.getStatusByPos(pos);
    }

    public ECGLocal getLocal() {
        return mLocal;
    }

    public SportStatusFile getSportStatusFile() {
        return mSportFile;
    }

    public static ECGResultFile create(String path) throws Exception {
        return new ECGResultFile(path);
    }

    @Override
    public void close() throws IOException {
        mFormat.close();
        if (mSportFile != null) {
            mSportFile.close();
        }
    }

    public long Length() {
        return mFormat.timeLength();
    }

    /**
     * Both extremes come from ECGLocal when the description file's data block size is 40, and from
     * the description file for any other size.
     */
    public long getMaxHrPeak() {
        return mIniFile.getDatDataBlockSize() == 40 ? mLocal.getMaxHrPeak() : mIniFile.getMaxHrPeak();
    }

    public long getMinHrPeak() {
        return mIniFile.getDatDataBlockSize() == 40 ? mLocal.getMinHrPeak() : mIniFile.getMinHrPeak();
    }
}
