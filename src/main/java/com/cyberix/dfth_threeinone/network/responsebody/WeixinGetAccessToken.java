/*
 * WeChat OAuth token reply: the two tokens, their lifetime in seconds held as a String, openid,
 * comma-separated scope and unionId.
 */
package com.cyberix.dfth_threeinone.network.responsebody;

/*
获取微信accessToken相关参数
 */
public class WeixinGetAccessToken {

    public String access_token;		//接口调用凭证
    public String refresh_token;	//用户刷新access_token
    public String expires_in;       //access_token接口调用凭证超时时间，单位（秒）
    public String openid;			//授权用户唯一标识
    public String scope;			//用户授权的作用域，使用逗号（,）分隔
    public String unionId;			//unionId

}
