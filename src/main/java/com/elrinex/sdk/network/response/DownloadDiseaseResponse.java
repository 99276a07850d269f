/*
 * Holds a disease's name and code, and prints them as two name = value lines.
 */
package com.elrinex.sdk.network.response;

public class DownloadDiseaseResponse extends BaseResponse {

    public String name;
    public String code;

    @Override
    public String toString() {
        StringBuilder sb= new StringBuilder();
        sb.append("name = " + name).append("\n");
        sb.append("code = " + code).append("\n");
        return sb.toString();
    }
}
