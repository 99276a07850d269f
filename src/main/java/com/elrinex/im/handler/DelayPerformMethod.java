/*
 * Calls a named public method on an object after a delay, on the main thread.
 * performMethodDelayTime packs the target, the method name and the arguments into a three-slot
 * array and posts it to a main-looper Handler. The handler unpacks the array, and invoke resolves
 * and calls the method by reflection. getMethod hands out one shared instance created lazily under
 * the class lock, although the constructor is also public.
 */
package com.elrinex.im.handler;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DelayPerformMethod {

    /**
     * 单例对象
     */
    private static DelayPerformMethod manager;
    /**
     * 延迟执行的对象
     */
    private Handler handler;

    /**
     * 构造函数
     */
    public DelayPerformMethod(){
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            @SuppressWarnings("unchecked")
            public void handleMessage(android.os.Message msg) {
                Object[] objs = (Object[])msg.obj;
                // A varargs call with no arguments yields an empty array, which is mapped to null
                // so invoke looks up the no-argument overload.
                if(((Object[])objs[2]).length > 0){
                    invoke(objs[0], (String)objs[1], (Object[])objs[2]);
                }else{
                    invoke(objs[0], (String)objs[1],null);
                }
            }
        };
    }

    public synchronized static DelayPerformMethod getMethod(){
        if(manager == null){
            manager = new DelayPerformMethod();
        }

        return manager;
    }

    /**
     * 方法延迟时间执行
     * @param delayTime
     * @param object
     * @param method
     * @param o
     */
    public void performMethodDelayTime(long delayTime, Object object, String method, Object... o){
        Object objs[] = new Object[3];
        objs[0] = object;
        objs[1] = method;
        objs[2] = o;

        android.os.Message msg = new android.os.Message();
        msg.what = 0;
        msg.obj = objs;

        handler.sendMessageDelayed(msg, delayTime);
    }

    /**
     * 调用方法
     * @param object
     * @param method
     * @param args
     */
    private void invoke(Object object, String method, Object[] args){
        Method met = null;

        try {
            Class params[] = null;

            if(args != null && args.length>0){
                params = new Class[args.length];
                for(int i=0; i<args.length; i++){
                    // Wrapper types are swapped for their primitive type through the static TYPE
                    // field, so an Integer argument matches an int parameter rather than an
                    // Integer one; a null argument fails here.
                    Class cla = args[i].getClass();

                    Field fd = null;
                    try{
                        fd = cla.getDeclaredField("TYPE");
                    }catch (Exception e){}

                    if(fd != null){
                        cla = (Class)fd.get(null);
                    }

                    params[i] = cla;
                }
            }

            if(params == null){
                // getMethod only finds public methods, including inherited ones.
                met =  object.getClass().getMethod(method);
            }else{
                met = object.getClass().getMethod(method, params);
            }

            met.setAccessible(true);
            met.invoke(object, args);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
