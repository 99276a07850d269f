/*
 * Takes raw chunks through parserData and reports each parsed packet to the listener's onCallBack.
 */
package com.elrinex.watch.protocol;

import com.elrinex.watch.BufferData;

public interface WatchDataProcess {

    void parserData(BufferData bufferData);

    interface WatchDataProcessListener{

        void onCallBack(WatchResponse response);

    }

}
