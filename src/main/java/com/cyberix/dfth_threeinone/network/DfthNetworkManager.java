/*
 * Lazily created process-wide singleton that fetches the SDK's DfthNetwork once, wraps it in a
 * DfthService and hands that service out through getService; callers reach it only through
 * getManager.
 */
package com.cyberix.dfth_threeinone.network;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.network.DfthNetwork;

public class DfthNetworkManager {

    private static DfthNetworkManager mManager;

    private DfthNetwork mNetwork;
    private DfthService mService;

    private DfthNetworkManager() {
        mNetwork = DfthSDKManager.getManager().getDfthNetwork();
        mService = new DfthService(mNetwork);

    }

    public static DfthNetworkManager getManager() {
        // Locking on the class means concurrent first calls construct only one instance.
        synchronized (DfthNetworkManager.class) {
            if (mManager == null) {
                mManager = new DfthNetworkManager();
            }
        }
        return mManager;
    }

    public DfthService getService() {
        return mService;
    }


}
