/*
 * Getter-only token holder. The underscored field names are what field-name-based parsers read,
 * and the getters expose them under camel-case names.
 */
package com.elrinex.sdk.network.response;

import java.io.Serializable;

public class GetAccessTokenResponse implements Serializable{

    private int result;
    private String access_token;
    private long expires_in;

    public String getAccessToken() {
        return access_token;
    }

    public int getResult() {
        return result;
    }

    public long getExpiresIn() {
        return expires_in;
    }
}
