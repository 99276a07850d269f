/*
 * Immutable push message pairing a string id with an integer type, both set once in the
 * constructor.
 */
package com.elrinex.push.model;

public class FriendSharePushMessage extends DfthPushMessage{
    private final String mId;
    private final int mType;
    public FriendSharePushMessage(String id,int type) {
        this.mId = id;
        this.mType = type;
    }

    public String getId() {
        return mId;
    }

    public int getType() {
        return mType;
    }
}
