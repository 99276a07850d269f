package com.elrinex.sdk.listener;

/**
 * 同步存储数据的进度回调。syncHead 收到文件头，返回 true 时继续同步。
 */
public interface SyncDataProgress {

    void syncDataProgress(int progress);

    boolean syncHead(byte[] head);
}
