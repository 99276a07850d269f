package com.elrinex.sdk.network.response;

import java.io.Serializable;

/**
 * response结果的基类
 */

public class BaseResponse implements Serializable {
}
