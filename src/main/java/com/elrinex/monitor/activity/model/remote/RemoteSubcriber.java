/*
 * Base observer for the remote calls: each emitted item goes to onSuccess, and each failure is
 * sorted by type into a numeric code and message that reach onError(int, String) and then
 * onError(String). Network I/O failures map to the local code 601, HTTP errors to 602,
 * server-reported RemoteExceptions keep the server's code, and anything else maps to 603.
 * Subclasses implement onSuccess and override whichever onError level they need.
 */
package com.elrinex.monitor.activity.model.remote;

import android.text.TextUtils;

import com.elrinex.monitor.activity.util.UserUtil;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ToastUtils;

import io.reactivex.observers.ResourceObserver;

import java.io.IOException;

import retrofit2.HttpException;

public abstract class RemoteSubcriber<T> extends ResourceObserver<T> {

  private final int STATE_NO_NETWORK      = 0x259;  // 601
  private final int STATE_REQUEST_FAIL    = 0x25A;  // 602
  private final int STATE_UNKNOW_FAIL     = 0x25B;  // 603
  /**
   * Holds the message of the latest failure; it is written before the onError hooks run.
   */
  private        String errorMsg;

  @Override
  public void onError(Throwable e) {

    String msg;

    if (e instanceof IOException) {

      LogUtils.e("onError - IOException:" + e);

      msg = "请检查网络";
      errorMsg = msg;
      onError(STATE_NO_NETWORK, msg);

    } else if (e instanceof HttpException) {

      msg = ((HttpException) e).getMessage();
      errorMsg = msg;
      onError(STATE_REQUEST_FAIL, msg);

    } else if (e instanceof RemoteException) {

      int code = ((RemoteException) e).getCode();

      // handleResult raises code 200 when the data is null, so that case is treated as a success
      // with a null value.
      if (code == 200)
        onSuccess(null);
      else {
        msg = ((RemoteException) e).getMsg();
        errorMsg = msg;
        onError(code, msg);

        // Runs after the subclass error hooks, so the user sees the screen's own error handling
        // before the forced logout.
        if (code == 1900) {
          ToastUtils.showLong("账号已在其他设备登录");
          UserUtil.Logout();
        }
      }

    } else {

      if (!TextUtils.isEmpty(e.getMessage()))
        msg = e.getMessage();
      else
        msg = "Unknown Error";

      errorMsg = msg;
      onError(STATE_UNKNOW_FAIL, msg);
    }
  }

  @Override
  public void onNext(T t) {
    onSuccess(t);
  }

  @Override
  public void onComplete() {

  }

  protected abstract void onSuccess(T t);
  /**
   * Subclasses that override this without calling super never reach onError(String).
   */
  protected void onError(int code, String msg) {
    LogUtils.e(code + ":" + msg);
    onError(msg);
  }

  protected void onError(String msg) {

  }
}
