/*
 * Lazily created singleton that binds the SDK manager's network object to a single DfthImService
 * and hands that service to callers.
 */
package com.elrinex.im.network;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.network.DfthNetwork;

public class DfthImNetworkManager {

    private static DfthImNetworkManager mManager;

    /**
     * The null check runs under a class-level lock, so concurrent first calls still end up sharing
     * one instance.
     */
    public static DfthImNetworkManager getManager() {
        synchronized (DfthImNetworkManager.class) {
            if (mManager == null)
                mManager = new DfthImNetworkManager();
        }
        return mManager;
    }

    private DfthImNetworkManager() {
        mNetwork = DfthSDKManager.getManager().getDfthNetwork();
        mService = new DfthImService(mNetwork);
    }

    private DfthNetwork mNetwork;
    private DfthImService mService;

    public DfthImService getService() {
        return mService;
    }
}
