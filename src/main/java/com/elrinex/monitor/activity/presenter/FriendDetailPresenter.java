/*
 * Loads a user's ECG history for a given date by posting a JSON body of mid and time, and passes
 * the unwrapped list to the view. A server code of 901 is turned into an empty list rather than an
 * error, and any other failure shows the message.
 */
package com.elrinex.monitor.activity.presenter;

import com.elrinex.monitor.activity.model.bean.ECGDataBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.FriendDetailContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.google.gson.Gson;
import com.pellefen.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FriendDetailPresenter extends BasePresenter<FriendDetailContract.View> implements FriendDetailContract.Presenter {
  /**
   * Created in attachView, so requestHistoryList must not run before the view is attached.
   */
  private Gson mGson;

  @Override
  public void attachView(FriendDetailContract.View view) {
    super.attachView(view);
    mGson = new Gson();
  }

  @Override
  public void requestHistoryList(String mid, String date) {
    HashMap<String, String> map = new HashMap<>();
    // Serialized as {"mid": mid, "time": date}, with both values sent as JSON strings.
    map.put("mid", mid);
    map.put("time", date);

    addDisposable(RemoteRepository.getInstance().creat()
        .postHistoryList(UserUtil.getToken(), RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), mGson.toJson(map)))
        .compose(RemoteUtils.schedulerHelper())
        .compose(RemoteUtils.handleResultList())
        .subscribeWith(new RemoteSubcriber<List<ECGDataBean>>() {
          @Override
          protected void onSuccess(List<ECGDataBean> list) {
            // A 200 response with no data reaches here as null through RemoteSubcriber, so the
            // view can receive null as well as a list.
            if (mView != null) mView.receivedHistoryList(list);
          }

          @Override
          protected void onError(int code, String msg) {
            super.onError(code, msg);

            if (code == 901) {     //  901 is shown as an empty list
              if (mView != null) mView.receivedHistoryList(new ArrayList<ECGDataBean>());
            } else {
              if (mView != null) mView.showError(msg);
            }
          }
        }));
  }
}
