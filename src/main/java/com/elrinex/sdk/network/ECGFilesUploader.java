/*
 * Creates a DfthNetworkRequest service from the given network's Retrofit when constructed and
 * keeps both.
 */
package com.elrinex.sdk.network;

public class ECGFilesUploader {
    private DfthNetwork mNetwork;
    private DfthNetworkRequest mRequest;

    public ECGFilesUploader(DfthNetwork network) {
        mNetwork = network;
        mRequest = mNetwork.getRetrofit().create(DfthNetworkRequest.class);
    }

}
