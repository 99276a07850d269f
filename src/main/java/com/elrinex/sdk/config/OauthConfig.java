/*
 * Three serializable flags, hospital, oauth and expire, all false until set.
 */
package com.elrinex.sdk.config;

import java.io.Serializable;

public class OauthConfig implements Serializable {
    public boolean hospital;
    public boolean oauth;
    public boolean expire;
}
