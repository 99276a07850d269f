/*
 * Requests the group detail with the UserUtil token through the scheduling and result-unwrapping
 * transformers. The result goes to the attached view, or the error message goes to showError on
 * failure.
 */
package com.elrinex.monitor.activity.presenter;

import com.elrinex.monitor.activity.model.bean.FriendGroupBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.FriendShareGroupDetailContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.pellefen.common.base.BasePresenter;

/**
 * Loads one share group's detail for display. groupId is sent as its decimal string.
 */
public class FriendShareGroupDetailPresenter extends BasePresenter<FriendShareGroupDetailContract.View>
        implements FriendShareGroupDetailContract.Presenter {

    @Override
    public void getGroupDetail(int groupId) {
        addDisposable(RemoteRepository.getInstance().creat()
                .getFriendGroupDetail(UserUtil.getToken(), groupId + "", "")
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.<FriendGroupBean>handleResult())
                .subscribeWith(new RemoteSubcriber<FriendGroupBean>() {
                    @Override
                    protected void onSuccess(FriendGroupBean result) {
                        // When mView is null the detail is dropped.
                        if (mView != null) {
                            mView.showGroupDetail(result);
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // Base subscriber handling runs before the message reaches the view. With
                        // no view attached, this presenter shows nothing.
                        super.onError(code, msg);
                        if (mView != null) {
                            mView.showError(msg);
                        }
                    }
                }));
    }
}
