/*
 * Shows hospital recommendation plans in a list and runs the pay-or-redeem flow that opens a
 * plan's evaluation. initWidget creates the adapter, the payment dialog and the pay helper, and
 * puts the state layout into loading. processLogic then attaches the item-click listener and the
 * pay-result listener to them. Every onResume rebuilds the rows from two local header entries plus
 * the server's grouped plans. An evaluation tap stores its plan in mPayRecomBean, and
 * requestCheckPayment, requestPayment and the pay listener all read that field afterwards, so they
 * rely on such a tap having happened first.
 */
package com.elrinex.monitor.activity.view.common.fragment;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.OrderPayBean;
import com.elrinex.monitor.activity.model.bean.RecomBean;
import com.elrinex.monitor.activity.model.bean.pkg.RecomListPackage;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.PayUtil;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.activity.ECGReportInterpretationActivity;
import com.elrinex.monitor.activity.view.common.activity.RecomPlanDeatilActivity;
import com.elrinex.monitor.activity.view.common.activity.RecomPlanEvaluationActivity;
import com.elrinex.monitor.activity.view.common.activity.RecomPlanHistoryActivity;
import com.elrinex.monitor.activity.view.common.adapter.MainHospitalAdapter;
import com.elrinex.monitor.activity.view.common.dialog.PaymentDialog;
import com.elrinex.monitor.activity.view.greenMedicalChannel.MedicalChannelActivity;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.elrinex.pay.model.PayType;
import com.pellefen.common.base.BaseFragment;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MainHospitalFragment extends BaseFragment {

  @BindView(R.id.state_layout)
  MyStateLayout mStateLayout;

  @BindView(R.id.rv_main_hospital)
  RecyclerView mRv;

  private MainHospitalAdapter mAdapter;
  private PaymentDialog mPayDialog;
  private PayUtil mPayUtil;
  /**
   * Plan from the most recent evaluation tap. It stays set through the check, order and pay steps,
   * and the next evaluation tap overwrites it.
   */
  private RecomBean mPayRecomBean;

  public static MainHospitalFragment getInstance() {
    return new MainHospitalFragment();
  }

  @Override
  protected int getLayout() {
    return R.layout.fragment_main_hospital;
  }

  /**
   * Creates the adapter and pay helper that processLogic dereferences, so processLogic depends on
   * this running first. The loading state lasts until the first list request succeeds or fails.
   */
  @Override
  protected void initWidget(Bundle bundle) {
    super.initWidget(bundle);
    mAdapter = new MainHospitalAdapter();
    mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRv.setAdapter(mAdapter);
    mPayDialog = new PaymentDialog(getActivity());
    mPayUtil = PayUtil.getInstance();
    mStateLayout.showLoading();
  }

  @Override
  protected void processLogic() {
    super.processLogic();
    mAdapter.setOnItemClickListener(
        new BaseRecyclerAdapter.OnItemClickListener<RecomBean>() {
          @Override
          public void onItemClick(RecomBean data, int type, int position) {
            // Type is the click kind the adapter reports. Types 1 to 4 open a screen directly, 5
            // leads to evaluation or payment, and any other value does nothing.
            switch (type) {
              case 1: // 心电鉴定
                ECGReportInterpretationActivity.showActivity(getActivity());
                break;
              case 2: // 绿色通道
                MedicalChannelActivity.showActivity(getActivity());
                break;
              case 3: // 解读历史
                RecomPlanHistoryActivity.showActivity(getActivity());
                break;
              case 4: // 方案详情
                RecomPlanDeatilActivity.showActivity(getActivity(), data);
                break;
              case 5: // 方案评估
                mPayRecomBean = data;
                // With state 1, the server is asked whether this evaluation must be paid for or
                // redeemed. Any other state opens the evaluation straight away.
                if (data.getState() == 1) { // 去支付
                  requestCheckPayment("1", data.getServicePrice());
                } else { // 去评估
                  RecomPlanEvaluationActivity.showActivity(getActivity(), data);
                }
                break;
            }
          }
        });
    // Receives the outcome of the payWeiXin call made in requestPayment. Code 0 opens evaluation
    // for the stored plan and closes the payment dialog. Any other code only shows the message and
    // leaves the dialog open.
    mPayUtil.setOnPayListener(
        (code, msg) -> {
          if (code == 0) {
            RecomPlanEvaluationActivity.showActivity(getActivity(), mPayRecomBean);
            mPayDialog.dismiss();
          } else {
            ToastUtils.show(msg);
          }
        });
  }

  /**
   * Requests the list on each resume, not only when the fragment is first created.
   */
  @Override
  public void onResume() {
    super.onResume();
    requestBannerData();
  }

  /**
   * Builds the rows in display order: one TOP row and one BANNER row made locally, then for each
   * server package a TITLE row carrying its title, followed by its plans as ITEM rows stamped with
   * that same title. For example, packages holding 2 and 3 plans give 2 + 3 + 4 = 9 rows.
   */
  public void requestBannerData() {
    final List mList = new ArrayList<>();

    RecomBean topRecomBean = new RecomBean();
    topRecomBean.setType(RecomBean.Type.TOP);
    mList.add(topRecomBean);

    RecomBean bannerRecomBean = new RecomBean();
    bannerRecomBean.setType(RecomBean.Type.BANNER);
    mList.add(bannerRecomBean);

    addDisposable(
        RemoteRepository.getInstance()
            .creat()
            .postHospitalRecom(UserUtil.getToken())
            .compose(RemoteUtils.schedulerHelper())
            .compose(RemoteUtils.handleResultList())
            .subscribeWith(
                new RemoteSubcriber<List<RecomListPackage>>() {
                  @Override
                  protected void onSuccess(List<RecomListPackage> list) {
                    for (RecomListPackage recomListPackage : list) {
                      RecomBean titleBean = new RecomBean();
                      titleBean.setType(RecomBean.Type.TITLE);
                      titleBean.setTitle(recomListPackage.getTitle());
                      mList.add(titleBean);
                      for (RecomBean recomBean : recomListPackage.getRecommendExplains()) {
                        recomBean.setTitle(recomListPackage.getTitle());
                        recomBean.setType(RecomBean.Type.ITEM);
                        mList.add(recomBean);
                      }
                    }
                    // Rows reach the adapter only on success. On failure the locally built header
                    // rows are dropped and the error view is shown with the server message.
                    mAdapter.addItems(mList);
                    mStateLayout.showFinish();
                  }

                  @Override
                  protected void onError(int code, String msg) {
                    super.onError(code, msg);
                    mStateLayout.showError(msg);
                  }
                }));
  }

  /**
   * Asks the server whether this service must be paid for. A reply of exactly True or true opens
   * the payment dialog with the price. Any other reply, including TRUE because the check is
   * case-sensitive, offers to spend one redemption credit through a dialog that touching outside
   * cannot dismiss.
   */
  public void requestCheckPayment(String serviceId, String servicePrice) {
    addDisposable(
        RemoteRepository.getInstance()
            .creat()
            .postWhetherPay(UserUtil.getToken(), serviceId)
            .compose(RemoteUtils.schedulerHelper())
            .compose(RemoteUtils.handleResult())
            .subscribeWith(
                new RemoteSubcriber<String>() {
                  @Override
                  protected void onSuccess(String state) {
                    if (state.equals("True") || state.equals("true")) { // 弹取支付页面
                      mPayDialog
                          .setOnClickListener(
                              payType -> {
                                // Choice 1 is checked against WeChat Pay support and any other
                                // choice against Alipay support. Only a supported choice creates a
                                // paid order; otherwise a toast says which one is unavailable.
                                if (mPayUtil.isSupport(
                                    payType == 1 ? PayType.WEIXINPAY : PayType.ALIPAY)) {
                                  requestPayment(false);
                                } else {
                                  ToastUtils.show(payType == 1 ? "没有安装微信" : "不支持支付宝支付");
                                }
                              })
                          .show(servicePrice);
                    } else { // 次数兑换
                      AlertDialog dialog =
                          new AlertDialog.Builder(getActivity())
                              .setTitle("您还有推荐方案兑换次数")
                              .setMessage("兑换将消耗一次兑换次数，您确定使用吗？")
                              .setPositiveButton("确定", (dialog1, which) -> {
                                    dialog1.dismiss();
                                    // Redemption places the order with isFree true, so evaluation
                                    // opens on success without a payment step.
                                    requestPayment(true);
                                  })
                              .setNeutralButton("取消", (dialog1, which) -> {
                                    dialog1.dismiss();
                                  })
                              .create();
                      dialog.setCanceledOnTouchOutside(false);
                      dialog.show();
                    }
                  }

                  @Override
                  protected void onError(int code, String msg) {
                    super.onError(code, msg);
                    ToastUtils.show(msg);
                  }
                }));
  }

  /**
   * Places an order using the stored plan's explain and service IDs. When isFree is true, the
   * returned bean is ignored and evaluation opens directly. Otherwise the bean goes to payWeiXin,
   * and its result arrives in the pay listener set in processLogic.
   */
  public void requestPayment(boolean isFree) {
    addDisposable(
        RemoteRepository.getInstance()
            .creat()
            .postPurchaseAnswerOrder(
                UserUtil.getToken(),
                mPayRecomBean.getExplainId(),
                mPayRecomBean.getServiceId(),
                "1")
            .compose(RemoteUtils.schedulerHelper())
            .compose(RemoteUtils.handleResult())
            .subscribeWith(
                new RemoteSubcriber<OrderPayBean>() {
                  @Override
                  protected void onSuccess(OrderPayBean bean) {
                    LogUtils.i("postPurchaseVipOrder - onSuccess");
                    if (isFree) {
                      RecomPlanEvaluationActivity.showActivity(getActivity(), mPayRecomBean);
                    } else {
                      mPayUtil.payWeiXin(bean);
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
