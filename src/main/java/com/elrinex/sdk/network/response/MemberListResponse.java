/*
 * Empty BaseResponse subclass with no fields, so parsing into it keeps no payload values.
 */
package com.elrinex.sdk.network.response;

public class MemberListResponse extends BaseResponse {

}
