/*
 * Serves the message detail screen. It fetches an ECG or health-record detail for a message,
 * checks and starts payment for an order, marks a message read, and sends or deletes conversation
 * comments. Every request has the same shape: a remote call, the scheduler and result
 * transformers, and a RemoteSubcriber registered with addDisposable. Results reach mView only
 * while a view is still attached. The two detail requests treat code 901 as an empty success,
 * while payment and comment failures are reported through toasts.
 */
package com.elrinex.monitor.activity.presenter;

import com.elrinex.monitor.activity.model.bean.ConversationBean;
import com.elrinex.monitor.activity.model.bean.ECGDataBean;
import com.elrinex.monitor.activity.model.bean.HealthRecordBean;
import com.elrinex.monitor.activity.model.bean.OrderPayBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.MainInfoDetailContract;
import com.elrinex.monitor.activity.util.PayUtil;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.google.gson.Gson;
import com.pellefen.common.base.BasePresenter;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MsgInfoDetailPresenter extends BasePresenter<MainInfoDetailContract.View> implements MainInfoDetailContract.Presenter {

    private Gson mGson;
    private DfthLocalDatabase mDBManager;

    /**
     * Both fields are created here, after the base class has taken the view, so they are null
     * until the first attachView and are rebuilt on every attach.
     */
    @Override
    public void attachView(MainInfoDetailContract.View view) {
        super.attachView(view);
        mGson = new Gson();
        mDBManager = DfthSDKManager.getManager().getDatabase();
    }

    /**
     * Fetches one ECG record for the message and delivers it as a one-element list, so the view
     * receives it through its history-list callback. The bean is set to upload state 2 before
     * delivery.
     */
    @Override
    public void requestECGDetail(String msgId) {

        addDisposable(RemoteRepository.getInstance().creat().postMsgECGdetail(UserUtil.getToken(), UserUtil.getMID(), msgId)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<ECGDataBean>() {
                    @Override
                    protected void onSuccess(ECGDataBean bean) {

                        List<ECGDataBean> tmpList = new ArrayList<>();
                        bean.setUploadState(2);
                        tmpList.add(bean);
                        if (mView != null) {
                            mView.receivedHistoryList(tmpList);
                        }
                    }

                    @Override
                    protected void onError(int code, String error) {
                        super.onError(code, error);
                        // A 901 code makes the view receive an empty list through
                        // receivedHistoryList instead of an error, so it sees no records rather
                        // than a failure. Every other code shows the error text.
                        if (code == 901) {
                            // OK - code:901 - msg:成功，但无数据
                            if (mView != null) {
                                mView.receivedHistoryList(new ArrayList<>());
                            }
                        } else {
                            if (mView != null) {
                                mView.showError(error);
                            }
                        }
                    }
                }));
    }

    @Override
    public void requestHealthDetai(String msgId, String msgClass) {

        // The health detail arrives as a list and is passed to the view unfiltered. The last
        // request argument is the fixed string "APP".
        addDisposable(RemoteRepository.getInstance().creat().postMsgHealthdetail(UserUtil.getToken(), msgId, msgClass, "APP")
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResultList())
                .subscribeWith(new RemoteSubcriber<List<HealthRecordBean>>() {
                    @Override
                    protected void onSuccess(List<HealthRecordBean> list) {
                        if (mView != null) {
                            mView.receivedHealthList(list);
                        }
                    }

                    @Override
                    protected void onError(int code, String error) {
                        super.onError(code, error);
                        // Same 901 rule as the ECG request: an empty list replaces the error
                        // message.
                        if (code == 901) {
                            // OK - code:901 - msg:成功，但无数据
                            if (mView != null) {
                                mView.receivedHealthList(new ArrayList<>());
                            }
                        } else {
                            if (mView != null) {
                                mView.showError(error);
                            }
                        }
                    }
                }));
    }

    /**
     * The caller's bean is handed back to receivePaymentState unchanged, together with the
     * returned state string, so the view can match the answer to the record it asked about.
     */
    @Override
    public void requestCheckPayment(String orderId, ECGDataBean bean) {

        addDisposable(RemoteRepository.getInstance().creat().postWhetherPay(UserUtil.getToken(), orderId)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    protected void onSuccess(String s) {

                        if (mView != null) {
                            mView.receivePaymentState(s, bean);
                        }
                    }

                    @Override
                    protected void onError(int code, String error) {
                        // Failures only raise a toast and never reach the view through any
                        // callback.
                        super.onError(code, error);
                        ToastUtils.show(error);
                    }
                }));
    }

    /**
     * Places the purchase with the fixed arguments "4" and "1". On success, a free order shows a
     * toast and calls complete on the view. A paid order instead passes the returned OrderPayBean
     * to payUtil.payWeiXin, and complete is not called on that path here.
     */
    @Override
    public void requestPayment(boolean isFree, String orderId, PayUtil payUtil) {

        addDisposable(RemoteRepository.getInstance().creat()
                .postPurchaseDoctorOrReport(UserUtil.getToken(), orderId, "4", "1")
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<OrderPayBean>() {
                    @Override
                    protected void onSuccess(OrderPayBean payBean) {
                        LogUtils.i("postPurchaseVipOrder - onSuccess");

                        if (isFree) {
                            ToastUtils.showLong("兑换成功，请耐心等待医师分析完成");
                            if (mView != null) {
                                mView.complete();
                            }
                        } else {
                            payUtil.payWeiXin(payBean);
                        }
                    }

                    @Override
                    protected void onError(int code, String error) {
                        super.onError(code, error);
                        LogUtils.i("onError - code:" + code + " - msg:" + error);
                        ToastUtils.show(error);
                    }
                }));
    }

    /**
     * Marks the message read without informing the view: onSuccess discards the result, and errors
     * go only through the base onError. Unlike the other requests, this method is not declared in
     * the contract interface.
     */
    public void requestRead(String msgId) {

        addDisposable(RemoteRepository.getInstance().creat().postReadMsg(UserUtil.getToken(), msgId)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {

                    @Override
                    protected void onError(int code, String error) {
                        super.onError(code, error);
                        // nothing to do
                    }

                    @Override
                    protected void onSuccess(String s) {
                        // nothing to do
                    }
                }));
    }

    @Override
    public void sendConverstaion(HashMap<String, String> hashMap) {

        // The map is sent as given through postSendComment on the repository itself rather than
        // through creat(). This method adds no token to it.
        addDisposable(RemoteRepository.getInstance().postSendComment(hashMap)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<ConversationBean>() {
                    @Override
                    protected void onSuccess(ConversationBean conversationBean) {
                        LogUtils.i("sendConverstaion onSuccess:" + conversationBean);

                        // Success reports true to the view. A failure below shows a toast and
                        // reports false, so the view hears back in both cases.
                        if (mView != null) {
                            mView.sendConverstation(true);
                        }
                    }

                    @Override
                    protected void onError(int code, String error) {
                        super.onError(code, error);
                        LogUtils.i("sendConverstaion onError - code:" + code + " - msg:" + error);
                        ToastUtils.show(error);

                        if (mView != null) {
                            mView.sendConverstation(false);
                        }
                    }
                }));
    }

    @Override
    public void delConverstaion(String msgId) {

        // Deletion reports through the same sendConverstation callback as sending, so the view
        // receives true or false without learning which operation finished.
        addDisposable(RemoteRepository.getInstance().creat().postDelComment(UserUtil.getToken(), msgId)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        LogUtils.i("delConverstaion onSuccess:" + s);

                        if (mView != null) {
                            mView.sendConverstation(true);
                        }
                    }

                    @Override
                    protected void onError(int code, String error) {
                        super.onError(code, error);
                        LogUtils.i("delConverstaion onError - code:" + code + " - msg:" + error);
                        ToastUtils.show(error);

                        if (mView != null) {
                            mView.sendConverstation(false);
                        }
                    }
                }));
    }

    /**
     * Only delegates to the base class; the Gson and database fields set in attachView are left as
     * they are.
     */
    @Override
    public void detachView() {
        super.detachView();
    }
}
