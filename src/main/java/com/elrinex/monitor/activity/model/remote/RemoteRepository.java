/*
 * Lazily creates one shared client that holds a Retrofit-generated AppApi and a Gson instance, and
 * wraps some of its endpoints. Each wrapper turns a map, or in one case a ready JSON string, into
 * a UTF-8 JSON request body. Every wrapper except the login call also reads the current token from
 * UserUtil and passes it with the body. Callers can instead take the raw API from creat() and
 * supply the token and arguments themselves, as the presenters do. The Retrofit instance comes
 * from RemoteHelper, so this class must not be created before RemoteHelper can supply it.
 */
package com.elrinex.monitor.activity.model.remote;

import com.elrinex.monitor.activity.model.bean.ConversationBean;
import com.elrinex.monitor.activity.model.bean.OrderPayBean;
import com.elrinex.monitor.activity.model.bean.RecomPlanBean;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.util.UserUtil;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

public class RemoteRepository {

  private static final String TAG = "RemoteRepository";
  private AppApi mCgmApi;
  /**
   * volatile is needed for the double-checked locking in getInstance, so that another thread never
   * sees a reference to a partly built instance.
   */
  private static volatile RemoteRepository sInstance;
  private Retrofit mRetrofit;
  private Gson mGson;

  /**
   * Private, so getInstance is the only way to build one; the API proxy is created once here and
   * reused for every call.
   */
  private RemoteRepository() {
    mRetrofit = RemoteHelper.getInstance().getRetrofit();
    mCgmApi = mRetrofit.create(AppApi.class);
    mGson = new Gson();
  }

  /**
   * The unsynchronized first check keeps later calls lock-free, and the second check inside the
   * lock stops two racing threads from both constructing. The monitor is RemoteHelper.class, so
   * any other code that locks on that class shares this lock.
   */
  public static RemoteRepository getInstance() {
    if (sInstance == null)
      synchronized (RemoteHelper.class) {
        if (sInstance == null) sInstance = new RemoteRepository();
      }
    return sInstance;
  }

  /**
   * Returns the shared API proxy, whose methods take the token and arguments directly instead of a
   * JSON body built here.
   */
  public AppApi creat() {
    return mCgmApi;
  }

  /**
   * This is the only wrapper that sends no token.
   */
  public Observable<BaseBeanResponse<UserInfoBean>> postLoginAuth(HashMap<String, String> map) {
    // Gson writes the map as a flat JSON object, e.g. {"phone":"123"} becomes the body
    // {"phone":"123"}. requireNonNull fails fast if the media type string cannot be parsed.
    RequestBody body = RequestBody.create(Objects.requireNonNull(MediaType.parse("application/json;charset=UTF-8")), mGson.toJson(map));
    return mCgmApi.postLoginAuth(body);
  }

  /**
   * The token is read when the call is made, so a login or logout between calls changes what is
   * sent.
   */
  public Observable<BaseBeanResponse<OrderPayBean>> postPurchaseVipOrder(Map<String, String> map) {
    RequestBody body = RequestBody.create(Objects.requireNonNull(MediaType.parse("application/json;charset=UTF-8")), mGson.toJson(map));
    return mCgmApi.postPurchaseVipOrder(UserUtil.getToken(), body);
  }

  /**
   * Map<String, ?> lets callers put non-string values, which Gson writes as JSON numbers, booleans
   * or nested objects rather than strings.
   */
  public Observable<BaseBeanResponse<String>> postDelOrder(Map<String, ?> map) {
    RequestBody body = RequestBody.create(Objects.requireNonNull(MediaType.parse("application/json;charset=UTF-8")), mGson.toJson(map));
    return mCgmApi.postDelOrder(UserUtil.getToken(), body);
  }

  public Observable<BaseBeanResponse<String>> postUpdatePatient(HashMap<String, String> map) {
    RequestBody body = RequestBody.create(Objects.requireNonNull(MediaType.parse("application/json;charset=UTF-8")), mGson.toJson(map));
    return mCgmApi.postUpdatePatient(UserUtil.getToken(), body);
  }

  public Observable<BaseBeanResponse<OrderPayBean>> postOnlineReservation(HashMap<String, String> map) {
    RequestBody body = RequestBody.create(Objects.requireNonNull(MediaType.parse("application/json;charset=UTF-8")), mGson.toJson(map));
    return mCgmApi.postOnlineReservation(UserUtil.getToken(), body);
  }

  public Observable<BaseBeanResponse<String>> postPhoneReservation(Map<String, String> map) {
    RequestBody body = RequestBody.create(Objects.requireNonNull(MediaType.parse("application/json;charset=UTF-8")), mGson.toJson(map));
    return mCgmApi.postPhoneReservation(UserUtil.getToken(), body);
  }

  public Observable<BaseBeanResponse<OrderPayBean>> postEcgReportPhoneInterpret(HashMap<String, String> map) {
    RequestBody body = RequestBody.create(Objects.requireNonNull(MediaType.parse("application/json;charset=UTF-8")), mGson.toJson(map));
    return mCgmApi.postEcgReportPhoneInterpret(UserUtil.getToken(), body);
  }

  /**
   * The answers string is sent unchanged as the body, so the caller must pass text that is already
   * valid JSON.
   */
  public Observable<BaseBeanResponse<RecomPlanBean>> postQustionResult(String answers) {
    RequestBody body = RequestBody.create(Objects.requireNonNull(MediaType.parse("application/json;charset=UTF-8")), answers);
    return mCgmApi.postQustionResult(UserUtil.getToken(), body);
  }

  public Observable<BaseBeanResponse<String>> postMeasureData(Map<String, ?> map) {
    RequestBody body = RequestBody.create(Objects.requireNonNull(MediaType.parse("application/json;charset=UTF-8")), mGson.toJson(map));
    return mCgmApi.postMeasureData(UserUtil.getToken(), body);
  }

  public Observable<BaseBeanResponse<ConversationBean>> postSendComment(HashMap<String, String> map) {
    RequestBody body = RequestBody.create(Objects.requireNonNull(MediaType.parse("application/json;charset=UTF-8")), mGson.toJson(map));
    return mCgmApi.postSendComment(UserUtil.getToken(), body);
  }
}
