/*
 * Payload of bo and pr readings with their min, max and average values. It also carries the times
 * of each extreme, the measurement start and end, the time zone and the device MAC address. The
 * caller supplies appid.
 */
package com.elrinex.sdk.network.requestBody;

public class BoDataRequestBody extends BaseRequestBody {
    public int boValue;
    public int prValue;
    public int minBoValue;
    public int maxBoValue;
    public long minBoValueTime;
    public long maxBoValueTime;
    public int minPrValue;
    public int maxPrValue;
    public long minPrValueTime;
    public long maxPrValueTime;
    public int averBoValue;
    public int averPrValue;
    public long measureStartTime;
    public long measureEndTime;
    public String timeZone;
    public String macAddress;

    public BoDataRequestBody(String appid) {
        super(appid);
    }
}
