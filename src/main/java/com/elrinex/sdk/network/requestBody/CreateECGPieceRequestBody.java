/*
 * Turns one ECGSlice into two upload descriptors: ECGPiece carries the slice's lead count, timing,
 * findings and device fields, and ECGFile names the data file and gives its size. Both factories
 * only read the slice, so they can be called in either order, and the outer class declares no
 * fields of its own.
 */
package com.elrinex.sdk.network.requestBody;

import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.model.ecg.ECGSlice;

import java.io.Serializable;

/**
 * Request body for one ECG slice. It passes no appid to BaseRequestBody; the nested classes
 * build the piece and its file entry from an ECGSlice.
 */
public class CreateECGPieceRequestBody extends BaseRequestBody {

    public CreateECGPieceRequestBody() {
        super(null);
    }


    /**
     * The fields are private and have no accessors, so in this code create is the only way to fill
     * them.
     */
    public static class ECGPiece implements Serializable {
        private int line;
        private long reportTime, measureBegin, measureEnd;
        private String diseases;
        private String symptom;
        private String symptomLast;
        private int type;
        private int heartRateAvg;
        private String mac;
        private String isExperience;
        private String timeZone;
        private String appid;

        public static ECGPiece create(ECGSlice slice, String appid) {
            ECGPiece ecgPiece = new ECGPiece();
            ecgPiece.line = slice.getLeaderCount();
            ecgPiece.measureBegin = slice.getSliceTime();
            // Integer division runs before the multiply by 1000L, so any remainder is dropped. For
            // example, size 15750 with 3 lines gives 15750 / 1500 = 10, so end = begin + 10000. A
            // slice with zero lines throws ArithmeticException.
            ecgPiece.measureEnd = slice.getSliceTime() + slice.getSize() / (ecgPiece.line * 500) * 1000L;
            ecgPiece.diseases = slice.getDiseases();
            ecgPiece.heartRateAvg = slice.getHeartRate();
            ecgPiece.reportTime = slice.getStartTime();
            ecgPiece.symptom = slice.getSymptom();
            ecgPiece.symptomLast = slice.getSymptomLast();
            ecgPiece.type = slice.getType();
            ecgPiece.mac = slice.getMac();
            ecgPiece.isExperience = slice.getIsExperence();
            ecgPiece.timeZone = slice.getTimeZone();
            ecgPiece.appid = appid;
            // This assignment comes after the slice's zone was copied, so the value sent is
            // whatever TimeUtils.getTimeZone() returns when create runs.
            ecgPiece.timeZone = TimeUtils.getTimeZone();
            return ecgPiece;
        }
    }

    public static class ECGFile implements Serializable {
        private String fileName;
        private long fileSize;
        private String fileMd5Code;
        private String fileType;

        public static ECGFile create(ECGSlice slice) {
            String timeStr = MathUtils.getStrTimeByLong((slice.getSliceTime()), "yyyy_MM_dd_HH_mm_ss");
            ECGFile ecgFile = new ECGFile();
            ecgFile.fileName = timeStr + ECGFileFormat.DATA;
            // The size sent is the slice size plus 12, so a slice size of 3000 gives 3012.
            ecgFile.fileSize = slice.getSize() + 12L;
            ecgFile.fileMd5Code = "";
            ecgFile.fileType = ECGFileUploadManager.FileType.DATA.toString();
            return ecgFile;
        }

        public String getFileName() {
            return fileName;
        }

    }
}
