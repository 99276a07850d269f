/*
 * Copies one ECGResult into flat fields for an update request. Unlike the other request bodies
 * here, it passes the given appid to BaseRequestBody.
 */
package com.elrinex.sdk.network.requestBody;

import com.elrinex.sdk.model.ecg.ECGResult;

public class UpdateECGResultRequestBody extends BaseRequestBody {
    private int line;
    private long measuringBegin;
    private long measuringEnd;
    private int spCount;
    private int pvcCount;
    private int heartBeatCount;
    private int heartRateMax;
    private int heartRateMin;
    private int heartRateAvg;
    private int score;
    private String mac;
    private String diseases;
    private int qt;
    private int qtc;

    private String tkbtnSnInner;

    /**
     * Some field names differ from the getters they read: line takes getLeaders, heartBeatCount
     * takes getBeatCount and score takes getECGIndex. Each value is read once here, so later
     * changes to ecgResult do not reach this body.
     */
    public UpdateECGResultRequestBody(ECGResult ecgResult, String appid) {
        super(appid);
        line = ecgResult.getLeaders();
        measuringBegin = ecgResult.getMeasureStartTime();
        measuringEnd = ecgResult.getMeasureEndTime();
        spCount = ecgResult.getSpCount();
        pvcCount = ecgResult.getPvcCount();
        heartBeatCount = ecgResult.getBeatCount();
        heartRateMax = ecgResult.getMaxHr();
        heartRateMin = ecgResult.getMinHr();
        heartRateAvg = ecgResult.getAverHr();
        score = ecgResult.getECGIndex();
        mac = ecgResult.getMacAddress();
        diseases = ecgResult.getDisease();
        qt = ecgResult.getQT();
        qtc = ecgResult.getQTC();
        tkbtnSnInner = ecgResult.getTkbtnSnInner();
    }
}
