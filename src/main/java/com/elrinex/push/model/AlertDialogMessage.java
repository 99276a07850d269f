/*
 * Immutable push message holding a tips text, an extra text and an integer type, all fixed at
 * construction and exposed only through getters.
 */
package com.elrinex.push.model;

public class AlertDialogMessage extends DfthPushMessage{
    private final String mTipsContent;
    private final String mExtraContent;
    private final int mType;
    public AlertDialogMessage(String tipsContent,String extraContent,int type) {
        mTipsContent = tipsContent;
        mExtraContent = extraContent;
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public String getTipsContent() {
        return mTipsContent;
    }

    public String getExtraContent() {
        return mExtraContent;
    }
}
