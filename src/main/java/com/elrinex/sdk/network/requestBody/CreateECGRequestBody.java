/*
 * Payload for creating an ECG record from the line value, the measurement start time, the
 * experience flag and the time zone. appid is always null here.
 */
package com.elrinex.sdk.network.requestBody;

public class CreateECGRequestBody extends BaseRequestBody{

    private  int line;
    private  long measuringBegin;
    private  String isExperience;
    private  String timeZone;
    private String mac;

    public CreateECGRequestBody(int line, long measuringBegin, String experience, String timeZone){
        super(null);
        this.line = line;
        this.isExperience = experience;
        this.timeZone = timeZone;
        this.measuringBegin = measuringBegin;

    }
    /**
     * Same as the first constructor but also sets mac, which the first constructor leaves null.
     */
    public CreateECGRequestBody(int line, long measuringBegin, String experience, String timeZone,String mac){
        super(null);
        this.line = line;
        this.isExperience = experience;
        this.timeZone = timeZone;
        this.measuringBegin = measuringBegin;
        this.mac = mac;

    }
}
