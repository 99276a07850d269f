/*
 * Decorator for an ECGFileDownloadListener. Each callback copies its arguments into final
 * parameters and hands a DispatchTask to DispatchUtils.performMainThread. The task's accept method
 * then invokes the wrapped listener with those values.
 */
package com.elrinex.sdk.listener;

import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.model.ecg.ECGResult;

/**
 * 将下载回调转发到主线程
 */
public class InnerECGDownloadListener implements ECGFileDownloadListener {

    /**
     * Wrapped listener, with no null check; a null passed to the constructor only fails inside a
     * dispatched task, not at construction.
     */
    private final ECGFileDownloadListener mListener;

    public InnerECGDownloadListener(ECGFileDownloadListener listener) {
        mListener = listener;
    }

    @Override
    public void onProgress(final int progress) {
        DispatchUtils.performMainThread(new DispatchTask() {
            @Override
            public void accept(Object o) throws Exception {
                // The Object passed to accept is ignored; only the captured progress is forwarded.
                mListener.onProgress(progress);
            }
        });
    }

    @Override
    public void onComplete(final boolean success, final ECGResult ecgResult) {
        DispatchUtils.performMainThread(new DispatchTask() {
            @Override
            public void accept(Object o) throws Exception {
                mListener.onComplete(success, ecgResult);
            }
        });
    }
}
