/*
 * Checks and buys doctor analysis for an ECG record on the payment screen, using the same two
 * remote calls as the detail screen's presenter. For a status check, the server's status goes to
 * the view together with the caller's ECGDataBean. For a purchase, a free exchange shows a toast
 * only and does not call the view, while a paid order goes straight to the given PayUtil for
 * WeChat payment. Errors are logged by the base observer and shown as a toast.
 */
package com.elrinex.monitor.activity.presenter;

import com.elrinex.monitor.activity.model.bean.ECGDataBean;
import com.elrinex.monitor.activity.model.bean.OrderPayBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.EcgPaymentContract;
import com.elrinex.monitor.activity.util.PayUtil;
import com.elrinex.monitor.activity.util.UserUtil;
import com.pellefen.common.base.BasePresenter;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ToastUtils;

public class EcgPaymentPresenter extends BasePresenter<EcgPaymentContract.View> implements EcgPaymentContract.Presenter {

  @Override
  public void requestCheckPayment(final String ecgId, final ECGDataBean bean) {

    addDisposable(RemoteRepository.getInstance()
        .creat()
        .postWhetherPay(UserUtil.getToken(), ecgId)
        .compose(RemoteUtils.schedulerHelper())
        .compose(RemoteUtils.handleResult())
        .subscribeWith(new RemoteSubcriber<String>() {
          @Override
          protected void onSuccess(String status) {

            // bean is not sent to the server; it is returned unchanged so the view can act on the
            // record it asked about.
            if (mView != null)
              mView.receivePaymentState(status, bean);
          }

          @Override
          protected void onError(int code, String msg) {
            super.onError(code, msg);

            ToastUtils.show(msg);
          }
        }));
  }

  @Override
  public void requestPayment(final boolean isFree, final String ecgId, final PayUtil payUtil) {

    addDisposable(RemoteRepository.getInstance()
        .creat()
        .postPurchaseDoctorOrReport(UserUtil.getToken(), ecgId, "4", "1")
        .compose(RemoteUtils.schedulerHelper())
        .compose(RemoteUtils.handleResult())
        .subscribeWith(new RemoteSubcriber<OrderPayBean>() {
          @Override
          protected void onSuccess(OrderPayBean orderPayBean) {

            LogUtils.i("postPurchaseVipOrder - onSuccess");

            //  免费兑换
            if (isFree) {
              ToastUtils.showLong("兑换成功，请耐心等待医师分析完成");
            } else {
              //  支付
              payUtil.payWeiXin(orderPayBean);
            }
          }

          @Override
          protected void onError(int code, String msg) {
            super.onError(code, msg);

            LogUtils.i("onError - code:" + code + " - msg:" + msg);

            ToastUtils.show(msg);
          }
        }));
  }
}
