/*
 * Reports whether a network connection is available by passing the question on to NetworkUtil.
 */
package com.cyberix.dfth_threeinone.manager;

import com.pellefen.common.util.NetworkUtil;

/**
 * 网络状态
 */
public class NetworkCheckReceiver {

    public static boolean getNetwork() {
        return NetworkUtil.isNetworkAvailable();
    }
}
