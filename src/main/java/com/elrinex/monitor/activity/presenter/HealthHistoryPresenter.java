/*
 * Presenter for a health history screen with three asynchronous requests: a record list chosen by
 * measurement type, sending a comment and deleting one. Each subscription is added through
 * addDisposable, and results reach the view only while it is non-null. Sending and deleting both
 * report back through sendConverstation with a success flag, and on failure both also show the
 * error message as a toast.
 */
package com.elrinex.monitor.activity.presenter;

import com.elrinex.monitor.activity.model.bean.ConversationBean;
import com.elrinex.monitor.activity.model.bean.HealthRecordBean;
import com.elrinex.monitor.activity.model.remote.AppApi;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.HealthHistoryContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.pellefen.common.base.BasePresenter;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class HealthHistoryPresenter extends BasePresenter<HealthHistoryContract.View> implements HealthHistoryContract.Presenter{
    @Override
    public void getDataHistorty(int type) {
        // type must be 1 to 5; for example type 3 selects postHealthBfRecord, while any other
        // value leaves null and the compose call below throws a NullPointerException.
        AppApi api = RemoteRepository.getInstance().creat();
        // 1: 血糖, 2: 血压, 3: 体脂, 4: 尿酸, 5: 血酮
        addDisposable((type == 1 ? api.postHealthBsRecord(UserUtil.getToken())
                : type == 2 ? api.postHealthPressRecord(UserUtil.getToken())
                : type == 3 ? api.postHealthBfRecord(UserUtil.getToken())
                : type == 4 ? api.postHealthBuaRecord(UserUtil.getToken())
                : type == 5 ? api.postHealthBkRecord(UserUtil.getToken()) : null)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResultList())
                .subscribeWith(new RemoteSubcriber<List<HealthRecordBean>>() {

                    @Override
                    public void onSuccess(List<HealthRecordBean> result) {
                        if (mView != null){
                            // A null or empty list goes to complete() instead, so receivedData
                            // only ever gets at least one record.
                            if (result == null || result.isEmpty()) {
                                mView.complete();
                            } else {
                                mView.receivedData(result);
                            }
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // Base error handling runs before the view shows the message.
                        super.onError(code, msg);
                        if (mView != null){
                            mView.showError(msg);
                        }
                    }
                }));
    }

    @Override
    public void sendConverstaion(HashMap<String, String> params){
        // params is sent as given through the repository; no token is added here, unlike the other
        // requests in this class.
        addDisposable(RemoteRepository.getInstance().postSendComment(params)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<ConversationBean>() {
                    @Override
                    protected void onSuccess(ConversationBean result) {
                        if (mView != null){
                            // The returned ConversationBean is not used; only success is reported.
                            mView.sendConverstation(true);
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        LogUtils.i("sendConverstaion onError - code:"+code + " - msg:"+msg);
                        // On failure the message is shown as a toast and the view receives false.
                        ToastUtils.show(msg);
                        if (mView != null){
                            mView.sendConverstation(false);
                        }
                    }
                }));
    }

    @Override
    public void delConverstaion(String msgId) {
        // Deletion is requested with the user's token and the message id.
        addDisposable(RemoteRepository.getInstance().creat()
                .postDelComment(UserUtil.getToken(), msgId)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {

                    @Override
                    protected void onSuccess(String result) {
                        // The server's String result is only logged.
                        LogUtils.i("delConverstaion onSuccess:"+result);
                        if (mView != null){
                            // Deletion reports through the same sendConverstation callback as
                            // sending, so the view gets true for either operation.
                            mView.sendConverstation(true);
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        LogUtils.i("delConverstaion onError - code:"+code + " - msg:"+msg);
                        ToastUtils.show(msg);
                        if (mView != null){
                            mView.sendConverstation(false);
                        }
                    }
                }));
    }
}
