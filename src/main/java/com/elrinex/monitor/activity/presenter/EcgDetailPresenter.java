/*
 * Loads one ECG result and drives its paid doctor-analysis flow for the detail screen.
 * checkECGResult serves a result from the SDK's local database when present. Otherwise it fetches
 * the result from the SDK service, classifies it, marks it processed and stores it, so the next
 * lookup is answered locally. The payment methods call the remote API through
 * RemoteRepository.creat(), unwrap the response with handleResult, and deliver results on the main
 * thread. Every view call checks mView first, since callbacks may arrive after the view detaches.
 */
package com.elrinex.monitor.activity.presenter;

import com.elrinex.monitor.activity.model.bean.OrderPayBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.EcgDetailContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.network.DfthService;
import com.pellefen.common.base.BasePresenter;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ToastUtils;

public class EcgDetailPresenter extends BasePresenter<EcgDetailContract.View> implements EcgDetailContract.Presenter {

  /**
   * Both SDK handles are set only in attachView, so checkECGResult must not run before the view is
   * attached.
   */
  private DfthService service;
  private DfthLocalDatabase mDBManager;

  @Override
  public void attachView(EcgDetailContract.View view) {
    super.attachView(view);

    mDBManager = DfthSDKManager.getManager().getDatabase();
    service = DfthSDKManager.getManager().getDfthService();
  }

  @Override
  public void checkECGResult(String eid) {

    // The local database is checked first; the network is queried only on a miss.
    ECGResult ecgResult = mDBManager.getECGResultByEid(eid);
    if (ecgResult == null) {

      // Responses with a nonzero mResult or no data are dropped without notifying the view.
      service.getECGData(UserUtil.getMID(), eid).asyncExecute(tDfthServiceResult -> {

        if (tDfthServiceResult.mResult == 0 && tDfthServiceResult.mData != null) {

          ECGResult data = tDfthServiceResult.mData;

          ECGResult.DoctorResultStatus status = ECGResult.DoctorResultStatus.create(data.getDoctorAnalysisStatus());
          // Example: no doctor service, statusPdf 0 and status not-yet-uploaded gives 0; no
          // service, statusPdf 0 and any other status gives 2; a service or a statusPdf above 0
          // gives 3.
          int post;
          if (!status.hasService() && data.getStatusPdf() <= 0) {
            if (ECGResult.DoctorResultStatus.ECG_DATA_NOT_YET_UPLOAD.getCode().equals(data.getDoctorAnalysisStatus())) {
              post = 0;
            } else {
              post = 2;
            }
          } else {
            post = 3;
          }

          data.setProcessDone(1);
          data.setPost(post);

          // Saving the marked result means later calls for this eid take the local branch.
          mDBManager.updateECGResult(data);

          if (mView != null)
            mView.onReceivedECGResult(data);
        }
      });

    } else {

      if (mView != null)
        mView.onReceivedECGResult(ecgResult);
    }
  }

  @Override
  public void requestCheckPayment(final String ecgId, final String money) {
    addDisposable(RemoteRepository.getInstance()
        .creat()
        .postWhetherPay(UserUtil.getToken(), ecgId)
        .compose(RemoteUtils.schedulerHelper())
        .compose(RemoteUtils.handleResult())
        .subscribeWith(new RemoteSubcriber<String>() {
          @Override
          protected void onSuccess(String status) {

            if (mView != null)
              mView.onReceivedPaymentState(status, money);
          }

          @Override
          protected void onError(int code, String msg) {
            super.onError(code, msg);

            ToastUtils.show(msg);
          }
        }));
  }

  @Override
  public void requestPayment(final boolean isFree, final String ecgId) {

    // The ecgId is sent with the fixed arguments "4" and "1".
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

              if (mView != null)
                mView.complete();
            } else {
              //  支付
              if (mView != null)
                mView.onReceivedPaymentData(orderPayBean);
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
