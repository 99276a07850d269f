/*
 * Runs a ViewRunnable and relays its progress and final result to a PublishListener through
 * HandlerManager events. Before running, the executor registers itself for two event names unique
 * to the instance. The runnable then posts progress or end events through it. notifyView turns
 * those events back into listener calls and unregisters both names when the end event arrives.
 */
package com.elrinex.im.thread;

import com.elrinex.im.handler.HandlerEvent;
import com.elrinex.im.handler.HandlerManager;
import com.elrinex.im.handler.NotifyInterface;

import java.util.UUID;

public class RunableExecutor implements NotifyInterface {

    public interface PublishListener {
        void onProgress(int progress);

        void endProgress(Object data);
    }

    /**
     * Random UUID names keep each instance's events apart while every executor shares the global
     * HandlerManager.
     */
    private final String UPDATE_EVENT = UUID.randomUUID().toString();
    private final String END_EVENT = UUID.randomUUID().toString();

    private PublishListener mListener;

    public RunableExecutor(PublishListener listener) {
        mListener = listener;
    }

    /**
     * Registration happens before the thread starts, so an early publish or end from the runnable
     * is not missed; each call starts a new thread.
     */
    public void executor(ViewRunnable runable) {
        addEvent();
        runable.setExecutor(this);
        Thread t = new Thread(runable);
        t.start();
    }

    /**
     * Runs on the caller's thread, but the end result still travels through a HandlerManager
     * event.
     */
    public void excecutorSync(ViewRunnable runnable) {
        addEvent();
        runnable.setExecutor(this);
        runnable.run();
    }

    public void publish(int progress) {
        // Progress is skipped without a listener, whereas end is always sent because handling it
        // also unregisters the events.
        if (mListener != null) {
            HandlerEvent event = new HandlerEvent(UPDATE_EVENT, 0,
                    progress);

            HandlerManager.getManager().sendEvent(event);
        }
    }

    private void addEvent() {
        HandlerManager.getManager().addEventListener(this, UPDATE_EVENT);
        HandlerManager.getManager().addEventListener(this, END_EVENT);
    }

    private void removeEvent() {
        HandlerManager.getManager().removeListener(this, UPDATE_EVENT);
        HandlerManager.getManager().removeListener(this, END_EVENT);
    }

    public void end(Object data) {
        HandlerEvent event = new HandlerEvent(END_EVENT, 0,
                data);
        HandlerManager.getManager().sendEvent(event);
    }

    @Override
    public boolean notifyView(HandlerEvent eve) {
        // Any event other than UPDATE_EVENT is treated as the end, since only these two names are
        // registered; the Integer cast holds because publish sends an autoboxed int.
        if (eve.getEventName().equals(UPDATE_EVENT)) {
            if (mListener != null) {
                mListener.onProgress((Integer) eve.getData());
            }
        } else {
            if (mListener != null) {
                mListener.endProgress(eve.getData());
            }
            removeEvent();
        }
        return false;
    }
}
