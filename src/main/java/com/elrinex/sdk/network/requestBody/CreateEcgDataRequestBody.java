/*
 * Groups an ECG record's measurement figures (EcgData) and its file's name, size and checksum
 * (EcgFile) into one request object. The two parts have setters but no getters, so once set, their
 * values can only be read back through the toString methods. The outer toString nests both parts'
 * strings into a one-line dump of the whole request.
 */
package com.elrinex.sdk.network.requestBody;

/**
 * Not a BaseRequestBody, so no appid is passed. The constructor creates both parts, which
 * callers then fill through the setters.
 */
public class CreateEcgDataRequestBody {
    /**
     * Both parts are assigned only in the constructor and have no setters, so they are never null
     * and always refer to the same objects.
     */
    private EcgData ecgData;
    private EcgFile ecgFile;

    public CreateEcgDataRequestBody() {
        ecgData = new EcgData();
        ecgFile = new EcgFile();
    }

    /**
     * Returns the field itself, so setter calls on the result change this request directly.
     */
    public EcgData getEcgData() {
        return ecgData;
    }

    public EcgFile getEcgFile() {
        return ecgFile;
    }


    /**
     * The setters check nothing, so unset int fields stay 0 and unset Strings stay null. Unlike
     * the nested classes of CreateECGPieceRequestBody, this class does not implement Serializable,
     * and here symptomLast is an int rather than a String.
     */
    public static class EcgData {
        private int line;
        private long measuringBegin;
        private long measuringEnd;
        private int spCount;
        private int pvcCount;
        private int heartBeatCount;
        private int heartRateMax;
        private int heartRateMin;
        private int heartRateAvg;
        private String diseases;
        private int score;
        private String symptom;
        private int symptomLast;
        private int sourceApp;
        private String mac;

        public void setLine(int line) {
            this.line = line;
        }

        public void setMeasuringBegin(long measuringBegin) {
            this.measuringBegin = measuringBegin;
        }

        public void setMeasuringEnd(long measuringEnd) {
            this.measuringEnd = measuringEnd;
        }

        public void setSpCount(int spCount) {
            this.spCount = spCount;
        }

        public void setPvcCount(int pvcCount) {
            this.pvcCount = pvcCount;
        }

        public void setHeartBeatCount(int heartBeatCount) {
            this.heartBeatCount = heartBeatCount;
        }

        public void setHeartRateMax(int heartRateMax) {
            this.heartRateMax = heartRateMax;
        }

        public void setHeartRateMin(int heartRateMin) {
            this.heartRateMin = heartRateMin;
        }

        public void setHeartRateAvg(int heartRateAvg) {
            this.heartRateAvg = heartRateAvg;
        }

        public void setDiseases(String diseases) {
            this.diseases = diseases;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setSymptom(String symptom) {
            this.symptom = symptom;
        }

        public void setSymptomLast(int symptomLast) {
            this.symptomLast = symptomLast;
        }

        public void setSourceApp(int sourceApp) {
            this.sourceApp = sourceApp;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        /**
         * String fields are wrapped in single quotes, so a null one prints as 'null'; numbers
         * print as plain digits, for example line=3.
         */
        @Override
        public String toString() {
            return "EcgData{" +
                    "line=" + line +
                    ", measuringBegin=" + measuringBegin +
                    ", measuringEnd=" + measuringEnd +
                    ", spCount=" + spCount +
                    ", pvcCount=" + pvcCount +
                    ", heartBeatCount=" + heartBeatCount +
                    ", heartRateMax=" + heartRateMax +
                    ", heartRateMin=" + heartRateMin +
                    ", heartRateAvg=" + heartRateAvg +
                    ", diseases='" + diseases + '\'' +
                    ", score=" + score +
                    ", symptom='" + symptom + '\'' +
                    ", symptomLast=" + symptomLast +
                    ", sourceApp=" + sourceApp +
                    ", mac='" + mac + '\'' +
                    '}';
        }
    }

    /**
     * Uses the same setter-only pattern as EcgData; fileSize is a long, and the checksum is stored
     * as given and never computed here.
     */
    public static class EcgFile {
        private String fileName;
        private long fileSize;
        private String fileMd5Code;

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public void setFileMd5Code(String fileMd5Code) {
            this.fileMd5Code = fileMd5Code;
        }

        @Override
        public String toString() {
            return "EcgFile{" +
                    "fileName='" + fileName + '\'' +
                    ", fileSize=" + fileSize +
                    ", fileMd5Code='" + fileMd5Code + '\'' +
                    '}';
        }
    }

    /**
     * Builds on the nested toString methods, so with nothing set it prints every int as 0 and
     * every String as 'null'.
     */
    @Override
    public String toString() {
        return "CreateEcgDataRequestBody{" +
                "ecgData=" + ecgData +
                ", ecgFile=" + ecgFile +
                '}';
    }
}
