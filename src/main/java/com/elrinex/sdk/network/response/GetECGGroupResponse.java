/*
 * Public-field holder for one ECG group summary: ids, timing, heart-rate statistics, beat counts,
 * analysis text, status strings, PDF flags, device MAC and score. Its fields are filled directly
 * by parsing.
 */
package com.elrinex.sdk.network.response;

public class GetECGGroupResponse extends BaseResponse {

    public String id;
    public String wId;
    public long lastModifyTime;
    public long saveTime;
    public long measuringBegin;
    public long measuringEnd;
    public int line;
    public int heartRateMax;
    public int heartRateMin;
    public int heartRateAvg;
    public int heartBeatCount;
    public int pvcCount;
    public int spCount;
    public String status;
    public String analysis;
    public long analysisTime;
    public String timeZone;
    public String w_no;
    public String diseases;
    public String oAnalysis;
    /**
     * These start at -1 rather than 0, so they still read -1 if a parse leaves them unset.
     */
    public int statusPdf = -1;
    public int statusPdfTask = -1;
    public String mac;
    public String wName;
    public String isExperience;
    public int score;
    public int pdfShow;
    public String mId;

}
