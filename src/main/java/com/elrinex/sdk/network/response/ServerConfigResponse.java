/*
 * Holds an int version, a long timestamp and five String settings, ws through server_product.
 */
package com.elrinex.sdk.network.response;

public class ServerConfigResponse extends BaseResponse{
    public int version;
    public long timestamp;
    public String ws;
    public String api_http;
    public String upload;
    public String web;
    public String server_product;
}
