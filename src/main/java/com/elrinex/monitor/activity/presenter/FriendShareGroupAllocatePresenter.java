/*
 * Loads one share group's detail and posts how many times each listed friend receives.
 * getGroupDetail sends the group id as its decimal string with "1" as the third argument, and
 * shows the result in the view. updateAllocate maps each FriendGroupUserBean to a DistributionBean
 * and serializes the list with Gson. Success calls the view's complete, and failure toasts the
 * message. mGson is created in attachView, so updateAllocate relies on attachView having run
 * first.
 */
package com.elrinex.monitor.activity.presenter;

import com.elrinex.monitor.activity.model.bean.FriendGroupBean;
import com.elrinex.monitor.activity.model.bean.FriendGroupUserBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.FriendShareGroupAllocateContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.google.gson.Gson;
import com.pellefen.common.base.BasePresenter;
import com.pellefen.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FriendShareGroupAllocatePresenter extends BasePresenter<FriendShareGroupAllocateContract.View>
        implements FriendShareGroupAllocateContract.Presenter {

    /**
     * Created in attachView and used by updateAllocate to turn the allocation list into the
     * request body.
     */
    private Gson mGson;

    @Override
    public void attachView(FriendShareGroupAllocateContract.View mRootView) {
        super.attachView(mRootView);
        mGson=new Gson();
    }

    @Override
    public void getGroupDetail(int groupId) {
        addDisposable(RemoteRepository.getInstance().creat()
                .getFriendGroupDetail(UserUtil.getToken(), groupId + "", "1")
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.<FriendGroupBean>handleResult())
                .subscribeWith(new RemoteSubcriber<FriendGroupBean>() {
                    @Override
                    protected void onSuccess(FriendGroupBean result) {
                        if (mView != null) {
                            mView.showGroupDetail(result);
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // Base handling runs first, then showError if a view is attached.
                        super.onError(code, msg);
                        if (mView != null) {
                            mView.showError(msg);
                        }
                    }
                }));
    }

    @Override
    public void updateAllocate(List<FriendGroupUserBean> users) {
        // One DistributionBean is made per user, in input order. Each user's surplus times become
        // the times sent for that friend.
        List<DistributionBean> bodys=new ArrayList<>();
        for(FriendGroupUserBean user:users){
            DistributionBean body=new DistributionBean();
            body.setFriendUserId(user.getUserId());
            body.setTimes(user.getSurplusTimes());
            bodys.add(body);
        }
        addDisposable(RemoteRepository.getInstance().creat()
                .postAllocate(UserUtil.getToken(),RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),mGson.toJson(bodys)))
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.<String>handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        if (mView != null) {
                            mView.complete();
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // Failure is only toasted after base handling, and complete is reached
                        // only on success.
                        super.onError(code, msg);
                        ToastUtils.show(msg);
                    }
                }));
    }

    /**
     * Request item for the allocation body. Its two field names become the JSON keys, so renaming
     * them changes what the server receives.
     */
    public class DistributionBean{
        private int friendUserId;
        private int times;

        public int getFriendUserId() {
            return friendUserId;
        }

        public void setFriendUserId(int friendUserId) {
            this.friendUserId = friendUserId;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }
    }
}
