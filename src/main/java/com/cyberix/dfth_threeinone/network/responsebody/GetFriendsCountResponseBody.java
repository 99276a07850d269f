package com.cyberix.dfth_threeinone.network.responsebody;

import com.elrinex.sdk.network.response.BaseResponse;

/**
 * 与我相关的好友数量
 */

public class GetFriendsCountResponseBody extends BaseResponse{

    //相关数量
    public int count;
    //已激活数量
    public int haveCount;

}
