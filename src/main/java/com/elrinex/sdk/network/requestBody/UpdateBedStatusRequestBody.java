package com.elrinex.sdk.network.requestBody;

/**
 * Passes a null appid; the caller must set id and bedPhoneNumber.
 */
public class UpdateBedStatusRequestBody extends BaseRequestBody {

    public String id;
    public String bedPhoneNumber;

    public UpdateBedStatusRequestBody() {
        super(null);
    }
}
