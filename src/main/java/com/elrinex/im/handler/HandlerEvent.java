/*
 * Event holding a name, a timestamp and an untyped payload, delivered through
 * NotifyInterface.notifyView; after construction only the name can be changed.
 */
package com.elrinex.im.handler;

public class HandlerEvent {
    private String eventName;
    private long eventTime;
    private Object object;
    public  HandlerEvent(String eventName){
        // This form sets the time to 0 and the payload to null, so receivers must cope with
        // getData returning null.
        this(eventName, 0, null);
    }

    public HandlerEvent(String eventName, long eventTime, Object object) {
        this.eventName = eventName;
        this.eventTime = eventTime;
        this.object = object;
    }

    public String getEventName() {
        return eventName;
    }

    public long getEventTime() {
        return eventTime;
    }

    public Object getData() {
        return object;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
