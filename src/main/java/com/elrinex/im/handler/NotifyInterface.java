/*
 * Receives a HandlerEvent; what the boolean result means is left to implementers.
 */
package com.elrinex.im.handler;

public interface NotifyInterface {
    public boolean notifyView(HandlerEvent event);
}
