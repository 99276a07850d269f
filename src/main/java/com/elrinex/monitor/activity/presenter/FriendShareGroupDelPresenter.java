/*
 * Lists the friends that can be removed from a share group of a given type and removes a chosen
 * set of them. The list request sends the type as its decimal string and passes the result to the
 * view, or its error message. Removal posts a hand-built JSON body holding the group type and the
 * friends' user ids. It calls the view's complete on success and toasts the message on failure.
 * Both requests carry the UserUtil token through the scheduling and result-unwrapping
 * transformers.
 */
package com.elrinex.monitor.activity.presenter;

import com.elrinex.monitor.activity.model.bean.FriendBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.FriendShareGroupDelContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.pellefen.common.base.BasePresenter;
import com.pellefen.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FriendShareGroupDelPresenter extends BasePresenter<FriendShareGroupDelContract.View>
        implements FriendShareGroupDelContract.Presenter {

    @Override
    public void requestDelFriendList(int type) {
        addDisposable(RemoteRepository.getInstance().creat()
                .getDelFriendList(UserUtil.getToken(), type + "")
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResultList())
                .subscribeWith(new RemoteSubcriber<List<FriendBean>>() {
                    @Override
                    protected void onSuccess(List<FriendBean> result) {
                        if (mView != null) {
                            mView.receivedList(result);
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (mView != null) {
                            mView.showError(msg);
                        }
                    }
                }));
    }

    @Override
    public void removeToGroup(int type, List<FriendBean> friends) {
        // User ids are collected in list order, with duplicates included.
        List<Integer> ids=new ArrayList<>();
        for(FriendBean item:friends){
            ids.add(Integer.valueOf(item.getUserId()));
        }
        // groupType is quoted while the ids print as a JSON array through ArrayList.toString. Type
        // 1 with ids 4 and 7 gives {"groupType":"1","friendUserIds":[4, 7]}. No friends gives [].
        String json="{\"groupType\":\""+type+"\",\"friendUserIds\":"+ids.toString()+"}";
        addDisposable(RemoteRepository.getInstance().creat()
                .postRemoveFriendToGroup(UserUtil.getToken(), RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),json))
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.<String>handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        if (mView != null) {
                            // On success the view only gets complete. No refreshed list is
                            // delivered here.
                            mView.complete();
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // The base handler runs, then the message is toasted. The view is not told
                        // of the failure.
                        super.onError(code, msg);
                        ToastUtils.show(msg);
                    }
                }));
    }
}
