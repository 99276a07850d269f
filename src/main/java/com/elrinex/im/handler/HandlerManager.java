/*
 * Keeps a registry from event name to listeners and delivers HandlerEvent objects to them.
 * Delivery happens either at once on the caller's thread or later through a main-looper Handler.
 * addEventListener keeps at most one listener of each concrete class per event name, and removal
 * is by instance. Each send method looks up the list for the event name while holding a lock on
 * the singleton. The queued forms post one message per listener, carrying the listener and the
 * event in a two-slot array that handleMessage unpacks. getManager creates the instance lazily
 * without locking, and the other methods synchronize on that instance, so it must exist first.
 */
package com.elrinex.im.handler;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HandlerManager {

    // 单例对象
    private static HandlerManager handlerManager = null;

    /**
     * Maps an event name to its listeners in registration order; a list stays in the map after its
     * last listener is removed.
     */
    private Map<String, List<NotifyInterface>> tables;

    private HandlerManager(){
        this.tables = new HashMap<>();
    }

    // 获取方法命令管理器
    public static HandlerManager getManager(){
        if(handlerManager == null){
            handlerManager = new HandlerManager();
        }

        return handlerManager;
    }

    /**
     * 判断是否已经存在该事件的通知
     * @param event
     * @param cla
     * @return
     */
    public boolean isExistNotifyInterface(String event, Class<?> cla){
        // Matches by exact runtime class, so an instance of a subclass of cla does not count.
        if(!this.tables.containsKey(event)){
            return false;
        }else{
            List<NotifyInterface> list = this.tables.get(event);

            for(NotifyInterface ni : list){
                if(ni.getClass().equals(cla)){
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * 添加命令
     * @param notify
     * @param event
     */
    public void addEventListener(NotifyInterface notify, String event){
        synchronized (handlerManager){
            if(!this.tables.containsKey(event)){
                List<NotifyInterface> list = new ArrayList<NotifyInterface>();
                list.add(notify);

                this.tables.put(event,list);
            }else{
                List<NotifyInterface> list = this.tables.get(event);
                boolean hasObject = false;
                for(NotifyInterface ni : list){

                    // Duplicates are judged by class name, not identity, so a second instance of
                    // an already registered class is ignored and the first instance keeps
                    // receiving events.
                    if(ni.getClass().getName().equals(notify.getClass().getName())){
                        hasObject = true;
                        break;
                    }
                }

                if(!hasObject){
                    list.add(notify);
                }
            }
        }
    }

    /**
     * 删除事件监听
     * @param notify
     * @param event
     */
    public void removeListener(NotifyInterface notify, String event){
        synchronized (handlerManager){
            if(this.tables.containsKey(event)){
                // Removes by equals, so only the registered instance, or one equal to it, is
                // dropped; an unknown event name is ignored.
                this.tables.get(event).remove(notify);
            }
        }
    }

    /**
     * 发送同步事件
     * @param event
     */
    public boolean sendSynchronizedEvent(HandlerEvent event){
        Iterator iterator;

        synchronized (handlerManager){
            // Scanning every key has the same effect as a direct lookup by event name. Listeners
            // run on the calling thread while the lock is held, and they must not add or remove
            // listeners for this event while the list is being iterated.
            for(String cm : this.tables.keySet()){
                if(cm.equals(event.getEventName())){
                    iterator = this.tables.get(cm).iterator();
                    while(iterator.hasNext()){
                        Object objs[] = new Object[2];
                        objs[0] = iterator.next();
                        objs[1] = event;

                        ((NotifyInterface)objs[0]).notifyView((HandlerEvent) objs[1]);
                    }
                }
            }
        }

        // Every send method returns true, whether or not any listener was found.
        return true;
    }

    /**
     * 延迟时间执行事件
     * @param event
     */
    public boolean sendDelayTimeEvent(HandlerEvent event, long delayTime){
        synchronized (handlerManager){
            if(this.tables.containsKey(event.getEventName())){
                Iterator iterator = this.tables.get(event.getEventName()).iterator();

                while (iterator.hasNext()){
                    Object objs[] = new Object[2];
                    objs[0] = iterator.next();
                    objs[1] = event;

                    // Each listener gets its own message, delayed by delayTime milliseconds. The
                    // listener is captured when the message is sent, so a listener removed before
                    // the delay expires is still called.
                    handler.sendMessageDelayed(handler.obtainMessage(0, objs), delayTime);
                }
            }
        }

        return true;
    }

    /**
     * 延迟时间执行事件
     * @param command
     */
    public boolean sendDelayTimeEvent(String command, long delayTime){
        synchronized (handlerManager){
            if(this.tables.containsKey(command)){
                List<NotifyInterface> list = this.tables.get(command);
                // One HandlerEvent built from the command name is shared by every listener.
                HandlerEvent hn = new HandlerEvent(command);

                Iterator iterator = list.iterator();

                while (iterator.hasNext()){
                    Object objs[] = new Object[2];
                    objs[0] = iterator.next();
                    objs[1] = hn;

                    handler.sendMessageDelayed(handler.obtainMessage(0, objs), delayTime);
                }
            }
        }

        return true;
    }

    /**
     * 发送异步事件
     * @param event
     */
    public boolean sendEvent(HandlerEvent event){
        synchronized (handlerManager){
            if(this.tables.containsKey(event.getEventName())){
                Iterator iterator = this.tables.get(event.getEventName()).iterator();

                while (iterator.hasNext()){
                    Object objs[] = new Object[2];
                    objs[0] = iterator.next();
                    objs[1] = event;

                    // The message is queued with no delay, so delivery happens on the main thread
                    // after the work already queued there, even when this is called from the main
                    // thread.
                    handler.obtainMessage(0, objs).sendToTarget();
                }
            }
        }

        return true;
    }

    /**
     * 发送异步事件
     * @param command
     */
    public boolean sendEvent(String command){
        synchronized (handlerManager){
            if(this.tables.containsKey(command)){
                List<NotifyInterface> list = this.tables.get(command);
                HandlerEvent hn = new HandlerEvent(command);

                Iterator iterator = list.iterator();

                while (iterator.hasNext()){
                    Object objs[] = new Object[2];
                    objs[0] = iterator.next();
                    objs[1] = hn;

                    handler.obtainMessage(0, objs).sendToTarget();
                }
            }
        }

        return true;
    }

    /**
     * 发送异步事件
     * @param event
     */
    public boolean sendEvent(HandlerEvent event, long time){
        // Behaves the same as sendDelayTimeEvent(HandlerEvent, long).
        synchronized (handlerManager){
            if(this.tables.containsKey(event.getEventName())){
                Iterator iterator = this.tables.get(event.getEventName()).iterator();

                while (iterator.hasNext()){
                    Object objs[] = new Object[2];
                    objs[0] = iterator.next();
                    objs[1] = event;

                    handler.sendMessageDelayed(handler.obtainMessage(0, objs), time);
                }
            }
        }

        return true;
    }

    /**
     * Runs on the main looper; objs[0] is the listener and objs[1] the event, the layout every
     * send method uses. As a field initializer it is set when the instance is constructed, before
     * any send call.
     */
    private android.os.Handler handler = new android.os.Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(android.os.Message msg) {
            Object objs[] = (Object[])msg.obj;

            NotifyInterface notify = (NotifyInterface)objs[0];

            HandlerEvent event = (HandlerEvent)objs[1];

            if(notify != null){
                notify.notifyView(event);
            }
        }
    };

    public boolean sendDirectEvent(Class cls, HandlerEvent handlerEvent){
        synchronized (handlerManager){
            if(this.tables.containsKey(handlerEvent.getEventName())){
                List<NotifyInterface> list = this.tables.get(handlerEvent.getEventName());

                for(NotifyInterface notifyInterface : list){
                    // Only listeners whose runtime class equals cls are notified, asynchronously
                    // on the main thread.
                    if(notifyInterface.getClass().equals(cls)){
                        Object objs[] = new Object[2];
                        objs[0] = notifyInterface;
                        objs[1] = handlerEvent;

                        handler.obtainMessage(0, objs).sendToTarget();
                    }
                }
            }
        }

        return true;
    }

}
