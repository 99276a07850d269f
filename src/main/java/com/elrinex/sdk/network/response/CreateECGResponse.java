/*
 * Public-field response holder with an integer rate, an EmergencyPrivateConfig object and an id.
 */
package com.elrinex.sdk.network.response;

import com.elrinex.sdk.config.EmergencyPrivateConfig;

public class CreateECGResponse extends BaseResponse {

    public int wholePointRate;
    public EmergencyPrivateConfig emergent;
    public String id;
}
