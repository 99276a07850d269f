/*
 * Drives the order center screen by making three remote calls through RemoteRepository and passing
 * results back to the view: a paged order list, deletion of one order, and lookup of an order's
 * result id. Each call builds its request, passes it through RemoteUtils.schedulerHelper() and
 * handleResult(), subscribes with a RemoteSubcriber, and registers the subscription with
 * addDisposable.
 */
package com.elrinex.monitor.activity.presenter;

import com.elrinex.monitor.activity.model.bean.pkg.OrderListPackage;
import com.elrinex.monitor.activity.model.bean.pkg.OrderResultPackage;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.OrderCenterContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.pellefen.common.base.BasePresenter;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ToastUtils;

import java.util.HashMap;

/***
 * 订单中心
 */

public class OrderCenterPresenter extends BasePresenter<OrderCenterContract.View> implements OrderCenterContract.Presenter {


    @Override
    public void requestListData(String orderStatus, int pageNum) {
        // pageNum becomes a string by concatenation, so 3 is sent as "3". The last argument is the
        // constant string "12" on every call.
        addDisposable(RemoteRepository.getInstance().creat().postOrderList(UserUtil.getToken(), orderStatus, pageNum + "", "12")
                .compose(RemoteUtils.schedulerHelper()).compose(RemoteUtils.handleResult()).subscribeWith(new RemoteSubcriber<OrderListPackage>() {
                    @Override
                    public void onSuccess(OrderListPackage orderList) {
                        // mView may be null once the view has detached, and the result is then
                        // dropped. Every callback in this class that touches the view checks it
                        // this way.
                        if (mView != null) {
                            mView.receiveData(orderList);
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // The base subscriber's error handling runs first, then the message goes
                        // to the view so the list screen can show it.
                        super.onError(code, msg);
                        if (mView != null) {
                            mView.showError(msg);
                        }
                    }
                }));
    }

    @Override
    public void delRecord(String orderId) {
        // The delete request takes its order id as a single-entry map, and no token is added here.
        HashMap<String, String> mHashMap = new HashMap();
        mHashMap.put("orderId", orderId);
        addDisposable(RemoteRepository.getInstance().postDelOrder(mHashMap).compose(RemoteUtils.schedulerHelper()).compose(RemoteUtils.handleResult()).subscribeWith(new RemoteSubcriber<String>() {
            @Override
            protected void onSuccess(String data) {
                LogUtils.i("postPurchaseVipOrder - onSuccess");
                // On success a fixed toast is shown before the view is told to complete.
                ToastUtils.show("取消成功");
                if (mView != null) {
                    mView.complete();
                }
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                LogUtils.i("onError - code:" + code + " - msg:" + msg);
                // Failures only show a toast. The view is not notified and stays as it was.
                ToastUtils.show(msg);
            }
        }));
    }

    @Override
    public void requestPdfUrl(String orderId) {
        addDisposable(RemoteRepository.getInstance().creat().postOrderResult(UserUtil.getToken(), orderId)
                .compose(RemoteUtils.schedulerHelper()).compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<OrderResultPackage>() {
                    @Override
                    public void onSuccess(OrderResultPackage orderResult) {
                        if (mView != null) {
                            // Only the eid field of the result package reaches the view.
                            mView.receivedPdfId(orderResult.getEid());
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        ToastUtils.show(msg);
                    }
                }));
    }
}
