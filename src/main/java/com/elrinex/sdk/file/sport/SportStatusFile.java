/*
 * Reads a motion-status file and maps data indices to status records, in either the 8-byte or the
 * 12-byte layout. SportFileFactory picks the layout from the compress string. NewSportFile loads
 * every record into memory when it is built and chains each record's end to the next record's
 * start. OldSportFile reads one record from disk on each call. In both classes getStatusByPos
 * divides a data index by 25 before looking up a record, and callers must close() each file to
 * release its stream.
 */
package com.elrinex.sdk.file.sport;

import android.text.TextUtils;
import android.util.Log;

import com.elrinex.sdk.Others.Utils.MathUtils;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 运动状态文件协议：
 * 1.旧版本（不压缩）：一条记录占8字节，状态码为偏移6处的2字节，
 *   记录的序号即开始下标
 * 2.新版本（压缩后）：一条记录占12字节，状态码为偏移6处的2字节，
 *   开始下标为偏移8处的4字节
 *
 */
public interface SportStatusFile extends Closeable {


    /**
     * In NewSportFile a record covers status indices from startOffset up to but not including
     * endOffset; OldSportFile fills only status and startOffset and leaves endOffset at 0.
     */
    class SportStatus {
        public short status;//状态码
        public int startOffset;//开始下标
        public int endOffset;//结束下标
    }

    int length() throws IOException;

    /**
     * 根据状态记录的下标获取数据状态
     * */
    SportStatus getStatus(int pos);

    /**
     * 根据数据的pos下标获取对应的运动状态
     * */
    SportStatus getStatusByPos(int pos);


    class SportFileFactory {
        public static SportStatusFile createSportFile(String file_path, String compress) throws FileNotFoundException {
            Log.e("Lorin","[SportStatusFile] - compress:"+compress);
            // A null, empty or "none" compress value selects the 8-byte layout; any other value
            // selects the 12-byte one.
            if (!TextUtils.isEmpty(compress) && !compress.equals("none")) {
                return new NewSportFile(file_path);
            } else {
                return new OldSportFile(file_path);
            }
        }
    }

    final class NewSportFile implements SportStatusFile{

        private FileInputStream mFile;
        private SportStatus[] mSportStatus;
        public NewSportFile(String file_path) throws FileNotFoundException {
            // The stream stays open after initializeStatus has read it and is released only by
            // close().
            mFile = new FileInputStream(file_path);
            initializeStatus();
        }

        @Override
        public int length() {
            return mSportStatus.length;
        }

        @Override
        public void close() throws IOException {
            mFile.close();
        }

        @Override
        public SportStatus getStatus(int pos) {
            // pos is a record index, not a data index; a value outside the table throws
            // ArrayIndexOutOfBoundsException.
            return mSportStatus[pos];
        }

        @Override
        public SportStatus getStatusByPos(int pos) {
            if (mSportStatus==null||mSportStatus.length==0)
                return new SportStatus();
            // 换算为状态下标
            pos = pos/ 25;
            // Linear scan: with starts 0, 40 and 90, data index 2300 becomes 92 and matches the
            // last record, whose range [90, MAX_VALUE) has no upper bound; an index below the
            // first start yields a fresh SportStatus with every field 0.
            for (SportStatus status : mSportStatus) {
                if (pos>=status.startOffset&&pos<status.endOffset){
                    return status;
                }
            }
            return new SportStatus();
        }


        //初始化运动状态文件
        private void initializeStatus() {
            if (mSportStatus!=null)
                return;
            try {
                // The record count is available()/12, so a trailing partial record is dropped; for
                // example 50 bytes give 4 records.
                mSportStatus =  new SportStatus[mFile.available()/12];
                byte[] record =new byte[12];
                int i = 0;
                for (; i < mSportStatus.length; i++) {
                    mFile.read(record);
                    mSportStatus[i] = new SportStatus();
                    mSportStatus[i].startOffset = MathUtils.bytes2int(record, 8, false);
                    mSportStatus[i].status = MathUtils.bytes2short(record, 6, false);
                    if (i!=0){
                        // Each record ends where the next one begins, so the ranges follow each
                        // other with no gap.
                        mSportStatus[i-1].endOffset = mSportStatus[i].startOffset;
                    }
                }
                // The last record has no successor, so it is left open up to Integer.MAX_VALUE;
                // the i!=0 check skips this for an empty file.
                if (i!=0)
                    mSportStatus[i-1].endOffset = Integer.MAX_VALUE;
            } catch (Exception e) {
                e.printStackTrace();
                // Any read or parse failure leaves an empty table, so length() returns 0 and
                // getStatusByPos returns a blank status.
                mSportStatus = new SportStatus[0];
                return;
            }
        }

    }

    final class OldSportFile implements SportStatusFile{
        private RandomAccessFile mFile;
        public OldSportFile(String file_path) throws FileNotFoundException{
            mFile = new RandomAccessFile(file_path,"r");
        }
        @Override
        public int length() throws IOException {
            // Counts whole 8-byte records; leftover bytes are ignored.
            return (int) (mFile.length()/8);
        }

        @Override
        public void close() throws IOException {
            mFile.close();
        }

        @Override
        public SportStatus getStatus(int pos) {
            try {
                // The status code sits 6 bytes into record pos and RandomAccessFile reads it
                // big-endian; for example pos 3 seeks to byte 30. The record index itself becomes
                // startOffset.
                mFile.seek(pos*8+6);
                short status = mFile.readShort();
                SportStatus sportStatus = new SportStatus();
                sportStatus.status = status;
                sportStatus.startOffset = pos;
                return sportStatus;
            } catch (IOException e) {
                e.printStackTrace();
                // A seek or read failure, such as reading past the end of the file, gives a blank
                // status with every field 0.
                return  new SportStatus();
            }
        }

        @Override
        public SportStatus getStatusByPos(int pos) {
            // For example data index 130 maps to record 5; there is no range check, so an index
            // past the file yields getStatus's blank status.
            pos = pos/ 25;
            return getStatus(pos);
        }



    }
}
