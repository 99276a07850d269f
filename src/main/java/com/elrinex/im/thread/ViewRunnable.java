/*
 * Runnable base that reports progress and a final result through its RunableExecutor and keeps a
 * running flag. setExecutor must be called before publishProgress or end; RunableExecutor does
 * this before running. Subclasses call super.run() to mark the start and end(data) to finish.
 */
package com.elrinex.im.thread;

public abstract class ViewRunnable implements Runnable {

    private RunableExecutor mExecutor;
    protected boolean mRunning = false;

    /**
     * 设置executor
     */
    public void setExecutor(RunableExecutor executor) {
        mExecutor = executor;
    }

    /**
     * 更新进度
     *
     * @param progress 进度
     */
    public void publishProgress(int progress) {
        mExecutor.publish(progress);
    }

    /**
     * 执行完毕
     *
     * @param data 执行完毕返回的数据
     */
    public void end(Object data) {
        mExecutor.end(data);
        mRunning = false;
    }

    /**
     *  执行开始的时候调用
     */
    @Override
    public void run() {
        mRunning = true;
    }

    /**
     * 当前执行状态
     */
    public boolean isRunning() {
        return mRunning;
    }
}
