/*
 * Push payload holding a title, a text, custom JSON content and a tx id. It is Serializable so it
 * can travel in an intent extra, and it is stored through Sugar ORM columns, with tx_id marked
 * unique so repeated deliveries can be detected.
 */
package com.elrinex.push;

import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Unique;

import java.io.Serializable;
import java.util.List;

/**
 * 推送结果
 */

public class DfthPushResult implements Serializable {

    @Column(name = "title")
    private String mTitle;

    @Column(name = "content")
    private String mContent;

    @Column(name = "custom_content")
    private String mCustomContent;

    @Column(name = "tx_id")
    @Unique
    private String mTxId;

    public static DfthPushResult create(String title, String content, String customContent,
                                        String txId) {
        DfthPushResult result = new DfthPushResult();
        result.mTitle = title;
        result.mContent = content;
        result.mCustomContent = customContent;
        result.mTxId = txId;
        return result;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public String getCustomContent() {
        return mCustomContent;
    }


    /**
     * Looks up rows with the same tx_id and writes this result if none exist. So the first call
     * for a tx id returns false, and every later call for that tx id returns true.
     */
    boolean isExistsSameMessage() {
        List<DfthPushResult> findList = SugarRecord.find(DfthPushResult.class, "tx_id = ?", mTxId);
        boolean exists = findList != null && findList.size() > 0;
        if (!exists) {
            SugarRecord.update(this);
        }
      return exists;
    }

    public String getTxId() {
        return mTxId;
    }
}
