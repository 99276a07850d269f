/*
 * Wraps RxJava 2 Observables so that work runs on background threads or on the Android main
 * thread. The timer and delay methods subscribe a DfthObserver whose accept calls
 * task.accept(task.getData()) on each tick, fetching the data anew each time; they differ in first
 * delay, repetition and delivery thread. The action and call methods run their work inside
 * Observable.create on a background scheduler, except perfromSyncAction, which uses the caller's
 * thread. Several return null for a null argument, and each async method returns null when
 * building its chain throws; otherwise it returns the Disposable used to cancel.
 */
package com.elrinex.sdk.dispatch;

import android.util.Log;

import com.elrinex.sdk.bluetooth.Action;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 使用RxJava来执行任务,定时器
 * 提供了异步和同步两中模式
 */
public class DispatchUtils {

    /**
     * Rejects a zero or negative period. The first tick comes 100 ms after subscribing and then
     * one every delay ms, so delay 1000 fires at 100, 1100 and 2100 ms; the task runs on the io
     * scheduler.
     */
    public static <T> Disposable performTimer(final DispatchTask<T> task, long delay) {
        if (task == null || delay <= 0) return null;

        // The catch covers only building and subscribing the chain, not task work that runs later
        // on scheduler threads.
        try {
            return Observable.interval(100, delay, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(Schedulers.io())
                    .subscribeWith(new DfthObserver<Long>() {
                        @Override
                        public void accept(Long ignored) throws Exception {
                            task.accept(task.getData());
                        }
                    });
        } catch (Exception e) {
            Log.e("DispatchUtils", "performTimer", e);
        }
        return null;
    }

    /**
     * Unlike performTimer, the first tick waits a full delay, the task runs on the Android main
     * thread, and no null or range check is made.
     */
    public static <T> Disposable performMainTimer(final DispatchTask<T> task, long delay) {
        try {
            return Observable.interval(delay, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DfthObserver<Long>() {
                        @Override
                        public void accept(Long ignored) throws Exception {
                            task.accept(task.getData());
                        }
                    });
        } catch (Exception e) {
            Log.e("DispatchUtils", "performMainTimer", e);
        }
        return null;
    }

    /**
     * Fires once after delay ms and then completes; the task runs on the io scheduler.
     */
    public static <T> Disposable performDelay(final DispatchTask<T> task, long delay) {
        try {
            return Observable.timer(delay, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(Schedulers.io())
                    .subscribeWith(new DfthObserver<Long>() {
                        @Override
                        public void accept(Long ignored) throws Exception {
                            task.accept(task.getData());
                        }
                    });
        } catch (Exception e) {
            Log.e("DispatchUtils", "performDelay", e);
        }
        return null;
    }

    public static <T> Disposable performMainThreadDelay(final DispatchTask<T> task, long delay) {
        try {
            return Observable.timer(delay, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DfthObserver<Long>() {
                        @Override
                        public void accept(Long ignored) throws Exception {
                            task.accept(task.getData());
                        }
                    });
        } catch (Exception e) {
            Log.e("DispatchUtils", "performMainThreadDelay", e);
        }
        return null;
    }

    /**
     * 主线程执行任务
     */
    public static <T> Disposable performMainThread(DispatchTask<T> task) {
        try {
            // getData is read at once on the calling thread, while the task, acting as the
            // consumer, receives that value later on the main thread.
            return Observable.just(task.getData())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(task);
        } catch (Exception e) {
            Log.e("DispatchUtils", "performMainThread", e);
        }
        return null;
    }

    /**
     * @see #performAsyncCall(DfthCall)
     */
    public static <T, E> DfthResult<E> perfromSyncAction(Action<T, E> action) {
        // Runs entirely on the caller's thread; the return data and error message are copied only
        // after run returns.
        if (action == null) return null;

        action.run();
        return new DfthResult<>(action.getReturnData(), action.getErrorMessage());
    }

    /**
     * @see #perfromSyncAction(Action)
     */
    public static <T> Disposable performAsyncCall(DfthCall<T> call) {
        if (call == null) return null;

        try {
            return Observable.create(new ObservableOnSubscribe<DfthCall<T>>() {
                @Override
                public void subscribe(ObservableEmitter<DfthCall<T>> emitter) throws Exception {
                    // The stream emits no item, only completion, so the observer's accept is never
                    // reached and delivering a result is left to syncExecute.
                    call.syncExecute();

                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.computation())
                    .subscribeWith(new DfthObserver<DfthCall<T>>() {
                        @Override
                        public void accept(DfthCall<T> ignored) throws Exception {
                        }
                    });
        } catch (Exception e) {
            Log.e("DispatchUtils", "performAsyncAction", e);
            return null;
        }
    }

    /**
     * @see #perfromSyncAction(Action)
     */
    public static <T, E> Disposable performAsnycAction(final Action<T, E> action, Scheduler scheduler) {
        if (action == null) return null;

        try {
            return Observable.create(new ObservableOnSubscribe<Action<T, E>>() {
                @Override
                public void subscribe(ObservableEmitter<Action<T, E>> emitter) throws Exception {
                    // onNext follows run so the item is the finished action; subscribe() registers
                    // no handlers, so nothing consumes it.
                    action.run();
                    emitter.onNext(action);
                    emitter.onComplete();
                }
            }).subscribeOn(scheduler).subscribe();
        } catch (Exception e) {
            Log.e("DispatchUtils", "performAsyncAction", e);
            return null;
        }
    }

    /**
     * @see #performAsyncCall(DfthCall)
     */
    public static <T, E> Disposable performAsnycAction(final Action<T, E> action, final DfthCallBack<E> callBack) {
        if (action == null) return null;

        try {
            return Observable.create(new ObservableOnSubscribe<Action<T, E>>() {
                @Override
                public void subscribe(ObservableEmitter<Action<T, E>> emitter) throws Exception {
                    // No observeOn is applied, so callBack runs on the same computation thread
                    // that ran the action, and receives its return data and error message.
                    action.run();
                    emitter.onNext(action);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.computation())
                    .subscribeWith(new DfthObserver<Action<T, E>>() {
                        @Override
                        public void accept(Action<T, E> ignored) throws Exception {
                            callBack.onResponse(new DfthResult<>(action.getReturnData(), action.getErrorMessage()));
                        }
                    });
        } catch (Exception e) {
            Log.e("DispatchUtils", "performAsyncAction", e);
            return null;
        }
    }
}
