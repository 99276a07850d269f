/*
 * Reads a file of 4-byte package ids and condenses it into ranges of consecutive confirmed ids.
 * readAll consumes the stream and then closes it, so an instance yields its ranges only once.
 */
package com.elrinex.sdk.file.ecg;

import com.elrinex.sdk.Others.Utils.IOUtils;
import com.elrinex.sdk.Others.Utils.MathUtils;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/*
 * 同步数据
 */
public class ECGSyncFile implements Closeable {
    private FileInputStream mFis;

    public ECGSyncFile(String filePath) throws Exception {
        mFis = new FileInputStream(filePath);
    }


    public static class ECGSyncContent {
        public int startPackageId;
        public int endPackageId;
    }

    public List<ECGSyncContent> readAll() {
        List<ECGSyncContent> ret = new ArrayList<>();
        final byte[] buff = new byte[1024];

        int len = -1;
        ECGSyncContent current = null;

        int step = 0;  //步进
        int lastId = -1;  //上次的id
        int currId = -1;  //当前id
        try {
            while ((len = mFis.read(buff)) != -1) {
                // Each 4-byte group is one id. An id is confirmed once it has been seen 5 times
                // while it is the current candidate, and other ids read in between are ignored
                // rather than resetting the count.
                for (int i = 0; i < len; i += 4) {
                    final int id = MathUtils.bytes2int(buff, i, true);
                    if (currId == -1) {
                        currId = id;
                        step = 1;
                    } else if (currId == id) {
                        step++;
                    }

                    if (step == 5) {
                        // 完成5次前后id一样
                        if (lastId == -1 || id - lastId != 1) {
                            // 首次或不连续
                            if (current != null) {
                                // 非首次
                                current.endPackageId = lastId;
                            }

                            current = new ECGSyncContent();
                            current.startPackageId = currId;
                            ret.add(current);
                        }

                        step = 0;
                        lastId = currId;
                        currId = -1;
                    }
                }
            }

            // The final range is closed with the last confirmed id.
            if (current != null && current.endPackageId == 0) {
                // 收尾
                current.endPackageId = lastId;
            }
            return ret;
        } catch (IOException e) {
            // A read error is only logged, and the ranges built so far are returned.
            e.printStackTrace();
        } finally {
            close();
        }
        return ret;
    }

    @Override
    public void close() {
        IOUtils.closeSlient(mFis);
    }
}
