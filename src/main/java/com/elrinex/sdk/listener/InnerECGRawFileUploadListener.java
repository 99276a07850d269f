/*
 * Wraps an ECGRawFileUploadListener. Each onProgress or onComplete call is repackaged as a
 * DispatchTask and passed to DispatchUtils.performMainThread. That task then calls the wrapped
 * listener with the same ECGRawResult and progress or success value.
 */
package com.elrinex.sdk.listener;

import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.model.ecg.ECGRawResult;

/**
 * 将原始文件上传回调转发到主线程
 */
public class InnerECGRawFileUploadListener implements ECGRawFileUploadListener {
    /**
     * Set once in the constructor and never reassigned; a null here only throws when a posted task
     * runs.
     */
    private ECGRawFileUploadListener mListener;

    public InnerECGRawFileUploadListener(ECGRawFileUploadListener listener) {
        mListener = listener;
    }

    @Override
    public void onProgress(final ECGRawResult ecgResult, final int progress) {
        DispatchUtils.performMainThread(new DispatchTask() {
            @Override
            public void accept(Object o) throws Exception {
                mListener.onProgress(ecgResult, progress);
            }
        });
    }

    @Override
    public void onComplete(final ECGRawResult ecgResult, final boolean success) {
        DispatchUtils.performMainThread(new DispatchTask() {
            @Override
            public void accept(Object o) throws Exception {
                // Arguments keep their order (result first, then flag), matching the interface
                // rather than the download listener's reversed order.
                mListener.onComplete(ecgResult, success);
            }
        });
    }
}
