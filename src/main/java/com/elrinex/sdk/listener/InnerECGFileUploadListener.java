/*
 * Wraps an ECGFileUploadListener so that each progress or completion call is posted as a
 * DispatchTask through DispatchUtils.performMainThread. The task forwards the captured ECGResult
 * and value to the wrapped listener unchanged.
 */
package com.elrinex.sdk.listener;

import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.model.ecg.ECGResult;

/**
 * 将上传回调转发到主线程
 */
public class InnerECGFileUploadListener implements ECGFileUploadListener {

    /**
     * Not final, unlike the download wrapper's field, but it is private and only assigned in the
     * constructor, so it never changes after construction.
     */
    private ECGFileUploadListener mListener;

    public InnerECGFileUploadListener(ECGFileUploadListener listener) {
        mListener = listener;
    }

    @Override
    public void onProgress(final ECGResult ecgResult, final int progress) {
        DispatchUtils.performMainThread(new DispatchTask() {
            @Override
            public void accept(Object o) throws Exception {
                // The argument of accept is unused; both forwarded values come from the enclosing
                // call's final parameters.
                mListener.onProgress(ecgResult, progress);
            }
        });
    }

    @Override
    public void onComplete(final ECGResult ecgResult, final boolean success) {
        DispatchUtils.performMainThread(new DispatchTask() {
            @Override
            public void accept(Object o) throws Exception {
                mListener.onComplete(ecgResult, success);
            }
        });
    }
}
