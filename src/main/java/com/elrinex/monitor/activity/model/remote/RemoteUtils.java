/*
 * Holds static helpers for the presenters' Rx chains. Two helpers move subscription to the I/O
 * scheduler and delivery to the Android main thread. Two others unwrap the server envelopes: a
 * code of 200 with non-null data emits the data, and anything else fails with a RemoteException
 * carrying the server's code and message, which RemoteSubcriber then sorts.
 */
package com.elrinex.monitor.activity.model.remote;

import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RemoteUtils {

  public static <T> FlowableTransformer<T, T> rxFlSchedulerHelper() {

    return tFlowable -> tFlowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }

  public static <T> ObservableTransformer<T, T> schedulerHelper() {

    return tObservable -> tObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Example: {code 200, data "paid"} emits "paid" and completes; {code 901, msg m} errors with
   * RemoteException(901, m); {code 200, data null} errors with RemoteException(200, msg).
   */
  public static <T> ObservableTransformer<BaseBeanResponse<T>, T> handleResult() {

    return tObservable -> tObservable.flatMap(tBaseResult -> {

      if (tBaseResult.getCode() == 200 && tBaseResult.getData() != null)
        return createData(tBaseResult.getData());
      else
        return Observable.error(new RemoteException(tBaseResult.getCode(), tBaseResult.getMsg()));
    });
  }

  /**
   * An empty list is non-null, so it passes through as a success; only a null list becomes an
   * error.
   */
  public static <T> ObservableTransformer<BaseListResponse<T>, List<T>> handleResultList() {

    return tObservable -> tObservable.flatMap(tBaseResult -> {

      if (tBaseResult.getCode() == 200 && tBaseResult.getData() != null)
        return createDataList(tBaseResult.getData());
      else
        return Observable.error(new RemoteException(tBaseResult.getCode(), tBaseResult.getMsg()));
    });
  }

  /**
   * create data Observable
   */
  private static <T> Observable<T> createData(final T data) {

    // Emits exactly one item and then completes, so the downstream onSuccess runs once per
    // response.
    return Observable.create(emitter -> {
       try
       {
        emitter.onNext(data);
        emitter.onComplete();
      }
      catch (Exception e)
      {
        emitter.onError(e);
      }
    });
  }

  /**
   * create data List Observable
   */
  private static <T> Observable<List<T>> createDataList(final List<T> data) {

    return Observable.create(emitter -> {
       try
       {
        emitter.onNext(data);
        emitter.onComplete();
      }
      catch (Exception e)
      {
        emitter.onError(e);
      }
    });
  }


  /**
   * Unchecked: the cast is erased at runtime, so a wrong type fails with ClassCastException where
   * the caller uses the result, not here.
   */
  public static <T> T cast(Object object) {
    return (T) object;
  }

}
