/*
 * Fetches the share groups of one type and hands the list to the attached view, or hands the error
 * message to showError on failure. The type is sent as its decimal string. The request carries the
 * UserUtil token and passes through scheduling and list unwrapping before the subscriber is
 * registered with addDisposable.
 */
package com.elrinex.monitor.activity.presenter;

import com.elrinex.monitor.activity.model.bean.FriendGroupBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.FriendShareGroupListContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.pellefen.common.base.BasePresenter;

import java.util.List;

public class FriendShareGroupListPresenter extends BasePresenter<FriendShareGroupListContract.View>
        implements FriendShareGroupListContract.Presenter {

    @Override
    public void getGroupList(int type) {
        addDisposable(RemoteRepository.getInstance().creat()
                .getFriendGroupList(UserUtil.getToken(), type + "")
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResultList())
                .subscribeWith(new RemoteSubcriber<List<FriendGroupBean>>() {
                    @Override
                    protected void onSuccess(List<FriendGroupBean> result) {
                        // When mView is null the list is dropped rather than kept for a later
                        // view.
                        if(mView!=null){
                            mView.showGroupList(result);
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // Base handling runs first, then the message goes to the view if one is
                        // attached.
                        super.onError(code, msg);
                        if (mView != null) {
                            mView.showError(msg);
                        }
                    }
                }));
    }
}
