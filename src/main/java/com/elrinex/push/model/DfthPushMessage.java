/*
 * Plain holder for a push message: a notify flag, an id, a title and content. Only the flag can be
 * read back here; the other fields have setters alone.
 */
package com.elrinex.push.model;

/**
 * 推送消息，处理后随事件发出
 */
public class DfthPushMessage {
    private boolean mNotify;
    private String mTxId;
    private String mTitle;
    private String mContent;

    public boolean isNotify() {
        return mNotify;
    }

    public void setNotify(boolean notify) {
        mNotify = notify;
    }

    public void setTxId(String txId) {
        mTxId = txId;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }
}
