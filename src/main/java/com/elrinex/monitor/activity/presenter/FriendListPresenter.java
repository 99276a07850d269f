/*
 * Fetches the friend list with the token from UserUtil and passes it to the attached view. The
 * request goes through the repository, the scheduling transformer and result unwrapping, then into
 * a subscriber whose success and error callbacks report back to the view. The subscription is
 * handed to addDisposable from BasePresenter.
 */
package com.elrinex.monitor.activity.presenter;

import com.elrinex.monitor.activity.model.bean.pkg.FriendListPackage;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.FriendListContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.pellefen.common.base.BasePresenter;

public class FriendListPresenter extends BasePresenter<FriendListContract.View>
        implements FriendListContract.Presenter {

    @Override
    public void requestFriendList() {
        addDisposable(RemoteRepository.getInstance().creat()
                .postFriendList(UserUtil.getToken())
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.<FriendListPackage>handleResult())
                .subscribeWith(new RemoteSubcriber<FriendListPackage>() {
                    @Override
                    protected void onSuccess(FriendListPackage result) {
                        // When mView is null the result is dropped, so a response that arrives
                        // with no view attached has no effect.
                        if (mView != null) {
                            mView.receivedFriendList(result);
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // The base subscriber's error handling runs first. Only after that is the
                        // message sent to the view, if one is attached.
                        super.onError(code, msg);
                        if (mView != null) {
                            mView.showError(msg);
                        }
                    }
                }));

    }
}
