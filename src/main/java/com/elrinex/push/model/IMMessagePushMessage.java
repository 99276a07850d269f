/*
 * Push message wrapping a DfthPushResult, with a clicked flag that starts false; both the flag and
 * the wrapped result can be changed after construction.
 */
package com.elrinex.push.model;

import com.elrinex.push.DfthPushResult;

public class IMMessagePushMessage extends DfthPushMessage{
    private boolean mClicked;
    private DfthPushResult mResult;
    public IMMessagePushMessage(DfthPushResult result) {
        mResult = result;
    }

    public boolean isClicked() {
        return mClicked;
    }

    public void setClicked(boolean clicked) {
        mClicked = clicked;
    }

    public DfthPushResult getResult() {
        return mResult;
    }

    public void setResult(DfthPushResult result) {
        mResult = result;
    }
}
