/*
 * Lists the friends that can be added to a share group of a given type, then adds a chosen set of
 * them to that group. The list request sends the type as its decimal string and hands the result
 * to the view. The add step turns the chosen friends into a JSON body, posts it, and calls the
 * view's complete callback on success. Both requests use the UserUtil token and the same
 * scheduling and result-unwrapping transformers.
 */
package com.elrinex.monitor.activity.presenter;

import com.elrinex.monitor.activity.model.bean.FriendBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.FriendShareGroupAddContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.google.gson.Gson;
import com.pellefen.common.base.BasePresenter;
import com.pellefen.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FriendShareGroupAddPresenter extends BasePresenter<FriendShareGroupAddContract.View>
        implements FriendShareGroupAddContract.Presenter {

    private Gson mGson;

    @Override
    public void attachView(FriendShareGroupAddContract.View mRootView) {
        // The base attach runs before mGson is created, so the view is in place first.
        super.attachView(mRootView);
        mGson = new Gson();
    }

    @Override
    public void requestAddFriendList(int type) {
        addDisposable(RemoteRepository.getInstance().creat()
                .getAddFriendList(UserUtil.getToken(), type + "")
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
                        // The base handler runs, then the message goes to showError when a view is
                        // attached.
                        super.onError(code, msg);
                        if (mView != null) {
                            mView.showError(msg);
                        }
                    }
                }));
    }

    @Override
    public void addToGroup(int type, List<FriendBean> friends) {
        // Each friend's user id becomes one Integer, in list order. Duplicate friends give
        // duplicate ids.
        List<Integer> ids=new ArrayList<>();
        for(FriendBean item:friends){
            ids.add(Integer.valueOf(item.getUserId()));
        }
        // The body is built by concatenation. groupType is a quoted string, while the ids print as
        // a JSON array through ArrayList.toString. With type 2 and ids 5 and 9 this yields
        // {"groupType":"2","friendUserIds":[5, 9]}. An empty friends list yields an empty array,
        // [].
        String json="{\"groupType\":\""+type+"\",\"friendUserIds\":"+ids.toString()+"}";
        addDisposable(RemoteRepository.getInstance().creat()
                .postAddFriendToGroup(UserUtil.getToken(), RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),json))
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.<String>handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        if (mView != null) {
                            // complete is the view's only success signal, and it carries no data
                            // from the server.
                            mView.complete();
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // On failure the message is toasted after base handling, and complete is
                        // not called.
                        super.onError(code, msg);
                        ToastUtils.show(msg);
                    }
                }));
    }
}
