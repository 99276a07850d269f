package com.cyberix.dfth_threeinone.network.requestbody;

/**
 * Body of the SMS code request (DfthNetworkRequest.getSmsCode); nothing in the app sends one.
 */
public class GetSMSCodeRequestBody {
}
