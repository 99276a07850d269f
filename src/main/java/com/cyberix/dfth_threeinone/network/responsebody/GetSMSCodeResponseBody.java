package com.cyberix.dfth_threeinone.network.responsebody;

/**
 * Answer of the SMS code request (DfthNetworkRequest.getSmsCode); nothing in the app reads one.
 */
public class GetSMSCodeResponseBody {
}
