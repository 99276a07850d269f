/*
 * Lists friend requests filtered by a status string and accepts a request, then refreshes the
 * list. A non-empty list is passed to the view. An empty list, or a null list, ends loading
 * through complete(). The null case arises because handleResultList turns a 200 response with no
 * data into a RemoteException that RemoteSubcriber treats as onSuccess(null). Accepting a request
 * reloads the list with status "1".
 */
package com.elrinex.monitor.activity.presenter;

import com.elrinex.monitor.activity.model.bean.FriendBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.FriendApplicationContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.pellefen.common.base.BasePresenter;

import java.util.List;

public class FriendApplicationPresenter extends BasePresenter<FriendApplicationContract.View> implements FriendApplicationContract.Presenter {
  @Override
  public void requestList(String status) {
    addDisposable(RemoteRepository.getInstance().creat()
        .postFriendManage(UserUtil.getToken(), status)
        .compose(RemoteUtils.schedulerHelper())
        .compose(RemoteUtils.handleResultList())
        .subscribeWith(new RemoteSubcriber<List<FriendBean>>() {
          @Override
          protected void onSuccess(List<FriendBean> list) {
            // Both null and empty take the complete() branch, so the view sees no difference
            // between them.
            if (list != null && list.size() > 0) {
              if (mView != null) mView.onLoadList(list);
            } else {
              if (mView != null) mView.complete();
            }
          }

          @Override
          protected void onError(int code, String msg) {
            super.onError(code, msg);
            // showError receives the message without the code; the base class has already logged
            // both.
            if (mView != null) mView.showError(msg);
          }
        }));
  }

  @Override
  public void requestAgreeAdd(String friendDataId) {
    // "1" is sent as a fixed argument with the friend record id.
    addDisposable(RemoteRepository.getInstance().creat()
        .postAgreeAddFriend(UserUtil.getToken(), friendDataId, "1")
        .compose(RemoteUtils.schedulerHelper())
        .compose(RemoteUtils.handleResult())
        .subscribeWith(new RemoteSubcriber<String>() {
          @Override
          public void onSuccess(String userId) {
            // After agreeing, the list is reloaded with status "1" regardless of the status
            // requested earlier.
            requestList("1");
          }

          @Override
          protected void onError(String msg) {
            super.onError(msg);
            if (mView != null) mView.showError(msg);
          }
        }));
  }


}
