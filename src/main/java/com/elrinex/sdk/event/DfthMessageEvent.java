/*
 * Event made of a name and an optional payload, both set by the static create factories; the
 * one-argument create leaves the data null.
 */
package com.elrinex.sdk.event;

public class DfthMessageEvent {
    private String mEventName;
    private Object mData;

    public static DfthMessageEvent create(String eventName, Object data) {
        DfthMessageEvent dfthMessageEvent = new DfthMessageEvent();
        dfthMessageEvent.mEventName = eventName;
        dfthMessageEvent.mData = data;
        return dfthMessageEvent;
    }

    public static DfthMessageEvent create(String eventName) {
        return create(eventName, null);
    }

    public String getEventName() {
        return mEventName;
    }

    public Object getData() {
        return mData;
    }

}
