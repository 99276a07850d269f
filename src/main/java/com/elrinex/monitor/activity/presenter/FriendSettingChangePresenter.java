/*
 * Sends per-friend changes and loads the devices that can be shared with one friend. The changes
 * are the remark, data sharing and device sharing. Each change is its own request with the
 * UserUtil token, passed through the repository, the scheduling transformer and result unwrapping.
 * The presenter keeps no state of its own, so the methods can be called in any order. The remark
 * update and the device list report both success and failure to the view. The two sharing updates
 * report success to the view but only toast their failures.
 */
package com.elrinex.monitor.activity.presenter;

import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.FriendSettingChangeContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.pellefen.common.base.BasePresenter;
import com.pellefen.common.util.ToastUtils;

import java.util.List;

/**
 * Changes settings for one friend. Successful remark and sharing updates are reported through
 * updateSuccess with a code: 1 for the remark, 2 for data or device sharing.
 */
public class FriendSettingChangePresenter extends BasePresenter<FriendSettingChangeContract.View>
        implements FriendSettingChangeContract.Presenter {

    @Override
    public void updateRemark(String userId, String remark) {
        // The String payload the server returns is ignored. Only reaching onSuccess matters.
        addDisposable(RemoteRepository.getInstance().creat()
                .postUpdateRemark(UserUtil.getToken(), userId, remark)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.<String>handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        if (mView != null) {
                            // Code 1 tells the view that the remark change finished rather than a
                            // sharing change.
                            mView.updateSuccess(1);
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

    @Override
    public void requestMyDeviceList(String userId) {
        // The friend's userId selects whose device-sharing list is returned. The list reaches
        // receivedDeviceList exactly as unwrapped.
        addDisposable(RemoteRepository.getInstance().creat()
                .postShareDeviceList(UserUtil.getToken(), userId)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResultList())
                .subscribeWith(new RemoteSubcriber<List<DeviceBean>>() {
                    @Override
                    protected void onSuccess(List<DeviceBean> result) {
                        if (mView != null) {
                            mView.receivedDeviceList(result);
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // The same order applies here: base handling first, then showError if a
                        // view is attached.
                        super.onError(code, msg);
                        if (mView != null) {
                            mView.showError(msg);
                        }
                    }
                }));
    }

    /**
     * state is passed to the service after type, which is not this method's parameter
     * order.
     */
    @Override
    public void updateDeviceShareState(String userId, int state, String type, String deviceId) {
        // The device id and type are passed through unchanged. Only state is moved within the
        // argument order.
        addDisposable(RemoteRepository.getInstance().creat()
                .postUpdateDeviceShareShare(UserUtil.getToken(), userId, type, state, deviceId)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.<String>handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        if (mView != null) {
                            // This code is the same one updateDataShareState reports. The view
                            // therefore cannot tell from the code alone which sharing update
                            // succeeded.
                            mView.updateSuccess(2);
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // The base handler still runs first. The message is then toasted whether
                        // or not a view is attached, and showError is never called for this
                        // update.
                        super.onError(code, msg);
                        ToastUtils.show(msg);
                    }
                }));
    }

    /**
     * state is sent as its decimal string, so 1 becomes "1". Success reaches the view as
     * updateSuccess(2); failure is only toasted.
     */
    @Override
    public void updateDataShareState(String userId, int state) {
        addDisposable(RemoteRepository.getInstance().creat()
                .postUpdateDataShare(UserUtil.getToken(), userId, state + "")
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.<String>handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        if (mView != null) {
                            mView.updateSuccess(2);
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // Base handling runs before the toast. The view gets no updateSuccess call
                        // on this path.
                        super.onError(code, msg);
                        ToastUtils.show(msg);
                    }
                }));
    }
}
