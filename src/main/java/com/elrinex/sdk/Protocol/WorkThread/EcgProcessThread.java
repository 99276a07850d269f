/*
 * A Thread subclass whose run only defers to Thread.run and adds no work.
 */
package com.elrinex.sdk.Protocol.WorkThread;

public class EcgProcessThread extends Thread
{
    @Override
    public void run() {
        super.run();
    }
}
